/*
 * Holds one date pick as a source tag and a long date value; both fields are plain mutable state
 * with getters and setters.
 */
package dyk.commonlibrary.view.calendar;

public class CalendarSingleDateEvent {

    /*
     * 表示来自哪里
     * */
    String fromFlag;
    /*
     * 表示选中的日期
     * */
    long selectData;


    /**
     * Both values are stored as given, with no check for a null tag or range.
     */
    public CalendarSingleDateEvent(String fromFlag, long selectData) {
        this.fromFlag = fromFlag;
        this.selectData = selectData;
    }

    public String getFromFlag() {
        return fromFlag;
    }

    public void setFromFlag(String fromFlag) {
        this.fromFlag = fromFlag;
    }

    public long getSelectData() {
        return selectData;
    }

    public void setSelectData(long selectData) {
        this.selectData = selectData;
    }
}
