/*
 * Plain data holder for one topic: id, title, description, image URL, reply count, rank and an
 * attached label object.
 */
package com.personal.dropdownmenu;

/**
 * Topic
 */
public class TopicObject {
    private int topicId;
    private String title;
    private String description;
    private String imageUrl;
    private int replyCount;
    private int rank;
    /**
     * Public, unlike the other fields, so it can be read or replaced directly as well as through
     * getLabel and setLabel.
     */
    public TopicLabelObject label;

    /**
     * Sets every field except rank, which stays 0 until setRank is called; the label reference is
     * stored as passed, so later changes to that TopicLabelObject show through this topic.
     */
    public TopicObject(int topicId, String title, String description, String imageUrl, int replyCount,TopicLabelObject label) {
        this.topicId = topicId;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.replyCount = replyCount;
        this.label = label;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public TopicLabelObject getLabel() {
        return label;
    }

    public void setLabel(TopicLabelObject label) {
        this.label = label;
    }
}
