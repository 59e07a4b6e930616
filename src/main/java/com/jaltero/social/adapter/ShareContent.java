/*
 * Carries the data for one share (title, link, text, an image link, and images given as int ids or
 * bitmaps) as public fields with accessors. The constructors set only the text fields, so images
 * are set afterwards through the fields or setters.
 */
package com.jaltero.social.adapter;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareContent implements Serializable {
	/**
	 * 分享的标题
	 */
	public String title;
	/**
	 * 分享的缩略图
	 */
	public Bitmap bitmap;
	/**
	 * 分享的本地图片
	 */
	public int picPath;
	/**
	 * 分享的网络链接
	 */
	public String url;
	/**
	 * 分享的图片链接
	 */
	public String pic_link;
	/**
	 * 分享的内容
	 */
	public String content;
	/**
	 * 分享图片
	 */
	public int pic_path;
	/**
	 * 分享图片 bitmap
	 */
	public Bitmap pic_bitmap;

	/**
	 * Leaves every image field unset: both bitmaps stay null and both int image fields stay 0.
	 */
	public ShareContent(String title, String url, String pic_link,
			String content) {
		super();
		this.title = title;
		this.url = url;
		this.pic_link = pic_link;
		this.content = content;
	}

	/**
	 * Same as the four-argument form, except that pic_link also stays null.
	 */
	public ShareContent(String title, String url, String content) {
		super();
		this.title = title;
		this.url = url;
		this.content = content;
	}

	public ShareContent() {
		super();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic_link() {
		return pic_link;
	}

	public void setPic_link(String pic_link) {
		this.pic_link = pic_link;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Accessors exist for pic_path and pic_bitmap only; picPath and bitmap are reachable only
	 * through the public fields.
	 */
	public int getPic_path() {
		return pic_path;
	}

	public void setPic_path(int pic_path) {
		this.pic_path = pic_path;
	}

	public Bitmap getPic_bitmap() {
		return pic_bitmap;
	}

	public void setPic_bitmap(Bitmap pic_bitmap) {
		this.pic_bitmap = pic_bitmap;
	}

	@Override
	public String toString() {
		// Lists all eight fields, including both int image fields and both bitmaps, so the output
		// shows which field of each pair was filled.
		return "ShareContent{" + "title='" + title + '\'' + ", bitmap="
				+ bitmap + ", picPath=" + picPath + ", url='" + url + '\''
				+ ", pic_link='" + pic_link + '\'' + ", content='" + content
				+ '\'' + ", pic_path=" + pic_path + ", pic_bitmap=" + pic_bitmap
				+ '}';
	}
}
