/*
 * Lists pushed system messages in a RecyclerView that uses the base activity's shared adapter and
 * item list. initUI registers a MessageBean binder and attaches the adapter; initData then shows a
 * loading dialog and requests the messages through UserManagerModel. Both callbacks close the
 * dialog and end in showList, so the list and the empty-state text are refreshed after success, a
 * server error or a network failure alike.
 */
package com.velletec.cms.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.MessageBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.UserManagerModel;

import java.util.ArrayList;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pushed system messages (GET api/Account/PushMessage/Get), newest first as the server sends
 * them.
 */
public class SystemMessageActivity extends AppActivity {
    RecyclerView recycleView;
    TextView tvNoData;

    @Override
    protected int layoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("系统消息");
        recycleView = findViewById(R.id.rvSystemMessage);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        tvNoData = findViewById(R.id.tvSystemMessageEmpty);
        comAdapter.register(MessageBean.class, new MessageBinder());
        comAdapter.setItems(comItems);
        recycleView.setAdapter(comAdapter);
    }

    @Override
    protected void initData() {
        showDialog("加载中");
        UserManagerModel.getInstance().getSystemMessage(new Callback<ApiBaseBean<ArrayList<MessageBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<MessageBean>>> call, Response<ApiBaseBean<ArrayList<MessageBean>>> response) {
                dismissDialog();
                // The list is cleared before the reply is checked, so a failed reply leaves it
                // empty and the empty-state text appears.
                comItems.clear();
                // Items are added only when the request succeeded and the entity list is not null;
                // an empty entity list also ends with the empty-state text.
                if (HttpUtils.isRequestSuccess(response) && response.body().getEntity() != null) {
                    comItems.addAll(response.body().getEntity());
                } else if (response != null && response.body() != null) {
                    showNormalToast(response.body().getMsg());
                }
                showList();
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<MessageBean>>> call, Throwable t) {
                // A network failure does not clear the list, so any items loaded before stay on
                // screen.
                dismissDialog();
                showNormalToast("获取消息失败");
                showList();
            }
        });
    }

    private void showList() {
        comAdapter.notifyDataSetChanged();
        // The empty-state text shows only when no items remain, whether the server sent none or
        // the request failed.
        tvNoData.setVisibility(comItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Being static, the binder holds no reference to the activity; it fills one row with the
     * title, the type name, the formatted creation time and the content.
     */
    static class MessageBinder extends AppItemBinder<MessageBean> {
        @Override
        protected int loadItemLayoutId() {
            return R.layout.item_system_message;
        }

        @Override
        protected void onBindView(AppHolder holder, MessageBean item) {
            ((TextView) holder.getView(R.id.tvMsgTitle)).setText(item.getMsgTitle());
            ((TextView) holder.getView(R.id.tvMsgType)).setText(MessageBean.getTypeName(item.getMsgType()));
            ((TextView) holder.getView(R.id.tvMsgTime)).setText(TimeUtils.timeStampToString(item.getCreatedTime()));
            ((TextView) holder.getView(R.id.tvMsgContent)).setText(item.getMsgContent());
        }
    }
}
