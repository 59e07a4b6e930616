/*
 * Holds version-upgrade data: the two flags, the newest version, the download URL and the prompt
 * text.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 版本升级信息
 */
public class Upgrade implements Serializable {
    public int remindUpgrade;//1 有新版本
    public String newestVersion;
    public String upgradeUrl;
    public String upgradePrompt;
    public int forceUpgrade;//1 强制升级
}
