/*
 * Models one entry in the test question list. Each entry holds a sentence, the answer chosen on a
 * five-step scale and the question index. It also holds the row type that says whether the list
 * shows a question, a submit row or an ad.
 */
package com.vo;

public class MbtiTestVo {

    /**
     * Five answer steps run from strongest no to strongest yes; DEFAULT is a sixth value that
     * matches none of the five radio buttons in MbtiTestVoHolder.
     */
    public enum CheckList {
        NO_NO,NO,SO_SO,YES,YES_YES,DEFAULT
    }

    public void setCheckList(CheckList checkList) {
        this.checkList = checkList;
    }

    public void setQIndex(int qIndex) {
        this.qIndex = qIndex;
    }

    public void setTestSentence(String testSentence) {
        this.testSentence = testSentence;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }


    public enum ViewType {
        CONTENT, SUBMIT, AD
    }

    private String testSentence;
    private CheckList checkList;
    private ViewType viewType;
    /**
     * The index is stored as given, with no range check.
     */
    private int qIndex;

    public String getTestSentence() {
        return testSentence;
    }

    public CheckList getCheckList() {
        return checkList;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public int getQIndex() {
        return qIndex;
    }

    public MbtiTestVo(String testSentence, CheckList checkList, ViewType viewType, int qIndex) {
        this.testSentence = testSentence;
        this.checkList = checkList;
        this.viewType = viewType;
        this.qIndex = qIndex;
    }
}
