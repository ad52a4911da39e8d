/*
 * One Robolectric test for VideoWatchActivity, which plays the app's own saved videos from the
 * static VideoRepository.playlist. The playlist is cleared and refilled with two clips under
 * ".Lantelix" before the activity is built, because the activity reads it at setup. The test
 * reuses FeedTest's clip() and waitFor(), then scrolls to the second page, likes it, adds a
 * comment, and shares the current file as a content URI from the app's file provider. Back has to
 * finish the activity.
 */
package com.lantelix.mitronvideo.indianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.lantelix.mitronvideo.indianapp.WatchVideos.VideoWatchActivity;
import com.videoapp.player.media.helper.VideoRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WatchScreenTest {

    @Test
    public void watchScreenPlaysOwnVideosAndLikesCommentsSharesAndGoesBack() throws Exception {
        // clip() copies into this subfolder and does not create it, so it is made first.
        new File(Environment.getExternalStorageDirectory(), ".Lantelix").mkdirs();
        String first = FeedTest.clip(".Lantelix/one.mp4");
        String second = FeedTest.clip(".Lantelix/two.mp4");
        // The playlist is static and keeps entries from earlier runs in the same JVM, so it is
        // cleared before the two clips are added.
        VideoRepository.playlist.clear();
        VideoRepository.playlist.add(first);
        VideoRepository.playlist.add(second);
        VideoWatchActivity watch = Robolectric.buildActivity(VideoWatchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, watch.player.getCurrentMediaItem().playbackProperties.uri.toString());
        FeedTest.waitFor(() -> watch.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, watch.progressBar.getVisibility());
        assertEquals(View.VISIBLE, watch.playIcon.getVisibility());

        // One RecyclerView height moves to the second page, whose player must switch to two.mp4.
        watch.recyclerView.scrollBy(0, watch.recyclerView.getHeight());
        assertEquals(second, watch.player.getCurrentMediaItem().playbackProperties.uri.toString());

        int likes = Integer.parseInt(watch.likeCount.getText().toString());
        watch.likeImage.performClick();
        assertEquals(R.drawable.heart_sel, shadowOf(watch.likeImage.getDrawable()).getCreatedFromResId());
        assertEquals("" + (likes + 1), watch.likeCount.getText().toString());

        int comments = Integer.parseInt(watch.commentCount.getText().toString());
        watch.sendComment.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(comments + "comments", ((TextView) dialog.findViewById(R.id.total_coment)).getText().toString());
        dialog.findViewById(R.id.ok_comment).performClick();
        assertEquals("" + (comments + 1), watch.commentCount.getText().toString());

        // Only the video on the current page is shared. After the scroll that is two.mp4, sent as
        // a single content URI whose path ends in /.Lantelix/two.mp4.
        watch.shareButton.performClick();
        Intent share = shadowOf(watch).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertEquals("content", streams.get(0).getScheme());
        assertEquals("com.lantelix.mitronvideo.indianapp.provider", streams.get(0).getAuthority());
        assertTrue(streams.get(0).getPath().endsWith("/.Lantelix/two.mp4"));

        assertFalse(watch.isFinishing());
        watch.onBackPressed();
        assertTrue(watch.isFinishing());
    }
}
