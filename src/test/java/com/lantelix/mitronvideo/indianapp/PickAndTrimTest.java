/*
 * Robolectric tests for choosing a video in MainActivity and trimming it in TrimmerActivity. The
 * gallery path goes through a rationale dialog and permission request 101 to a chooser for video
 * content, and the camera path records with a 59-second limit and hands the file path to the
 * trimmer as EXTRA_VIDEO_PATH. In the trimmer, the start and end seek bars count milliseconds, and
 * saving runs on another thread. It ends either by opening GoogleSignInActivity after writing to
 * ".Lantelix" or with an error toast. waitForTrim() polls for either outcome while idling the main
 * looper, so the assertions after it can read the result.
 */
package com.lantelix.mitronvideo.indianapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.lantelix.mitronvideo.indianapp.WatchVideos.GoogleSignInActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.MainActivity;
import com.lantelix.mitronvideo.indianapp.WatchVideos.TrimmerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

/** Jobs 13 (pick or record a video) and 14 (trim it and save it). */
@RunWith(RobolectricTestRunner.class)
public class PickAndTrimTest {

    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * A fresh folder per test, deleted afterwards, holding the clip copies and the bad file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void galleryAsksForStorageThroughRationaleThenOffersVideoChooser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.galleryButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{READ}, request.requestedPermissions);

        shadowOf(app).grantPermissions(READ);
        activity.onRequestPermissionsResult(101, new String[]{READ},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
    }

    @Test
    public void recordedVideoOpensTrimmerAndNoVideoToasts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.cameraButton).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertEquals(59, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        shadow.receiveResult(capture, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/v.mp4"))));
        Intent trimmer = shadow.getNextStartedActivity();
        assertEquals(TrimmerActivity.class.getName(), trimmer.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/v.mp4", trimmer.getStringExtra("EXTRA_VIDEO_PATH"));

        activity.findViewById(R.id.cameraButton).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent());
        assertEquals(activity.getString(R.string.toast_cannot_retrieve_selected_video),
                ShadowToast.getTextOfLatestToast());
        // The latest start is still the recording: no trimmer was opened.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void savingChosenSpanWritesShorterMp4ThenOpensAccount() throws Exception {
        TrimmerActivity activity = startTrimmer(copyClip());
        activity.trimmer.startSeekBar.setProgress(1000);
        activity.trimmer.endSeekBar.setProgress(3000);
        activity.trimmer.saveButton.performClick();
        assertTrue(activity.progressDialog.isShowing());

        waitForTrim(activity);
        assertEquals(GoogleSignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.progressDialog.isShowing());
        File[] saved = new File(Environment.getExternalStorageDirectory(), ".Lantelix").listFiles();
        assertEquals(1, saved.length);
        IsoFile isoFile = new IsoFile(saved[0].getPath());
        MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
        assertEquals(2.0, (double) header.getDuration() / header.getTimescale(), 0.05);
        isoFile.close();
    }

    @Test
    public void cancelAndBackReturnToPicker() throws Exception {
        TrimmerActivity cancelled = startTrimmer(copyClip());
        cancelled.trimmer.cancelButton.performClick();
        TrimmerActivity backed = startTrimmer(copyClip());
        backed.onBackPressed();
        for (TrimmerActivity activity : new TrimmerActivity[]{cancelled, backed}) {
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void badFileGivesErrorToast() throws Exception {
        File bad = tmp.newFile();
        FileWriter writer = new FileWriter(bad);
        writer.write("this is not a video");
        writer.close();
        TrimmerActivity activity = startTrimmer(bad.getPath());
        activity.trimmer.saveButton.performClick();

        waitForTrim(activity);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not trim the video"));
        assertFalse(activity.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private String copyClip() throws Exception {
        // The nanoTime name keeps two copies in one test apart, since Files.copy without
        // REPLACE_EXISTING throws when the target exists.
        File clip = new File(tmp.getRoot(), System.nanoTime() + ".mp4");
        Files.copy(getClass().getResourceAsStream("/clip.mp4"), clip.toPath());
        return clip.getPath();
    }

    private static TrimmerActivity startTrimmer(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrimmerActivity.class)
                .putExtra("EXTRA_VIDEO_PATH", path);
        return Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
    }

    /** Lets the trim thread run, in short sleeps, until the screen moves on or toasts. */
    private static void waitForTrim(Activity activity) throws InterruptedException {
        // peekNextStartedActivity does not consume the start, so the test can still read it with
        // getNextStartedActivity. After 200 rounds (about 5 seconds) the loop gives up without
        // failing, leaving the following assertions to fail.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            idle();
        }
    }

    private static void idle() {
        // Runs every task posted to the main looper, including those posted from the trim thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
