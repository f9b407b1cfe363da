/*
 * Runs a countdown on a view whose finished label reads "get verification code". While the timer
 * runs, each tick shows the seconds left and keeps the view unclickable. At the end the view gets
 * back its label, colour and clickability, and then the optional finish listener runs. Callers
 * create it with the view and timings, then start it through CountDownTimer.
 */
package com.velletec.cms.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.velletec.cms.R;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView countView;
    FinshLinsenter finshLinsenter;

    public CountDownTimerUtils(TextView countView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countView = countView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countView.setClickable(false);
        // Integer division truncates, so 59999 ms left shows "59s".
        String str = millisUntilFinished / 1000 + "s";
        countView.setText(str);
        countView.setTextColor(ZColor.byRes(R.color.gray_6));
    }

    /**
     * 定时完成完成时执行这里
     */
    @Override
    public void onFinish() {
        countView.setText("获取验证码");
        countView.setTextColor(ZColor.byRes(R.color.red_bb));
        countView.setClickable(true);
        if (finshLinsenter != null) {
            finshLinsenter.finish();
        }
    }

    public FinshLinsenter getFinshLinsenter() {
        return finshLinsenter;
    }

    public void setFinshLinsenter(FinshLinsenter finshLinsenter) {
        this.finshLinsenter = finshLinsenter;
    }

    public interface FinshLinsenter {
        void finish();
    }

}
