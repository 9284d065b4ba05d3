/*
 * Stores one saved reaction-time result: its rank, average time, individual times, a date value
 * and an isShowing flag. Each value can be replaced through its setter.
 */
package com.vo;

public class ReactionHistoryVo {

    public void setAverageTime(long averageTime) {
        this.averageTime = averageTime;
    }

    public void setDateLong(long dateLong) {
        this.dateLong = dateLong;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    /**
     * The array is stored by reference, so later changes to the caller's array show through
     * getTimeArr.
     */
    public void setTimeArr(long[] timeArr) {
        this.timeArr = timeArr;
    }

    private int rank;
    private long averageTime;
    private long[] timeArr;
    private long dateLong;
    private boolean isShowing;

    /**
     * averageTime is taken as given rather than computed from timeArr, so the two agree only if
     * the caller passes matching values.
     */
    public ReactionHistoryVo(int rank, long averageTime, long[] timeArr, long dateLong, boolean showing) {
        this.rank = rank;
        this.averageTime = averageTime;
        this.timeArr = timeArr;
        this.dateLong = dateLong;
        isShowing = showing;
    }

    public int getRank() {
        return rank;
    }

    public long getAverageTime() {
        return averageTime;
    }

    public long[] getTimeArr() {
        return timeArr;
    }

    public long getDateLong() {
        return dateLong;
    }

    public boolean isShowing() {
        return isShowing;
    }
}
