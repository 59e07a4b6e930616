/*
 * Holds one article: its identity, source, text, integer classification codes, forward details and
 * image lists, plus the ID it has as a favorite. Fields are public and are also wrapped by plain
 * get/set pairs. NewsOriginalType and the three int constants at the end give names to some of the
 * code values. No serialVersionUID is declared and the serial warning is suppressed, so the
 * default ID depends on the class's members, and adding or removing fields can stop earlier
 * serialized copies from loading.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 关键词或搜索关键词搜索结果
 * 每一篇文章的信息
 */
@SuppressWarnings("serial")
public class Content implements Serializable{

	/**
	 * This is 0 when never set. toString prints only this field, so a logged Content shows nothing
	 * about the article itself.
	 */
	public int favoriteNewsId;

    public int getFavoriteNewsId() {
        return favoriteNewsId;
    }

    public void setFavoriteNewsId(int favoriteNewsId) {
        this.favoriteNewsId = favoriteNewsId;
    }

    public String newsSeId;//新闻唯一标识
	/**
	 * int fields default to 0, so a Content built without this value reads as 0, which the comment
	 * maps to an original, not forwarded, item.
	 */
	public int newsForwardType;//0 原始 1 网页转发 2 微博转发 3 微信转发
	/**
	 * A never-set instance holds 0, equal to NEWS_LONG_TYPE_NOMAL_WB.
	 */
	public int newsLongType;//1长文微博
	public String newsTitle;//微博为空
	public String newsTitleHash;//标题哈希 消重用
	public String newsPublishTime;//发布时间
	public String newsSourceWebsite;//来源网站
	public String newsSourceUrl;//原网址
	public String newsSummary;//摘要
	public String newsKeywordSet;//关键词
	public int newsOriginalType;//原始类型 见 NewsOriginalType
	public String newsAuthor;//网站是作者,微信是公众号
	public String newsContent;//正文
	public int newsWeiboType;//微博类型
	public String forwardNewsPublishTime;//转发新闻的发布时间
	public String forwardNewsAuthor;
	public String forwardNewsContent;
	/**
	 * Compare against NEWS_TENDENCY_SENSITIVE (3) for the highest listed level; the unset value 0
	 * matches none of the listed levels.
	 */
	public int newsTendency;//1 关注 2 重点关注 3 敏感关注
	public int similarCount;//相似个数
	/**
	 * Serializing a Content also writes these lists, so writeObject throws
	 * NotSerializableException if a list or any element in it is not serializable.
	 */
	public List<NewsImage> newsOriginalImageList;//图片列表
	public List<NewsImage> forwardNewsOriginalImageList;//原文图片列表

	@Override
	public String toString() {
		return "Content{" +
				"favoriteNewsId=" + favoriteNewsId +
				'}';
	}

	public String getNewsSourceUrl() {
		return newsSourceUrl;
	}

	public void setNewsSourceUrl(String newsSourceUrl) {
		this.newsSourceUrl = newsSourceUrl;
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

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public int getNewsLongType() {
		return newsLongType;
	}

	public void setNewsLongType(int newsLongType) {
		this.newsLongType = newsLongType;
	}

	public String getNewsSeId() {
		return newsSeId;
	}
	public void setNewsSeId(String newsSeId) {
		this.newsSeId = newsSeId;
	}
	public int getNewsForwardType() {
		return newsForwardType;
	}
	public void setNewsForwardType(int newsForwardType) {
		this.newsForwardType = newsForwardType;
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
	public String getNewsKeywordSet() {
		return newsKeywordSet;
	}
	public void setNewsKeywordSet(String newsKeywordSet) {
		this.newsKeywordSet = newsKeywordSet;
	}
	public int getNewsOriginalType() {
		return newsOriginalType;
	}
	public void setNewsOriginalType(int newsOriginalType) {
		this.newsOriginalType = newsOriginalType;
	}
	public String getForwardNewsPublishTime() {
		return forwardNewsPublishTime;
	}
	public void setForwardNewsPublishTime(String forwardNewsPublishTime) {
		this.forwardNewsPublishTime = forwardNewsPublishTime;
	}
	public int getSimilarCount() {
		return similarCount;
	}
	public void setSimilarCount(int similarCount) {
		this.similarCount = similarCount;
	}
	public int getNewsTendency() {
		return newsTendency;
	}
	public void setNewsTendency(int newsTendency) {
		this.newsTendency = newsTendency;
	}

	public int getNewsWeiboType() {
		return newsWeiboType;
	}

	public void setNewsWeiboType(int newsWeiboType) {
		this.newsWeiboType = newsWeiboType;
	}

	/**
	 * Returns the held list itself, so adding or removing images through it changes this Content;
	 * the result may be null.
	 */
	public List<NewsImage> getNewsOriginalImageList() {
		return newsOriginalImageList;
	}

	public void setNewsOriginalImageList(List<NewsImage> newsOriginalImageList) {
		this.newsOriginalImageList = newsOriginalImageList;
	}

	public List<NewsImage> getForwardNewsOriginalImageList() {
		return forwardNewsOriginalImageList;
	}

	public void setForwardNewsOriginalImageList(
			List<NewsImage> forwardNewsOriginalImageList) {
		this.forwardNewsOriginalImageList = forwardNewsOriginalImageList;
	}

	/**
	 * 新闻媒体类型
	 */
	public static enum NewsOriginalType {
		/**
		 * Ordinals run from ALL=0 to WX=8, and newsOriginalType stores such a number; for example,
		 * WB.ordinal() is 5, which matches NEWS_ORIGINAL_TYPE_WB, so inserting or reordering
		 * constants would break that match.
		 */
		ALL, //全部
		WZ, //文章
		LT, //论坛
		BK, //博客
		TB, //贴吧
		WB, //微博
		JW, //境外
		MG, //期刊
		WX; //微信

	}
	/**
	 * This int equals NewsOriginalType.WB.ordinal(), so it can be compared directly with
	 * newsOriginalType.
	 */
	public static final int NEWS_ORIGINAL_TYPE_WB = 5;//新闻媒体类型微博
	public static final int NEWS_TENDENCY_SENSITIVE = 3;//新闻状态敏感关注
	public static final int NEWS_LONG_TYPE_NOMAL_WB = 0;//新闻非长微博


}
