/*
 * Forwards progress-dialog requests from a fragment to its host activity, doing nothing when there
 * is no host, the host is finishing, or it is not an IntegralBaseActivity.
 */
package com.alsalix.integral.ui.base;

import androidx.fragment.app.Fragment;

public class IntegralBaseFragment extends Fragment {

    public void showDialog(String info) {
        // Defaults to a dialog the user cannot cancel.
        showDialog(info, false);
    }

    public void showDialog(String info, boolean couldCancel) {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof IntegralBaseActivity) {
            ((IntegralBaseActivity) getActivity()).showDialog(info, couldCancel);
        }
    }

    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof IntegralBaseActivity) {
            ((IntegralBaseActivity) getActivity()).dismissDialog();
        }
    }
    protected boolean isActivityDestory() {
        return getActivity() == null || getActivity().isFinishing();
    }
}
