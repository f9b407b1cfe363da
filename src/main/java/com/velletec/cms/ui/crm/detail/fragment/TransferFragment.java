/*
 * Shows a customer's transfer history as a read-only list. initView takes the customer id from the
 * arguments and binds the mInfos list to a TransferBinder inside a MultiTypeAdapter. initData
 * makes one request and refills that same list, toggling the no-data text. There are no click
 * handlers or event-driven reloads, so the list changes only when initData runs.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.CustomerTransferInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.ui.crm.detail.TransferBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class TransferFragment extends ZLazyFragment {
    TextView tvNoData;
    RecyclerView recycleView;
    TransferBinder mBinder;
    private String customerId;
    /**
     * Shared by reference with the binder and the adapter, so it is refilled in place rather than
     * replaced.
     */
    List<CustomerTransferInfo> mInfos = new ArrayList<>();
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    private boolean isDefeat;

    public static TransferFragment getInstance(String customerId, boolean isDefeat) {
        TransferFragment fragment = new TransferFragment();
        Bundle bundle = new Bundle();
        // initView reads these values back under the same keys.
        bundle.putString("id", customerId);
        bundle.putBoolean("is_defeat_customer", isDefeat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_transfer;
    }

    @Override
    protected void initView() {
        tvNoData = mLazyContainer.findViewById(R.id.tv_no_data);
        recycleView = mLazyContainer.findViewById(R.id.recycle_view);
        isDefeat = getArguments().getBoolean("is_defeat_customer");
        customerId = getArguments().getString("id");
        initRecycleView();
    }

    private void initRecycleView() {
        mBinder = new TransferBinder(mContext, mInfos);
        mAdapter.setItems(mInfos);
        mAdapter.register(CustomerTransferInfo.class, mBinder);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Only the customer id from the arguments goes into the request; BaseObserver gets just
        // the context here.
        HttpHelper.http(APIRequest.getCustomerRequest().getTransferRecord(customerId), new BaseObserver<List<CustomerTransferInfo>>(mContext) {
            @Override
            public void onSuccess(List<CustomerTransferInfo> reponsd) {
                // A null response is treated like an empty one: the list ends up empty and the
                // no-data text becomes visible.
                mInfos.clear();
                if (reponsd != null) {
                    mInfos.addAll(reponsd);
                }
                if (mInfos.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
