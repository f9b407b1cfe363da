package com.velletec.cms.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment base for the customer-building pages: shows and hides the host activity's loading
 * dialog.
 */
public class BaseFragment extends Fragment {

    public void showDialog(String info) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(info);
        }
    }

    public void dismissDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissDialog();
        }
    }
}
