/*
 * Plays a vertical, page-by-page feed of videos whose URLs come from SplshActivity.videoUrls, with
 * one ExoPlayer per page and random overlay data. onCreate fills the lists, wires the buttons and
 * adds a scroll listener that turns the scroll offset into a page index. When the page changes,
 * the listener releases the previous player and calls playVideo. playVideo may show a Unity ad,
 * fills the name, like, comment and song views, then builds a new player, attaches it to the page
 * and stores it in lastPlayer. lastPlayer is the shared state that the lifecycle methods pause,
 * resume and release, and the share dialog can start VideoDownloadTask, which reports through
 * dialog 0.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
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
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lantelix.mitronvideo.indianapp.R;
import com.lantelix.mitronvideo.indianapp.home.ResourceUtils;
import com.lantelix.mitronvideo.indianapp.home.VideoAdapter;
import com.lantelix.mitronvideo.indianapp.home.VideoItem;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The activity is itself the listener for each player it builds and for Unity Ads, so player state
 * and ad readiness both arrive on the object that owns the overlay views.
 */
public class WatchVideos_F extends AppCompatActivity implements Player.EventListener,View.OnClickListener, IUnityAdsListener {

    /**
     * Set in onUnityAdsReady and read in playVideo; no shown code clears it, so once true it stays
     * true.
     */
    public boolean unityAdReady;
    public Context context;

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public VideoAdapter adapter;
    /**
     * Newest player built by playVideo; lastPlayer is set to the same instance once it is
     * attached.
     */
    public SimpleExoPlayer player;
    public Interstitial adInterstitial;
    /**
     * Starts at -1 so that the first onScrolled, which RecyclerView also sends after its first
     * layout with offset 0, sees page 0 as new and starts playback.
     */
    public int currentPosition = -1;
    public ArrayList<VideoItem> videos=new ArrayList<>();
    public MaterialProgressBar progressBar;
    public ImageView musicImage,recordImage,profileImage,likeImage,playIcon;
    public LinearLayout shareLayout,settingLayout,profileLayout,commentLayout,discoverLayout;
    public TextView likeText,commentText,songText,nameText;
    public SimpleExoPlayer lastPlayer;
    /**
     * Read once when the activity object is constructed and used as the base of the download path.
     */
    public File storageDir = Environment.getExternalStorageDirectory();
    /**
     * Set by the share dialog's download click just before VideoDownloadTask starts;
     * doInBackground reads this field rather than its argument.
     */
    public String videoUrl = "";
    public ProgressDialog progressDialog;


    /**
     * Cycles through 1, 2, 3, 4, 5, 0 as playVideo runs.
     */
    public int playCount=0;

    /**
     * The same code is passed to requestPermissions and checked in onRequestPermissionsResult, so
     * results of other requests are ignored.
     */
    public static  final  int  MANIFEST_PERMISSION_REQUEST_CODE  =  88888;
    /**
     * Replaced in onCreate by the list held in SplshActivity.videoUrls.
     */
    public ArrayList<String> urls=new ArrayList();
    /**
     * playVideo picks indexes 1 to 9 only, so the entry at index 0 is never shown.
     */
    public ArrayList<String> songNames=new ArrayList();


    /**
     * The sheet's header shows the current count from commentText, and OK adds one to it.
     * commentText must hold a plain integer, as playVideo sets it, or parseInt throws.
     */
    public void showCommentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.comment_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView total = dialog.findViewById(R.id.total_coment);
        dialog.findViewById(R.id.ok_comment).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                // For example 250 becomes 251, and each further OK adds one more.
                int c = Integer.parseInt(commentText.getText().toString()) + 1;
                commentText.setText("" + c);
            }
        });


        total.setText(commentText.getText().toString()+"comments");
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Used by the profile and record buttons when the user is not logged in; the login row closes
     * the sheet before opening GoogleSignInActivity.
     */
    public void showArchiveDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);

        dialog.setContentView(R.layout.arrchive_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.findViewById(R.id.login_layout).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                Intent e = new Intent(WatchVideos_F.this, GoogleSignInActivity.class);
                startActivity(e);
            }
        });


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        UnityAds.removeListener(this);
        if (lastPlayer != null) {
            lastPlayer.release();
        }

    }

    /**
     * The listener is removed before release so the old player's last state changes cannot toggle
     * progressBar and playIcon, which the next player now drives. lastPlayer is not cleared;
     * playVideo overwrites it.
     */
    public void releasePlayer() {
        if (lastPlayer != null) {
            lastPlayer.removeListener(this);
            lastPlayer.release();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_watchvideo);
        // playVideo reads this list only at indexes 1 to 15.
        userNames.add("Mira Sample");userNames.add("Dev Example");userNames.add("Farid Demo");userNames.add("Daring Doraeme");
        userNames.add("Bunty");userNames.add("Lata Sample");userNames.add("Arun Demo");userNames.add("Bela Example");
        userNames.add("Style star");userNames.add("Inncocent girl");userNames.add("Amitdemo");userNames.add("Rohan Sample");
        userNames.add("Arat Lover");userNames.add("Laser Boy");userNames.add("Aman Example");userNames.add("Madam Demo");
        userNames.add("Diya Sample");userNames.add("Kabir Star");
        // positions at which a Unity ad is shown
        for(int i=0;i<100;i++){
            adPositions.add(i*8);
        }
        context= WatchVideos_F.this;

        musicImage = findViewById(R.id.music_layout);

        nameText = findViewById(R.id.name_text);
        // The check runs before the animator is given the view.
        if (musicImage == null) {
            throw new NullPointerException("View cant be null!");
        }
        // One full turn every 2000 ms at constant speed, restarting forever.
        ObjectAnimator animator = ObjectAnimator.ofFloat(musicImage, "rotation", 0F, 360F);
        animator.setDuration(2000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        progressBar = findViewById(R.id.p_bar);


       String s= getIntent().getStringExtra("load_ads");


        // Written as "ads".equals(s) so a missing extra, which gives null, simply skips the
        // interstitial.
        if("ads".equals(s)){
            adInterstitial = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
            // The ad is loaded and shown straight away.
            adInterstitial.loadAd();
            adInterstitial.showAd();
        }

       // Unity ads
        UnityAds.addListener(this);
        // The listener was registered on the line above, before initialize, so readiness events
        // reach onUnityAdsReady; the false argument turns test mode off.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false);
        likeImage=findViewById(R.id.like_image);
        profileLayout=findViewById(R.id.profile_button);
        playIcon=findViewById(R.id.temp);
        recordImage=findViewById(R.id.video_record);
        commentLayout=findViewById(R.id.comment_layout);
        discoverLayout=findViewById(R.id.discover_button);
        profileImage=findViewById(R.id.proo);
        commentLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                showCommentDialog();
            }
        });

        //profile button: sign in when logged in, otherwise ask to log in
        profileLayout.setOnClickListener(new View.OnClickListener() {

            // Only the strings "yes" and "no" are handled; any other value makes the click do
            // nothing.
            public void onClick(View v) {
                if (AppController.getUserName().equals("yes")){
                    Intent m=new Intent(WatchVideos_F.this,GoogleSignInActivity.class);
                    startActivity(m);
                }else if (AppController.getUserName().equals("no")){

                    showArchiveDialog();
                }

            }
        });

        discoverLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Toast.makeText(context,"coming soon",Toast.LENGTH_SHORT).show();
            }
        });

        //video record requires login
        recordImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (AppController.getUserName().equals("yes")){
                    // If any permission is missing, checkPermissions asks for them and returns
                    // false, so this click does nothing and the user must tap again after
                    // granting.
                    if (checkPermissionsOf(WatchVideos_F.this)) {
                        // The hidden .Lantelix folder is created before MainActivity opens.
                        File file = new File(Environment.getExternalStorageDirectory(), ".Lantelix");

                        if (!file.exists()) {
                            file.mkdirs();
                        }

                        Intent s = new Intent(WatchVideos_F.this, MainActivity.class);
                        startActivity(s);
                    }
                }else if (AppController.getUserName().equals("no")){

                    showArchiveDialog();
                }
            }
        });


        settingLayout=findViewById(R.id.setting_button);
        likeText=findViewById(R.id.like_text);
        commentText=findViewById(R.id.coment_text);
        songText=findViewById(R.id.song_name);
        shareLayout=findViewById(R.id.share_button);
        settingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent s=new Intent(WatchVideos_F.this,SeetingActivity.class);
                startActivity(s);
            }
        });
        songNames.add("Luncky hunt");songNames.add("Multi");songNames.add("Tarun");songNames.add("Mohan");songNames.add("Sunil");songNames.add("Love Song");
        songNames.add("Ajay Example");songNames.add("Misty");songNames.add("Sad Song");songNames.add("Priya");

        // The activity shares SplshActivity's list object and adds one VideoItem per URL, in
        // order; an empty list gives no pages and no playback.
        urls= SplshActivity.videoUrls;
            for (int i=0;i<urls.size();i++) {
                VideoItem item = new VideoItem();
                item.videoUrl = urls.get(i);

                videos.add(item);

        }
        recyclerView = findViewById(R.id.recylerview);
       layoutManager = new LinearLayoutManager(WatchVideos_F.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // The snap helper makes each fling settle on one full-height page, which is what lets the
        // offset division in onScrolled count pages.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new VideoAdapter(this, videos, new VideoAdapter.VideoAdapterListener() {
        });

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // With a height of 1800, an offset of 3600 gives page 2. Scrolling down from page
                // 1, an offset of 2700 still gives 1, so the page changes only when the offset
                // reaches the next multiple.
                int position = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();
                if (position != currentPosition) {
                    currentPosition = position;
                    // The previous player is released before the next one is built, so pages do
                    // not keep decoding after they scroll away.
                    releasePlayer();
                    playVideo(currentPosition);


                }
            }
        });
        // The layout at offset 0 makes onScrolled fire, and because currentPosition is -1 this
        // starts playVideo(0).
        recyclerView.scrollToPosition(0);


    }


    /**
     * Runs onPreExecute on the UI thread to show dialog 0, then doInBackground on a worker thread
     * to stream the file, onProgressUpdate on the UI thread for each published percent, and
     * onPostExecute last. doInBackground returns null on success and the exception text on
     * failure.
     */
    public class VideoDownloadTask extends AsyncTask<String, String, String> {


        @Override
        public void onPostExecute(String error) {
            // The dialog is dismissed on both outcomes; a successful download shows no toast.
            dismissDialog(0);
            if (error != null) {
                Toast.makeText(WatchVideos_F.this, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Parses the string that doInBackground built from the percent.
            int percent = Integer.parseInt(progress[0]);
            // A negative value means the server sent no length, so the bar only shows activity.
            progressDialog.setIndeterminate(percent < 0);
            progressDialog.setProgress(percent);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // showDialog(0) makes the activity call onCreateDialog(0) the first time, which
            // assigns progressDialog. Later downloads reuse that cached dialog, so the field keeps
            // the first instance.
            showDialog(0);
        }

        @Override
        public String doInBackground(String... sUrl) {
            HttpURLConnection urlConnection = null;
            File file = null;
            FileOutputStream fileOutput = null;
            try {
                URL url = new URL(videoUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // Output stays off: on Android it would turn the GET into a POST.
                urlConnection.setDoOutput(false);
                urlConnection.connect();

                // The value is -1 when the server sends no length.
                int fileLength = urlConnection.getContentLength();
                // The number is between 0 and 99.
                int randomNumber = new Random().nextInt(100);

                // The name draws from video0.mp4 to video99.mp4, so a repeated number overwrites
                // an earlier download. The Lantelix folder is created by the share click before this
                // dialog can open.
                file = new File(storageDir + "/Lantelix/", "video" + randomNumber + ".mp4");
                fileOutput = new FileOutputStream(file);
                InputStream inputStream = urlConnection.getInputStream();
                // The stream is read in 1024-byte chunks; read returns -1 at the end, which ends
                // the loop.
                byte[] buffer = new byte[1024];

                long total = 0;
                int bufferLength = 0;


                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    total += bufferLength;
                    // The percentage matches the dialog's max of 100, for example 512000 of
                    // 1024000 bytes gives 50. When the server sends no length, getContentLength
                    // returns -1 and the value goes negative, which onProgressUpdate shows as
                    // activity only.
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    fileOutput.write(buffer, 0, bufferLength);

                }
                // Both streams are closed here only when the copy finishes; the catch below
                // handles failures.
                fileOutput.close();
                inputStream.close();

            } catch (Exception e) {
                // onPostExecute dismisses dialog 0 and reports the error; a partly written file is
                // closed and removed.
                if (fileOutput != null) {
                    try {
                        fileOutput.close();
                    } catch (Exception ignored) {
                    }
                    file.delete();
                }
                // A non-null string tells onPostExecute that the download failed.
                return e.toString();
            } finally {
                if (urlConnection != null) {
                    // The connection is dropped after both success and failure.
                    urlConnection.disconnect();
                }
            }
            return null;
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 0 builds a dialog; any other id gives null.
        switch (id) {
            case 0:


                progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
                progressDialog.setMessage("Downloading file");
                progressDialog.setIndeterminate(false);
                // The maximum of 100 matches the percentages published by doInBackground.
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                // Not cancelable, so the dialog stays until onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;
            default:
                return null;
        }
    }

    public  void  onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)  {

        if  (requestCode  !=  MANIFEST_PERMISSION_REQUEST_CODE)  {
            return;
        }

        // Only the first result is checked. It is CAMERA, the first entry of the request array, so
        // this message reflects the camera alone even if the other two were denied.
        if  (grantResults.length  >  0  &&  grantResults[0]  ==  PackageManager.PERMISSION_GRANTED)  {

            Toast.makeText(WatchVideos_F.this,  "camera permission has been granted.",  Toast.LENGTH_SHORT).show();
        }  else  {

            Toast.makeText(WatchVideos_F.this,  "[WARN] camera permission is not granted.",  Toast.LENGTH_SHORT).show();
        }
    }

    public final boolean  checkPermissions() {
        // Below API 23, permissions are granted at install, so no runtime check is needed.
        if  (Build.VERSION.SDK_INT  <  Build.VERSION_CODES.M)  {
            return  true;
        }

        if  (checkSelfPermission(android.Manifest.permission.CAMERA)  !=  PackageManager.PERMISSION_GRANTED
                ||  checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)  !=  PackageManager.PERMISSION_GRANTED
                ||  checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)  !=  PackageManager.PERMISSION_GRANTED)  {

            // All three permissions are requested when any one is missing, and false is returned
            // at once without waiting for the user's answer.
            requestPermissions(
                    new  String[]  {android.Manifest.permission.CAMERA,
                            android.Manifest.permission.RECORD_AUDIO,  android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MANIFEST_PERMISSION_REQUEST_CODE
            );

            return  false;
        }

        return  true;
    }

    /**
     * Static helper that the click listeners call with this activity.
     */
    public  static  boolean  checkPermissionsOf(WatchVideos_F  activity)  {
        return activity.checkPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player that onStop paused, from the same position.
        if (lastPlayer != null) {
            lastPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lastPlayer != null) {
            lastPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Filled in onCreate with 0, 8, 16 and so on up to 792.
     */
    public ArrayList<Integer> adPositions=new ArrayList<>();

    public ArrayList<String> userNames=new ArrayList<>();

    /**
     * Expects a position within videos whose page view is already laid out; onScrolled calls it
     * after layout, which satisfies this.
     */
    public void playVideo(final int position){

        // adPositions holds 0, 8, 16 and so on up to 792. An ad can therefore show on the very
        // first page, but only once some placement has reported ready.
        for (int i=0;i<adPositions.size();i++){
            // equals boxes position, so the Integer is compared by value.
            if (adPositions.get(i).equals(position)) {
                if (unityAdReady)
                UnityAds.show(WatchVideos_F.this,"YOUR_UNITY_PLACEMENT_ID");
            }
        }


        Random random = new Random();
        // Gives 1 to 15; for example, a draw of 6 gives 7, the drawable user_7 and the eighth
        // name. The same index goes to ProfileActivity as the extra "no".
        final int userIndex =random.nextInt(15) + 1;
        profileImage.setImageDrawable(ResourceUtils.getDrawableByName("user_" + userIndex, context));
        nameText.setText("@"+userNames.get(userIndex));
        profileImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent m = new Intent(WatchVideos_F.this,ProfileActivity.class);
                m.putExtra("no",userIndex);
                startActivity(m);
            }
        });

        //likes
        final int likes = random.nextInt(900) + 100;
        // Likes range from 100 to 999.
        likeText.setText(""+likes);
        //comment
        int comment = random.nextInt(500) + 100;
        // Comment counts range from 100 to 599, and showCommentDialog later parses this text.
        commentText.setText("" + comment);
        //song
        int songindex = random.nextInt(9) + 1;
        // The index ranges from 1 to 9.
        songText.setText("original sound-" + songNames.get(songindex));

        //like image
        likeImage.setImageResource(R.drawable.heart_unsel);
        likeImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                likeImage.setImageResource(R.drawable.heart_sel);
                // The count is computed from the captured likes, so repeated taps stay at likes+1;
                // for example, 420 shows 421 however many times the user taps.
                likeText.setText(""+(likes+1));
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (WatchVideos_F.checkPermissionsOf(WatchVideos_F.this)) {
                    // This folder, not the hidden .Lantelix used for recording, is where
                    // VideoDownloadTask writes.
                    File file = new File(Environment.getExternalStorageDirectory(), "Lantelix");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // position is captured per page, so the dialog gets the URL of the page that
                    // set this listener.
                    showShareDialog(videos.get(position).videoUrl);
                }
            }
        });






        VideoItem item = videos.get(position);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        DefaultLoadControl loadControl = new DefaultLoadControl();
        // A new player is built for each page, with the default track selector and load control.
        player = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "woowapp"));

        Uri videoUri = Uri.parse(item.videoUrl);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(-1))
                .setContinueLoadingCheckIntervalBytes(1048576).createMediaSource(MediaItem.fromUri(videoUri));
        // Both flags set to true make playback start from the beginning with no state left over.
        player.prepare(mediaSource,true,true);
        // The clip loops until the page changes.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // With this listener, buffering and ready states toggle the overlay views; releasePlayer
        // removes it.
        player.addListener(WatchVideos_F.this);

        // findViewByPosition returns null when the page is not laid out, so this relies on being
        // called from onScrolled.
        View itemView = layoutManager.findViewByPosition(position);


        PlayerView videoPlayerView = itemView.findViewById(R.id.playerview);


        videoPlayerView.setPlayer(player);
        player.setPlayWhenReady(true);

        // lastPlayer is set only after the player is attached, and it is the player that the
        // lifecycle methods and releasePlayer act on.
        lastPlayer = player;

        playCount=playCount+1;
        if (playCount>5){
            playCount=0;
        }


    }

    /**
     * The other-share row sends a plain-text store link built from this app's package name. The
     * download row stores url in videoUrl and then starts the task.
     */
    public void showShareDialog(final String url) {
        final BottomSheetDialog dialog = new BottomSheetDialog(WatchVideos_F.this);
        dialog.setContentView(R.layout.share_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout other_share = dialog.findViewById(R.id.other_share);
        LinearLayout video_download = dialog.findViewById(R.id.video_download);
        other_share.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                String appPackageName = getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + appPackageName);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        video_download.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();

                videoUrl = url;

                // A new task is built on each click, since one AsyncTask instance can run only
                // once.
                new WatchVideos_F.VideoDownloadTask().execute(videoUrl);
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }



    /**
     * Only onPlayerStateChanged acts among the player callbacks; this one and the other player
     * callbacks do nothing.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // progress bar while buffering, hidden once ready
        if(playbackState == Player.STATE_BUFFERING){
            progressBar.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.GONE);

        }else if(playbackState == Player.STATE_READY){
            progressBar.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onUnityAdsReady(String s) {
        unityAdReady=true;
    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }
}
