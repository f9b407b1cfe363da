package com.velletec.cms.widgets.carousellayoutmanager;

/**
 * Scale and shift that a PostLayoutListener applies to one carousel item.
 */
public class ItemTransformation {
    final float mScaleX, mScaleY, mTranslationX, mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
