/*
 * Extends PinnedSectionListData with the fields of one warning message: warning and keyword ids,
 * review code, creation time and count of new items.
 */
package com.jaltero.yq.pojo;

import com.personal.common.PinnedSectionListData;

import java.io.Serializable;

/**
 * 预警消息
 */
public class WarningMessage extends PinnedSectionListData implements Serializable {
    public String warningId;
    public String warningName;
    public String keywordId;
    public String warningReviewCode;//预警内容的查看码
    public String createTime;//yyyy-MM-dd HH:mm:ss
    public int increaseCount;//新增条数
    public int appSwitch;
}
