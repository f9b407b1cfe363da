/*
 * Shows the details of one phone call whose id arrives as the intent extra "id". initUI finds the
 * four rows and reads the id. initData then fetches the call detail and fills in the status,
 * salesperson name, start time and duration. The duration is the release time minus the call time,
 * or "00:00" when there is no release time.
 */
package com.velletec.cms.ui.crm.remindCustomer;

import android.text.TextUtils;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.CallMobileDetailInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.widgets.ZSettingView;

import dyk.commonlibrary.utils.TimeUtils;

public class PhoneDetailActivity extends AppActivity {

    ZSettingView zvSaleName;
    ZSettingView zvStatus;
    ZSettingView zvStartTime;
    ZSettingView zvSpentTime;

    public String id;

    @Override
    protected int layoutId() {
        return R.layout.activity_phone_detail;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("通话详情");

        zvStatus = (ZSettingView) findViewById(R.id.zvStatus);
        zvStartTime = (ZSettingView) findViewById(R.id.zvStartTime);
        zvSaleName = (ZSettingView) findViewById(R.id.zvSaleName);
        zvSpentTime = (ZSettingView) findViewById(R.id.zvSpentTime);

        id = getIntent().getStringExtra("id");

    }

    @Override
    protected void initData() {
        // With no id, no request is made and the rows stay empty.
        if(TextUtils.isEmpty(id)){
            return;
        }
        HttpHelper.http(APIRequest.getCommonRequest().getCallDetail(id), new BaseObserver<CallMobileDetailInfo>(mActivity) {
            @Override
            public void onSuccess(CallMobileDetailInfo reponsd) {
                if(reponsd!=null){
                    zvStatus.setDesc(reponsd.callStatus);
                    zvSaleName.setDesc(reponsd.userFullName);
                    zvStartTime.setDesc(reponsd.callTime);

                    if(reponsd.releaseTime==null){
                        zvSpentTime.setDesc("00:00");
                    }else{
                        // The duration in milliseconds is formatted by TimeUtils.getRecordTime;
                        // for example, a release time 90 seconds after the call time gives 90000.
                        long tempSend = TimeUtils.getMills(reponsd.releaseTime) - TimeUtils.getMills(reponsd.callTime);
                        zvSpentTime.setDesc(TimeUtils.getRecordTime(tempSend, true));
                    }

                }
            }
        });
    }
}
