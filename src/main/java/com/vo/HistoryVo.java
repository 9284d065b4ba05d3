package com.vo;

public class HistoryVo {

    /**
     * Row kinds that a list can switch on to pick a layout and holder for each entry.
     */
    public enum ViewType {
        CONTENT, COPYRIGHT, DATE
    }

    private long saveTime;
    private String testName;
    /**
     * The percent is kept as text, not a number, so no arithmetic or range check applies to it.
     */
    private String percent;
    private String resultType;

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    private ViewType viewType;

    public HistoryVo(long saveTime, String testName, String percent, String resultType, ViewType viewType) {
        this.saveTime = saveTime;
        this.testName = testName;
        this.percent = percent;
        this.resultType = resultType;
        this.viewType = viewType;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getTestName() {
        return testName;
    }

    public String getPercent() {
        return percent;
    }

    public String getResultType() {
        return resultType;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
