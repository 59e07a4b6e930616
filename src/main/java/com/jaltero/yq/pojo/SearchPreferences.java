/*
 * A user's saved search settings for one keyword: time range, sort order, tendency filter, source
 * filter, display mode and the similar-items flag. Each setting is an int code, with meanings
 * given in the field notes. isSencetiveSource groups source codes, and toString prints every
 * setting.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 用户搜索偏好设置
 *
 */
public class SearchPreferences implements Serializable{

	/**
	 * Declared before the fields it reads; Java allows this because member order does not affect
	 * access.
	 */
	@Override
	public String toString() {
		return "SearchPreferences{" +
				"userId=" + userId +
				", keywordId=" + keywordId +
				", timeType=" + timeType +
				", sortCondition=" + sortCondition +
				", tendencyCondition=" + tendencyCondition +
				", sourceCondition=" + sourceCondition +
				", showCondition=" + showCondition +
				", similarCondition=" + similarCondition +
				'}';
	}
	/**
	 * id
	 */
	public int  userId;
	
	/**
	 * 关键字id
	 */
	public int keywordId;
	
	/**
	 * 时间范围设置：0：当天，1：3天；2：7天；3：一个月；4：6个月；5：一年；6：全部
	 */
	public int timeType;
	
	/**
	 * 排序设置：0：按时间排序；1：按发布来源排序；2：按敏感权重排序
	 */
	public int sortCondition;
	
	/**
	 * 倾向设置：0：全部；1：负面；2：敏感；3：中性；4：正面
	 */
	public int tendencyCondition;
	
	/**
	 * 来源设置：0：全部；其余为来源的原始类型 (Content.newsOriginalType)：1：网站；2：论坛；3：博客；5：微博；6：境外；8：微信；9：新闻；10：政府；11：平面；12：视频
	 */
	public int sourceCondition;
	
	/**
	 * 显示设置
	 */
	public int showCondition;
	
	/**
	 * 是否相似，1：是；0：否；默认为0
	 */
	public int similarCondition;

	/**
	 * 是否敏感来源
	 * @return
	 */
	public boolean isSencetiveSource(){
		// True only for 0 (all), 9 (news), 10 (government) and 11 (print). For example, 5 (Weibo)
		// and 8 (WeChat) give false, and so does an unlisted code such as 4.
		return sourceCondition == 0 ||
				sourceCondition == 9 ||
				sourceCondition == 10 ||
				sourceCondition == 11;
	}
	
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getKeywordId() {
		return keywordId;
	}

	public void setKeywordId(int keywordId) {
		this.keywordId = keywordId;
	}

	public int getTimeType() {
		return timeType;
	}

	public void setTimeType(int timeType) {
		this.timeType = timeType;
	}

	public int getSortCondition() {
		return sortCondition;
	}

	public void setSortCondition(int sortCondition) {
		this.sortCondition = sortCondition;
	}

	public int getTendencyCondition() {
		return tendencyCondition;
	}

	public void setTendencyCondition(int tendencyCondition) {
		this.tendencyCondition = tendencyCondition;
	}

	public int getSourceCondition() {
		return sourceCondition;
	}

	/**
	 * Stores any int without a check. isSencetiveSource then treats every value except 0, 9, 10
	 * and 11 as false.
	 */
	public void setSourceCondition(int sourceCondition) {
		this.sourceCondition = sourceCondition;
	}

	public int getShowCondition() {
		return showCondition;
	}

	public void setShowCondition(int showCondition) {
		this.showCondition = showCondition;
	}

	public int getSimilarCondition() {
		return similarCondition;
	}

	public void setSimilarCondition(int similarCondition) {
		this.similarCondition = similarCondition;
	}
}
