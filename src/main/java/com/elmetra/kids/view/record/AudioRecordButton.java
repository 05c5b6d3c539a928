/*
 * Makes the button a press-and-hold recorder. ACTION_DOWN starts a MediaRecorder that writes
 * AMR-NB audio from the microphone to a new file in the app's record directory. Lifting the
 * finger, a cancel, or the max-time timer stops it. finishRecord measures the length from
 * startTime, releases the recorder, and then either deletes a too-short take or passes the seconds
 * and the path to the listener. recorder is non-null only while a recording runs, which keeps
 * finishRecord from running twice.
 */
package com.elmetra.kids.view.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.elmetra.kids.im.utils.ToastUtils;
import com.elmetra.kids.utils.FileUtils;

import java.io.File;

/**
 * Hold to talk: records an AMR voice message while pressed, for at most the max record time, and
 * hands the length in seconds and the file to the AudioFinishRecorderListener. A recording under a
 * second is dropped.
 */
public class AudioRecordButton extends AppCompatButton {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper, so it runs on the UI thread just like the touch events.
     */
    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            finishRecord();
        }
    };
    private int maxRecordTime = 60;
    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    /** In seconds. */
    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                // Returning true for the down event is what brings the following up or cancel
                // events to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The recorder is null when starting failed or the timer already finished the
                // take.
                if (recorder != null) {
                    finishRecord();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        File dir = FileUtils.getAppRecordDir(getContext());
        dir.mkdirs();
        // Files are named by the current time in milliseconds, so each take gets a new file.
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure the recorder is freed and left null, so a later finger-up finds nothing
            // to stop.
            recorder.release();
            recorder = null;
            ToastUtils.showToast("无法录音");
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        setText("松开 结束");
        // The long multiplier keeps the delay in long arithmetic.
        handler.postDelayed(timeUp, maxRecordTime * 1000L);
    }

    private void finishRecord() {
        // Cancels the pending timer so it cannot fire after a normal release.
        handler.removeCallbacks(timeUp);
        setText("按住 说话");
        // The length is capped at the maximum: a timer that fires at 60.02 seconds reports 60.
        float seconds = Math.min((SystemClock.elapsedRealtime() - startTime) / 1000f, maxRecordTime);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet.
            recorded = false;
        }
        recorder.release();
        recorder = null;
        // A 0.6-second press is dropped here and its file deleted.
        if (!recorded || seconds < 1) {
            new File(filePath).delete();
            ToastUtils.showToast("录音时间太短");
            return;
        }
        if (listener != null) {
            listener.onFinished(seconds, filePath);
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}
