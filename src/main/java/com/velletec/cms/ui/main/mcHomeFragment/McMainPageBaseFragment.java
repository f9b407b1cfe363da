/*
 * Base for the main-page fragments. It supplies an empty lazyLoad so subclasses need not write
 * one, and it logs onCreateView and onViewCreated with the runtime class name.
 */
package com.velletec.cms.ui.main.mcHomeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dyk.commonlibrary.utils.L;

public abstract class McMainPageBaseFragment extends LazyFragment {

    private final String TAG = "McMainPageBaseFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.d(TAG, getClass().getName() + "--->onViewCreated");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d(TAG, getClass().getName() + "--->onCreateView");
        // Logs before delegating. Subclasses that build their own view override this method.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
