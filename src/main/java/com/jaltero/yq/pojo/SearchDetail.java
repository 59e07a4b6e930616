/*
 * Full view of one searched item: id and title hash, author, source media, publish time, body,
 * summary, source link and hit keywords. A second set of forward* fields covers the forwarded
 * post. Images sit in two lists, one for the item and one for the forwarded post. Three int codes
 * give media type, forward type and tendency. Every field is public, and its getter and setter
 * hand back or store the same reference with no copying or validation.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 定义用户搜索后的内容bean
 *
 */
public class SearchDetail implements Serializable{
	
	/**
	 * 内容唯一标识
	 */
	public String newsSeId;
	
	/**
	 * 标题
	 */
	public String newsTitle;
	
	/**
	 * 标题hash
	 */
	public String newsTitleHash;
	
	/**
	 * 内容作者
	 */
	public String newsAuthor;
	
	/**
	 * 媒体名称：群组名称或媒体名称
	 */
	public String newsSourceWebsite;
	
	/**
	 * 发布时间
	 */
	public String newsPublishTime;
	
	/**
	 * 内容
	 */
	public String newsContent;
	
	/**
	 * 转发的图片集合
	 */
	public List<NewsImage> forwardImageList;
	
	/**
	 * 图片集合
	 */
	public List<NewsImage> imageList;
	
	/**
	 * 摘要
	 */
	public String newsSummary;
	
	/**
	 * 原文链接
	 */
	public String newsSourceUrl;
	
	/**
	 * 命中关键词集合
	 */
	public String newsKeywordSet;
	
	/**
	 * 转发人
	 */
	public String forwardNewsAuthor;
	
	/**
	 * 转发发布时间
	 */
	public String forwardNewsPublishTime;
	
	/**
	 * 转发微博内容
	 */
	public String forwardNewsContent;

	/**
	 * Link of the forwarded post, the counterpart of newsSourceUrl for the item itself. Its
	 * accessors sit just below rather than with the other forward accessors.
	 */
	public String forwardNewsSourceUrl;
	
	public String getForwardNewsSourceUrl() {
		return forwardNewsSourceUrl;
	}

	public void setForwardNewsSourceUrl(String forwardNewsSourceUrl) {
		this.forwardNewsSourceUrl = forwardNewsSourceUrl;
	}

	/**
	 * 媒体类型 0:综媒 1：博客 2：论坛 3:微博 4:视频 5:平面 6：广播 7:微信 8:新闻 9:问答 10：即时通讯工具 12：企业黄页 13:电子商务平台
	 */
	public int newsContentType;
	
	/**
	 * 媒体转发转发类型：0 原创 ，3转发
	 */
	public int newsForwardType;
	
	/**
	 * 倾向
	 */
	public int newsTendency;

	public String getNewsSeId() {
		return newsSeId;
	}

	public void setNewsSeId(String newsSeId) {
		this.newsSeId = newsSeId;
	}

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsTitleHash() {
		return newsTitleHash;
	}

	public void setNewsTitleHash(String newsTitleHash) {
		this.newsTitleHash = newsTitleHash;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getNewsPublishTime() {
		return newsPublishTime;
	}

	public void setNewsPublishTime(String newsPublishTime) {
		this.newsPublishTime = newsPublishTime;
	}


	public String getNewsSourceWebsite() {
		return newsSourceWebsite;
	}

	public void setNewsSourceWebsite(String newsSourceWebsite) {
		this.newsSourceWebsite = newsSourceWebsite;
	}

	public String getNewsSummary() {
		return newsSummary;
	}

	public void setNewsSummary(String newsSummary) {
		this.newsSummary = newsSummary;
	}

	public String getNewsSourceUrl() {
		return newsSourceUrl;
	}

	public void setNewsSourceUrl(String newsSourceUrl) {
		this.newsSourceUrl = newsSourceUrl;
	}

	/**
	 * The hit keywords arrive as one String, not a collection.
	 */
	public String getNewsKeywordSet() {
		return newsKeywordSet;
	}

	public void setNewsKeywordSet(String newsKeywordSet) {
		this.newsKeywordSet = newsKeywordSet;
	}
	
	public String getForwardNewsAuthor() {
		return forwardNewsAuthor;
	}

	public void setForwardNewsAuthor(String forwardNewsAuthor) {
		this.forwardNewsAuthor = forwardNewsAuthor;
	}
	
	public String getForwardNewsContent() {
		return forwardNewsContent;
	}

	public void setForwardNewsContent(String forwardNewsContent) {
		this.forwardNewsContent = forwardNewsContent;
	}
	
	public String getForwardNewsPublishTime() {
		return forwardNewsPublishTime;
	}

	public void setForwardNewsPublishTime(String forwardNewsPublishTime) {
		this.forwardNewsPublishTime = forwardNewsPublishTime;
	}

	/**
	 * Returns the list stored by setImageList, so changes made through it alter this object.
	 */
	public List<NewsImage> getImageList() {
		return imageList;
	}

	public void setImageList(List<NewsImage> imageList) {
		this.imageList = imageList;
	}
	
	
	public List<NewsImage> getForwardImageList() {
		return forwardImageList;
	}

	public void setForwardImageList(List<NewsImage> forwardImageList) {
		this.forwardImageList = forwardImageList;
	}

	/**
	 * No tendency codes are listed in this class; the int is returned as set, 0 by default.
	 */
	public int getNewsTendency() {
		return newsTendency;
	}

	public void setNewsTendency(int newsTendency) {
		this.newsTendency = newsTendency;
	}
	
	/**
	 * Codes run 0 to 13 per the field note. The setter stores any int without a range check.
	 */
	public int getNewsContentType() {
		return newsContentType;
	}

	public void setNewsContentType(int newsContentType) {
		this.newsContentType = newsContentType;
	}

	/**
	 * Per the field note, 0 marks an original and 3 a forward. In the forward case the forward*
	 * fields describe the forwarded post.
	 */
	public int getNewsForwardType() {
		return newsForwardType;
	}

	public void setNewsForwardType(int newsForwardType) {
		this.newsForwardType = newsForwardType;
	}	
	
}
