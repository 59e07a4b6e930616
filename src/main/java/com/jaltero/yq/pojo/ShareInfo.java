/*
 * Holds a share's title, review URL and logo, all as strings.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {
    public String shareTitle;
    public String shareReviewUrl;
    public String shareLogo;
}
