/*
 * Defers a one-time lazyLoad until the view has been created and the fragment has been marked
 * visible, whichever happens last. Later visibility changes are then reported through onVise and
 * onInVise.
 */
package com.velletec.cms.ui.main.mcHomeFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velletec.cms.base.BaseFragment;

public abstract class LazyFragment extends BaseFragment {
    private final String TAG = "LazyFragment";


    private boolean isVisible = false;
    private boolean isPrepared = false;
    /**
     * Set once lazyLoad has run and never reset, so the load happens at most once per instance.
     */
    private boolean isLazy = false;

    /**
     * Builds "android:switcher:<viewId>:<id>"; for example, viewId 5 and id 2 give
     * "android:switcher:5:2".
     */
    public static final String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        tryLazy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        tryLazy();
        // On the call that triggers the first load, isLazy has just become true, so onVise also
        // fires right after lazyLoad.
        if (isPrepared && isLazy) {
            if (isVisible) {
                onVise();
            } else {
                onInVise();
            }
        }
    }

    private void tryLazy() {
        if (isVisible && isPrepared && !isLazy) {
            isLazy = true;
            lazyLoad();
        }
    }

    protected void onVise() {
    }

    protected void onInVise() {
    }



    public void showToast(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract void lazyLoad();
}
