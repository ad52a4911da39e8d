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
import android.os.Environment;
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
import androidx.recyclerview.widget.RecyclerView;

import b.s.d.r;

import c.f.b.a.d0;
import c.f.b.a.e0;
import c.f.b.a.e_2;
import c.f.b.a.g;
import c.f.b.a.h;
import c.f.b.a.j0.c_2;
import c.f.b.a.o0.w;
import c.f.b.a.q0.f;
import c.f.b.a.s0.l;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lantelix.mitronvideo.indianapp.R;
import com.lantelix.mitronvideo.indianapp.home.VideoAdapter;
import com.lantelix.mitronvideo.indianapp.home.VideoItem;
import com.videoapp.player.media.helper.VideoRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Shows a vertical, paged feed of the VideoRepository paths with one player at a time. The player
 * is released and rebuilt whenever the visible item index changes. Like, comment and song values
 * are random on every change.
 */
public class VideoWatchActivity extends AppCompatActivity implements c.f.b.a.y.b_2, View.OnClickListener {



    public RecyclerView recyclerView ;
    public d0 player;
    public LinearLayoutManager layoutManager ;
    public int currentPosition=-1;
    public ArrayList<VideoItem> videos;
    public Context context;
    public d0 activePlayer;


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

    public VideoWatchActivity() {
        Environment.getExternalStorageDirectory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_watch_video);
        videos = new ArrayList<>();
        videoPaths = new ArrayList<>();
         songNames=new ArrayList<>();
        // The extra key must match the sender's spelling exactly.
        int startPosition = getIntent().getIntExtra("postion",0);
        seekPositions = new ArrayList<>();
        // Fills 0, 10, 20, ... 990, which is 100 entries.
        for (int i=0;i<100;i++)
        {
            seekPositions.add(i*10);
        }
        context = VideoWatchActivity.this;
        String appName = getString(R.string.app_name);
        musicDisc = findViewById(R.id.music_layout);
        if(musicDisc ==null){
            // The view is checked before the animator is built, so failure happens here rather
            // than on a null animation target.
            throw new NullPointerException("View cant be null!");
        }
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(musicDisc, "rotation", 0f, 360f);
        // One full turn takes 2000 ms and restarts forever. Animation.RESTART and
        // Animation.INFINITE have the same values as the ValueAnimator constants.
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

        Random r = new Random();
        int i2 = r.nextInt(6);

        // This refers to the repository's list itself and replaces the list created above.
        videoPaths = VideoRepository.playlist;

        // One VideoItem is made per path, in the same order, so adapter position i plays
        // videoPaths[i].
        for (int i=0;i<videoPaths.size();i++) {
            VideoItem item = new VideoItem();
            item.videoUrl = videoPaths.get(i);
            String key = videoPaths.get(i);
            String name = videoPaths.get(i);

            videos.add(item);
        }

        recyclerView = findViewById(R.id.recylerview);
        layoutManager = new LinearLayoutManager(VideoWatchActivity.this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        r snapHelper = new r();
        snapHelper.a(recyclerView);

        String appname = getString(R.string.app_name);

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
                // A new player is built only when the page index changes. Scroll events within the
                // same page keep the current one.
                if(firstVisibleItemPosition!=currentPosition){
                    currentPosition =firstVisibleItemPosition;
                    releasePlayer();
                    playVideo(currentPosition);
                }
                if (!recyclerView.canScrollVertically(1)) {

                }

            }
        });

        // The feed always opens at the first item.
        recyclerView.scrollToPosition(0);

    }

    public void showCommentDialog(){
        final c.f.b.c.o.b_2 dialog = new c.f.b.c.o.b_2(this);
        dialog.setContentView(R.layout.comment_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        final TextView coment = dialog.findViewById(R.id.total_coment);
        ImageView ok = dialog.findViewById(R.id.ok_comment);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // This relies on commentCount holding a plain integer, which playVideo sets.
                int val = Integer.parseInt(commentCount.getText().toString()) +1;
                commentCount.setText(val+"");
            }
        });


        coment.setText(commentCount.getText().toString()+"comments");

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog: a non-cancellable horizontal bar from 0 to 100. Any other id
        // returns null.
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



    /**
     * Only the player from the most recent playVideo call is handled here.
     */
    public void releasePlayer()
    {
        if (activePlayer != null) {
            activePlayer.b_4.b(this);
            activePlayer.release();
        }
    }

    @Override
    public void a(c.f.b.a.w parameters) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {

        // 2: buffering, 3: ready
        if(playbackState == 2) {
            progressBar.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);
        }else if(playbackState == 3){
            progressBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void a(h error) {

    }

    @Override
    public void b(boolean shuffleModeEnabled) {

    }

    @Override
    public void a(e0 timeline, Object manifest, int reason) {

    }

    @Override
    public void a(w trackGroups, f trackSelections) {

    }

    @Override
    public void l() {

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
        // Likes fall in 100..999. Comments below fall in 100..599.
        final int likes = r.nextInt(900)+100;
        likeCount.setText(likes+"");

        final int coment = r.nextInt(500)+100;
        commentCount.setText(coment+"");

        // This yields 1 to 9, so songNames[0] is never picked, though all ten entries are listed.
        final int songId = r.nextInt(9)+1;
        songName.setText("original sound-"+songNames.get(songId));

        likeImage.setImageResource(R.drawable.heart_unsel);


        likeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeImage.setImageResource(R.drawable.heart_sel);
                // The value is computed from the captured random count, not the shown text, so
                // repeated taps keep showing likes + 1.
                likeCount.setText(likes+1+"");

            }
        });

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

        // position must be a valid index into videos.
        VideoItem videoItem = videos.get(position);

        e_2 loadControl = new e_2();

        c_2 extractorsFactory = new c_2();


        c.f.b.a.q0.b_2 trackSelector = new c.f.b.a.q0.b_2();
        g ren = new g(context);
        // A fresh player is created on every call. The scroll listener releases the previous one
        // first.
        player = new d0(ren,trackSelector, loadControl, null);


        l dataSourceFactory;
        dataSourceFactory = new l(context, c.f.b.a.t0.t.a(context, "woowapp"));

        // This is the MediaSource representing the media to be played.
        c.f.b.a.o0.e_2 videoSource;
        videoSource = new c.f.b.a.o0.e_2(Uri.parse(videoItem.videoUrl), dataSourceFactory,
                extractorsFactory, -1,
                null,1024*1024, null,
                null);

        // Prepare the player with the source.
        player.a(videoSource,true,true);
        player.b_4.setRepeatMode(2);


        player.b_4.a(this);
        PlayerView playerView = layoutManager.findViewByPosition(position).findViewById(R.id.playerview);
        playerView.setPlayer(player);
        playerView.setResizeMode(0);


        player.b_4.a(true);

        // Tracking the player here lets releasePlayer, onStop and onDestroy reach the instance
        // that is currently playing.
        activePlayer = player;
         // Counts 1, 2, 3, 4, 5, then 0 and repeats. After six calls it is back at 0.
         cycleIndex++;
         if (cycleIndex>5)
         {
             cycleIndex=0;
         }


    }


    @Override
    public void a(int reason) {

    }

    @Override
    public void onBackPressed() {
        System.out.println("RODEBUG ON BACK PRESSED");
        // super is not called, so back does only what BackPressHandler.handle does.
        BackPressHandler.handle(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        if(activePlayer!=null){
            activePlayer.release();
        }

    }

    public void shareFiles(ArrayList<File> fileArray, Context context) {
        try {
            // A null or empty list only shows a Toast and sends no intent.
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
                    // On API 23 and above, the file is shared through a FileProvider content URI.
                    // The authority string must match the provider declared for the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        new StringBuilder().append(context.getApplicationContext().getPackageName()).append(".provider");
                        Uri uri = FileProvider.getUriForFile(context,
                                "com.lantelix.mitronvideo.indianapp.provider", fileArray.get(i).getAbsoluteFile());
                        files.add(uri);
                    } else {
                        files.add(Uri.fromFile(fileArray.get(i)));
                    }
                    i++;
                }

                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                // The receiving app needs this flag to open the content URIs.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(shareIntent);
            }
        } catch (Exception e) {
            Toast.makeText(context, "Unable to share this video", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The player stays allocated across onStop and plays again in onResume. It is released
        // only on a page change or in onDestroy.
        if(activePlayer!=null){
            activePlayer.b_4.a(false);
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        if(activePlayer!=null){
            activePlayer.b_4.a(true);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        if(requestCode == 88888){
            // Only the first result is checked. An empty result, as when the request is
            // interrupted, counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(VideoWatchActivity.this, "camera permission has been granted.", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(VideoWatchActivity.this, "[WARN] camera permission is not granted.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
