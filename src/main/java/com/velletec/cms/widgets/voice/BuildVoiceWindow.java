/*
 * Builds a customer from speech in a full-screen popup. show creates the recognizer, the
 * AudioButton's long press (onPrepare) starts listening, and its release (onFinish) stops or
 * cancels it. mRecognizerListener accumulates text in buffer; on the last result it extracts a
 * name, gender and phone, fills the result view and asks the listener to check the phone. The
 * owner answers with setCheckResult or showClueView, and the confirm icon hands the parsed bean to
 * onBuild. isRecording and mTime are shared with a timer thread that caps a recording at 60
 * seconds, and dismiss resets everything and destroys the recognizer.
 */
package com.velletec.cms.widgets.voice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.bean.ICustomerShow;
import com.velletec.cms.bean.SMSReceiveBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.ui.crm.CustomerBinder;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerNormal;
import com.velletec.cms.ui.user.SendSMSActivity;
import com.velletec.cms.utils.CallPhoneUtils;
import com.velletec.cms.view.FullyLinearLayoutManager;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class BuildVoiceWindow extends PopupWindow implements AudioButton.AudioButtonListener {
    private BuildVoiceListener listener;
    private View contentView;
    private AudioButton audioRecoderButton;
    private AudioDialogManager mDialogManager;
    /**
     * Set when speech begins and cleared by reset or by the 60 s cap; the timer thread loops only
     * while it is true.
     */
    private boolean isRecording = false;
    /**
     * Seconds recorded so far. The timer thread advances it, and onFinish reads it to reject
     * recordings under half a second.
     */
    private float mTime;
    private final TextView tv_title;
    private TextView mTvWords;
    private ViewFlipper viewFlipper;
    private TextView tvTips;
    private View lvVoiceResult;
    private View lvCustomer;
    private TextView tvCheckInfo;
    /**
     * Decides the asr_ptt value in setParam, i.e. whether the recognizer adds punctuation.
     */
    private boolean needPunctuation = false;
    private Context context;
    /**
     * The customer parsed from the last result. The confirm icon builds only while it is non-null,
     * and initResult or a useful type-1 check in setCheckResult clears it.
     */
    private BuildCustomerNormal bean;
    /**
     * Set by showClueView and cleared by initResult; the fill click only forwards it while it is
     * non-null.
     */
    ClueInfo clueInfo;


    /**
     * Holds at most one customer, because setCheckResult adds only the first entry of its list.
     */
    List<Customer> existCustomers = new ArrayList<>();
    MultiTypeAdapter mCheckAdapter = new MultiTypeAdapter();
    CustomerBinder customerBinder = new CustomerBinder();
    View lvClue;

    TextView tvHasClue, tvClueName, tvCluePhone, tvClueRemark, tvClueFill;
    private ImageView imgClose;
    private ImageView imgOk;

    // Stops the recording automatically once it reaches 60 seconds
    private Runnable maxTimeRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs on its own thread. mTime grows 0.1 per 100 ms tick, so about 600 ticks reach 60
            // s. onFinish is posted to the UI thread, as it touches the dialogs.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    mTime += 0.1f;
                    if (mTime >= 60.0f) {
                        isRecording = false;
                        contentView.post(BuildVoiceWindow.this::onFinish);
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private TextView tvName;
    private TextView tvgender;
    private TextView tvPhone;
    private RecyclerView rvCheck;

    public BuildVoiceWindow(Context context, boolean needPunctuation) {
        this.setFocusable(true);
        this.setTouchable(true);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popu_audio_build, null);
        this.setContentView(contentView);
        this.setAnimationStyle(R.style.style_voice_popup);
        // Semi-transparent black behind the full-screen content.
        ColorDrawable dw = new ColorDrawable(0xaa000000);
        this.setBackgroundDrawable(dw);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        audioRecoderButton = (AudioButton) contentView.findViewById(R.id.btn_recorder);
        // The window itself receives the button's onPrepare and onFinish callbacks.
        audioRecoderButton.setAudioButtonListener(this);
        mDialogManager = new AudioDialogManager(context);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);

        mTvWords = (TextView) contentView.findViewById(R.id.tv_words);
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.vf_prepare);
        tvTips = (TextView) contentView.findViewById(R.id.tv_result);
        lvVoiceResult = contentView.findViewById(R.id.lv_voice_result);
        lvCustomer = contentView.findViewById(R.id.lvCustomer);
        lvClue = contentView.findViewById(R.id.lvClue);
        tvHasClue = contentView.findViewById(R.id.tvHasClue);
        tvClueName = contentView.findViewById(R.id.tv_clue_name);
        tvCluePhone = contentView.findViewById(R.id.tv_clue_phone);
        tvClueRemark = contentView.findViewById(R.id.tv_clue_remark);
        tvClueFill = contentView.findViewById(R.id.tv_clue_fill);
        imgClose = contentView.findViewById(R.id.icon_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        imgOk = contentView.findViewById(R.id.icon_confirm);
        imgOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the parsed bean to onBuild only when both it and a listener are
                // set, then closes the window either way.
                if (listener != null) {
                    if (bean != null) {
                        listener.onBuild(bean);
                    }
                }
                dismiss();
            }
        });
        tvName = contentView.findViewById(R.id.tv_name);
        tvgender = contentView.findViewById(R.id.tv_gender);
        tvPhone = contentView.findViewById(R.id.tv_phone);
        tvCheckInfo = contentView.findViewById(R.id.tv_check_info);
        rvCheck = contentView.findViewById(R.id.rv_check_customer);

        rvCheck.setLayoutManager(new FullyLinearLayoutManager(context));
        // The adapter shares existCustomers, so setCheckResult fills this same list.
        mCheckAdapter.setItems(existCustomers);
        mCheckAdapter.register(Customer.class, this.customerBinder);

        rvCheck.setAdapter(mCheckAdapter);
        // A customer list item can ask to close the whole window.
        this.customerBinder.setCloseWindowOrFinishCallBack(new CustomerBinder.CloseWindowOrFinish() {
            @Override
            public void closeOrFinish() {
                dismiss();
            }
        });
        // buffer is created here so that reset and the recognizer callbacks can append to it and
        // clear it.
        buffer = new StringBuffer();
        this.needPunctuation = needPunctuation;
        SpeechUtility.createUtility(context, "appid=YOUR_XUNFEI_APPID");
    }

    /**
     * Ends a recording's bookkeeping. It zeroes mTime, clears isRecording so the timer thread
     * leaves its loop after the current sleep, and empties the accumulated text.
     */
    private void reset() {
        mTime = 0;
        isRecording = false;
        if (buffer != null) {
            buffer.delete(0, buffer.length());
        }
    }

    public BuildVoiceWindow(Context context) {
        this(context, false);
    }


    private void showOptionsWindow(Customer customer) {
        View view = contentView.findViewById(R.id.view_options);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOptionsWindow();
            }
        });
        // The empty listener makes the inner content consume its own taps, so only taps on the
        // surrounding area reach the outer listener that hides the options.
        view.findViewById(R.id.view_content).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(customer.getCustomerName());
        view.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both actions use the given customer's phone; SMS also closes the window after
                // opening the send screen.
                CallPhoneUtils.showCallDialog(context, customer.getPhone(), customer.getCustomerId());
            }
        });

        view.findViewById(R.id.tv_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SMSReceiveBean receiveBean = new SMSReceiveBean("", customer.getCustomerName(), customer.getGender(), customer.getPhone());
                SendSMSActivity.intentToSendSMS(context, receiveBean);

                dismiss();
            }
        });
        view.setVisibility(View.VISIBLE);
    }

    private void hideOptionsWindow() {
        contentView.findViewById(R.id.view_options).setVisibility(View.GONE);
    }


    /**
     * A new recognizer is made on every show and destroyed in dismiss, so setParam, onPrepare and
     * onFinish rely on show having run first.
     */
    public void initVoiceTransLate() {
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
    }

    private void setWords(String words) {
        mTvWords.setText("“" + words + "”");
    }

    /**
     * Returns the window to its pre-result look. It clears the words, the parsed bean and the
     * clue, hides the result, customer and clue sections, and disables the confirm icon. onPrepare
     * calls it so each recording starts clean.
     */
    private void initResult() {

        clearWords();
        this.bean = null;
        this.clueInfo = null;
        lvCustomer.setVisibility(View.GONE);
        lvVoiceResult.setVisibility(View.GONE);

        lvClue.setVisibility(View.GONE);
        tvHasClue.setVisibility(View.GONE);
        tvTips.setText("");
        imgOk.setVisibility(View.INVISIBLE);
        imgOk.setClickable(false);
    }

    public void showResult() {
        if (lvVoiceResult != null) {
            lvVoiceResult.setVisibility(View.VISIBLE);
        }
    }

    private void clearWords() {
        mTvWords.setText("");
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * Return code of startListening; non-zero means the start failed.
     */
    private int ret;// 函数调用返回值
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        // A recording only begins here: the dialog opens, and the 60 s timer thread starts.
        @Override
        public void onBeginOfSpeech() {
            isRecording = true;
            mDialogManager.showRecordingDialog();
            new Thread(maxTimeRunnable).start();
        }

        // Any recognizer error shows a prompt in the words area, closes the dialog and resets, so
        // no parsing happens.
        @Override
        public void onError(SpeechError error) {
            setWords("麦克风未检测到您说的话！请检查录音权限和网络是否开启，并说话");
            mDialogManager.dimissDialog();
            reset();
        }

        // The recognizer has detected the end of speech, so the dialog switches to its recognizing
        // text while results arrive.
        @Override
        public void onEndOfSpeech() {
            mDialogManager.reconginzing();
        }

        // Partial results are appended, so the words view grows as text comes in. On the last one
        // the whole text is parsed. A valid phone shows the result and triggers onCheckPhone;
        // otherwise a tip is shown. reset then empties buffer for the next recording.
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            String text = XunfeiJsonParser.parseIatResult(results.getResultString());
            buffer.append(text);
            setWords(buffer.toString());
            if (isLast) {
                mDialogManager.dimissDialog();
                BuildCustomerNormal buildCustomerNormal = getParams(buffer.toString());
                if (buildCustomerNormal != null) {
                    setListenResult(buildCustomerNormal);
                    if (listener != null) {
                        listener.onCheckPhone(buildCustomerNormal.getPhone());
                    }
                } else {
                    setUnRecognizeTips();
                }
                reset();
            }
        }

        // Scales the reported volume before passing it to the mic view; e.g. 15 becomes 3 after
        // truncation.
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            mDialogManager.updateVoiceLevel((int) (volume * 0.23333333f));
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Must run after show has created mIat. onPrepare calls it before each start so that asr_ptt
     * follows needPunctuation. The null "params" call clears earlier settings; the rest select the
     * cloud engine, JSON results for XunfeiJsonParser, Mandarin Chinese, and 10000 for both VAD
     * limits.
     */
    public void setParam() {
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "10000");
        mIat.setParameter("vad_eos", "10000");
        mIat.setParameter("asr_ptt", needPunctuation ? "1" : "0");
    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // Only a failed initialization is reported, as a toast with the code.
            if (code != ErrorCode.SUCCESS) {
                CommToast.Show("初始化失败，错误码：" + code);
            }
        }
    };

    private SpeechRecognizer mIat;

    public void setListener(BuildVoiceListener listener) {
        this.listener = listener;
    }

    /**
     * Each show recreates the recognizer and clears old results, then places the window at the
     * bottom of the anchor view's window.
     */
    public void show(View view) {
        initVoiceTransLate();
        initResult();
        super.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Clears the option overlay and the results, then cancels any running recognition and destroys
     * the recognizer, so show must run again before another recording.
     */
    @Override
    public void dismiss() {
        hideOptionsWindow();
        initResult();
        // Stops the timer thread of a recording still in progress.
        reset();
        mIat.cancel();
        mIat.destroy();
        super.dismiss();
    }

    /**
     * Runs on long press: applies the parameters, clears old results and starts listening. If the
     * start fails, the button is forced back to its normal look, since no recording will follow.
     */
    @Override
    public void onPrepare() {
        setParam();
        initResult();
        ret = mIat.startListening(mRecognizerListener);
        if (ret != 0) {
            CommToast.Show("听写失败,错误码：" + ret);
            audioRecoderButton.setFinish();
        }
    }

    /**
     * Called on release, or by the timer at 60 s. A recording under half a second is cancelled
     * with a toast; e.g. a release after three ticks gives mTime 0.3 and no recognition. A tap
     * with no long press also lands here with mTime 0. Longer recordings stop listening, and the
     * final text arrives later through onResult.
     */
    @Override
    public void onFinish() {
        if (mTime < 0.5f) {
            mIat.cancel();
            CommToast.Show("录音时间太短");
            mDialogManager.dimissDialog();
            reset();
        } else {
            mIat.stopListening();
            mDialogManager.reconginzing();
        }
    }

    private void setUnRecognizeTips() {
        tvTips.setText("(T＿T)没能明白您的意思~");
    }


    private StringBuffer buffer;

    /**
     * Shows the parsed name, gender and phone, then keeps the bean for the confirm icon and
     * enables it. Gender 2 shows as female and anything else as male; getParams yields only 1 or
     * 2.
     */
    public void setListenResult(BuildCustomerNormal bean) {
        tvName.setText(bean.getCustomerName());
        tvgender.setText(bean.getGender() == 2 ? "女" : "男");
        tvPhone.setText(bean.getPhone());
        this.bean = bean;
        imgOk.setVisibility(View.VISIBLE);
        imgOk.setClickable(true);
    }


    /**
     * Switches from the voice result to the clue section. The fill click reads the field rather
     * than the argument, so once initResult clears it the click does nothing.
     */
    public void showClueView(final ClueInfo info) {
        this.clueInfo = info;
        lvVoiceResult.setVisibility(View.GONE);
        lvClue.setVisibility(View.VISIBLE);
        tvHasClue.setVisibility(View.VISIBLE);
        tvClueName.setText(clueInfo.FullName);
        tvCluePhone.setText(clueInfo.PhoneNumber);
        tvClueRemark.setText(clueInfo.Remark);

        tvClueFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && clueInfo != null) {

                    listener.onClueBuild(clueInfo);
                }
            }
        });

    }

    /**
     * Shows the outcome of the phone check. Only a type-1 result that is useful or the user's own
     * is listed, along with its info text. Afterwards, type 1 and not useful enables confirm,
     * while type 1 and useful hides confirm and drops the bean. For example, isUseful true and
     * isSelf false lists the customer and blocks building. Other types leave confirm as it was.
     */
    public void setCheckResult(ICustomerShow checkResult, String info, boolean isUseful, boolean isSelf) {
        lvCustomer.setVisibility(View.VISIBLE);
        tvCheckInfo.setText("");
        List<ICustomerShow> list = new ArrayList<>();
        if ((isUseful || isSelf) && checkResult != null && checkResult.getType() == 1) {
            tvCheckInfo.setText(info);
            list.add(checkResult);
        }
        // The result replaces any earlier one, and the cast requires it to be a Customer.
        existCustomers.clear();
        if (list.size() > 0) {
            existCustomers.add((Customer) list.get(0));
        }
        mCheckAdapter.notifyDataSetChanged();
        if (!isUseful && checkResult.getType() == 1) {
            imgOk.setVisibility(View.VISIBLE);
            imgOk.setClickable(true);
        } else if (checkResult.getType() == 1) {
            imgOk.setVisibility(View.INVISIBLE);
            imgOk.setClickable(false);
            this.bean = null;
        }
    }

    /**
     * Returns null unless a phone that isAccuracyPhone accepts is found in the space-stripped
     * text. Gender defaults to 1 and becomes 2 when the text contains 女士, and the honorifics 先生
     * and 女士 are removed from the extracted name.
     */
    private BuildCustomerNormal getParams(String result) {
        Log.e("zjun", "result:" + result);
        String str = result.replaceAll(" ", "");
        int gender = 1;
        String phone = StringUtils.getSerialPhone(str);
        Log.e("zjun", "phone:" + phone);
        if (!StringUtils.isAccuracyPhone(phone)) {
            return null;
        }
        if (str.contains("女士")) {
            gender = 2;
        }
        String name = StringUtils.getSerialName(str).replaceAll("先生", "").replaceAll("女士", "");
        BuildCustomerNormal bean = new BuildCustomerNormal();
        bean.setCustomerName(name);
        bean.setGender(gender);
        bean.setPhone(phone);

        return bean;
    }

    /**
     * onCheckPhone runs after each recognised phone, and the owner replies through setCheckResult
     * or showClueView. onBuild and onClueBuild receive the confirmed bean or clue.
     */
    public interface BuildVoiceListener {
        void onCheckPhone(String phone);

        void onBuild(BuildCustomerNormal bean);

        void onClueBuild(ClueInfo info);
    }


}
