/*
 * Holds integer counters for a daily and monthly summary, each behind a getter and setter with no
 * arithmetic or checks between them. Every field defaults to 0, so a counter that was never set
 * reads as zero rather than as missing. The getters appear in a different order from the fields,
 * but each reads only its own field.
 */
package com.velletec.cms.bean;

public class TodayUnBindCountBean {

    /**
     * Monthly target and finished counts. Nothing here keeps the finished count at or below the
     * target, so a progress ratio built from them needs a guard for a zero target; for example,
     * finished 3 over target 0 would divide by zero.
     */
    private int CurrentMonthTargetNumber;
    private int CurrentMonthFinishNumber;
    //当日解绑成功数
    private int ToDayBindClueNumber;
    //待绑定
    private int ALLWaitBindClueNumber;
    //当日待解绑成功数
    private int ToDayWaitBindFlowNumber;
    //当日解绑失败数
    private int ToDayBindFlowNumber;
    //累计战败
    private int DefeatNumber;

    public int getCurrentMonthTargetNumber() {
        return CurrentMonthTargetNumber;
    }

    public void setCurrentMonthTargetNumber(int currentMonthTargetNumber) {
        CurrentMonthTargetNumber = currentMonthTargetNumber;
    }

    public int getCurrentMonthFinishNumber() {
        return CurrentMonthFinishNumber;
    }

    public void setCurrentMonthFinishNumber(int currentMonthFinishNumber) {
        CurrentMonthFinishNumber = currentMonthFinishNumber;
    }

    public int getToDayWaitBindFlowNumber() {
        return ToDayWaitBindFlowNumber;
    }

    public void setToDayWaitBindFlowNumber(int toDayWaitBindFlowNumber) {
        ToDayWaitBindFlowNumber = toDayWaitBindFlowNumber;
    }

    public int getToDayBindFlowNumber() {
        return ToDayBindFlowNumber;
    }

    public void setToDayBindFlowNumber(int toDayBindFlowNumber) {
        ToDayBindFlowNumber = toDayBindFlowNumber;
    }

    public int getALLWaitBindClueNumber() {
        return ALLWaitBindClueNumber;
    }

    /**
     * The parameter has the same name as the field, so the assignment needs this. to reach the
     * field.
     */
    public void setALLWaitBindClueNumber(int ALLWaitBindClueNumber) {
        this.ALLWaitBindClueNumber = ALLWaitBindClueNumber;
    }

    public int getToDayBindClueNumber() {
        return ToDayBindClueNumber;
    }

    public void setToDayBindClueNumber(int toDayBindClueNumber) {
        ToDayBindClueNumber = toDayBindClueNumber;
    }

    public int getDefeatNumber() {
        return DefeatNumber;
    }

    public void setDefeatNumber(int defeatNumber) {
        DefeatNumber = defeatNumber;
    }
}
