/*
 * Holds the small, big and original URLs of one news image, each a public field also reachable
 * through a getter and setter.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 新闻图片 (列表、详情和转发中的图片)
 */
public class NewsImage implements Serializable {
    /**
     * No serialVersionUID is declared, so adding, removing or retyping a field changes the
     * computed id and older serialized forms stop loading.
     */
    public String smallImageUrl;
    public String originalImageUrl;
    public String bigImageUrl;

    /**
     * The getters and setters read and write the public fields directly, so either route changes
     * the same value.
     */
    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
