/*
 * Opens the integral feature's entry screen, choosing the home activity for NORMAL mode and the
 * report activity otherwise.
 */
package com.alsalix.integral.IntegralBuilder;

import android.content.Context;

import com.alsalix.integral.ui.IntegralHomeActivity;
import com.alsalix.integral.ui.IntegralReportActivity;

public class IntegerBuilder {
    public static void start(Context context, IntegerModel model) {

        if (model == IntegerModel.NORMAL) {
            IntegralHomeActivity.intentToIntegralHome(context);
        } else {
            IntegralReportActivity.intentToIntegralReport(context);
        }

    }


    public enum IntegerModel {
        NORMAL, REPORT_FORM
    }
}
