/*
 * Form section for a test-drive driver. bindRequest has to come first, because it stores the form
 * bean, creates the driver's card entry when the accompany list is empty, and registers the
 * listeners; the clicks, setIdCardMsgInfo and handleMobile all read those fields. The try type (1
 * first, 2 repeat) decides whether the card-type selector is visible and sets the default card
 * type (1 ID card, 3 driver licence). The card type sets the row titles. Clicking the card or name
 * row asks the hosting activity to handle that card type, using one of the request codes below,
 * and recognised data comes back through setIdCardMsgInfo.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velletec.cms.R;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.bean.TryDriveFormBean;
import com.velletec.cms.ui.trycar.CreateTryPlanActivity;
import com.velletec.cms.ui.trycar.PreToRealTryPlanActivity;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.ZTwoRGroupView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class PlanDriveView extends RelativeLayout {

    View mView;
    ZTwoRGroupView zgTryType;
    ZTwoRGroupView zgCardType;
    ZSettingInputView zvDriveMobile;
    ZSettingView zvIdCard;
    ZSettingView zvDriveName;
    Context mContext;


    /**
     * One request code for each card type, 1 to 3, in order, passed to the host activity's
     * handleCard.
     */
    public final static int REQUEST_ID_CARD = 8001;
    public final static int REQUEST_PASSPORT_CARD = 8002;
    public final static int REQUEST_DRIVE_CARD = 8003;

    /**
     * Shared form bean; this view writes tdType, driverName and driverPhoneNumber into it.
     */
    TryDriveFormBean request;
    /**
     * Driver's card entry. When bindRequest creates it, it is the same object added to
     * request.accompanyList, so field writes here reach the list.
     */
    CardMsgBean mCardMsgBean;

    public PlanDriveView(Context context) {
        this(context, null);
    }

    public PlanDriveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with this as root attaches the layout as a child, and the returned view is
        // this layout itself.
        this.mView = LayoutInflater.from(context).inflate(R.layout.widget_plan_drive, this);
        initView();
    }

    private void initView() {
        zgTryType = findViewById(R.id.zgTryType);
        zgCardType = findViewById(R.id.zgCardType);

        zvDriveMobile = findViewById(R.id.zvDriveMobile);
        zvIdCard = findViewById(R.id.zvIdCard);
        zvDriveName = findViewById(R.id.zvDriveName);
        zvDriveMobile.getInput().setHintTextColor(ZColor.byRes(R.color.gray_c));

        // Both rows lead to the same card-handling request for the current card type.
        zvIdCard.setOnClickListener(v -> handleClick());
        zvDriveName.setOnClickListener(v -> handleClick());
        zvDriveMobile.setInputType(InputType.TYPE_CLASS_PHONE);

    }

    /**
     * Only the two listed host activities are handled; any other context, or a card type outside
     * 1–3, makes the click do nothing.
     */
    private void handleClick() {
        if (mContext instanceof CreateTryPlanActivity) {
            CreateTryPlanActivity mActivity = ((CreateTryPlanActivity) mContext);
            if (mCardMsgBean.cardType == 1) {
                mActivity.handleCard(REQUEST_ID_CARD, mCardMsgBean);
            } else if (mCardMsgBean.cardType == 2) {
                mActivity.handleCard(REQUEST_PASSPORT_CARD, mCardMsgBean);
            } else if (mCardMsgBean.cardType == 3) {
                mActivity.handleCard(REQUEST_DRIVE_CARD, mCardMsgBean);
            }
        }
        if (mContext instanceof PreToRealTryPlanActivity) {
            PreToRealTryPlanActivity mActivity = ((PreToRealTryPlanActivity) mContext);
            if (mCardMsgBean.cardType == 1) {
                mActivity.handleCard(REQUEST_ID_CARD, mCardMsgBean);
            } else if (mCardMsgBean.cardType == 2) {
                mActivity.handleCard(REQUEST_PASSPORT_CARD, mCardMsgBean);
            } else if (mCardMsgBean.cardType == 3) {
                mActivity.handleCard(REQUEST_DRIVE_CARD, mCardMsgBean);
            }
        }
    }

    /**
     * 设置证件识别返回的数据，cardType：1 身份证，2 护照，3 驾驶证
     */
    public void setIdCardMsgInfo(CardMsgBean info) {
        // A null result is ignored and the current data stays.
        if (info == null) {
            return;
        }

        // Only the recognised fields are copied, and cardType stays as chosen in the form; the
        // name also becomes the request's driver name.
        mCardMsgBean.name = info.name;
        mCardMsgBean.card = info.card;
        mCardMsgBean.cardPosLink = info.cardPosLink;
        mCardMsgBean.gender = info.gender;
        mCardMsgBean.addr = info.addr;
        mCardMsgBean.birthDate = info.birthDate;
        request.driverName = info.name;

        //选中证件类型是驾驶证时
        if (info.cardType == 3) {
            mCardMsgBean.cardNegLink = info.cardNegLink;
            mCardMsgBean.startDate = info.startDate;
            mCardMsgBean.endDate = info.endDate;
        }

        setViewData();

    }

    /**
     * 手机号处理
     */
    public void handleMobile(boolean isSelf) {

        // For the customer themself, the driver phone comes from the request's phone number and
        // the field is locked; otherwise the field is cleared and made editable.
        if (isSelf) {
            zvDriveMobile.getInput().setEnabled(false);
            zvDriveMobile.setText(request.phoneNumber);
            request.driverPhoneNumber = request.phoneNumber;
        } else {
            zvDriveMobile.getInput().setEnabled(true);
            zvDriveMobile.setText("");
            request.driverPhoneNumber = "";
        }

    }

    public void bindRequest(TryDriveFormBean request) {

        this.request = request;

        // A new driver entry with person type 1 gets card type 1 for a first try (tdType 1) and
        // card type 3 otherwise.
        if (request.accompanyList == null || request.accompanyList.size() == 0) {
            request.accompanyList = new ArrayList<>();
            mCardMsgBean = new CardMsgBean();
            mCardMsgBean.personType = 1;
            if (request.tdType == 1) {//初次试驾
                mCardMsgBean.cardType = 1;
            } else {
                mCardMsgBean.cardType = 3;
            }
            request.accompanyList.add(mCardMsgBean);
        }

        //设置试驾类型
        zgTryType.setSelectIndex(request.tdType);
        //证件类型
        zgCardType.setSelectIndex(mCardMsgBean.cardType);
        //是否初次试驾
        switchType();
        //证件类型监听
        addCardTypeListener();
        //是否初次试驾监听
        zgTryType.setOnCheckedItemListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Going back to a first try resets the card type to ID card, reselects the first
                // option and sets the card-type listener again.
                if (i == R.id.rbFirst) {
                    request.tdType = 1;
                    mCardMsgBean.cardType = 1;
                    zgCardType.setSelectIndex(1);//重置选中
                    addCardTypeListener();
                } else if (i == R.id.rbSecond) {
                    // A repeat try uses the driver licence, and switchType then hides the
                    // card-type selector.
                    request.tdType = 2;
                    mCardMsgBean.cardType = 3;//非初次试驾默认是驾驶证
                }


                // Data recognised for the previous type is cleared before the titles and shown
                // values are refreshed.
                resetData();
                switchType();
            }
        });

        //试驾电话
        zvDriveMobile.getInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the typed number to both the card entry and the request.
                mCardMsgBean.phoneNumber = s.toString();
                request.driverPhoneNumber = s.toString();
            }
        });

    }

    /**
     * 证件类型选择
     */
    private void addCardTypeListener() {
        zgCardType.setOnCheckedItemListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // The first option means ID card (1) and the second means passport (2); card type
                // 3 comes only from a repeat try.
                if (i == R.id.rbFirst) {
                    mCardMsgBean.cardType = 1;
                } else if (i == R.id.rbSecond) {
                    mCardMsgBean.cardType = 2;
                }
                resetData();
                //切换类型
                switchType();
            }
        });
    }

    /**
     * The titles follow the card type. Any other type, such as 0, only shows a toast, and the
     * shown values are then refreshed from the card entry.
     */
    private void switchType() {
        //初次试驾
        if (request.tdType == 1) {
            zgCardType.setVisibility(VISIBLE);
        } else {
            zgCardType.setVisibility(GONE);
        }

        //证件类型
        if (mCardMsgBean.cardType == 1) {
            zvIdCard.setTitle("身份证号");
            zvDriveName.setTitle("试驾人");
        } else if (mCardMsgBean.cardType == 2) {
            zvIdCard.setTitle("证件编号");
            zvDriveName.setTitle("试驾人");
        } else if (mCardMsgBean.cardType == 3) {
            zvIdCard.setTitle("驾驶证");
            zvDriveName.setTitle("试驾人");
        } else {
            Toasty.normal(mContext, "未设置cardType类型").show();
        }

        setViewData();
    }

    private void setViewData() {
        //证件编号
        zvIdCard.setDesc(mCardMsgBean.card);

        //姓名
        zvDriveName.setDesc(mCardMsgBean.name);
    }

    /**
     * Recognised fields are cleared and gender is set to 1 rather than null; phoneNumber,
     * personType and cardType are kept, so a type switch keeps the chosen type and the typed phone
     * number.
     */
    private void resetData() {
        mCardMsgBean.card = null;
        mCardMsgBean.cardPosLink = null;
        mCardMsgBean.cardNegLink = null;
        mCardMsgBean.name = null;

        mCardMsgBean.startDate = null;
        mCardMsgBean.endDate = null;

        mCardMsgBean.addr = null;
        mCardMsgBean.age = null;
        mCardMsgBean.gender = 1;
    }
}
