/*
 * Bottom popup whose button toggles recording: a null recorder means idle. While recording, a
 * main-thread ticker adds one second every second, shows it as mm:ss and stops automatically at
 * MAX_SECONDS. Stopping releases the recorder and rejects recordings under one second; otherwise
 * the popup closes and the listener gets the path and length. Dismissing by any means also
 * releases the recorder and ticker.
 */
package com.velletec.cms.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletec.cms.R;

import es.dmoral.toasty.Toasty;

/**
 * Bottom popup that records a voice description (up to 60 s) to a file and hands back its path and
 * length.
 */
public class Recordingwindow extends PopupWindow {
    private static final int MAX_SECONDS = 60;
    private final Activity activity;
    private final TextView tvTime, tvRecord;
    /**
     * The main looper ensures that tick updates the text views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while recording; the button's toggle depends on it.
     */
    private MediaRecorder recorder;
    /**
     * A new file path is made for each recording and passed to the listener.
     */
    private String voicePath;
    /**
     * Counts whole ticks since the start, so it is still 0 if the recording is stopped within its
     * first second.
     */
    private int seconds;
    private ClickWindowLisener lisener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            // For example, 45 ticks shows 00:45; the cap means the highest value shown is 01:00.
            setTimes(String.format("%1$02d:%2$02d", seconds / 60, seconds % 60));
            // At the cap the recording stops and the tick is not posted again.
            if (seconds >= MAX_SECONDS) stopRecord();
            else handler.postDelayed(this, 1000);
        }
    };

    public Recordingwindow(Activity activity) {
        // The true argument makes the popup focusable, so it takes touches and back presses while
        // shown.
        super(LayoutInflater.from(activity).inflate(R.layout.recording_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        View view = getContentView();
        tvTime = view.findViewById(R.id.rwTime);
        tvRecord = view.findViewById(R.id.rwRecord);
        tvRecord.setOnClickListener(v -> {
            if (recorder == null) startRecord();
            else stopRecord();
        });
        // Closing the popup mid-recording stops the recorder and the ticker.
        setOnDismissListener(this::release);
    }

    public void setClickWindowLisener(ClickWindowLisener lisener) {
        this.lisener = lisener;
    }

    public void setTimes(String times) {
        tvTime.setText(times);
    }

    /** Forgets an unfinished recording so the next one starts from zero. */
    public void setReset() {
        // Stops any recording in progress without notifying the listener; the time text keeps its
        // last value.
        release();
        seconds = 0;
        tvRecord.setText("点击开始录音");
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void startRecord() {
        seconds = 0;
        // The .amr extension matches the AMR_NB output format chosen below.
        voicePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ymcRecord/" + System.currentTimeMillis() + ".amr";
        try {
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, output format, encoder, output file,
            // prepare, start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voicePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On failure the recorder is released and set to null, so the window stays idle and
            // the next click tries again.
            recorder.release();
            recorder = null;
            Toasty.normal(activity, "录音失败").show();
            return;
        }
        tvRecord.setText("点击结束录音");
        setTimes("00:00");
        // The first tick comes one second after the start, and each tick posts the next.
        handler.postDelayed(tick, 1000);
    }

    private void stopRecord() {
        // Releasing first stops the ticker, so seconds no longer changes after this point.
        release();
        tvRecord.setText("点击开始录音");
        // Fewer than one tick means under a second of audio; the popup stays open for another try.
        if (seconds < 1) {
            Toasty.normal(activity, "录音时间太短").show();
            return;
        }
        // Dismissing calls release again, which only removes the ticker because the recorder is
        // already null.
        dismiss();
        if (lisener != null) {
            // The listener is called twice with the same path and length: code 0 for the finished
            // recording, then code 1 for the text description.
            lisener.click(0, voicePath, seconds);
            lisener.click(1, voicePath, seconds);
        }
    }

    private void release() {
        handler.removeCallbacks(tick);
        // The ticker is removed even when idle, so setReset and dismiss are safe to call at any
        // time.
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stop() throws when nothing was captured yet.
        }
        recorder.release();
        // Setting the recorder to null returns the button's toggle to start.
        recorder = null;
    }

    public interface ClickWindowLisener {
        /** tage 0: finished recording (path, seconds); tage 1: open the text description. */
        void click(int tage, String voicePath, int times);
    }
}
