/*
 * Holds the same three String flags as Control through plain accessors, but is neither
 * Serializable nor given a toString; Common stores this type, not Control, in its control field.
 */
package com.jaltero.yq.pojo;

public class ControlInfo {
    public String feedbackBehavior;
    public String showPay;
    public String feedbackCrash;

    public String getFeedbackBehavior() {
        return feedbackBehavior;
    }

    public void setFeedbackBehavior(String feedbackBehavior) {
        this.feedbackBehavior = feedbackBehavior;
    }

    public String getShowPay() {
        return showPay;
    }

    public void setShowPay(String showPay) {
        this.showPay = showPay;
    }

    public String getFeedbackCrash() {
        return feedbackCrash;
    }

    public void setFeedbackCrash(String feedbackCrash) {
        this.feedbackCrash = feedbackCrash;
    }
}
