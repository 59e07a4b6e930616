/*
 * Carries three String flags, showPay, feedbackBehavior and feedbackCrash, with plain accessors
 * and a toString that prints all three; the flag values are not interpreted here.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default ID follows the class's members, and changing
 * them can make earlier serialized Control objects unreadable.
 */
public class Control implements Serializable {
    /**
     * 是否显示支付按钮
     */
    public String showPay;
    /*是否收集点击行为*/
    public String feedbackBehavior;
    /*是否收集异常信息*/
    public String feedbackCrash;

    @Override
    public String toString() {
        return "Control{" +
                "showPay='" + showPay + '\'' +
                ", feedbackBehavior='" + feedbackBehavior + '\'' +
                ", feedbackCrash='" + feedbackCrash + '\'' +
                '}';
    }

    public String getFeedbackCrash() {
        return feedbackCrash;
    }

    public void setFeedbackCrash(String feedbackCrash) {
        this.feedbackCrash = feedbackCrash;
    }

    public String getShowPay() {
        return showPay;
    }

    public void setShowPay(String showPay) {
        this.showPay = showPay;
    }

    public String getFeedbackBehavior() {
        return feedbackBehavior;
    }

    public void setFeedbackBehavior(String feedbackBehavior) {
        this.feedbackBehavior = feedbackBehavior;
    }
}
