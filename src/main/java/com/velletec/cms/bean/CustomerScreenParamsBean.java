/*
 * Holds the detailed customer screening choices: a creation-time range, two car series, a
 * competitor series, an age band, a source and a sex. Object fields use null and the int fields
 * use -1 for nothing chosen; the initializers set these values and the constructor sets them
 * again. CreatedTimeFilterBean carries the start and end of the time range as two longs.
 */
package com.velletec.cms.bean;

public class CustomerScreenParamsBean {
    private CreatedTimeFilterBean createdTimeFilterBean = null; //默认不选中时间
    private CarSeriesBean firstCarSeriesBean = null; //默认不选中车型
    private CarSeriesBean SecondCarSeriesBean = null; //默认不选中车型
    private CarSeriesBean competitiveCarSeries = null; //竞品车型

    private AgePeriodBean agePeriodBean = null;//年龄段
    /**
     * This field is public, has no accessor and is not touched by the constructor; it starts null,
     * is set directly, and changes independently of sourceId.
     */
    public String sourceName;
    /**
     * -1 is the unset value for both sourceId and sex, and the constructor sets the same value.
     */
    private int sourceId = -1;
    private int sex = -1;

    public CustomerScreenParamsBean() {
        // Repeats the field defaults, so a new instance always starts with nothing chosen.
        // competitiveCarSeries and sourceName rely on their declarations instead, and both are
        // null.
        this.createdTimeFilterBean = null;
        this.firstCarSeriesBean = null;
        this.SecondCarSeriesBean = null;
        this.agePeriodBean = null;
        this.sourceId = -1;
        this.sex = -1;
    }

    public CreatedTimeFilterBean getCreatedTimeFilterBean() {
        return createdTimeFilterBean;
    }

    public void setCreatedTimeFilterBean(CreatedTimeFilterBean createdTimeFilterBean) {
        this.createdTimeFilterBean = createdTimeFilterBean;
    }

    public CarSeriesBean getFirstCarSeriesBean() {
        return firstCarSeriesBean;
    }

    public void setFirstCarSeriesBean(CarSeriesBean firstCarSeriesBean) {
        this.firstCarSeriesBean = firstCarSeriesBean;
    }

    public CarSeriesBean getSecondCarSeriesBean() {
        return SecondCarSeriesBean;
    }

    public void setSecondCarSeriesBean(CarSeriesBean secondCarSeriesBean) {
        SecondCarSeriesBean = secondCarSeriesBean;
    }

    public CarSeriesBean getCompetitiveCarSeries() {
        return competitiveCarSeries;
    }

    public void setCompetitiveCarSeries(CarSeriesBean competitiveCarSeries) {
        this.competitiveCarSeries = competitiveCarSeries;
    }

    public AgePeriodBean getAgePeriodBean() {
        return agePeriodBean;
    }

    public void setAgePeriodBean(AgePeriodBean agePeriodBean) {
        this.agePeriodBean = agePeriodBean;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * 时间区间
     */
    public static class CreatedTimeFilterBean {
        /**
         * Both bounds default to 0, but the only constructor sets them; their unit is whatever
         * callers pass in.
         */
        private long createTimeStart = 0;
        private long createTimeEnd = 0;

        public CreatedTimeFilterBean(long createTimeStart, long createTimeEnd) {
            this.createTimeStart = createTimeStart;
            this.createTimeEnd = createTimeEnd;
        }

        public long getCreateTimeStart() {
            return createTimeStart;
        }

        public void setCreateTimeStart(long createTimeStart) {
            this.createTimeStart = createTimeStart;
        }

        public long getCreateTimeEnd() {
            return createTimeEnd;
        }

        public void setCreateTimeEnd(long createTimeEnd) {
            this.createTimeEnd = createTimeEnd;
        }
    }
}
