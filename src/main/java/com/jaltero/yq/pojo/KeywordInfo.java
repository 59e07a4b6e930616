/*
 * Holds one keyword record: its IDs and name, up to four keyword terms and filter terms, validity
 * and timestamps as strings, reminder switches and list-selection state. It also links to a nested
 * current keyword, renewal packages, a stats type, warning settings and preferences. Values are
 * set either through the two-argument constructor, which takes the ID and name, or through public
 * fields and get/set pairs that store arguments unchanged. The int codes are raw numbers whose
 * meanings appear only in the field comments.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 关键词详情
 */
public class KeywordInfo implements Serializable {

	/**
	 * Both reminder constants equal 1, the "remind" value in the remind field comments. An unset
	 * int field is 0, so a new KeywordInfo reads as having its reminders off, and the setters
	 * accept any int.
	 */
	public static final int REMIND_FREE_TRUE = 1;//免费关键词过期提醒
	public static final int REMIND_EXPRIRED_TRUE = 1;//已删除/用尽提醒

	/*关键词id*/
	public String keywordId;
	/*用户id*/
	public String userId;
	/* 关键词名称 */
	public String keywordName;
	/*套餐code*/
	public String productCode;
	/*关键词分组*/
	public String keyword;
	/*输入停用词*/
	public String inputFilterKeyword;
	/*筛选过停用词后*/
	public String filterKeyword;
	/*有效期*/
	public String validEndDate;
	/*创建时间*/
	public String createTime;
	/*修改时间*/
	public String updateTime;
	/*匹配类型*/
	public String keywordPipeiType;
	/*停用词匹配类型*/
	public String filterKeywordPipeiType;
	/*关键词1*/
	public String keyword1;
	/*关键词2*/
	public String keyword2;
	/*关键词3*/
	public String keyword3;
	/*关键词4*/
	public String keyword4;
	/* 过期是否提醒 */
	public int remindFree;
	public int remindRenew;//0不提醒 1提醒 续费时提醒
	public int remindExpired;//0不提醒 1提醒 已删除或已用尽提醒
	public int remindHot;//0不提醒 1提醒 热点新闻时提醒
	/**当前关键词*/
	KeywordInfo currentKeyword;
	/**续费的时候展示的产品列表*/
	private List<PackageInfo> renewPackageList;
	/**
	 * This defaults to false, so a freshly built record is unselected; the selection state is
	 * stored on the data object and is printed and serialized with it.
	 */
	public boolean isChecked;//列表是否选中
	public SearchStatTendencyType searchStatTendencyType;
	/**
	 * The class is Serializable and these reference fields are not transient, so writing a
	 * KeywordInfo also writes the stats type, warning info, preferences, package list and nested
	 * currentKeyword. writeObject throws NotSerializableException if any of them is not
	 * serializable.
	 */
	public WarningBasicInfo warningBasicInfo;
	/*关键词顺序 [1 关键词1， 2 关键词2， 3 关键词3， 4 关键词4]*/
	public int keywordSequence;
	/*关键词类型 [1正常关键词 2推荐关键词 3删除关键词, 4已用尽关键词]*/
	public int keywordType;
	/*关键词组状态 [0,1]*/
	public int status;
	/**
	 * 关键詞偏好
	 */
	private SearchPreferences searchPreferences;

	/**
	 * Sets only keywordId and keywordName; every other field keeps its default of 0, false or
	 * null, so callers that need more must set it afterwards.
	 */
	public KeywordInfo(String keywordId, String keywordName){
		this.keywordId = keywordId;
		this.keywordName = keywordName;
	}
	/**
	 * Declaring the two-argument constructor removes the implicit no-argument one, so this
	 * constructor is what keeps new KeywordInfo() compiling.
	 */
	public KeywordInfo(){}

	/**
	 * Prints every field, including currentKeyword through its own toString. If a chain of
	 * currentKeyword references leads back to an object already in it, for example
	 * k.setCurrentKeyword(k), the call recurses until StackOverflowError.
	 */
	@Override
	public String toString() {
		return "KeywordInfo{" +
				"keywordId='" + keywordId + '\'' +
				", userId='" + userId + '\'' +
				", keywordName='" + keywordName + '\'' +
				", productCode='" + productCode + '\'' +
				", keyword='" + keyword + '\'' +
				", inputFilterKeyword='" + inputFilterKeyword + '\'' +
				", filterKeyword='" + filterKeyword + '\'' +
				", validEndDate='" + validEndDate + '\'' +
				", createTime='" + createTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", keywordPipeiType='" + keywordPipeiType + '\'' +
				", filterKeywordPipeiType='" + filterKeywordPipeiType + '\'' +
				", keyword1='" + keyword1 + '\'' +
				", keyword2='" + keyword2 + '\'' +
				", keyword3='" + keyword3 + '\'' +
				", keyword4='" + keyword4 + '\'' +
				", remindFree=" + remindFree +
				", remindRenew=" + remindRenew +
				", remindExpired=" + remindExpired +
				", currentKeyword=" + currentKeyword +
				", renewPackageList=" + renewPackageList +
				", isChecked=" + isChecked +
				", searchStatTendencyType=" + searchStatTendencyType +
				", warningBasicInfo=" + warningBasicInfo +
				", keywordSequence=" + keywordSequence +
				", keywordType=" + keywordType +
				", status=" + status +
				", remindHot=" + remindHot +
				", searchPreferences=" + searchPreferences +
				'}';
	}

	public int getRemindFree() {
		return remindFree;
	}

	public void setRemindFree(int remindFree) {
		this.remindFree = remindFree;
	}

	/**
	 * isChecked() and setIsChecked name different JavaBeans properties, "checked" and "isChecked",
	 * so tools that pair a getter with a setter by name will not treat them as one property.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Per its field comment, keywordSequence runs from 1 to 4 and picks keyword1 to keyword4. The
	 * setter accepts any int, and an unset value is 0, which picks none of them.
	 */
	public int getKeywordSequence() {
		return keywordSequence;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this record; it
	 * is null unless set.
	 */
	public List<PackageInfo> getRenewPackageList() {
		return renewPackageList;
	}
	public void setRenewPackageList(List<PackageInfo> renewPackageList) {
		this.renewPackageList = renewPackageList;
	}
	/**
	 * currentKeyword has package access, so code outside com.jaltero.yq.pojo reads and writes it
	 * only through this pair; it may refer to another KeywordInfo or be null.
	 */
	public KeywordInfo getCurrentKeyword() {
		return currentKeyword;
	}
	public void setCurrentKeyword(KeywordInfo currentKeyword) {
		this.currentKeyword = currentKeyword;
	}
	public void setKeywordSequence(int keywordSequence) {
		this.keywordSequence = keywordSequence;
	}
	public int getKeywordType() {
		return keywordType;
	}
	public void setKeywordType(int keywordType) {
		this.keywordType = keywordType;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public SearchPreferences getSearchPreferences() {
		return searchPreferences;
	}
	public void setSearchPreferences(SearchPreferences searchPreferences) {
		this.searchPreferences = searchPreferences;
	}
	public int getRemindExpired() {
		return remindExpired;
	}
	public void setRemindExpired(int remindExpired) {
		this.remindExpired = remindExpired;
	}
	public int getRemindHot() {
		return remindHot;
	}
	public void setRemindHot(int remindHot) {
		this.remindHot = remindHot;
	}
	public int getRemindRenew() {
		return remindRenew;
	}
	public void setRemindRenew(int remindRenew) {
		this.remindRenew = remindRenew;
	}
	public String getKeywordId() {
		return keywordId;
	}
	public void setKeywordId(String keywordId) {
		this.keywordId = keywordId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getInputFilterKeyword() {
		return inputFilterKeyword;
	}
	public void setInputFilterKeyword(String inputFilterKeyword) {
		this.inputFilterKeyword = inputFilterKeyword;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getFilterKeyword() {
		return filterKeyword;
	}
	public void setFilterKeyword(String filterKeyword) {
		this.filterKeyword = filterKeyword;
	}
	public String getKeyword2() {
		return keyword2;
	}
	public void setKeyword2(String keyword2) {
		this.keyword2 = keyword2;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getKeywordName() {
		return keywordName;
	}
	public void setKeywordName(String keywordName) {
		this.keywordName = keywordName;
	}

	public String getValidEndDate() {
		return validEndDate;
	}
	public void setValidEndDate(String validEndDate) {
		this.validEndDate = validEndDate;
	}
	public String getKeywordPipeiType() {
		return keywordPipeiType;
	}
	public void setKeywordPipeiType(String keywordPipeiType) {
		this.keywordPipeiType = keywordPipeiType;
	}
	public String getFilterKeywordPipeiType() {
		return filterKeywordPipeiType;
	}
	public void setFilterKeywordPipeiType(String filterKeywordPipeiType) {
		this.filterKeywordPipeiType = filterKeywordPipeiType;
	}
	public String getKeyword1() {
		return keyword1;
	}
	public void setKeyword1(String keyword1) {
		this.keyword1 = keyword1;
	}
	public String getKeyword3() {
		return keyword3;
	}
	public void setKeyword3(String keyword3) {
		this.keyword3 = keyword3;
	}
	public String getKeyword4() {
		return keyword4;
	}
	public void setKeyword4(String keyword4) {
		this.keyword4 = keyword4;
	}
	public WarningBasicInfo getWarningBasicInfo() {
		return warningBasicInfo;
	}
	public void setWarningBasicInfo(WarningBasicInfo warningBasicInfo) {
		this.warningBasicInfo = warningBasicInfo;
	}
	public SearchStatTendencyType getSearchStatTendencyType() {
		return searchStatTendencyType;
	}
	public void setSearchStatTendencyType(
			SearchStatTendencyType searchStatTendencyType) {
		this.searchStatTendencyType = searchStatTendencyType;
	}

}
