/*
 * Drives a "help follow up" screen for another user's customer: it fills an ICustomerHelp view
 * from a HelpRemindRequest draft, updates that draft as the user edits, and submits it through
 * CrmManagerModel.helpRemind. init must run before any setter, because every setter writes to the
 * draft that init creates or adopts. onSavedInstance and onRestoreInstance carry the customer, the
 * draft and the day limit across recreation, and the restore path calls init again with the saved
 * draft. prepareSave checks the draft first and sends it only when those checks pass.
 */
package com.velletec.cms.ui.crm.remindCustomer.presenter;

import android.os.Bundle;

import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.OtherCustomer;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.remindRequest.HelpRemindRequest;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.crm.remindCustomer.mView.ICustomerHelp;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpOtherRemindPresenter {

    private ICustomerHelp mView;

    private OtherCustomer otherCustomer;

    /**
     * Draft request shared by every setter and by prepareSave; it is null until init runs.
     */
    private HelpRemindRequest helpRemindRequest;

    /**
     * Recommended days of the level chosen last. It stays 0 until setLevel runs, and getLimit
     * exposes it.
     */
    private int limit = 0;


    public HelpOtherRemindPresenter(ICustomerHelp view) {
        mView = view;
    }


    /**
     * Reads the same keys onSavedInstance writes. Passing the restored request to init stops it
     * from building a fresh draft, so the user's edits survive.
     */
    public void onRestoreInstance(Bundle savedInstanceState) {
        otherCustomer = savedInstanceState.getParcelable("otherCustomer");
        helpRemindRequest = savedInstanceState.getParcelable("helpRemindRequest");
        this.limit = savedInstanceState.getInt("limit");
        init(otherCustomer,helpRemindRequest);
    }

    public void onSavedInstance(Bundle savedInstance) {
        savedInstance.putParcelable("otherCustomer",otherCustomer);
        savedInstance.putParcelable("helpRemindRequest",helpRemindRequest);
        savedInstance.putInt("limit",limit);
    }

    /**
     * 如果传入的跟进请求为空就构造一个新的
     */
    public void init(OtherCustomer otherCustomer,HelpRemindRequest remindRequest) {
        this.otherCustomer = otherCustomer;
        // A new draft starts as follow-up type 3 with no invitation and no test drive, for the
        // given customer.
        if(remindRequest == null) {
            helpRemindRequest = new HelpRemindRequest();
            helpRemindRequest.setCustomerId(otherCustomer.getCustomer().getCustomerId());
            helpRemindRequest.setIsInvitation(0);
            helpRemindRequest.setIsTry(0);
            helpRemindRequest.setFollowUpType(3);
        }else {
            helpRemindRequest = remindRequest;
        }
        mView.setName(otherCustomer.getCustomer().getCustomerName());
        mView.setFinishTime(TimeUtils.getCurrentYMDTime());

        setLevelList();

        if(helpRemindRequest.getCustomerLevel() != null) {
            mView.setDefaultLevel(helpRemindRequest.getCustomerLevel());
        }

        mView.setDefaultFollowType(helpRemindRequest.getFollowUpType());
        // setRemindType clears the invite and test-drive checks in the view, so it has to run
        // before the two lines below that restore the draft's values.
        setRemindType(helpRemindRequest.getFollowUpType());

        mView.setDefaultInvite(helpRemindRequest.getIsInvitation() == 1);
        mView.setDefaultTestDrive(helpRemindRequest.getIsTry() == 1);

        if(helpRemindRequest.getRemark() != null) {
            mView.setDefaultRemark(helpRemindRequest.getRemark());
        }

        // A next remind time of 0 counts as unset, and the plan-time field is then left blank.
        if(helpRemindRequest.getNextRemindTime() != 0L) {
            mView.setDefaultPlaneTime(TimeUtils.timeStampToStringWithOutHMS(helpRemindRequest.getNextRemindTime()));
        }


    }


    private void setLevelList() {
        ArrayList<Level> levelList = PreferenceUtils.getCustomerLevel();
        int oLevel = -1;
        // The loop keeps the index of the last entry whose level is "O", so only that one entry is
        // removed.
        for (int i = 0; i < levelList.size(); i++) {
            if(levelList.get(i).getFollowUpLevel().equals("O")) {
                oLevel = i;
            }
        }
        //删除等级为O的等级
        if(oLevel != -1) {
            // remove(int) removes by position, which is why the index is tracked rather than the
            // Level object.
            levelList.remove(oLevel);
        }
        mView.setLevelList(levelList);
    }

    public void setRemindType(int remindType) {
        helpRemindRequest.setFollowUpType(remindType);
        // Types 1 and 2 hide the test-drive and invitation options, and any other type, such as
        // the default 3, shows them.
        switch (remindType) {
            case 1:
            case 2:
                mView.setTestDriveVisible(false);
                mView.setInviteVisible(false);
                break;
            default:
                mView.setTestDriveVisible(true);
                mView.setInviteVisible(true);
                break;
        }
        // Only the view's checks are cleared here. The draft's isTry and isInvitation keep their
        // values until setTestDrive or setInvited runs.
        mView.setDefaultInvite(false);
        mView.setDefaultTestDrive(false);

    }



    public void setLevel(Level level) {
        // Choosing a level replaces any date set earlier. With a recommended day count of 7, limit
        // becomes 7 and the next remind time is TimeUtils.getNDaysTimeStamp(7), shown as a date
        // without time.
        this.limit = level.getRecommendDay();
        long planeTime = TimeUtils.getNDaysTimeStamp(level.getRecommendDay());
        helpRemindRequest.setNextRemindTime(planeTime);
        mView.setDefaultPlaneTime(TimeUtils.timeStampToStringWithOutHMS(planeTime));
        helpRemindRequest.setCustomerLevel(level.getFollowUpLevel());
    }

    public void setTestDrive(boolean b) {
        helpRemindRequest.setIsTry(b?1:0);
    }

    public void setInvited(boolean b) {
        helpRemindRequest.setIsInvitation(b?1:0);
    }

    public long getPlaneTime() {
        // An unset time of 0 is reported as -1, and any other value is returned as it is.
        return helpRemindRequest.getNextRemindTime() == 0f?-1:helpRemindRequest.getNextRemindTime();
    }

    public int getLimit() {
        return limit;
    }

    public void prepareSave() {
        if(helpRemindRequest.getCustomerLevel() == null) {
            mView.showWarming("请选择等级");
            return;
        }
        // A level is required, and the remark must be at least 15 characters: a 14-character
        // remark is rejected with a warning and nothing is sent.
        if(helpRemindRequest.getRemark() == null || helpRemindRequest.getRemark().length() < 15) {
            mView.showWarming("跟进情况不少于15字");
            return;
        }
        //执行保存
        helpRemindRequest.setRemindTime(TimeUtils.getCurrentTime());
        mView.setLoadDialog(true,"");
        // Both callbacks hide the load dialog first. Only a response that HttpUtils accepts as
        // successful closes the page, and any other outcome leaves the page open with a warning.
        CrmManagerModel.getInstance().helpRemind(helpRemindRequest, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                mView.setLoadDialog(false,"");
                if(HttpUtils.isRequestSuccess(response)) {
                    mView.showSuccess("帮助跟进成功！");
                    mView.finishActivity();
                }else {
                    mView.showWarming("帮助跟进失败！");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                mView.setLoadDialog(false,"");
                mView.showWarming("帮助跟进失败！请检查网络");
            }
        });
    }

    public void setRemark(String content) {
        helpRemindRequest.setRemark(content);
    }

    public void setPlaneTime(long selectData) {
        helpRemindRequest.setNextRemindTime(selectData);
    }
}
