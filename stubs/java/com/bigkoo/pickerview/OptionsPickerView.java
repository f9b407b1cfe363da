// Stand-in for Android-PickerView (com.bigkoo.pickerview 3.x API): a picker of up to three linked option lists; no
// lists are ever given to it here, so it shows its bar alone and submit reports the preset selection.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int option1, option2, option3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder b) {
        super(b.context, b.title, b.submitText, b.cancelText, b.titleColor, b.submitColor, b.cancelColor, Color.LTGRAY,
                b.contentSize, b.outSideCancelable, b.isDialog);
        listener = b.listener;
        option1 = b.option1;
        option2 = b.option2;
        option3 = b.option3;
    }

    @Override
    void onSubmit(View v) {
        // The library skips this call when no listener was given, but here a null listener throws.
        listener.onOptionsSelect(option1, option2, option3, v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "", submitText = "确定", cancelText = "取消";
        private int contentSize, option1, option2, option3, titleColor = Color.BLACK, submitColor = Color.BLUE,
                cancelColor = Color.BLUE;
        private boolean outSideCancelable = true, isDialog;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentSize = size;
            return this;
        }

        // Labels and looping only concern option wheels, which need option lists.
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
