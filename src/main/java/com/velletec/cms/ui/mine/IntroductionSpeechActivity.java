/*
 * Records a spoken self-introduction of up to one minute as a series of AMR segments, merges them
 * into one file, plays it back and uploads it. Clicks on the central record button move a
 * five-value state field through start, pause, resume, finish and preview, and helper methods
 * switch the visible controls for each state. A Timer thread advances the second and minute
 * counters and posts to a main-thread Handler, which refreshes the clock and forces a finish at
 * one minute. Segment paths collect in one list and the merged file name in another. Finishing
 * merges and deletes the segments, and saving uploads the merged file with the elapsed seconds.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.RequestManager;
import com.velletec.cms.view.audio.WaveLineView;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

/**
 * activity 个人页 语音介绍录制
 */
public class IntroductionSpeechActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvStart, mTvTimes, mTvDoneTips, mTvaAnginTips, mTvNext;
    ImageView mIvaAngin, mIvDone, mIvRecordIng;
    private WaveLineView mWaveLineView;
    private MediaPlayer mPlayer = null; //播放语音
    private MediaRecorder mRecorder = null; //录音
    private boolean isPause = false; // 是否暂停
    /**
     * Full paths of finished segments in recording order. startRecord clears it only on a fresh
     * start, so segments from pauses accumulate until the merge.
     */
    private ArrayList<String> mList = new ArrayList<String>(); //录音片段文件集合
    /**
     * Holds at most one merged file name, without its directory; playRecord and the save branch
     * join it with path.
     */
    private ArrayList<String> list = new ArrayList<String>(); //合成后文件集合
    /**
     * Full path of the segment being recorded; stopRecord reuses the field for the merged output
     * path.
     */
    private String fileName = null; //文件名
    private String path = "";
    /**
     * Time of the last resume, used to ignore pause taps within four seconds of resuming. It is
     * zero until the first resume, so the first pause is never held back by it.
     */
    private long lastTime;

    //计时器
    private int second = 0;
    /**
     * second, minute and hour are written by the Timer thread and read and reset on the main
     * thread. second also serves as the total recorded duration sent with the upload.
     */
    private int minute = 0;
    private int hour = 0;
    /**
     * A new Timer is created at each start or resume and cancelled at each pause or finish.
     */
    private Timer timer;
    /**
     * Start time of the current segment; pauseRecord refuses to close a segment shorter than 1100
     * ms from it.
     */
    private long limitTime = 0;

    /**
     * Record-button transitions: 1 to 2, 2 to 3 on an accepted pause, 3 back to 2, and 4 to 0 for
     * preview. Playback completion returns 0 to 4, finishing sets 4 and redo sets 1. In state 0
     * the button does nothing.
     */
    private int mPlayIng = 1;//0，试听中;1，可以开始录音;2，录音中;3，待继续录音;4，录音完成


    /**
     * Builds the launch intent, which carries no extras.
     */
    public static final Intent ToIntroductionSpeech(Context mContext) {
        Intent intent = new Intent(mContext, IntroductionSpeechActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introducation);
        initView();
    }


    private void initView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //点击开始录音
        mTvStart = (TextView) findViewById(R.id.tv_start);
        //重新开始录音
        mIvaAngin = (ImageView) findViewById(R.id.iv_angin);
        //是否完成录音
        mIvDone = (ImageView) findViewById(R.id.iv_done);
        //录音中
        mIvRecordIng = (ImageView) findViewById(R.id.iv_recording);
        //计时/限制
        mTvTimes = (TextView) findViewById(R.id.tv_times);
        //完成
        mTvDoneTips = (TextView) findViewById(R.id.tv_done_tips);
        mTvaAnginTips = (TextView) findViewById(R.id.tv_agin_tips);
        //声波波形显示
        mWaveLineView = (WaveLineView) findViewById(R.id.waveLineView);

        //重新录制
        mIvaAngin.setOnClickListener(this);
        //录制完成
        mIvDone.setOnClickListener(this);
        //录音操作 暂停或者开始
        mIvRecordIng.setOnClickListener(this);

        findViewById(R.id.tv_save).setOnClickListener(this);

        // Segments and the merged file are written to this external-storage directory, which
        // startRecord creates when missing.
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/weizhang/" + getPackageName() + "/Record";

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resets the counters, the pause flag, the controls and the state to 1. Paths already
            // in mList stay until the next fresh start clears them.
            case R.id.iv_angin: //重新录制
                minute = 0;
                second = 0;
                isPause = false;
                setReset();//重置
                mTvTimes.setText(String.format("%1$02d:%2$02d", minute, second));
                mPlayIng = 1;
                break;
            case R.id.iv_done: //录制完成
                // Only second is checked, because reaching one minute finishes automatically, so
                // second holds the whole duration below that. Example: at 00:07 the dialog shows
                // and the state stays unchanged.
                if (second < 10) { //录制时间最短是10秒
                    CommToast.Show("请求失败");
                    showTipsDialog("录制时间不得少于10秒！", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissTipsDialog();
                        }
                    });
                    return;
                }
                // Merges all segments into one file and deletes them; state 4 lets the record
                // button start a preview.
                setDone();
                stopRecord();
                mPlayIng = 4;
                break;
            case R.id.iv_recording: //录制中
                if (mPlayIng == 1) {
                    setStart(); //开始录音
                    //判断SD卡是否已挂载
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Toast.makeText(IntroductionSpeechActivity.this, "SD卡状态异常，请检查后重试！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    startRecord();
                    // recordTime starts a fresh Timer without resetting the counters, so the clock
                    // continues from earlier segments.
                    recordTime();
                    mPlayIng = 2;
                } else if (mPlayIng == 2) {
                    // A pause tap within 4000 ms of the last resume is ignored. Example: after
                    // resuming at t, a tap at t+3000 does nothing.
                    if (System.currentTimeMillis() - lastTime > 4000) {//距上次继续录制大于4秒
                        try {
                            pauseRecord(); //暂停并保存
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // pauseRecord sets isPause only when it actually stopped the segment. A
                        // refused short segment leaves state 2 and keeps recording.
                        if (isPause) {
                            setPause(); //暂停
                            mPlayIng = 3;
                        }
                    }
                } else if (mPlayIng == 3) {
                    // Stored so the next pause is gated by the four-second check.
                    lastTime = System.currentTimeMillis();
                    setResetStart();//暂停开始
                    // isPause is true here, so startRecord keeps earlier segments and records into
                    // a new file.
                    startRecord();
                    recordTime();
                    mPlayIng = 2;
                } else if (mPlayIng == 4) {//完成
                    playRecord();
                    setTryPlay();
                    mPlayIng = 0;
                }
                break;
            case R.id.tv_save://保存 上传录音
                if (!(list == null || list.size() <= 0)) {
                    showDialog("保存中...");
                    // second is passed by value before the counters below are cleared, so the
                    // reset does not change the duration sent.
                    upLoad(path + "/" + list.get(0), second);
                }
                minute = 0;
                hour = 0;
                second = 0;
                break;
        }

    }

    //录音暂停
    public void setPause() {
        mTvStart.setText("继续录制");
        mIvaAngin.setVisibility(View.VISIBLE);
        mIvDone.setVisibility(View.VISIBLE);
        mTvaAnginTips.setVisibility(View.VISIBLE);
        mTvDoneTips.setVisibility(View.VISIBLE);
        mIvRecordIng.setImageResource(R.drawable.icon_record_round);
        mWaveLineView.stopAnim();
    }

    //开始录音
    public void setStart() {
        mTvStart.setText("暂停录制");
        mIvDone.setVisibility(View.VISIBLE);
        mTvDoneTips.setVisibility(View.VISIBLE);

        mWaveLineView.startAnim();
        mIvRecordIng.setImageResource(R.drawable.icon_pause_blue);
    }

    //重录后暂停状态再开始录制
    public void setResetStart() {
        mTvStart.setText("暂停录制");
        mIvaAngin.setVisibility(View.GONE);
        mTvaAnginTips.setVisibility(View.GONE);
        mIvRecordIng.setImageResource(R.drawable.icon_pause_blue);
        mWaveLineView.startAnim();
    }

    //重录初始状态
    public void setReset() {
        mWaveLineView.startAnim();
        mTvStart.setText("点击开始录音");
        mIvaAngin.setVisibility(View.GONE);
        mIvDone.setVisibility(View.GONE);
        mTvaAnginTips.setVisibility(View.GONE);
        mTvDoneTips.setVisibility(View.GONE);
        mIvRecordIng.setImageResource(R.drawable.icon_record_round);
    }

    //完成录音
    public void setDone() {
        mWaveLineView.stopAnim();
        mTvStart.setText("试听");
        mIvDone.setVisibility(View.GONE);
        mIvaAngin.setVisibility(View.VISIBLE);
        mTvDoneTips.setVisibility(View.GONE);
        mTvaAnginTips.setVisibility(View.VISIBLE);
        mIvRecordIng.setImageResource(R.drawable.icon_start_blue);
    }

    //正在播放录音
    public void setTryPlay() {
        mWaveLineView.startAnim();
        mTvStart.setText("试听中...");
        mIvDone.setVisibility(View.GONE);
        mIvaAngin.setVisibility(View.VISIBLE);
        mTvDoneTips.setVisibility(View.GONE);
        mTvaAnginTips.setVisibility(View.VISIBLE);
        mIvRecordIng.setImageResource(R.drawable.icon_pause_blue);
    }

    //开始录制一段录音
    private void startRecord() {
        // On a fresh start the segment list is cleared. After a pause, isPause is true and the
        // segments are kept.
        if (!isPause)
            mList.clear();
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Each name is the current time to the second plus .mp3, though the content is AMR
        // narrowband as set below.
        fileName = path + "/" + getTime() + ".mp3";
        isPause = false;
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置录音输出格式
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(fileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //准备
        try {
            mRecorder.prepare();
        } catch (Exception e) {
            Toast.makeText(IntroductionSpeechActivity.this, "录音器启动失败，请返回重试！", Toast.LENGTH_LONG).show();
            mRecorder.release();
            mRecorder = null;
            finish();
        }
        if (mRecorder != null) {
            mRecorder.start();
            // Marks the segment start for the one-second minimum in pauseRecord.
            limitTime = System.currentTimeMillis();
        }
    }

    //暂停录制,主要用于短语音段落录制
    private void pauseRecord() throws InterruptedException {
        // A segment under 1100 ms keeps recording. The method returns before stop, so isPause
        // stays false and the caller stays in state 2.
        if (System.currentTimeMillis() - limitTime < 1100) {
            Toast.makeText(this, "录音时间长度不得低于1秒钟！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stopping finalises the segment file before its path is added to mList. Cancelling the
        // timer freezes the clock while paused.
        mRecorder.stop();
        mRecorder.release();
        timer.cancel();
        isPause = true;
        mList.add(fileName);
    }

    //完成录制,合成各段录音
    private void stopRecord() {
        // A segment still recording is stopped first, so its file is complete before the merge.
        if (!isPause) {
            mRecorder.stop();
            mList.add(fileName);
        }
        mRecorder.release();
        mRecorder = null;
        isPause = false;
        timer.cancel();
        // The field gets a new timestamped full path for the merged output, while the local name
        // below, without the directory, is what goes into list.
        fileName = path + "/" + getTime() + ".mp3";
        String fileName = getTime() + ".mp3";
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            // If the output cannot be opened, the stream stays null and the first write throws
            // into the catch that shows the error toast.
            fileOutputStream = new FileOutputStream(this.fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (!(mList == null || mList.size() <= 0)) {
                for (int i = 0; i < mList.size(); i++) {
                    File file = new File(mList.get(i));
                    fileInputStream = new FileInputStream(file);
                    // The buffer is sized by available(), so one read normally takes the whole
                    // segment and the next read returns -1, ending the loop.
                    byte[] data = new byte[fileInputStream.available()];
                    int len = data.length;
                    if (i == 0) {
                        while (fileInputStream.read(data) != -1) {
                            fileOutputStream.write(data, 0, len);
                        }
                    } else {
                        //后续片段跳过6字节文件头
                        while (fileInputStream.read(data) != -1) {
                            // An AMR file starts with a 6-byte header. Keeping it only from the
                            // first segment gives one header followed by every segment's frames.
                            // Example: segments of 1006 and 806 bytes merge into 1006 + 800 = 1806
                            // bytes.
                            fileOutputStream.write(data, 6, len - 6);
                        }
                    }
                    fileInputStream.close();
                }
            }
            // list is replaced only when the merge loop finished without an exception.
            list.clear();
            list.add(fileName);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(IntroductionSpeechActivity.this, "录音合成出错，请重试！", Toast.LENGTH_LONG).show();

        } finally {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // At the automatic one-minute stop the clock reads 01:00. Folding it into second = 60
            // with minute = 0 makes second the total duration used by the upload.
            if (minute == 1)
                second = 60;
            minute = 0;
            hour = 0;
        }
        // The segment files are deleted after merging, but their paths remain in mList.
        if (!(mList == null) && !(mList.size() == 0)) {
            for (int i = 0; i < mList.size(); i++) {
                File file = new File(mList.get(i));
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    //播放录音
    private void playRecord() {

        // Any previous player is released so only one plays at a time.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPlayer = new MediaPlayer();
        //播放完成的监听
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Playback end restores the finished controls and state 4, so the button can
                // preview again.
                setDone();
                mPlayer.release();
                mPlayer = null;
                mPlayIng = 4;
            }
        });
        try {
            // Plays path plus the merged name. The guard tests mList's size, which stays non-empty
            // after a merge because the segment paths are kept.
            if (!(list == null || mList.size() <= 0)) {
                mPlayer.setDataSource(path + "/" + list.get(0));
                mPlayer.prepare();
                mPlayer.start();
            }
        } catch (Exception e) {
            // On a setDataSource or prepare error the player is released, and the caller still
            // sets state 0 and the preview controls.
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
            Toast.makeText(IntroductionSpeechActivity.this, "播放失败,可返回重试！", Toast.LENGTH_LONG).show();
        }
    }

    private String getTime() {
        // Produces a timestamp to the second for file names. The pattern uses Chinese date-unit
        // characters and full-width colons.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH：mm：ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = formatter.format(curDate);
        return time;
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so messages sent from the Timer thread are handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //满1分钟自动结束录制
            if (minute == 1) {
                // Reached when the task rolls second from 59 to 0 and minute to 1. stopRecord
                // cancels the timer and turns this into second = 60 and minute = 0.
                setDone();
                stopRecord();
                mPlayIng = 4;
            }
            mTvTimes.setText(String.format("%1$02d:%2$02d", minute, second) + " / 01:00");
            super.handleMessage(msg);

        }
    };

    //录音实时计时
    private void recordTime() {

        // Runs on the Timer's own thread: it increments second with carry into minute and hour at
        // 60, then posts an empty message for the UI refresh.
        TimerTask task = new TimerTask() {
            public void run() {
                second = second + 1;
                if (second >= 60) {
                    second = 0;
                    minute = minute + 1;
                    if (minute >= 60) {
                        minute = 0;
                        hour = hour + 1;
                    }
                }
                handler.sendEmptyMessage(1);
            }

        };
        // The previous Timer was already cancelled by the pause or finish that preceded this call.
        timer = new Timer();
        //1000为开始Timer的延迟,1000为每隔1000ms执行一次task
        timer.schedule(task, 1000, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes segment files, stops and releases the recorder and player, and cancels the
        // timer. An exception ends the cleanup at that step and is swallowed, so destruction is
        // not interrupted.
        try {
            if (!(mList == null || mList.size() <= 0)) {
                for (int i = 0; i < mList.size(); i++) {
                    File file = new File(mList.get(i));
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            }
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Sends the merged file with its duration in seconds. On success the activity closes.
     * Otherwise the progress dialog is dismissed and the response message or a failure toast is
     * shown.
     */
    private void upLoad(String path, int second) {
        File file = new File(path);
        RequestManager.updateRecordVoice(file, second, new retrofit2.Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                if (HttpUtils.isRequestSuccess(response)) {
                    finish();
                } else {
                    CommToast.Show("" + response.message());
                }

            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("请求失败");
            }

        });

    }

}
