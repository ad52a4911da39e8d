/*
 * Builds in code a preview VideoView, a hidden info line, start and end seek bars in ms, and a
 * Cancel/Save row, then wires them together. Call setMaxDuration before setVideoURI, because
 * setVideoURI sets the end bar from both the limit and the header duration. Both listeners must be
 * set before playback is prepared or a button is tapped, since they are called without a null
 * check. The seek bar listeners keep end ≥ start and end − start ≤ the limit. Save passes the span
 * to a worker thread that checks the file's boxes, moves the cut to sync samples, crops every
 * track with mp4parser, writes a new MP4 and posts the outcome back through the main-thread
 * handler.
 */
package com.video_trim;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.video_trim.listener.OnK4LVideoListener;
import com.video_trim.listener.OnTrimVideoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Previews a video and lets the user choose a start and an end (in ms, on two seek bars) no more
 * than the maximum duration apart. Save cuts that span out of the MP4 into a new file in the hidden
 * .Lantelix folder on a background thread; cancel gives up.
 */
public class K4LVideoTrimmer extends LinearLayout {

    /**
     * Public so callers can restyle or read the controls. Progress on both bars is in ms, from 0
     * to durationMs.
     */
    public final SeekBar startSeekBar;
    public final SeekBar endSeekBar;
    public final Button saveButton;
    public final Button cancelButton;

    private final VideoView videoView;
    private final TextView infoText;
    /**
     * Carries results from the trim thread back to the UI thread, so listeners never run on the
     * worker.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;
    /**
     * Set by setVideoURI and read afterwards by showInformation and by the save thread.
     */
    private File source;
    /**
     * Stays 0 until setMaxDuration is called, which would pin end to start.
     */
    private int maxDurationMs;
    /**
     * The video length in ms from the movie header, or 0 if the header could not be read. It is
     * also the max of both seek bars.
     */
    private int durationMs;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        videoView = new VideoView(context);
        // Height 0 with weight 1 lets the video take whatever height the other rows leave.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        infoText = new TextView(context);
        // Hidden until setVideoInformationVisibility(true) is called.
        infoText.setVisibility(GONE);
        addView(infoText);
        startSeekBar = new SeekBar(context);
        addView(startSeekBar);
        endSeekBar = new SeekBar(context);
        addView(endSeekBar);

        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setText("Cancel");
        // Equal weights split the row evenly between Cancel and Save.
        buttons.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        saveButton = new Button(context);
        saveButton.setText("Save");
        buttons.addView(saveButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts from the chosen start rather than from 0.
                videoView.seekTo(startSeekBar.getProgress());
                videoView.start();
                onK4LVideoListener.onVideoPrepared();
            }
        });

        startSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int start, boolean fromUser) {
                int end = endSeekBar.getProgress();
                // Moving start past end, or more than maxDurationMs before it, drags end to start
                // + maxDurationMs, capped at the video length. With a 15000 ms limit on a 20000 ms
                // video, start 12000 with end 10000 puts end at 20000, and start 3000 with end
                // 19000 puts end at 18000.
                if (end < start || end - start > maxDurationMs) {
                    endSeekBar.setProgress(Math.min(start + maxDurationMs, durationMs));
                }
                // Only start moves the preview; changing end leaves playback where it is.
                videoView.seekTo(start);
                showInformation();
            }
        });

        endSeekBar.setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int end, boolean fromUser) {
                int start = startSeekBar.getProgress();
                // End is held between start and start + maxDurationMs. setProgress calls this
                // listener again with the clamped value, which then passes both checks.
                if (end < start) {
                    seekBar.setProgress(start);
                } else if (end - start > maxDurationMs) {
                    seekBar.setProgress(start + maxDurationMs);
                }
                showInformation();
            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies the listener; playback is not stopped here.
                onTrimVideoListener.onTrimCancelled();
            }
        });
    }

    public void setMaxDuration(int seconds) {
        // Stored in ms so it compares directly with seek bar progress: 15 becomes 15000.
        maxDurationMs = seconds * 1000;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        onTrimVideoListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        onK4LVideoListener = listener;
    }

    public void setVideoURI(Uri uri) {
        // Only the Uri's path is used, so the Uri must be a file Uri or one whose path is a real
        // file path.
        source = new File(uri.getPath());
        // The header is read before playback so the bars get their range at once. An unreadable
        // file gives 0, which collapses both bars to 0.
        durationMs = readDuration(source);
        startSeekBar.setMax(durationMs);
        endSeekBar.setMax(durationMs);
        // End starts at the limit, or at the whole video if that is shorter: a 15 s limit on a
        // 9000 ms video gives 9000.
        endSeekBar.setProgress(Math.min(maxDurationMs, durationMs));
        showInformation();
        videoView.setVideoURI(uri);
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void destroy() {
        // Stops the preview only; a trim thread already running carries on.
        videoView.stopPlayback();
    }

    private void showInformation() {
        // A 75000 ms, 2048000-byte video cut from 5000 to 20000 shows "01:15, 2000 KB, 00:05 -
        // 00:20". Locale.US keeps the digits ASCII.
        infoText.setText(String.format(Locale.US, "%s, %d KB, %s - %s", time(durationMs),
                source.length() / 1024, time(startSeekBar.getProgress()), time(endSeekBar.getProgress())));
    }

    private static String time(int ms) {
        // Truncates to whole seconds: 61999 ms gives 61 s, shown as 01:01. Minutes are never
        // wrapped into hours.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Reported on the UI thread: started now, then finished or failed once the cut is written. */
    private void save() {
        onTrimVideoListener.onTrimStarted();
        // Progress is read here on the UI thread and kept as final seconds, because trim works in
        // seconds and the thread does not touch the views.
        final double start = startSeekBar.getProgress() / 1000.0;
        final double end = endSeekBar.getProgress() / 1000.0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // mkdirs' result is not checked. If the folder cannot be made, the file stream
                    // below throws, and that reaches onError.
                    File folder = new File(Environment.getExternalStorageDirectory(), ".Lantelix");
                    folder.mkdirs();
                    // The millisecond timestamp gives each save its own file name.
                    File target = new File(folder, "trim_" + System.currentTimeMillis() + ".mp4");
                    trim(source, target, start, end);
                    final Uri uri = Uri.fromFile(target);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onTrimVideoListener.onTrimFinished(uri);
                        }
                    });
                } catch (final Exception e) {
                    // Any failure, including a failed box check, is reported on the UI thread with
                    // the exception's message appended.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onTrimVideoListener.onError("Could not trim the video: " + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /** The duration in ms from the movie header; 0 if the file cannot be read. */
    private static int readDuration(File file) {
        // Any IOException or RuntimeException, from the box check or the parser, yields 0 instead
        // of propagating to setVideoURI.
        try {
            checkBoxes(file);
            IsoFile isoFile = new IsoFile(file.getPath());
            try {
                MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
                // Duration is in timescale units: 900000 at timescale 90000 gives 10000 ms.
                // Multiplying by 1000 before dividing keeps the fraction that integer division
                // would drop.
                return (int) (header.getDuration() * 1000 / header.getTimescale());
            } finally {
                // Closed in finally so the file is released even when a missing movie box throws.
                isoFile.close();
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Writes the span from start to end (in seconds) of the source MP4 to the target file. */
    private static void trim(File source, File target, double start, double end) throws IOException {
        checkBoxes(source);
        Movie movie = MovieCreator.build(source.getPath());
        List<Track> tracks = movie.getTracks();
        // The original tracks are set aside and the movie emptied, so it can be refilled with
        // cropped tracks.
        movie.setTracks(new ArrayList<Track>());
        // A cropped video track must begin on a sync (key) sample: move the start back and the
        // end forward to the nearest ones.
        for (Track track : tracks) {
            // A null or empty sync table means every sample may start a cut, so such tracks leave
            // the bounds alone. The bounds carry from one track to the next, so each further video
            // track can widen them again.
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                start = syncTime(track, start, false);
                end = syncTime(track, end, true);
            }
        }
        for (Track track : tracks) {
            // Every track is cut at the same times, converted to that track's own sample index
            // because sample durations differ between tracks.
            movie.addTrack(new CroppedTrack(track, sampleAt(track, start), sampleAt(track, end)));
        }
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream out = new FileOutputStream(target);
        container.writeContainer(out.getChannel());
        // The source tracks are closed only after the container is written, as the write reads
        // sample data through them.
        out.close();
        for (Track track : tracks) {
            track.close();
        }
    }

    /**
     * Throws unless the file's top-level boxes fit in it: isoparser reads forever on a box that
     * runs past the end of the file.
     */
    private static void checkBoxes(File file) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            long offset = 0;
            while (offset < in.length()) {
                in.seek(offset);
                // The size is an unsigned 32-bit big-endian field; the mask keeps sizes above 2^31
                // positive. Fewer than 8 bytes left at a box start make readInt throw
                // EOFException, which also counts as a failure.
                long size = in.readInt() & 0xffffffffL;
                // Skips the four-byte box type.
                in.readInt();
                // Size 1 means a 64-bit size follows the type. Size 0 means the box runs to the
                // end of the file.
                if (size == 1) {
                    size = in.readLong();
                } else if (size == 0) {
                    size = in.length() - offset;
                }
                // A size under 8 cannot even hold the box's own header. A box running past the
                // end, such as a first box claiming 2000 bytes in a 1000-byte file, is rejected
                // here.
                if (size < 8 || offset + size > in.length()) {
                    throw new IOException("not an MP4 file");
                }
                // Each step jumps to the next top-level box, and a valid file ends with offset
                // exactly at its length.
                offset += size;
            }
        } finally {
            in.close();
        }
    }

    /** The time of the last sync sample at or before the time, or of the first at or after it. */
    private static double syncTime(Track track, double time, boolean after) {
        // Walks the sample durations in timescale ticks to get each sync sample's start time.
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        // Fallbacks: the track's end when a forward search finds nothing, and 0 when a backward
        // search finds nothing.
        double result = after ? track.getDuration() / timescale : 0;
        long ticks = 0;
        int sample = 0;
        for (long sync : track.getSyncSamples()) {
            // Sync samples are numbered from 1.
            while (sample < sync - 1) {
                // Moves ticks forward to the start of 0-based sample sync−1, reusing the running
                // total because sync numbers ascend. With 1000-tick samples at timescale 1000 and
                // syncs 1, 31 and 61, time 45.5 gives 30.0 backward and 60.0 forward.
                ticks += durations[sample++];
            }
            double syncAt = ticks / timescale;
            if (after && syncAt >= time) {
                return syncAt;
            }
            // No early return here: a later sync may still be at or before the time, and the last
            // one wins.
            if (!after && syncAt <= time) {
                result = syncAt;
            }
        }
        return result;
    }

    /** The index of the first sample that starts at or after the time. */
    private static long sampleAt(Track track, double time) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        long ticks = 0;
        int sample = 0;
        // Counts samples that start before the time. With 1 s samples, time 30.0 gives 30 and time
        // 30.2 gives 31. Past the end, the count stops at the number of samples.
        while (sample < durations.length && ticks / timescale < time) {
            ticks += durations[sample++];
        }
        return sample;
    }

    /** Seek bar listener that only needs onProgressChanged. */
    private abstract static class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
