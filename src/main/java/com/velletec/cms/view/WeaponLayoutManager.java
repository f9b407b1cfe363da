package com.velletec.cms.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout for the sales-material items.
 */
public class WeaponLayoutManager extends LinearLayoutManager {

    public WeaponLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
