/*
 * Holds one user-behavior report: the behavior code, app version, user code, platform and time.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 用户行为上报
 */
public class BehaviorInfo implements Serializable {
    public int behaviorId;//101 打开应用
    public String version;
    public String userEncode;
    public String platform;
    public String behaviorTime;
}
