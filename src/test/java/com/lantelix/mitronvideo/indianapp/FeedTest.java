/*
 * Robolectric tests that drive the video feed activity WatchVideos_F from the app's real launcher
 * through paging, likes, comments, the profile, record, share and download buttons, and ads. Each
 * test builds the feed with feed(), which first replaces the static SplshActivity.videoUrls list
 * and puts the load_ads extra on the intent, so the list has to be set before the activity is
 * built. Clips are the bundled /clip.mp4 copied into external storage by clip(), and downloads
 * come from a loopback HttpServer made by serve(). Work posted from player or download threads
 * reaches the test thread through waitFor(), which sleeps and idles the main looper in turn.
 * Dialogs, toasts, started activities and permission requests are read back from Robolectric
 * shadows, and sign-in state is set through AppController's preference editor.
 */
package com.lantelix.mitronvideo.indianapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.lantelix.mitronvideo.indianapp.WatchVideos.AppController;
import com.lantelix.mitronvideo.indianapp.WatchVideos.GoogleSignInActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.MainActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.ProfileActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.SeetingActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.SplshActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.WatchVideos_F;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * The order matters: the record test compares the feed's request to this array element by
     * element, and its grant-result arrays are indexed the same way, so index 0 is always CAMERA.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The Robolectric application, used for the package manager, resources and package name in the
     * assertions.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** The test clip, copied to a file of its own. */
    static String clip(String name) throws Exception {
        // The name may hold a subfolder, as in ".Lantelix/one.mp4" from WatchScreenTest, and that
        // folder has to exist already, because Files.copy does not create parent directories.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // REPLACE_EXISTING below lets a test copy the same name twice, such as nine pages of
        // "a.mp4", without a FileAlreadyExistsException.
        try (InputStream in = FeedTest.class.getResourceAsStream("/clip.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getAbsolutePath();
    }

    /**
     * Polls up to 200 times, sleeping 25 ms before each looper idle, so background threads get
     * about 5 seconds in all while their posted callbacks run on the main looper. The final
     * assertTrue fails the test if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts an HTTP server on loopback that answers path with body. */
    static HttpServer serve(String path, byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which tests read back through
        // getAddress().getPort(). A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match by path prefix, so a request for any other path, such as /gone.mp4, finds
        // no handler and the JDK server answers it with 404.
        server.createContext(path, exchange -> {
            // The fixed Content-Length of body.length means exactly that many bytes must follow.
            // Closing the body stream in the try block ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Passing "ads" as the load_ads extra turns ads on, while null leaves the extra unset. The
     * URLs are copied into a fresh mutable list. setup() runs create, start and resume, and the
     * idle below drains whatever those steps posted.
     */
    static WatchVideos_F feed(String ads, String... urls) {
        SplshActivity.videoUrls = new ArrayList<>(Arrays.asList(urls));
        Intent intent = new Intent().putExtra("load_ads", ads);
        WatchVideos_F feed = Robolectric.buildActivity(WatchVideos_F.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return feed;
    }

    static void signIn(String yesOrNo) {
        // commit() writes at once, so the next click already sees the new "name". "yes" makes the
        // profile and record buttons skip the login dialog, as the tests below show.
        AppController.prefsEditor.putString("name", yesOrNo).commit();
    }

    static String started(Activity activity) {
        // Takes the next started activity off the shadow's queue, so each call sees a later start.
        // It throws NullPointerException when nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static void click(Dialog dialog, int id) {
        // Throws NullPointerException when the dialog has no view with that id.
        dialog.findViewById(id).performClick();
    }

    @Test
    public void launcherFillsTheFeedFromItsSettingAndOpensItWithAds() throws Exception {
        // The launcher is looked up from the manifest instead of being named, so the test follows
        // whichever activity the app really starts with.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> first = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(first, launcher).setup().get();

        // A fresh install holds "no" as the user name once the launcher has run.
        assertEquals("no", AppController.getUserName());
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.video_urls)), SplshActivity.videoUrls);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WatchVideos_F.class.getName(), next.getComponent().getClassName());
        // The launcher asks the feed for ads, and then finishes itself rather than staying on the
        // back stack.
        assertEquals("ads", next.getStringExtra("load_ads"));
        assertTrue(splash.isFinishing());

        // The README's start command runs this test: it prints the screen the launcher reaches.
        WatchVideos_F feed = Robolectric.buildActivity(WatchVideos_F.class, next).setup().get();
        System.out.println("Reached " + feed.getClass().getSimpleName() + ":");
        print(feed.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the view tree depth first, adding two spaces of indent per level. A view that is not
     * VISIBLE is skipped together with its whole subtree. Only views with an id or TextViews print
     * a line, but the children of an unprinted group are still visited. For example, a TextView
     * with no id showing "Hi" two levels under the root prints six spaces, then TextView "Hi".
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getId() > 0 leaves out View.NO_ID, which is -1, and id 0.
        if (view.getId() > 0 || view instanceof TextView) {
            System.out.println(indent + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + " " : "")
                    + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                print(((android.view.ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void eachPagePlaysItsUrlAndAPageChangeReleasesTheOldPlayer() throws Exception {
        String first = clip("a.mp4");
        String second = clip("b.mp4");
        WatchVideos_F feed = feed("ads", first, second);
        assertEquals(0, feed.currentPosition);
        assertEquals(first, feed.player.getCurrentMediaItem().playbackProperties.uri.toString());
        Player old = feed.player;

        feed.recyclerView.scrollBy(0, feed.recyclerView.getHeight());
        assertEquals(1, feed.currentPosition);
        assertEquals(second, feed.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(Player.STATE_IDLE, old.getPlaybackState());
        assertEquals(Player.STATE_BUFFERING, feed.player.getPlaybackState());
        assertEquals(View.VISIBLE, feed.progressBar.getVisibility());
        assertEquals(View.GONE, feed.playIcon.getVisibility());

        waitFor(() -> feed.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, feed.progressBar.getVisibility());
        assertEquals(View.VISIBLE, feed.playIcon.getVisibility());
    }

    @Test
    public void pageShowsARandomUserAndTheHeartAddsOneLike() throws Exception {
        WatchVideos_F feed = feed(null, clip("a.mp4"));
        String name = feed.nameText.getText().toString();
        int user = feed.userNames.indexOf(name.substring(1));
        assertTrue(name, name.startsWith("@") && user >= 1 && user <= 15);
        assertEquals(drawable("user_" + user), shadowOf(feed.profileImage.getDrawable()).getCreatedFromResId());
        assertTrue(feed.songText.getText().toString().startsWith("original sound-"));
        assertEquals(R.drawable.heart_unsel, shadowOf(feed.likeImage.getDrawable()).getCreatedFromResId());
        int likes = Integer.parseInt(feed.likeText.getText().toString());
        assertTrue(likes >= 100 && likes < 1000);

        feed.likeImage.performClick();
        feed.likeImage.performClick();
        assertEquals(R.drawable.heart_sel, shadowOf(feed.likeImage.getDrawable()).getCreatedFromResId());
        assertEquals("" + (likes + 1), feed.likeText.getText().toString());

        feed.profileImage.performClick();
        Intent profile = shadowOf(feed).getNextStartedActivity();
        assertEquals(user, profile.getIntExtra("no", 0));
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        ImageView photo = screen.findViewById(R.id.user_photo);
        assertEquals(drawable("user_" + user), shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    int drawable(String name) {
        // getIdentifier gives 0 when no drawable has that name, and the assertion then compares
        // against 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    @Test
    public void commentDialogShowsTheCountAndOkAddsOne() throws Exception {
        WatchVideos_F feed = feed(null, clip("a.mp4"));
        int comments = Integer.parseInt(feed.commentText.getText().toString());
        feed.commentLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(comments + "comments", ((TextView) dialog.findViewById(R.id.total_coment)).getText().toString());
        click(dialog, R.id.ok_comment);
        assertFalse(dialog.isShowing());
        assertEquals("" + (comments + 1), feed.commentText.getText().toString());
    }

    @Test
    public void profileButtonOpensTheAccountOrAsksToLogIn() throws Exception {
        WatchVideos_F feed = feed(null, clip("a.mp4"));
        feed.profileLayout.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.login_layout);
        assertEquals(GoogleSignInActivity.class.getName(), started(feed));

        signIn("yes");
        feed.profileLayout.performClick();
        assertEquals(GoogleSignInActivity.class.getName(), started(feed));
    }

    @Test
    public void recordAsksToLogInThenForPermissionsThenOpensThePicker() throws Exception {
        WatchVideos_F feed = feed(null, clip("a.mp4"));
        feed.recordImage.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.login_layout);
        assertEquals(GoogleSignInActivity.class.getName(), started(feed));

        signIn("yes");
        feed.recordImage.performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(feed).getNextStartedActivity().getAction());
        assertArrayEquals(PERMISSIONS, shadowOf(feed).getLastRequestedPermission().requestedPermissions);
        int code = shadowOf(feed).getLastRequestedPermission().requestCode;
        feed.onRequestPermissionsResult(code, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals("[WARN] camera permission is not granted.", ShadowToast.getTextOfLatestToast());
        feed.onRequestPermissionsResult(code, PERMISSIONS, new int[]{0, 0, 0});
        assertEquals("camera permission has been granted.", ShadowToast.getTextOfLatestToast());

        shadowOf(feed.getApplication()).grantPermissions(PERMISSIONS);
        feed.recordImage.performClick();
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".Lantelix").isDirectory());
        assertEquals(MainActivity.class.getName(), started(feed));
    }

    @Test
    public void discoverToastsSettingsOpensAndBackGoesHome() throws Exception {
        WatchVideos_F feed = feed(null, clip("a.mp4"));
        feed.discoverLayout.performClick();
        assertEquals("coming soon", ShadowToast.getTextOfLatestToast());
        feed.settingLayout.performClick();
        assertEquals(SeetingActivity.class.getName(), started(feed));

        feed.onBackPressed();
        Intent home = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void shareSendsTheStoreLinkAndDownloadFetchesThePageVideoOrSaysItFailed() throws Exception {
        byte[] video = Files.readAllBytes(new File(clip("a.mp4")).toPath());
        HttpServer server = serve("/v.mp4", video);
        try {
            shadowOf((android.app.Application) context).grantPermissions(PERMISSIONS);
            File folder = new File(Environment.getExternalStorageDirectory(), "Lantelix");
            WatchVideos_F gone = feed(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/gone.mp4");
            gone.shareLayout.performClick();
            click(ShadowDialog.getLatestDialog(), R.id.video_download);
            waitFor(() -> !gone.progressDialog.isShowing());
            assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
            assertEquals(0, folder.listFiles().length);

            WatchVideos_F feed = feed(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
            feed.shareLayout.performClick();
            click(ShadowDialog.getLatestDialog(), R.id.other_share);
            Intent share = shadowOf(feed).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // The share text must end with the store path details?id= followed by the app's own
            // package name.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + context.getPackageName()));

            feed.shareLayout.performClick();
            click(ShadowDialog.getLatestDialog(), R.id.video_download);
            // Taken before the wait, so the lambda checks the dialog that this click opened.
            ProgressDialog progress = feed.progressDialog;
            assertTrue(progress.isShowing());
            waitFor(() -> !progress.isShowing());
            File[] files = folder.listFiles();
            assertEquals(1, files.length);
            // One file named "video" plus one or two digits, such as video7.mp4, holding exactly
            // the served bytes.
            assertTrue(files[0].getName().matches("video\\d{1,2}\\.mp4"));
            assertArrayEquals(video, Files.readAllBytes(files[0].toPath()));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void adsShowAnInterstitialWhenAskedAndAUnityAdEveryEighthPage() throws Exception {
        List<String> started = new ArrayList<>();
        UnityAds.addListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String placementId) {
            }

            public void onUnityAdsStart(String placementId) {
                started.add(placementId);
            }

            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
            }

            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        });
        String[] urls = new String[9];
        Arrays.fill(urls, clip("a.mp4"));
        WatchVideos_F feed = feed("ads", urls);
        assertNotNull(feed.adInterstitial);
        assertTrue(feed.unityAdReady);
        assertEquals(1, started.size());
        for (int page = 1; page <= 8; page++) {
            feed.recyclerView.scrollBy(0, feed.recyclerView.getHeight());
            assertEquals(page, feed.currentPosition);
            assertEquals(page == 8 ? 2 : 1, started.size());
        }
        assertNull(feed(null, urls[0]).adInterstitial);
    }
}
