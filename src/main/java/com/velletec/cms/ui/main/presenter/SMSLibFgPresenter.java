/*
 * Presenter for the SMS template library. It loads template groups from the server, mirrors them
 * into the local database and hands the groups to the view. When the request fails or is rejected,
 * it falls back to the groups stored for the current user. Deleting a group calls the server first
 * and removes the group locally only afterwards, showing a progress dialog meanwhile.
 */
package com.velletec.cms.ui.main.presenter;

import com.velletec.cms.bean.SMS;
import com.velletec.cms.bean.TemplateGroup;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.SMSGroup;
import com.velletec.cms.database.SMSItem;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.SMSManagerModel;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.SMSLibraryView;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSLibFgPresenter {


    private SMSLibraryView mISMSView;

    public SMSLibFgPresenter(SMSLibraryView SMSLibraryView) {
        mISMSView = SMSLibraryView;
    }


    public ArrayList<SMSGroup> getLocalList() {
        // Reads the stored groups for the logged-in user id taken from PreferenceUtils.
        return DbUtils.getCustomerSMSGroup(PreferenceUtils.getUserId());
    }

    public void getListFromNet() {
        SMSManagerModel.getInstance().getTemplateGroup(new Callback<ApiBaseBean<ArrayList<TemplateGroup>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<TemplateGroup>>> call, Response<ApiBaseBean<ArrayList<TemplateGroup>>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    // All stored SMS data is deleted before the fresh copy is written, so after
                    // success the database holds just the groups and items from this response.
                    DbUtils.DeletSMSAll();
                    ArrayList<SMSGroup> groupList = new ArrayList<>();
                    ArrayList<SMSItem> itemList = new ArrayList<>();
                    ArrayList<TemplateGroup> templateGroups = response.body().getEntity();
                    for (TemplateGroup templateGroup : templateGroups) {
                        SMSGroup SMSGroup = new SMSGroup();
                        // Groups arriving without a user id are stored under the logged-in user's
                        // id, which is the same id getLocalList passes to the database.
                        if (!StringUtils.isNotEmpty(templateGroup.getUserId())) {
                            SMSGroup.setUserId(PreferenceUtils.getUserId());
                        } else {
                            SMSGroup.setUserId(templateGroup.getUserId());
                        }
                        // Numeric ids are stored as strings; deleteTemplateGroup later parses the
                        // group id back to an int.
                        SMSGroup.setId(templateGroup.getId() + "");
                        SMSGroup.setGroupName(templateGroup.getGroupName());
                        SMSGroup.setIsDeletable(templateGroup.getDeletable());
                        groupList.add(SMSGroup);
                        // Items from every group are flattened into one list, and each item keeps
                        // its link to its group through the template group id.
                        if (templateGroup.getSMS() != null) {
                            ArrayList<SMS> SMSList = (ArrayList<SMS>) templateGroup.getSMS();
                            for (SMS sms : SMSList) {
                                SMSItem SMSItem = new SMSItem();
                                SMSItem.setId(sms.getId() + "");
                                SMSItem.setSMSTemplateGroupId(sms.getSMSTemplateGroupId() + "");
                                SMSItem.setSMSTemplateContent(sms.getSMSTemplateContent());
                                SMSItem.setIsDeletable(sms.getDeletable());
                                itemList.add(SMSItem);
                            }
                        }
                    }
                    DbUtils.setCustomerSMSGroup(groupList);
                    DbUtils.setCustomerSMSItem(itemList);
                    // The view receives the freshly built list directly rather than re-reading the
                    // database.
                    mISMSView.setList(groupList);
                } else {
                    mISMSView.setList(getLocalList());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<TemplateGroup>>> call, Throwable t) {
                mISMSView.setList(getLocalList());
            }
        });
    }


    public void deleteTemplateGroup(SMSGroup group) {
        // An id that cannot be parsed becomes -1, and the delete then returns without sending a
        // request or showing a dialog.
        int groupId = StringUtils.stringToInt(group.getId(), -1);
        if (groupId == -1) {
            return;
        }
        mISMSView.showDialog();
        SMSManagerModel.getInstance().getDeleteTempateGroup(groupId, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                // The dialog is dismissed on every outcome: success, rejection and network
                // failure.
                mISMSView.dismissDialog();
                if (HttpUtils.isRequestSuccess(response)) {
                    // The group is removed locally only after the server confirms, and the view is
                    // then reloaded from the database.
                    DbUtils.deleteSMSGroup(group.getId());
                    mISMSView.setList(getLocalList());
                } else {
                    // Without a body there is no code to show, so a plain failure message is used;
                    // otherwise the server's code is appended to the message.
                    if (response == null || response.body() == null) {
                        CommToast.Show("删除短信组失败！");
                    } else {
                        CommToast.Show("删除短信组失败！(code" + response.body().getCode() + ")");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                mISMSView.dismissDialog();
                CommToast.Show("删除短信组失败！请检查网络");
            }
        });
    }
}
