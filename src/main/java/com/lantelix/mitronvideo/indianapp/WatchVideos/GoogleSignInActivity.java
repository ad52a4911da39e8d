/*
 * Runs the Google sign-in, then the Firebase sign-in, and redraws the screen from the Firebase
 * auth state. onCreate wires the views, a banner ad, the sign-in options and the API client, and
 * builds an auth listener; onStart and onStop hand that listener to FirebaseAuth, and its callback
 * leads into updateUi. Signing in goes from startSignIn to onActivityResult, which passes a
 * credential built from the returned account to FirebaseAuth; signing out goes from the popup menu
 * to a confirm dialog. updateUi stores the signed-in flag in AppController's preferences, requests
 * runtime permissions and then fills the grid. Tapping a grid item reorders the static
 * VideoRepository.playlist before VideoWatchActivity opens.
 */
package com.lantelix.mitronvideo.indianapp.WatchVideos;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k.u;

import c.f.b.b.d.n.e_2;
import c.f.b.b.d.n.j;
import c.f.b.b.d.n.m.i;
import c.f.c.k.b0.b0;
import c.f.c.k.o;
import c.f.c.k.s;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.firebase.auth.FirebaseAuth;
import com.lantelix.mitronvideo.indianapp.R;
import com.lantelix.mitronvideo.indianapp.widget.CircleImageView;
import com.recycler.clicksupport.RecyclerItemClickSupport;
import com.videoapp.player.media.helper.AuthCompleteListener;
import com.videoapp.player.media.helper.VideoAdapter;
import com.videoapp.player.media.helper.VideoRepository;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows either the sign-in button or the signed-in user's name, photo and a three-column grid of
 * the files in the ".Lantelix" folder on external storage.
 */
public class GoogleSignInActivity extends AppCompatActivity implements e_2.c_2
{

    /**
     * Grid data and the list handed to each new VideoAdapter; updateUi clears and refills it.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();
    /**
     * After updateUi it points to the same list as videoPaths, not to a separate copy.
     */
    public ArrayList<String> videoPathsCopy = new ArrayList<>();
    public VideoRepository fileHelper;

    public ImageView menuButton;
    // LogOut tool tip popup
    public PopupMenu popupMenu;

    private static final String TAG = "GoogleSignInActivity";
    /**
     * Request code for the sign-in intent, matched again in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    public CircleImageView profileImage;
    public TextView userNameText;
    public RelativeLayout useLayout;
    public  RecyclerView videoRecycler;
    /**
     * Holds the last listing made by loadVideoFiles; it is only read inside that method.
     */
    public File[] folderFiles;
    /**
     * Created on the first showProgress and reused after that.
     */
    public ProgressDialog progressDialog;
    public FirebaseAuth firebaseAuth;
    public FirebaseAuth.a_2 authStateListener;
    public e_2 googleApiClient;
    public SignInButton signInButton;

    public  BannerView bannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);
        fileHelper = new VideoRepository(this);
        bannerView = findViewById(R.id.banner1);
        // The ad request is sent before the view is shown; a load error only reaches the base
        // listener.
        bannerView.loadAd(new BannerAdRequest());
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setBannerListener(new com.appnext.banners.BannerListener() {
            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
            }
        });

        profileImage = findViewById(R.id.use_photo);
        userNameText = findViewById(R.id.use_name);
        useLayout = findViewById(R.id.use_layout);
        menuButton = findViewById(R.id.click_layout);
        videoRecycler = findViewById(R.id.video_recycle);
        // Three columns; cells fill row by row in the order of videoPaths.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        videoRecycler.setLayoutManager(gridLayoutManager);
        signInButton = findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInFromActivity(GoogleSignInActivity.this);
            }
        });

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showtop(v);
            }
        });

        // Configure sign-in with the web client id.
        GoogleSignInOptions.a_2 optionsBuilder = new GoogleSignInOptions.a_2(GoogleSignInOptions.r);
        String clientId = getString(R.string.default_web_client_id);
        // The builder rejects a second, different server client id. The condition below requires
        // any id already on the builder to be null or equal to clientId before it is replaced.
        optionsBuilder.d = true;
        u.e(clientId);
        String serverClientId = optionsBuilder.e;
        u.b(serverClientId == null || serverClientId.equals(clientId), "two different server client ids provided");
        optionsBuilder.e = clientId;
        optionsBuilder.a.add(GoogleSignInOptions.n);
        GoogleSignInOptions gso = optionsBuilder.a();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        e_2.a_2 clientBuilder = new e_2.a_2(this);
        i lifecycleHelper = new i(this);
        u.b(true, "clientId must be non-negative");
        clientBuilder.l = 0;
        clientBuilder.m = this;
        clientBuilder.k = lifecycleHelper;
        clientBuilder.a(c.f.b.b.b.a.a_2.e, gso);
        // The client is kept for startSignIn and for the sign-out call in showLogoutDialog.
        googleApiClient = clientBuilder.a();

        firebaseAuth = FirebaseAuth.getInstance();
        // Both branches end in updateUi, so a null user shows the signed-out layout.
        authStateListener = new FirebaseAuth.a_2() {
            @Override
            public void a(FirebaseAuth firebaseAuth) {
                o user = firebaseAuth.a();
                if (user != null) {
                    // User is signed in
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.m());
                } else {
                    // User is signed out
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }
                updateUiFromActivity(GoogleSignInActivity.this, user);
            }
        };

    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            // Matches the code used in updateUi. Only the first result picks the message, which is
            // CAMERA because it is first in the requested array.
            case 88888: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "camera permission has been granted.",Toast.LENGTH_SHORT).show();
                    // updateUi fills the grid once all three are granted; while one is missing it
                    // would only ask again.
                    int denied = 0;
                    // Counts the results that are not granted. For example, {granted, granted,
                    // denied} gives denied = 1, so the grid is not refreshed, although the toast
                    // above already said granted.
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) denied++;
                    }
                    if (denied == 0) {
                        updateUiFromActivity(this, firebaseAuth.a());
                    }
                } else {
                    Toast.makeText(this, "[WARN] camera permission is not granted.",Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

    /**
     * Appends to videoPaths without clearing it, so callers clear first. A missing folder, a
     * path that is not a folder, or a folder that cannot be listed, adds nothing.
     */
    public void loadVideoFiles() {
        // Lists the ".Lantelix" folder under the external storage root. listFiles returns null if
        // the folder cannot be read, which the check skips. Every entry is added, including
        // subfolders, in the order listFiles returns them, and that order is not sorted.
        File directory = new File(Environment.getExternalStorageDirectory()+"", ".Lantelix");
        if(directory.isDirectory() && (folderFiles = directory.listFiles()) != null){
            for(int i = 0;i<folderFiles.length;i++){
                videoPaths.add(folderFiles[i].getAbsolutePath());
            }
        }
    }

    public void hideProgress() {
        // Does nothing when no dialog was created yet or it is already hidden.
        if ((progressDialog != null) && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * A single dialog is built once; later calls only show it again.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
            progressDialog.setMessage("Loading");
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }



     public static void signInFromActivity(GoogleSignInActivity mActivity) {
        mActivity.startSignIn();
    }

     public final void startSignIn() {
        // The result returns to onActivityResult with RC_SIGN_IN.
        Intent signInIntent = c.f.b.b.b.a.a_2.f.a(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

     public static void logoutFromActivity(GoogleSignInActivity mActivity) {
        mActivity.showLogoutDialog();
    }

    /**
     * The dialog is not cancelable, so only Yes or No closes it. Yes first signs out of Firebase,
     * then the Google sign-out. Its callback ignores the result and always redraws the signed-out
     * layout.
     */
    public final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Logout");
        builder.setCancelable(false);
        // The labels are HTML so the button text is drawn black.
        Spanned mMessage = Html.fromHtml("<font color='#000'>Yes</font>");
        builder.setPositiveButton(mMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                firebaseAuth.b();
                c.f.b.b.b.a.a_2.f.c(googleApiClient).a(new c.f.b.b.d.n.k() {
                    @Override
                    public void onResult(j result) {
                        updateUiFromActivity(GoogleSignInActivity.this,null);
                    }
                });

            }
        });

        Spanned mNoMessage = Html.fromHtml("<font color='#000'>No</font>");
        builder.setNegativeButton(mNoMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A non-null user shows the profile block and, once permissions allow, the video grid. A null
     * user resets the screen to the sign-in button. Both paths end by dismissing the progress
     * dialog.
     */
    public final void updateUi(o user) {
        if (user != null) {
            // commit writes synchronously, so AppController.getUserName returns "yes" as soon as
            // this returns.
            AppController.prefsEditor.putString("name", "yes").commit();
            useLayout.setVisibility(View.VISIBLE);
            signInButton.setVisibility(View.GONE);
            // The photo is loaded only when present, with a placeholder shown while it loads;
            // without one, the image view keeps whatever it showed before.
            if ((user.l() != null)) {
                RequestManager mRequestManager = Glide.with(GoogleSignInActivity.this);
                Uri photoUri = user.l();
                RequestBuilder<Drawable> mRequestBuilder = mRequestManager.asDrawable();
                mRequestBuilder = mRequestBuilder.load(photoUri);
                mRequestBuilder.placeholder(R.drawable.userprofile).into(profileImage);
            }
            userNameText.setText(((b0) user).b_4.c);


            ConnectivityManager cm = (ConnectivityManager) fileHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                activeNetwork.isConnectedOrConnecting();
            }


            // Runtime permissions exist only from API 23; older versions grant them at install, so
            // the else branch lists the folder right away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        ||
                        checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                                != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                    // Request code 88888 is handled in onRequestPermissionsResult, which calls
                    // updateUi again once all three permissions are granted.
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 88888);
                } else {


                    // The clear is needed because loadVideoFiles appends; without it, each
                    // repeated updateUi would duplicate every entry.
                    if (videoPaths.size() != 0) {
                        videoPaths.clear();
                    }
                    // Because this shares the list instead of copying it, both names see the
                    // entries that loadVideoFiles adds next.
                    videoPathsCopy = GoogleSignInActivity.this.videoPaths;
                    loadVideoFiles();
                    // A new adapter is built on each call, so the grid always shows the freshly
                    // loaded list.
                    VideoAdapter videoAdapter = new VideoAdapter(this, videoPaths);
                    videoRecycler.setAdapter(videoAdapter);

                    // Reuse the click support already attached to the list, if any
                    RecyclerItemClickSupport clickSupport = (RecyclerItemClickSupport) videoRecycler
                            .getTag(com.recycler.clicksupport.R.id.item_click_support);
                    if (clickSupport == null) {
                        clickSupport = new RecyclerItemClickSupport(videoRecycler);
                    }
                    // The listener is replaced on each call, so only the latest one handles
                    // clicks.
                    clickSupport.onItemClickListener = new RecyclerItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // Example: with paths [A, B, C] and B tapped, the first step adds A,
                            // giving [A]. B is then put at index 0, giving [B, A], and C is added
                            // at index 2, giving [B, A, C].
                            if (VideoRepository.playlist.size() != 0) {
                                VideoRepository.playlist.clear();
                            }
                            // The clicked video goes first, the others keep their order
                            for (int j = 0; j < videoPaths.size(); j++) {
                                if (videoPaths.get(position).equals(videoPathsCopy.get(j))) {
                                    VideoRepository.playlist.add(0, videoPathsCopy.get(j));
                                } else {
                                    VideoRepository.playlist.add(j, videoPathsCopy.get(j));
                                }
                            }
                            Intent n = new Intent(GoogleSignInActivity.this, VideoWatchActivity.class);
                            // The extra key is spelled "postion", and VideoWatchActivity must read
                            // it with the same spelling. The value is the grid position, not the
                            // index in the reordered playlist.
                            n.putExtra("postion", position);
                            startActivity(n);
                        }
                    };
                }
            }

            else {
                // Mirrors the API 23+ branch above; a change to the grid or the click handling has
                // to be made in both places.
                if (videoPaths.size() != 0) {
                    videoPaths.clear();
                }
                videoPathsCopy = GoogleSignInActivity.this.videoPaths;
                loadVideoFiles();
                VideoAdapter videoAdapter = new VideoAdapter(this, videoPaths);
                videoRecycler.setAdapter(videoAdapter);

                // Reuse the click support already attached to the list, if any
                RecyclerItemClickSupport clickSupport = (RecyclerItemClickSupport) videoRecycler
                        .getTag(com.recycler.clicksupport.R.id.item_click_support);
                if (clickSupport == null) {
                    clickSupport = new RecyclerItemClickSupport(videoRecycler);
                }
                // Same playlist reordering as the listener in the branch above.
                clickSupport.onItemClickListener = new RecyclerItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        if (VideoRepository.playlist.size() != 0) {
                            VideoRepository.playlist.clear();
                        }
                        // The clicked video goes first, the others keep their order
                        for (int j = 0; j < videoPaths.size(); j++) {
                            if (videoPaths.get(position).equals(videoPathsCopy.get(j))) {
                                VideoRepository.playlist.add(0, videoPathsCopy.get(j));
                            } else {
                                VideoRepository.playlist.add(j, videoPathsCopy.get(j));
                            }
                        }
                        Intent n = new Intent(GoogleSignInActivity.this, VideoWatchActivity.class);
                        n.putExtra("postion", position);
                        startActivity(n);
                    }
                };
            }

        } else {
            AppController.prefsEditor.putString("name", "no").commit();
            // The photo width is set to 64 percent of the screen width, using integer steps: for
            // 1080 pixels, 1080 / 100 = 10, and 10 * 64 = 640.
            int screenwidth = getResources().getDisplayMetrics().widthPixels / 100;
            screenwidth = screenwidth * 64;
            profileImage.getLayoutParams().width = screenwidth;
            // Clears the name left from the last signed-in view.
            userNameText.setText(null);
            useLayout.setVisibility(View.GONE);
            signInButton.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    /**
     * Static forwarder so anonymous listeners can reach updateUi on a given activity.
     */
    public static void updateUiFromActivity(GoogleSignInActivity mActivity, o currentUser) {
        mActivity.updateUi(currentUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the sign-in Intent
        if (requestCode == RC_SIGN_IN) {
            c.f.b.b.b.a.d.b_2 result = c.f.b.b.b.a.a_2.f.a(data);
            if (result.a.l()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.b;
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.b_4);
                // The dialog stays up until updateUi or onStart calls hideProgress.
                showProgress();
                String idToken = account.c_4;
                s credential = new s(idToken, null);
                firebaseAuth.a(credential)
                        .a(GoogleSignInActivity.this, new AuthCompleteListener(GoogleSignInActivity.this));
            } else {
                // Google Sign In failed, update UI appropriately
                updateUiFromActivity(GoogleSignInActivity.this, null);
            }
        }
    }

    /**
     * Only logs and shows a toast; nothing retries the connection.
     */
    @Override
    public void onConnectionFailed(c.f.b.b.d.b_2 connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener built in onCreate is passed here, and onStop passes the same object back.
        // Calling hideProgress here clears a dialog left showing when the activity returns to the
        // foreground.
        firebaseAuth.a(authStateListener);
        hideProgress();
    }
    @Override
    public void onStop() {
        super.onStop();
        if (authStateListener != null) {
            firebaseAuth.b(authStateListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Starts WatchVideos_F without finishing this activity, so it stays on the back stack. The
        // default back behaviour is not called.
        Intent videosActivity = new Intent(this, WatchVideos_F.class);
        startActivity(videosActivity);

    }

    public void showtop(View v) {
        // A popup that is already open is dismissed first, so only one is shown at a time.
        if(popupMenu!=null){
            popupMenu.dismiss();
        }
        popupMenu = new PopupMenu(this,v);
        popupMenu.inflate(R.menu.folder_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the sineout item does anything; returning false leaves the event
                // unconsumed.
                if(item.getItemId()==R.id.sineout){
                    logoutFromActivity(GoogleSignInActivity.this);
                }
                return false;
            }
        });
        popupMenu.show();
    }



}
