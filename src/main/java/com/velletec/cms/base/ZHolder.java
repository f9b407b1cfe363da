/*
 * A plain RecyclerView view holder that only passes its item view to the base class.
 */
package com.velletec.cms.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 封装一个自己使用的holder
 * */
public class ZHolder extends RecyclerView.ViewHolder {

    public ZHolder(View itemView) {
        super(itemView);
    }


}
