/*
 * Robolectric tests that drive the account screen GoogleSignInActivity. Each test starts with
 * permissions granted and three empty .mp4 files in the .Lantelix folder. Signing in taps the real
 * button, completes StandInSignInActivity from the intent it started, feeds its result back and
 * idles the main looper so queued callbacks run. The tests check both layouts, the name
 * preference, the three-column grid, the permission request, the playlist built on a tap, the
 * logout dialog, the back button and the banner. Each test ends by closing the screen and calling
 * b() on the FirebaseAuth instance.
 */
package com.lantelix.mitronvideo.indianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.auth.api.signin.StandInSignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.lantelix.mitronvideo.indianapp.WatchVideos.AppController;
import com.lantelix.mitronvideo.indianapp.WatchVideos.GoogleSignInActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.VideoWatchActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.WatchVideos_F;
import com.sun.net.httpserver.HttpServer;
import com.videoapp.player.media.helper.VideoRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private File folder;
    private ActivityController<GoogleSignInActivity> screen;
    private GoogleSignInActivity activity;
    /**
     * Set by tapSignIn so handBack answers the same request intent.
     */
    private Intent signInRequest;

    @Before
    public void openAccountScreen() throws Exception {
        // Granted before the screen opens so the grid can list the folder straight away; the
        // permission test denies them afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FeedTest.PERMISSIONS);
        folder = new File(Environment.getExternalStorageDirectory(), ".Lantelix");
        folder.mkdirs();
        for (String name : new String[] {"a.mp4", "b.mp4", "c.mp4"}) {
            // Empty files are enough, because the tests check cell counts and paths, not
            // thumbnails.
            new File(folder, name).createNewFile();
        }
        // setup runs create, start and resume, so the screen is fully shown before each test.
        screen = Robolectric.buildActivity(GoogleSignInActivity.class).setup();
        activity = screen.get();
    }

    @After
    public void closeAndSignOut() {
        screen.close();
        FirebaseAuth.getInstance().b();
    }

    private StandInSignInActivity tapSignIn() {
        activity.findViewById(R.id.sign_in_button).performClick();
        // The intent the button started for a result; the sign-in screen is then built from this
        // same intent.
        signInRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(StandInSignInActivity.class, signInRequest).setup().get();
    }

    private Intent chooseAccount(StandInSignInActivity signIn, String photo) {
        signIn.nameField.setText("Asha");
        signIn.photoField.setText(photo);
        signIn.signInButton.performClick();
        // The result intent the sign-in screen set when its own button was clicked.
        return shadowOf(signIn).getResultIntent();
    }

    private void handBack(StandInSignInActivity signIn, Intent result) {
        // Delivers the result as if returning from the sign-in screen; idling then runs the
        // main-thread work that handling it queued.
        shadowOf(activity).receiveResult(signInRequest, shadowOf(signIn).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String photo) {
        StandInSignInActivity signIn = tapSignIn();
        handBack(signIn, chooseAccount(signIn, photo));
    }

    private void signIn() {
        // A default photo for tests that do not check the photo.
        signIn("file:///sdcard/asha.png");
    }

    private void assertSignedOut() {
        assertNull(FirebaseAuth.getInstance().a());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
        assertEquals(View.GONE, activity.useLayout.getVisibility());
        // The screen records sign-in state in the shared prefs under name, as yes or no, which the
        // next test also asserts.
        assertEquals("no", AppController.prefs.getString("name", null));
    }

    @Test
    public void signInShowsNamePhotoAndGridOfOwnVideos() throws Exception {
        // A solid 64×64 PNG served over a local HTTP server, so the photo load makes a real fetch.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        HttpServer server = FeedTest.serve("/photo.png", png.toByteArray());
        try {
            assertSignedOut();
            // The port is read back from the running server, not fixed.
            signIn("http://127.0.0.1:" + server.getAddress().getPort() + "/photo.png");
            // The photo arrives asynchronously, so the test waits until the placeholder drawable
            // is replaced, then requires a decoded bitmap.
            FeedTest.waitFor(() -> shadowOf(activity.profileImage.getDrawable()).getCreatedFromResId()
                    != R.drawable.userprofile);
            assertTrue(activity.profileImage.getDrawable() instanceof BitmapDrawable);
        } finally {
            // Stopped in finally so a failed wait does not leave the port bound.
            server.stop(0);
        }
        assertEquals("Asha", activity.userNameText.getText().toString());
        assertEquals(View.VISIBLE, activity.useLayout.getVisibility());
        assertEquals(View.GONE, activity.signInButton.getVisibility());
        assertEquals("yes", AppController.prefs.getString("name", null));
        // Three columns and three cells, one for each file made in setup.
        assertEquals(3, ((GridLayoutManager) activity.videoRecycler.getLayoutManager()).getSpanCount());
        assertEquals(3, activity.videoRecycler.getChildCount());
        HashSet<String> files = new HashSet<>();
        for (File file : folder.listFiles()) {
            files.add(file.getAbsolutePath());
        }
        // Compared as sets, so the screen's order of paths is not asserted here.
        assertEquals(files, new HashSet<>(activity.videoPaths));
    }

    @Test
    public void gridFillsOnceTheAskedPermissionsAreGranted() {
        String[] asked = FeedTest.PERMISSIONS;
        // Denied before sign-in, so the screen must ask for them and show no cells.
        shadowOf(activity.getApplication()).denyPermissions(asked);
        signIn();
        assertEquals(88888, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, activity.videoRecycler.getChildCount());

        shadowOf(activity.getApplication()).grantPermissions(asked);
        // The callback is invoked by hand; 0 is PackageManager.PERMISSION_GRANTED. Idling
        // afterwards lets the grid refill.
        activity.onRequestPermissionsResult(88888, asked, new int[] {0, 0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, activity.videoRecycler.getChildCount());
    }

    @Test
    public void failedSignInLeavesSignedOutScreen() {
        // First failure: backing out of the sign-in screen returns RESULT_CANCELED.
        StandInSignInActivity cancelled = tapSignIn();
        cancelled.onBackPressed();
        handBack(cancelled, shadowOf(cancelled).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertSignedOut();

        StandInSignInActivity forged = tapSignIn();
        Intent result = chooseAccount(forged, "");
        // Second failure: an account result with an empty photo and the ID token forged-token,
        // which must end in the toast and the signed-out state.
        handBack(forged, result.putExtra(StandInSignInActivity.EXTRA_ID_TOKEN, "forged-token"));
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertSignedOut();
    }

    @Test
    public void tappingCellPlaysItFirstThenTheOthers() {
        signIn();
        // Taps the middle cell, at position 1.
        activity.videoRecycler.getChildAt(1).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoWatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(1, watch.getIntExtra("postion", -1));
        List<String> paths = activity.videoPaths;
        // The playlist puts the tapped path first, then the others in grid order: tapping 1 of
        // [p0, p1, p2] gives [p1, p0, p2].
        assertEquals(Arrays.asList(paths.get(1), paths.get(0), paths.get(2)), VideoRepository.playlist);
    }

    private AlertDialog openLogout() {
        // Opens the menu button's popup and fires the sineout item directly, then returns the
        // dialog that appears.
        activity.menuButton.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.sineout, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void logoutNoClosesDialogYesSignsOut() {
        signIn();
        AlertDialog dialog = openLogout();
        // The negative button only closes the dialog; a() is still non-null afterwards.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotNull(FirebaseAuth.getInstance().a());

        // The positive button signs out fully and clears the displayed name to empty.
        openLogout().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSignedOut();
        assertEquals("", activity.userNameText.getText().toString());
    }

    @Test
    public void backOpensFeed() {
        // The screen's back button starts the feed activity WatchVideos_F.
        activity.findViewById(R.id.back_button).performClick();
        assertEquals(WatchVideos_F.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsBanner() {
        // The banner is already visible right after setup, with no sign-in needed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner1).getVisibility());
    }
}
