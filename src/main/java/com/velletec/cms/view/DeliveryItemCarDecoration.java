/*
 * Spaces the cards of a horizontal list 10 dp apart, with 10 dp at both ends as well.
 */
package com.velletec.cms.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dyk.commonlibrary.utils.DensityUtils;

/**
 * Gap between the car cards of the horizontal delivery list.
 */
public class DeliveryItemCarDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) DensityUtils.dp2px(10);
        // Only the first item gets a left gap, so every gap, including the outer edges, is one
        // space wide. A view without an adapter position gets no left gap.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.right = space;
    }
}
