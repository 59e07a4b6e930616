/*
 * Plain data holder for a topic label: an id, a sort order and a display name, all set in the
 * constructor and exposed both as public fields and through getters and setters.
 */
package com.personal.dropdownmenu;

/**
 * Topic 的标签
 */
public class TopicLabelObject {
    public int labelId;
    public int sortOrder;
    public String labelName;

    public TopicLabelObject(int labelId,int sortOrder,String labelName) {
        this.labelId = labelId;
        this.sortOrder = sortOrder;
        this.labelName = labelName;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
