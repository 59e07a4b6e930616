/*
 * Single response envelope: a code and message, paging numbers, then one slot for each kind of
 * payload. Payloads range over user and keyword data, content, media and tendency statistics,
 * warnings, payment, Q&A, provinces, upgrade and serial information. Each slot is a public field,
 * most with a getter and setter. Unset object and list slots stay null and int slots stay 0, so a
 * reader must null-check the slot it expects. OK holds the "0000" code string, and toString dumps
 * most slots.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;
import java.util.List;

public class Root implements Serializable{
	
	/**
	 * This is a String, so compare it with equals, not ==. code is null until set, so
	 * OK.equals(code) returns false rather than throwing a NullPointerException.
	 */
	public final static String OK="0000";
	
	public String message;
	public String code;
	public int page; // 接口返回数据的当前页
	public int maxPage; // 接口返回数据的最大页
	
	public int pageSize; // 接口返回数据的页面要显示的数量
	
	// 微信分享信息
	public ShareInfo share;

    // 敏感度提醒（0：提醒否 1：提醒是）
    public int remindSensitive;
    
    public User user;
    
    /**
	 * 用户收藏列表
	 */
	public List<Favorite> favoriteList;
	
	/**
	 * 用户收藏
	 */
	public Favorite favorite;
    
	/**
	 * 客户端搜索偏好设置
	 */
    public SearchPreferences searchPreferences;
    
    /**
	 * 关键词表
	 */
	public List<KeywordInfo> keywordList;
    
    /**
	 * 本地关键字重复返回的未使用的关键字数量
	 */
	public int unUsedTotalCount;
    
    
    /**
	 * 内容
	 */
    public List<Content> contentList ;
    
    /**
     * One content item, next to contentList for responses with many items.
     */
    public Content content;

    /**
     * 添加搜索后的用户设置信息
     */
    public SearchDetail searchDetail;
    
    /**
     * 媒体活跃度
     */
    public List<MediaActivity> mediaActivityList;
    
    /**
     * 套餐
     */
    public List<PackageInfo> basicPackageList;
    /**
     * 十天统计情报量
     */
    public List<TrendPoint> original0;
    /**
     * 订单及充值套餐
     */
    public Pay pay;
    /**
     *订单列表
     */
    public List<Order> orderList;
    
    /**
     *问题列表
     */
    public List<Qa> qaList;
    
    /**
     *问题详情
     */
    public Qa qa;
    
    /**
	 * 敏感词库
	 */
	public List<String> sensitiveWordList;

    
    /**
     * 按月统计原创率
     */
    public OriginalStatMap originalStatMap;

    public TendencyStatMap tendencyStatMap;
    
    /**
     * 本周媒体敏感度
     */
    public List<WeekMediaConcern> currentWeekMediaConcernList;
    
    /**
     * 上周媒体敏感度
     */
    public List<WeekMediaConcern> lastWeekMediaConcernList;
    
    /**
     * 2周前的媒体敏感度
     */
    public List<WeekMediaConcern> previousWeekMediaConcernList;
    
    /**
     * 热点提醒
     */
    public WarningInfo warning;
    
    /**
     * List form of warning, for payloads with several hot-spot warnings rather than one.
     */
    public List<WarningInfo> warningList;
    
    /**
     * Kept apart from warningList; its elements are WarningMessage, not WarningInfo.
     */
    public List<WarningMessage> warningMessageList;
    
    /**
     * 通用信息
     */
    public Common common;

    /**
     * 控制信息
     */
    public Control control;
    
    public Upgrade upgrade;

    /**
     * One of the slots toString leaves out.
     */
    public List<Province> provinceList;
    
    /**
     * 序列号生成信息
     */
    public SerialInfo serial;

	public List<Province> getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(List<Province> provinceList) {
		this.provinceList = provinceList;
	}

	public List<Favorite> getFavoriteList() {
		return favoriteList;
	}

	public void setFavoriteList(List<Favorite> favoriteList) {
		this.favoriteList = favoriteList;
	}

	public Favorite getFavorite() {
		return favorite;
	}

	public void setFavorite(Favorite favorite) {
		this.favorite = favorite;
	}

	public int getRemindSensitive() {
		return remindSensitive;
	}

	public void setRemindSensitive(int remindSensitive) {
		this.remindSensitive = remindSensitive;
	}

	public SearchPreferences getSearchPreferences() {
		return searchPreferences;
	}

	public void setSearchPreferences(SearchPreferences searchPreferences) {
		this.searchPreferences = searchPreferences;
	}

	public List<Qa> getQaList() {
		return qaList;
	}

	public void setQaList(List<Qa> qaList) {
		this.qaList = qaList;
	}

	public Qa getQa() {
		return qa;
	}

	public void setQa(Qa qa) {
		this.qa = qa;
	}

	public List<String> getSensitiveWordList() {
		return sensitiveWordList;
	}

	public void setSensitiveWordList(List<String> sensitiveWordList) {
		this.sensitiveWordList = sensitiveWordList;
	}

	/**
	 * Reads the keyword field declared further down, after setSerial. Where a member sits in the
	 * class body does not change behaviour.
	 */
	public KeywordInfo getKeyword() {
		return keyword;
	}

	public void setKeyword(KeywordInfo keyword) {
		this.keyword = keyword;
	}

	public SerialInfo getSerial() {
		return serial;
	}

	public void setSerial(SerialInfo serial) {
		this.serial = serial;
	}

	/**
	 * A single keyword record, alongside keywordList for the many-keyword case.
	 */
	public KeywordInfo keyword;

	public Control getControl() {
		return control;
	}

	public void setControl(Control control) {
		this.control = control;
	}

	public Upgrade getUpgrade() {
		return upgrade;
	}

	public void setUpgrade(Upgrade upgrade) {
		this.upgrade = upgrade;
	}

	public ShareInfo getShare() {
		return share;
	}

	public void setShare(ShareInfo share) {
		this.share = share;
	}

	public Common getCommon() {
		return common;
	}

	public void setCommon(Common common) {
		this.common = common;
	}

	public List<WarningMessage> getWarningMessageList() {
		return warningMessageList;
	}

	public void setWarningMessageList(List<WarningMessage> warningMessageList) {
		this.warningMessageList = warningMessageList;
	}

	public WarningInfo getWarning() {
		return warning;
	}

	public void setWarning(WarningInfo warning) {
		this.warning = warning;
	}

	public TendencyStatMap getTendencyStatMap() {
		return tendencyStatMap;
	}

	public void setTendencyStatMap(TendencyStatMap tendencyStatMap) {
		this.tendencyStatMap = tendencyStatMap;
	}

	public List<MediaActivity> getMediaActivityList() {
		return mediaActivityList;
	}

	public void setMediaActivityList(List<MediaActivity> mediaActivityList) {
		this.mediaActivityList = mediaActivityList;
	}

	public List<WarningInfo> getWarningList() {
		return warningList;
	}

	public void setWarningList(List<WarningInfo> warningList) {
		this.warningList = warningList;
	}

	public OriginalStatMap getOriginalStatMap() {
		return originalStatMap;
	}

	public void setOriginalStatMap(OriginalStatMap originalStatMap) {
		this.originalStatMap = originalStatMap;
	}

	public List<WeekMediaConcern> getPreviousWeekMediaConcernList() {
		return previousWeekMediaConcernList;
	}

	public void setPreviousWeekMediaConcernList(
			List<WeekMediaConcern> previousWeekMediaConcernList) {
		// Stores the passed list itself, so later changes the caller makes to that list show
		// through this Root.
		this.previousWeekMediaConcernList = previousWeekMediaConcernList;
	}

	public List<WeekMediaConcern> getLastWeekMediaConcernList() {
		return lastWeekMediaConcernList;
	}

	public void setLastWeekMediaConcernList(
			List<WeekMediaConcern> lastWeekMediaConcernList) {
		this.lastWeekMediaConcernList = lastWeekMediaConcernList;
	}

	public List<WeekMediaConcern> getCurrentWeekMediaConcernList() {
		return currentWeekMediaConcernList;
	}

	public void setCurrentWeekMediaConcernList(
			List<WeekMediaConcern> currentWeekMediaConcernList) {
		this.currentWeekMediaConcernList = currentWeekMediaConcernList;
	}

	public Pay getPay() {
		return pay;
	}

	public void setPay(Pay pay) {
		this.pay = pay;
	}

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}

	public List<PackageInfo> getBasicPackageList() {
		return basicPackageList;
	}

	public void setBasicPackageList(List<PackageInfo> basicPackageList) {
		this.basicPackageList = basicPackageList;
	}

	/**
	 * Shares its name with the int counter in OriginalStatMap, but here it is the list of
	 * TrendPoint values for the ten-day volume series. The two are separate fields with no link
	 * between them.
	 */
	public List<TrendPoint> getOriginal0() {
		return original0;
	}

	public void setOriginal0(List<TrendPoint> original0) {
		this.original0 = original0;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public SearchDetail getSearchDetail() {
		return searchDetail;
	}

	public void setSearchDetail(SearchDetail searchDetail) {
		this.searchDetail = searchDetail;
	}

	public List<Content> getContentList() {
		return contentList;
	}

	public void setContentList(List<Content> contentList) {
		this.contentList = contentList;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the page
	 */
	public int getPage() {
		return page;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * @return the maxPage
	 */
	public int getMaxPage() {
		return maxPage;
	}

	/**
	 * @param maxPage
	 *            the maxPage to set
	 */
	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<KeywordInfo> getKeywordList() {
		return keywordList;
	}

	public void setKeywordList(List<KeywordInfo> keywordList) {
		this.keywordList = keywordList;
	}

	/**
	 * Returns the int field widened to long, while setPageSize takes an int. A value read here
	 * therefore always fits in int range.
	 */
	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getUnUsedTotalCount() {
		return unUsedTotalCount;
	}

	public void setUnUsedTotalCount(int unUsedTotalCount) {
		this.unUsedTotalCount = unUsedTotalCount;
	}

	/**
	 * Built by string concatenation, so null slots print as "null" and each nested object or list
	 * adds its own toString output. favoriteList, favorite, searchPreferences, qaList, qa and
	 * provinceList are not printed.
	 */
	@Override
	public String toString() {
		return "Root{" +
				"code='" + code + '\'' +
				", message='" + message + '\'' +
				", page=" + page +
				", maxPage=" + maxPage +
				", pageSize=" + pageSize +
				", unUsedTotalCount=" + unUsedTotalCount +
				", share=" + share +
				", remindSensitive=" + remindSensitive +
				", user=" + user +
				", keywordList=" + keywordList +
				", currentWeekMediaConcernList=" + currentWeekMediaConcernList +
				", lastWeekMediaConcernList=" + lastWeekMediaConcernList +
				", previousWeekMediaConcernList=" + previousWeekMediaConcernList +
				", warningList=" + warningList +
				", searchDetail=" + searchDetail +
				", orderList=" + orderList +
				", mediaActivityList=" + mediaActivityList +
				", basicPackageList=" + basicPackageList +
				", original0=" + original0 +
				", content=" + content +
				", originalStatMap=" + originalStatMap +
				", pay=" + pay +
				", tendencyStatMap=" + tendencyStatMap +
				", warning=" + warning +
				", common=" + common +
				", control=" + control +
				", upgrade=" + upgrade +
				", serial=" + serial +
				", keyword=" + keyword +
				", sensitiveWordList=" + sensitiveWordList +
				", warningMessageList=" + warningMessageList +
				", contentList=" + contentList +
				'}';
	}
}
