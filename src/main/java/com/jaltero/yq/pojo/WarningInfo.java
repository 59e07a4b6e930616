/*
 * Holds one warning setting: its id and name, time window, interval, tendency and the merge,
 * app-push and weekend switches.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 预警设置
 */
public class WarningInfo implements Serializable {
    public String warningId;
    public String warningName;
    public String warningStartTime;//HH:mm
    public String warningEndTime;//HH:mm
    public int warningIntervalTime;//预警间隔
    public int warningContentTendency;//预警内容倾向
    public int sameContentMergeSwitch;//相同内容合并
    public int appSwitch;//app 推送开关
    public int weekendSendSwitch;//周末推送开关

    /** 包含所有可编辑的字段, 用来判断设置是否改动 */
    @Override
    public String toString() {
        // Every field is joined in a fixed order, so two objects with equal values give equal
        // strings; a new editable field must be added here or its changes go unseen.
        return "WarningInfo{" + warningId + "," + warningName + "," + warningStartTime + "," + warningEndTime
                + "," + warningIntervalTime + "," + warningContentTendency + "," + sameContentMergeSwitch
                + "," + appSwitch + "," + weekendSendSwitch + "}";
    }
}
