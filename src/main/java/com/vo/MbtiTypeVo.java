/*
 * Plain data holder for one personality type entry: its type label plus a short and a long text.
 * Each value can be replaced after construction.
 */
package com.vo;

public class MbtiTypeVo {

    private String mbtiType;
    private String mbtiShort;
    private String mbtiLong;

    public void setMbtiLong(String mbtiLong) {
        this.mbtiLong = mbtiLong;
    }

    public void setMbtiShort(String mbtiShort) {
        this.mbtiShort = mbtiShort;
    }

    public void setMbtiType(String mbtiType) {
        this.mbtiType = mbtiType;
    }

    public String getMbtiType() {
        return mbtiType;
    }

    public String getMbtiShort() {
        return mbtiShort;
    }

    public String getMbtiLong() {
        return mbtiLong;
    }

    /**
     * Arguments are stored as given; nulls are not checked.
     */
    public MbtiTypeVo(String mbtiType, String mbtiShort, String mbtiLong) {
        this.mbtiType = mbtiType;
        this.mbtiShort = mbtiShort;
        this.mbtiLong = mbtiLong;
    }
}
