/*
 * Holds the signed-in user's profile, push switch and plan counts, split into used and unused
 * basic and pro plans.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {
    public String userEncode;
    public String username;
    public String nickname;
    public String email;
    public String mobile;
    public String userHead;//头像地址
    public String createTime;
    public int warningAppSwitch;//预警推送开关 1 开 0 关
    public int keywordCount;//方案总数
    /**
     * Only identity, contact and creation fields have getters; all the counts are read straight
     * from the public fields.
     */
    public int usedKeywordCount;
    public int usedBasicKeywordCount;
    public int unusedBasicKeywordCount;
    public int usedProKeywordCount;
    public int unusedProKeywordCount;

    public String getUserEncode() {
        return userEncode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }
}
