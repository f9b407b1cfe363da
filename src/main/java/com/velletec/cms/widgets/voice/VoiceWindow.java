/*
 * Runs a press-to-talk dictation popup over iFlytek's SpeechRecognizer. The AudioButton drives it
 * through onPrepare and onFinish, which start and stop listening. The recogniser reports back
 * through mRecognizerListener, whose callbacks move AudioDialogManager between recording,
 * recognising and dismissed, append parsed text to the shared buffer and echo it in tvWords. On
 * the last result the collected text goes to the RecordFinishListener and the popup closes. show
 * must run before the button is pressed, because mIat is only created there and onPrepare and
 * onFinish use it without a null check.
 */
package com.velletec.cms.widgets.voice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletec.cms.R;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import dyk.commonlibrary.utils.CommToast;

/**
 * Popup for dictating text: hold the button, speak, and the recognised text goes to the
 * RecordFinishListener.
 */
public class VoiceWindow extends PopupWindow implements AudioButton.AudioButtonListener {
    private final Context context;
    private final TextView tvTitle, tvWords;
    private final AudioButton audioButton;
    private final AudioDialogManager mDialogManager;
    private final StringBuffer buffer = new StringBuffer();
    private SpeechRecognizer mIat;
    private RecordFinishListener listener;

    public VoiceWindow(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.voice_window, null);
        setContentView(contentView);
        setFocusable(true);
        // Translucent black background; with MATCH_PARENT width and height the popup dims the
        // whole screen.
        setBackgroundDrawable(new ColorDrawable(0xaa000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tvTitle = contentView.findViewById(R.id.vwTitle);
        tvWords = contentView.findViewById(R.id.vwWords);
        audioButton = contentView.findViewById(R.id.vwRecorder);
        audioButton.setAudioButtonListener(this);
        contentView.findViewById(R.id.vwClose).setOnClickListener(v -> dismiss());
        mDialogManager = new AudioDialogManager(context);
        // Initialises the speech SDK in the constructor, before show calls
        // SpeechRecognizer.createRecognizer.
        SpeechUtility.createUtility(context, "appid=YOUR_XUNFEI_APPID");
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setListener(RecordFinishListener listener) {
        this.listener = listener;
    }

    public void show(View view) {
        // A fresh recogniser for every showing, because dismiss destroys the previous one.
        mIat = SpeechRecognizer.createRecognizer(context, null);
        tvWords.setText("");
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        mDialogManager.dimissDialog();
        // mIat is still null if the window is dismissed before it was ever shown.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.dismiss();
    }

    @Override
    public void onPrepare() {
        // Clears the text from the previous press, so each dictation starts empty.
        buffer.setLength(0);
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("asr_ptt", "1");
        int ret = mIat.startListening(mRecognizerListener);
        // A non-zero code means listening did not start; the code is shown in a toast and the
        // button is told to finish.
        if (ret != 0) {
            CommToast.Show("听写失败,错误码：" + ret);
            audioButton.setFinish();
        }
    }

    @Override
    public void onFinish() {
        mIat.stopListening();
        mDialogManager.reconginzing();
    }

    private final RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            mDialogManager.showRecordingDialog();
        }

        @Override
        public void onError(SpeechError error) {
            mDialogManager.dimissDialog();
            tvWords.setText("麦克风未检测到您说的话！请检查录音权限和网络是否开启，并说话");
        }

        @Override
        public void onEndOfSpeech() {
            mDialogManager.reconginzing();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Results can arrive in several chunks; each is parsed and appended, so tvWords shows
            // the text as it grows.
            buffer.append(XunfeiJsonParser.parseIatResult(results.getResultString()));
            tvWords.setText(buffer.toString());
            if (isLast) {
                mDialogManager.dimissDialog();
                // An empty dictation is not forwarded, but the popup still closes.
                if (listener != null && buffer.length() > 0) listener.onResult(buffer.toString());
                dismiss();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Scales the SDK volume before passing it to the dialog; the cast truncates, so volume
            // 10 gives 2.333 and level 2.
            mDialogManager.updateVoiceLevel((int) (volume * 0.23333333f));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    public interface RecordFinishListener {
        void onResult(String s);
    }
}
