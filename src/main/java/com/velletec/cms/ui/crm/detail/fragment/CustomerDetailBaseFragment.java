/*
 * Base for customer detail tabs: isinitView is true only between view creation and view
 * destruction, and each tab must supply a title and accept a customer.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.os.Bundle;
import android.view.View;

import com.velletec.cms.database.Customer;
import com.velletec.cms.ui.main.mcHomeFragment.LazyFragment;

public abstract class CustomerDetailBaseFragment extends LazyFragment {
    private final String TAG = "CustomerDetailBaseFragment";

    /**
     * 当前布局是否加载完成
     */
    public boolean isinitView = false;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isinitView = true;
    }


    public abstract String getTitle();

    /**
     * 完成当前客户赋值
     * @param customer
     */
    public abstract void setCustomer(Customer customer);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isinitView = false;
    }
}
