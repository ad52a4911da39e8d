/*
 * Shows a full-screen, vertically paging feed of the videos in VideoRepository.playlist, one item
 * per page. onCreate wraps each path in a VideoItem and attaches a PagerSnapHelper and a scroll
 * listener. The listener turns the scroll offset into a page index and, on a change, releases the
 * old player before calling playVideo. playVideo fills the like, comment and song labels with
 * random values, rewires the like and share buttons for that item, and binds a new ExoPlayer to
 * the row's PlayerView. activePlayer holds the one live player that the lifecycle methods pause,
 * resume and release, and the player's state callbacks toggle a buffering bar and a play icon.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantelix.mitronvideo.indianapp.R;
import com.lantelix.mitronvideo.indianapp.home.VideoAdapter;
import com.lantelix.mitronvideo.indianapp.home.VideoItem;
import com.videoapp.player.media.helper.VideoRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoWatchActivity extends AppCompatActivity implements Player.EventListener, View.OnClickListener {



    public RecyclerView recyclerView ;
    public SimpleExoPlayer player;
    public LinearLayoutManager layoutManager ;
    /**
     * -1 matches no real index, so the first scroll report (offset 0, index 0) counts as a change
     * and starts playback.
     */
    public int currentPosition=-1;
    public ArrayList<VideoItem> videos;
    public Context context;
    /**
     * The player that releasePlayer, onStop, onResume and onDestroy act on; playVideo sets it to
     * the player it just built.
     */
    public SimpleExoPlayer activePlayer;


    /**
     * Advanced once per playVideo call through 1..5, then back to 0, so six calls return it to its
     * start.
     */
    public int cycleIndex=0;
    public VideoAdapter videoAdapter;


    public ArrayList<String> videoPaths;
    public ArrayList<Integer> seekPositions;
    public ArrayList<String> songNames;
    public ImageView musicDisc;
    public MaterialProgressBar progressBar;
    public ImageView likeImage,playIcon;
    public ProgressDialog downloadDialog;
    public LinearLayout commentLayout,sendComment;
    public LinearLayout shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_watch_video);
        videos = new ArrayList<>();
        videoPaths = new ArrayList<>();
         songNames=new ArrayList<>();
        // The start index is read under the key spelled "postion", so callers must use that exact
        // spelling.
        int startPosition = getIntent().getIntExtra("postion",0);
        seekPositions = new ArrayList<>();
        // Fills seekPositions with the 100 values 0, 10, 20 … 990.
        for (int i=0;i<100;i++)
        {
            seekPositions.add(i*10);
        }
        context = VideoWatchActivity.this;
        musicDisc = findViewById(R.id.music_layout);
        // Fails here with a clear message if the layout lacks the disc view, before the animator
        // is bound to it.
        if(musicDisc ==null){
            throw new NullPointerException("View cant be null!");
        }
        // One full 0–360° turn every 2000 ms with a linear interpolator, restarting and repeating
        // without end, so the disc spins at a constant speed.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(musicDisc, "rotation", 0f, 360f);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatMode(Animation.RESTART);
        rotationAnimator.setRepeatCount(Animation.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();

        progressBar = findViewById(R.id.p_bar);
        likeImage = findViewById(R.id.like_image);
        playIcon = findViewById(R.id.temp);
        commentLayout = findViewById(R.id.comment_layout);
        sendComment=findViewById(R.id.send_comment);
        // The comment area and the send button open the same dialog.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();

            }
        });
        sendComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog();
            }
        });
        likeCount=findViewById(R.id.like_text);
        commentCount = findViewById(R.id.coment_text);
        songName=findViewById(R.id.song_name);
        shareButton=findViewById(R.id.share_button);

        // Ten names fill indices 0 to 9; playVideo draws indices only from 1 to 9.
        songNames.add("Luncky hunt");
        songNames.add("Multi");
        songNames.add("Aarav");
        songNames.add("Kabir");
        songNames.add("Rohan");
        songNames.add("Love Song");
        songNames.add("Dev Sample");
        songNames.add("Misty");
        songNames.add("Sad Song");
        songNames.add("Tara");


        // Replaces the list created above with the shared static playlist itself, so both this
        // activity and VideoRepository refer to the same list.
        videoPaths = VideoRepository.playlist;

        // One VideoItem per path in the same order, so an adapter position equals a playlist
        // index.
        for (int i=0;i<videoPaths.size();i++) {
            VideoItem item = new VideoItem();
            item.videoUrl = videoPaths.get(i);

            videos.add(item);
        }

        recyclerView = findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(VideoWatchActivity.this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        // Snapping stops scrolling on whole pages, which the offset-to-index division in
        // onScrolled depends on.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        videoAdapter = new VideoAdapter(context,videos, new VideoAdapter.VideoAdapterListener() {

        });
        recyclerView.setAdapter(videoAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // one page per item: the scroll offset divided by the page height gives the visible index
                int firstVisibleItemPosition = recyclerView.computeVerticalScrollOffset()/recyclerView.getHeight();
                // Integer division truncates, so with a 1920 px page an offset of 2900 still gives
                // 1; the index changes only at a page boundary. The old player is released before
                // the new one is built, so only one plays.
                if(firstVisibleItemPosition!=currentPosition){
                    currentPosition =firstVisibleItemPosition;
                    releasePlayer();
                    playVideo(currentPosition);
                }

            }
        });

        // Shows the first item; playback starts once onScrolled reports offset 0, which maps to
        // index 0.
        recyclerView.scrollToPosition(0);

    }

    public void showCommentDialog(){
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.comment_dialog);
        // The window is sized after setContentView so the sheet fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        final TextView coment = dialog.findViewById(R.id.total_coment);
        ImageView ok = dialog.findViewById(R.id.ok_comment);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // parseInt needs commentCount to hold only digits, which playVideo ensures. For
                // example, "245" becomes "246" when OK is tapped.
                int val = Integer.parseInt(commentCount.getText().toString()) +1;
                commentCount.setText(val+"");
            }
        });


        // Appended with no space, e.g. "245comments".
        coment.setText(commentCount.getText().toString()+"comments");

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 0 yields a dialog: a horizontal, determinate bar out of 100 that cannot be
        // cancelled, shown here before it is returned. Other ids return null.
        switch (id) {

            case 0:
                downloadDialog = new ProgressDialog(VideoWatchActivity.this,R.style.AppCompatAlertDialogStyle);
                downloadDialog.setMessage("Downloading file");
                downloadDialog.setIndeterminate(false);
                downloadDialog.setMax(100);
                downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downloadDialog.setCancelable(false);
                downloadDialog.show();
                return downloadDialog;

        }

        return null;
    }



    public void releasePlayer()
    {
        if (activePlayer != null) {
            // The listener is removed first so the released player no longer reports state changes
            // to this activity.
            activePlayer.removeListener(this);
            activePlayer.release();
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // Buffering shows the spinner and hides the play icon, and ready reverses that; idle and
        // ended states leave both views as they are.
        if(playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        }else if(playbackState == Player.STATE_READY){
            progressBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    public TextView likeCount ;
    public TextView commentCount;
    public TextView songName;

    public void playVideo(final int position)
    {

        Random r = new Random();
        // Likes fall in 100..999, comments in 100..599 and songId in 1..9, freshly drawn for every
        // page shown.
        final int likes = r.nextInt(900)+100;
        likeCount.setText(likes+"");

        final int coment = r.nextInt(500)+100;
        commentCount.setText(coment+"");

        final int songId = r.nextInt(9)+1;
        songName.setText("original sound-"+songNames.get(songId));

        likeImage.setImageResource(R.drawable.heart_unsel);


        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeImage.setImageResource(R.drawable.heart_sel);
                // Arithmetic happens before string concatenation, so 250 likes show "251"; later
                // taps still show "251".
                likeCount.setText(likes+1+"");

            }
        });

        // Rebuilt on each page so it captures that page's position, and it shares the item's
        // videoUrl as a local file path.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<File> arrayList = new ArrayList<>();
                if (arrayList.size()!=0)
                {
                    arrayList.clear();
                }
                arrayList.add(new File(videos.get(position).videoUrl));
                shareFiles(arrayList,VideoWatchActivity.this);
            }
        });

        VideoItem videoItem = videos.get(position);

        DefaultLoadControl loadControl = new DefaultLoadControl();

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();


        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // A new player with default load control, track selection and renderers is built for every
        // page.
        player = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector).setLoadControl(loadControl).build();


        DefaultDataSourceFactory dataSourceFactory;
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "woowapp"));

        // This is the MediaSource representing the media to be played.
        ProgressiveMediaSource videoSource;
        // The load control is asked whether to keep loading after each 1024*1024 bytes read.
        videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(-1))
                .setContinueLoadingCheckIntervalBytes(1024*1024)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoItem.videoUrl)));

        // Prepare the player with the source.
        player.prepare(videoSource,true,true);
        // With one source, repeat-all loops the current video until the page changes.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);


        player.addListener(this);
        // The row for position must be laid out when this runs, because its PlayerView is looked
        // up through the layout manager.
        PlayerView playerView = layoutManager.findViewByPosition(position).findViewById(R.id.playerview);
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);


        player.setPlayWhenReady(true);

        // Recorded last, so the next page change or lifecycle event acts on this player.
        activePlayer = player;
         cycleIndex++;
         if (cycleIndex>5)
         {
             cycleIndex=0;
         }


    }


    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onBackPressed() {
        System.out.println("RODEBUG ON BACK PRESSED");
        // super is not called here, so whether the activity closes depends on BackPressHandler.
        BackPressHandler.handle(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        if(activePlayer!=null){
            // Frees the player still bound when the activity is destroyed.
            activePlayer.release();
        }

    }

    public void shareFiles(ArrayList<File> fileArray, Context context) {
        try {
            // A null or empty list shows a toast and starts nothing.
            if (fileArray == null || fileArray.size() <= 0) {
                Toast.makeText(context, "Try after selecting images", Toast.LENGTH_SHORT).show();

            } else {
                Intent shareIntent = new Intent();
                shareIntent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                shareIntent.setType("*/*");
                final ArrayList<Uri> files = new ArrayList<Uri>();

                int i = 0;
                while (i < fileArray.size()) {
                    // From API 23, each file goes through the FileProvider with this authority as
                    // a content URI; older devices get a file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Uri uri = FileProvider.getUriForFile(context,
                                "com.lantelix.mitronvideo.indianapp.provider", fileArray.get(i).getAbsoluteFile());
                        files.add(uri);
                    } else {
                        files.add(Uri.fromFile(fileArray.get(i)));
                    }
                    i++;
                }

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                // The read grant lets the receiving app open the content URIs.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            // Any failure is reported with a toast, such as getUriForFile rejecting a path outside
            // the provider's roots or no app handling the send.
            Toast.makeText(context, "Unable to share this video", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The player stays allocated across onStop and plays again in onResume. It is released
        // only on a page change or in onDestroy.
        if(activePlayer!=null){
            activePlayer.setPlayWhenReady(false);
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        // Nothing happens on the first resume, because no player exists until a page has been
        // played.
        if(activePlayer!=null){
            activePlayer.setPlayWhenReady(true);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        // Only request code 88888 is handled, and only the first result is checked.
        if(requestCode == 88888){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(VideoWatchActivity.this, "camera permission has been granted.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoWatchActivity.this, "[WARN] camera permission is not granted.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
