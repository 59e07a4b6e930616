/*
 * Serializable holder for a set of plan conditions: a user encode plus six int settings, exposed
 * both as public fields and through matching getters and setters.
 */
package com.wj.manager;

import java.io.Serializable;

/**
 * The setters store any value as given, with no range check. Until set, the fields keep their
 * defaults: null for userEncode and 0 for each int.
 */
public class PlanCondtion implements Serializable {
    public String userEncode;
    public int sourceWebType;
    public int sortType;
    public int sameContentMergeSwitch;
    public int searchTimeQuantum;
    public int contentPropertySwitch;
    public int newlstSelect;

    public String getUserEncode() {
        return userEncode;
    }

    public void setUserEncode(String userEncode) {
        this.userEncode = userEncode;
    }

    public int getSourceWebType() {
        return sourceWebType;
    }

    public void setSourceWebType(int sourceWebType) {
        this.sourceWebType = sourceWebType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSameContentMergeSwitch() {
        return sameContentMergeSwitch;
    }

    public void setSameContentMergeSwitch(int sameContentMergeSwitch) {
        this.sameContentMergeSwitch = sameContentMergeSwitch;
    }

    public int getNewlstSelect() {
        return newlstSelect;
    }

    public void setNewlstSelect(int newlstSelect) {
        this.newlstSelect = newlstSelect;
    }

    public int getContentPropertySwitch() {
        return contentPropertySwitch;
    }

    public void setContentPropertySwitch(int contentPropertySwitch) {
        this.contentPropertySwitch = contentPropertySwitch;
    }

    public int getSearchTimeQuantum() {
        return searchTimeQuantum;
    }

    public void setSearchTimeQuantum(int searchTimeQuantum) {
        this.searchTimeQuantum = searchTimeQuantum;
    }

    @Override
    public String toString() {
        // userEncode is left out of the text. With every int at 0 the result is "PlanCondtion[
        // sourceWebType=0, sortType=0, sameContentMergeSwitch=0, searchTimeQuantum=0,
        // contentPropertySwitch=0, newlstSelect=0]", with a space after the opening bracket.
        return "PlanCondtion["+
                " sourceWebType="+ sourceWebType+
                ", sortType="+sortType+
                ", sameContentMergeSwitch="+sameContentMergeSwitch+
                ", searchTimeQuantum="+searchTimeQuantum+
                ", contentPropertySwitch="+contentPropertySwitch+
                ", newlstSelect="+newlstSelect+
                "]";
    }
}
