/*
 * Shows and edits the buyer section of an order form and keeps a shared OrderRequest in step with
 * it. setBindOrderQuest must run first. It stores the request, customer and order detail, fills
 * the fields, and attaches the radio-group and text listeners that later handlers write through.
 * Radio-group changes update the request and switch between the personal ID/passport rows and the
 * company number row, clearing stored numbers on each switch. Text watchers copy typed text into
 * the request only while a field has focus. Tapping the ID or passport row passes the document
 * type to the hosting OrderConfirmActivity, and setIdCardInfo writes card data into both the form
 * and the request.
 */
package com.velletec.cms.view.orderconfirm;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velletec.cms.R;
import com.velletec.cms.bean.BuyerTypeEnum;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.bean.OrderDetail;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.requestBean.OrderRequest;
import com.velletec.cms.ui.order.OrderConfirmActivity;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;
import com.velletec.cms.widgets.ZTwoRGroupView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class CustomerBasicMsgView extends RelativeLayout {
    View mContentView;
    Context mContext;
    RelativeLayout lvExpand;
    ImageView ivArrow;
    // 基本信息
    ZTwoRGroupView zgIsSelf;
    ZSettingInputView zvBuyerName;
    ZSettingInputView zvBuyerMobile;
    ZTwoRGroupView zgGender;
    // 基本信息--个人
    LinearLayout lvContent;
    ZTwoRGroupView zgType;
    ZTwoRGroupView zgIdCardType;
    LinearLayout lvPersonal;
    ZSettingView zvIdNumber;
    ZSettingInputView zvCompanyNumber;
    ZSettingView zvPassportNo;
    ZSettingInputView zvEmail;
    OrderRequest orderQuest;
    /**
     * Holds the latest watcher for each EditText, so a rebind can detach the watcher it replaces
     * before installing a new one.
     */
    private final Map<EditText, TextWatcher> inputWatchers = new HashMap<>();
    // 定义各类型输入框
    public static final int TYPE_ID_NUMBER = 0;
    public static final int TYPE_PASSPORT_NO = 1;
    public static final int TYPE_COMPANY_NUMBER = 3;
    public static final int TYPE_EMAIL = 5;
    public static final int TYPE_BUYER_NAME = 6;
    public static final int TYPE_BUYER_PHONE = 7;

    /**
     * Tells addZgGroupListener which request field a radio group drives.
     */
    public final int TYPE_GROUP_IS_SELF = 1;
    public final int TYPE_GROUP_GENDER = 2;
    public final int TYPE_GROUP_BUYER_TYPE = 3;
    public final int TYPE_GROUP_IDCARD_TYPE = 4;

    /**
     * Values stored in OrderRequest.idCardType, compared with CardMsgBean.cardType and passed to
     * the host activity's handleFun.
     */
    public final int ID_CARD_TYPE = 1;
    public final int PASSPORT_TYPE = 2;

    public CustomerBasicMsgView(Context context) {
        this(context, null);
    }

    public CustomerBasicMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // mContentView.findViewById and findViewById search the same tree.
        mContentView = LayoutInflater.from(context).inflate(R.layout.widget_customer_type, this);
        initView();
    }

    Customer customer;
    OrderDetail orderDetail;

    private void initView() {
        lvExpand = mContentView.findViewById(R.id.lvExpand);
        lvContent = mContentView.findViewById(R.id.lvContent);
        ivArrow = mContentView.findViewById(R.id.ivArrow);

        zgIsSelf = findViewById(R.id.zgIsSelf);
        zvBuyerName = findViewById(R.id.zvBuyerName);
        zvBuyerMobile = findViewById(R.id.zvBuyerMobile);

        zgGender = findViewById(R.id.zgGender);

        zgType = mContentView.findViewById(R.id.zgType);
        zgIdCardType = mContentView.findViewById(R.id.zgIdCardType);

        lvPersonal = mContentView.findViewById(R.id.lvPersonal);
        zvIdNumber = mContentView.findViewById(R.id.zvIdNumber);
        zvCompanyNumber = mContentView.findViewById(R.id.zvCompanyNumber);
        zvPassportNo = mContentView.findViewById(R.id.zvPassportNo);
        zvEmail = mContentView.findViewById(R.id.zvEmail);


        // 输入类型编号由 ZSettingInputView 自行解释
        zvBuyerMobile.setInputType(3);

        zvCompanyNumber.setInputType(6);
        zvEmail.setInputType(7);

        zvEmail.setPointVisibility(INVISIBLE);

        zvCompanyNumber.getInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        zvEmail.getInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);

        //证件类型点击
        zvIdNumber.setOnClickListener(v -> {
            handleFun(ID_CARD_TYPE);
        });
        zvPassportNo.setOnClickListener(v -> {
            handleFun(PASSPORT_TYPE);
        });

        //隐藏展开箭头按钮
        ivArrow.setVisibility(View.GONE);
        // isExpand starts true and is not changed here, so the content stays visible while the
        // arrow is hidden.
        if (!isExpand) {
            lvContent.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards ID_CARD_TYPE or PASSPORT_TYPE to the hosting activity; if the view's context is not
     * an OrderConfirmActivity, the tap does nothing.
     */
    private void handleFun(int type) {
        Context context = mContext;
        if (context instanceof OrderConfirmActivity) {
            OrderConfirmActivity orderConfirmActivity = (OrderConfirmActivity) context;

            orderConfirmActivity.handleFun(type);
        }
    }

    /**
     * Writes into orderQuest, so it must follow setBindOrderQuest. An ID card sets name, gender
     * and ID number. Gender 1 selects the first option and any other value selects the second, so
     * 2 and 0 both select index 2. A passport sets only name and passport number and leaves gender
     * as it was.
     */
    public void setIdCardInfo(CardMsgBean cardMsgBean) {
        if (cardMsgBean.cardType == ID_CARD_TYPE) {
            zvIdNumber.setDesc(cardMsgBean.card);
            orderQuest.Buyer = cardMsgBean.name;
            orderQuest.BuyerGender = cardMsgBean.gender;
            orderQuest.BuyerIdentityCard = cardMsgBean.card;
            zvBuyerName.setText(orderQuest.Buyer);
            if (orderQuest.BuyerGender == 1) {
                zgGender.setSelectIndex(1);
            } else {
                zgGender.setSelectIndex(2);
            }
            // When the buyer is the customer, gender stays locked after the card value is shown.
            if (orderQuest.IsSelf == 1) {
                zgGender.setEnable(false);
            }
            // Registers the gender listener again so that later taps still update BuyerGender.
            addZgGroupListener(zgGender, TYPE_GROUP_GENDER);
        } else if (cardMsgBean.cardType == PASSPORT_TYPE) {
            zvPassportNo.setDesc(cardMsgBean.card);
            orderQuest.Buyer = cardMsgBean.name;
            orderQuest.BuyerPassportNo = cardMsgBean.card;
            zvBuyerName.setText(orderQuest.Buyer);
        }
    }

    boolean isExpand = true;
    boolean isCreatePreOrder;

    /**
     * Locks name, phone and gender when IsSelf is 1 and unlocks them otherwise, then shows the
     * rows for the buyer type and fills every field from the request.
     */
    public void setBindOrderQuest(OrderRequest orderRequest, Customer customer, OrderDetail orderDetail, boolean isCreatePreOrder) {
        this.isCreatePreOrder = isCreatePreOrder;
        this.orderQuest = orderRequest;
        this.customer = customer;
        this.orderDetail = orderDetail;

        if (orderRequest.IsSelf == 1) {
            zvBuyerName.setInputEnable(false);
            zvBuyerMobile.setInputEnable(false);
            zgGender.setEnable(false);
            zgIsSelf.setSelectIndex(1);
        } else {
            zvBuyerName.setInputEnable(true);
            zvBuyerMobile.setInputEnable(true);
            zgGender.setEnable(true);
            zgIsSelf.setSelectIndex(2);
        }
        handleView(orderRequest.BuyerType);

        // These selections are made before the group listeners are attached below, so on a first
        // bind they cannot reach the handlers that call resetData or resetProfileMsg and wipe the
        // values just loaded.
        zgGender.setSelectIndex(orderRequest.BuyerGender);//性别
        zgType.setSelectIndex(orderRequest.BuyerType);//类型
        zgIdCardType.setSelectIndex(orderRequest.idCardType);//证件类型
        addEditTextListener(zvBuyerName.getInput(), TYPE_BUYER_NAME, orderRequest.Buyer);
        addEditTextListener(zvBuyerMobile.getInput(), TYPE_BUYER_PHONE, orderRequest.BuyerPhoneNumber);
        addEditTextListener(zvCompanyNumber.getInput(), TYPE_COMPANY_NUMBER, orderRequest.BuyerIdentityCard);
        addEditTextListener(zvCompanyNumber.getInput(), TYPE_COMPANY_NUMBER, orderRequest.BuyerIdentityCard);
        addEditTextListener(zvEmail.getInput(), TYPE_EMAIL, orderRequest.BuyerEmail);
        // The ID number row shows a description rather than an input, so it is filled only when a
        // number is already stored.
        if (null != orderRequest.BuyerIdentityCard) {
            zvIdNumber.setDesc(orderRequest.BuyerIdentityCard);
        }
        addZgGroupListener(zgIsSelf, TYPE_GROUP_IS_SELF);
        addZgGroupListener(zgGender, TYPE_GROUP_GENDER);
        addZgGroupListener(zgType, TYPE_GROUP_BUYER_TYPE);
        addZgGroupListener(zgIdCardType, TYPE_GROUP_IDCARD_TYPE);

        // Tapping the name row shows a toast asking the user to verify the ID card or passport
        // number first.
        zvBuyerName.setOnClickListener(v -> Toasty.normal(mContext, "请先验证身份证/护照号").show());
    }

    /**
     * 添加ZTwoRG单选按钮的事件监听
     *
     * @param zTwoRGroupView
     * @param type
     */
    private void addZgGroupListener(ZTwoRGroupView zTwoRGroupView, int type) {
        zTwoRGroupView.setOnCheckedItemListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a 1-based index: rbFirst to 1, rbSecond to 2, rbThird
                // to 3, and any other id to 0. Each branch below treats 0 like a non-first choice.
                int index = 0;
                if (checkedId == R.id.rbFirst) {
                    index = 1;
                } else if (checkedId == R.id.rbSecond) {
                    index = 2;
                } else if (checkedId == R.id.rbThird) {
                    index = 3;
                }
                // 对订单进行处理
                switch (type) {
                    // Switching IsSelf reloads name, phone, gender and numbers through
                    // resetProfileMsg so they match the new choice.
                    case TYPE_GROUP_IS_SELF:
                        if (index == 1) {
                            orderQuest.IsSelf = 1;
                        } else {
                            orderQuest.IsSelf = 0;
                        }
                        resetProfileMsg();
                        break;
                    case TYPE_GROUP_GENDER:
                        if (index == 1) {
                            orderQuest.BuyerGender = 1;
                        } else {
                            orderQuest.BuyerGender = 2;
                        }
                        break;
                    // Any choice other than the first counts as business. The rows are switched
                    // and the numbers cleared, because the ID and company numbers share
                    // BuyerIdentityCard.
                    case TYPE_GROUP_BUYER_TYPE:
                        if (index == 1) {
                            orderQuest.BuyerType = BuyerTypeEnum.PERSONAL.getTypeId();
                        } else {
                            orderQuest.BuyerType = BuyerTypeEnum.BUSINESS.getTypeId();
                        }
                        handleView(orderQuest.BuyerType);
                        //恢复输入框
                        resetData();
                        break;
                    // Shows only the row for the chosen document and clears both numbers, so a
                    // number entered for one document type is not kept under the other.
                    case TYPE_GROUP_IDCARD_TYPE:
                        if (index == 1) {
                            orderQuest.idCardType = ID_CARD_TYPE;
                            zvIdNumber.setVisibility(View.VISIBLE);
                            zvPassportNo.setVisibility(View.GONE);
                        } else {
                            orderQuest.idCardType = PASSPORT_TYPE;
                            zvIdNumber.setVisibility(View.GONE);
                            zvPassportNo.setVisibility(View.VISIBLE);
                        }
                        resetData();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 处理证件号显示
     *
     * @param buyerType
     */
    private void handleCardNumberView(int buyerType) {
        // Personal buyers see the document-type group and either the ID or the passport row,
        // according to orderQuest.idCardType; any other buyer type sees only the company number
        // row.
        if (buyerType == BuyerTypeEnum.PERSONAL.getTypeId()) {
            if (orderQuest.idCardType == ID_CARD_TYPE) {
                zvIdNumber.setVisibility(View.VISIBLE);
                zvPassportNo.setVisibility(View.GONE);
            } else {
                zvIdNumber.setVisibility(View.GONE);
                zvPassportNo.setVisibility(View.VISIBLE);
            }
            zgIdCardType.setVisibility(View.VISIBLE);
            lvPersonal.setVisibility(View.VISIBLE);
            zvCompanyNumber.setVisibility(View.GONE);
        } else {
            lvPersonal.setVisibility(View.GONE);
            zgIdCardType.setVisibility(View.GONE);
            zvCompanyNumber.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理视图
     *
     * @param buyerType
     */
    private void handleView(int buyerType) {
        handleCardNumberView(buyerType);
        // Reattaching the company and email watchers also rewrites those fields from orderQuest,
        // so they show the request's current values after the layout changes.
        addEditTextListener(zvCompanyNumber.getInput(), TYPE_COMPANY_NUMBER, orderQuest.BuyerIdentityCard);
        addEditTextListener(zvEmail.getInput(), TYPE_EMAIL, orderQuest.BuyerEmail);
    }

    private void resetData() {
        // Clears both document numbers in the request and on screen; the company field is cleared
        // too because it also holds BuyerIdentityCard.
        orderQuest.BuyerIdentityCard = null;
        orderQuest.BuyerPassportNo = null;
        zvIdNumber.setDesc("");
        zvCompanyNumber.setText("");
        zvPassportNo.setDesc("");
    }

    /**
     * 设置输入框事件
     *
     * @param etInput
     * @param type
     * @param value
     */
    private void addEditTextListener(final EditText etInput, final int type, String value) {
        // Copies the text of each edit into the request field chosen by type.
        final TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBindInputValue(s.toString(), type);
            }
        };

        // Setting a focus listener replaces any earlier one on this field, so the newest call
        // decides which type the field writes to; the earlier watcher is detached here.
        TextWatcher oldTw = inputWatchers.put(etInput, tw);
        if (oldTw != null) {
            etInput.removeTextChangedListener(oldTw);
        }
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Typing reaches orderQuest only while the field is focused, so setText calls on
                // an unfocused field leave the request unchanged.
                if (hasFocus) {
                    etInput.addTextChangedListener(tw);
                } else {
                    etInput.removeTextChangedListener(tw);
                }
            }
        });
        // The fill runs while neither the earlier watcher, removed above, nor the new one is
        // attached, so the loaded value is not written back through setBindInputValue; null is
        // shown as empty.
        if (null != value) {
            etInput.setText(value);
        } else {
            etInput.setText("");
        }
        // The focus listener fires only when focus changes, so a field that already holds focus
        // gets the watcher here instead.
        if (etInput.hasFocus()) {
            etInput.addTextChangedListener(tw);
        }
    }

    /**
     * 设置绑定的参数值
     *
     * @param value
     * @param type
     */
    private void setBindInputValue(String value, int type) {
        // Type codes not listed here fall through without writing anything.
        switch (type) {
            case TYPE_ID_NUMBER:
                orderQuest.BuyerIdentityCard = value;
                break;
            case TYPE_PASSPORT_NO:
                orderQuest.BuyerPassportNo = value;
                break;
            case TYPE_COMPANY_NUMBER:
                orderQuest.BuyerIdentityCard = value;
                break;
            case TYPE_EMAIL:
                orderQuest.BuyerEmail = value;
                break;
            case TYPE_BUYER_NAME:
                orderQuest.Buyer = value;
                break;
            case TYPE_BUYER_PHONE:
                orderQuest.BuyerPhoneNumber = value;
                break;
        }
    }

    /**
     * 根据订单信息或是否本人重置买家信息
     */
    public void resetProfileMsg() {
        ///买家姓名
        if (null != orderDetail && !TextUtils.isEmpty(orderDetail.Id)) {
            // An existing order, recognised by a non-null orderDetail with a non-empty Id, takes
            // precedence over IsSelf for name, gender and document numbers. Otherwise IsSelf 1
            // copies from customer, which must then be non-null, and IsSelf 0 blanks the name.
            orderQuest.Buyer = orderDetail.Buyer;
        } else {
            if (orderQuest.IsSelf == 1) {
                orderQuest.Buyer = customer.getCustomerName();
            } else {
                orderQuest.Buyer = "";
            }
        }
        zvBuyerName.setText(orderQuest.Buyer);
        if (orderQuest.IsSelf == 1) {
            zvBuyerName.setInputEnable(false);
        } else {
            zvBuyerName.setInputEnable(true);
        }
        ///买家电话
        if (orderQuest.IsSelf == 1) {
            // The phone ignores orderDetail and depends only on IsSelf: the customer's shown phone
            // when 1, empty otherwise.
            orderQuest.BuyerPhoneNumber = customer.getShowPhone();
        } else {
            orderQuest.BuyerPhoneNumber = "";
        }
        zvBuyerMobile.setText(orderQuest.BuyerPhoneNumber);
        if (orderQuest.IsSelf == 1) {
            zvBuyerMobile.setInputEnable(false);
        } else {
            zvBuyerMobile.setInputEnable(true);
        }
        ///买家性别
        if (null != orderDetail && !TextUtils.isEmpty(orderDetail.Id)) {
            // An order gender of 0 falls back to 1. With no order and IsSelf 0, gender is left as
            // it was.
            if (orderDetail.BuyerGender != 0) {
                zgGender.setSelectIndex(orderDetail.BuyerGender);
                orderQuest.BuyerGender = orderDetail.BuyerGender;
            } else {
                zgGender.setSelectIndex(1);
                orderQuest.BuyerGender = 1;
            }
        } else {
            if (orderQuest.IsSelf == 1) {
                zgGender.setSelectIndex(customer.getGender());
                orderQuest.BuyerGender = customer.getGender();
            }
        }
        if (orderQuest.IsSelf == 1) {
            zgGender.setEnable(false);
        } else {
            zgGender.setEnable(true);
        }
        ///买家证件号
        if (null != orderDetail && !TextUtils.isEmpty(orderDetail.Id)) {
            // With an order, both numbers are restored from it; without one, both become empty
            // strings rather than the nulls that resetData sets.
            orderQuest.BuyerIdentityCard = orderDetail.BuyerIdentityCard;
            orderQuest.BuyerPassportNo = orderDetail.BuyerPassportNo;
        } else {
            orderQuest.BuyerIdentityCard = "";
            orderQuest.BuyerPassportNo = "";
        }
        zvIdNumber.setDesc(orderQuest.BuyerIdentityCard);
        // The company field shows BuyerIdentityCard as well, because the company and ID numbers
        // share that request field.
        zvCompanyNumber.setText(orderQuest.BuyerIdentityCard);
        zvPassportNo.setDesc(orderQuest.BuyerPassportNo);
    }
}
