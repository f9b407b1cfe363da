/*
 * Shows a list of customer source channels taken from the cached source tree and returns the one
 * tapped. The tree has three levels: top-level sources, second-level channels, and the children of
 * each in ListBaseCustomerChannel. initData picks which second-level channels to show, and
 * SourceTypeBinder renders each one with its children as selectable tiles. The tapped child,
 * tagged with its parent's id and name, is sent back under module with RESULT_OK.
 */
package com.velletec.cms.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.bean.UserContent;
import com.velletec.cms.utils.ComputeUtils;
import com.velletec.cms.utils.Constant;
import com.velletec.cms.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 选择客户来源
 */
public class SelectSourceActivity extends AppActivity {

    RecyclerView recycleView;

    //是否只需要返回一级列表
    boolean isOnlyDown;
    //是否是录入电话号码建档
    boolean isInputMobile;
    List<CustomerSourceBean> infos = new ArrayList<>();


    @Override
    protected int layoutId() {
        return R.layout.activity_select_source;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("客户来源");
        recycleView = findViewById(R.id.recycleView);
    }


    /**
     * Asks ComputeUtils.isDistanceLimit about the lon_lat location only when the screen is not a
     * phone-entry one, the user is a sales user, a location was given and the account has boundary
     * coordinates; in every other case it returns false.
     */
    private boolean isInLimit() {
        String poi = getIntent().getStringExtra("lon_lat");
        UserContent userContent = PreferenceUtils.getAccount();

        if (
                !isInputMobile//如果是录入功能则不需要判断是否在界址内
                        && BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE
                        && !TextUtils.isEmpty(poi)//是否定位到了
                        && userContent.CoordinateList != null && userContent.CoordinateList.size() > 0
        ) {//是否有界址
            return ComputeUtils.isDistanceLimit(poi);
        }
        return false;
    }

    @Override
    protected void initData() {
        List<CustomerSourceBean> tempInfos = PreferenceUtils.getCustomerSource();
        // With no cached tree the method stops before any adapter is attached.
        if (tempInfos == null) return;
        isOnlyDown = getIntent().getBooleanExtra("is_only_down", false);
        // isInputMobile must be set before isInLimit runs, because that method reads the field.
        isInputMobile = getIntent().getBooleanExtra("is_input_mobile_build", false);
        boolean isInLimit = isInLimit();
        // With is_only_down set, only the top-level source with id 1 is searched. Phone entry
        // keeps channels 6 and 9. A sales user gets channel 6 inside the boundary or channel 7
        // outside it, each only if it has children. Other users get no channels here. Example: a
        // sales user outside the boundary whose channel 7 has two children sees one row with two
        // tiles.
        if (isOnlyDown) {
            for (int i = 0; i < tempInfos.size(); i++) {
                if (tempInfos.get(i).getId() == 1) {
                    for (int j = 0; j < tempInfos.get(i).ListBaseCustomerChannel.size(); j++) {
                        CustomerSourceBean seconds = tempInfos.get(i).ListBaseCustomerChannel.get(j);
                        if (isInputMobile) {//如果是电话建档
                            if (seconds.getId() == 6 || seconds.getId() == 9) {
                                infos.add(seconds);
                            }
                        } else if (BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE) {
                            if (isInLimit && seconds.getId() == 6
                                    && seconds.ListBaseCustomerChannel != null && seconds.ListBaseCustomerChannel.size() > 0
                            ) {
                                //如果是在界址内
                                infos.add(seconds);
                            } else if (!isInLimit && seconds.getId() == 7
                                    && seconds.ListBaseCustomerChannel != null && seconds.ListBaseCustomerChannel.size() > 0
                            ) {
                                //如果不在界址内
                                infos.add(seconds);
                            }
                        }
                    }
                }
            }

        } else {
            // Otherwise every second-level channel under every top-level source is listed, as long
            // as it has at least one child.
            for (int i = 0; i < tempInfos.size(); i++) {
                for (int j = 0; j < tempInfos.get(i).ListBaseCustomerChannel.size(); j++) {
                    CustomerSourceBean seconds = tempInfos.get(i).ListBaseCustomerChannel.get(j);
                    if (seconds.ListBaseCustomerChannel != null && seconds.ListBaseCustomerChannel.size() > 0)
                        infos.add(seconds);
                }
            }

        }

        SourceTypeBinder binder = new SourceTypeBinder(mActivity);
        binder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<CustomerSourceBean>() {
            @Override
            public void onClick(int action, CustomerSourceBean item) {
                // Finishes on the first tap; the returned item is a child tile, not the
                // second-level row.
                Intent intent = new Intent();
                intent.putExtra("module", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(infos);
        adapter.register(CustomerSourceBean.class, binder);
        recycleView.setAdapter(adapter);
    }


}
