/*
 * Holds a push system ID, several link and image strings and a ControlInfo, each exposed through a
 * get/set pair that returns or assigns the value unchanged. None of the accessors checks its
 * input, so null is accepted and kept.
 */
package com.jaltero.yq.pojo;

public class Common {
	/**
	 * All eight String fields are public, so code can bypass the accessors; a value written one
	 * way is the same value read the other way.
	 */
	public String pushSystemId;//推送的系统ID
	public String pushCenterUrl;//推送中心链接
	public String downloadCenterUrl;//下载中心链接
	public String downloadCenterImage;//下载中心图片
	public String policyInfoUrl;//政策信息链接
	public String qaInfoUrl;//帮助信息链接
	public String qaInfoKeyword1Url;//帮助中心链接
	public String qaInfoKeyword2Url;//帮助中心链接
	/**
	 * Package-private, unlike the other fields, so code outside com.jaltero.yq.pojo reaches it only
	 * through getControl and setControl.
	 */
	ControlInfo control;
	
	/**
	 * Returns the stored reference, not a copy, so edits to the returned ControlInfo change this
	 * Common's state; it is null unless something has assigned it.
	 */
	public ControlInfo getControl() {
		return control;
	}
	public void setControl(ControlInfo control) {
		this.control = control;
	}

	public String getQaInfoKeyword2Url() {
		return qaInfoKeyword2Url;
	}
	public void setQaInfoKeyword2Url(String qaInfoKeyword2Url) {
		this.qaInfoKeyword2Url = qaInfoKeyword2Url;
	}
	public String getQaInfoKeyword1Url() {
		return qaInfoKeyword1Url;
	}
	public void setQaInfoKeyword1Url(String qaInfoKeyword1Url) {
		this.qaInfoKeyword1Url = qaInfoKeyword1Url;
	}
	public String getPushSystemId() {
		return pushSystemId;
	}
	public void setPushSystemId(String pushSystemId) {
		this.pushSystemId = pushSystemId;
	}
	public String getQaInfoUrl() {
		return qaInfoUrl;
	}
	public void setQaInfoUrl(String qaInfoUrl) {
		this.qaInfoUrl = qaInfoUrl;
	}
	public String getPushCenterUrl() {
		return pushCenterUrl;
	}
	public void setPushCenterUrl(String pushCenterUrl) {
		this.pushCenterUrl = pushCenterUrl;
	}
	public String getDownloadCenterUrl() {
		return downloadCenterUrl;
	}
	public void setDownloadCenterUrl(String downloadCenterUrl) {
		this.downloadCenterUrl = downloadCenterUrl;
	}
	public String getDownloadCenterImage() {
		return downloadCenterImage;
	}
	public void setDownloadCenterImage(String downloadCenterImage) {
		this.downloadCenterImage = downloadCenterImage;
	}
	public String getPolicyInfoUrl() {
		return policyInfoUrl;
	}
	public void setPolicyInfoUrl(String policyInfoUrl) {
		this.policyInfoUrl = policyInfoUrl;
	}
	/**
	 * Prints every field. control shows as ControlInfo's inherited Object.toString, a class name
	 * and hash, because ControlInfo declares no toString of its own; an unset control prints as
	 * null.
	 */
	@Override
	public String toString() {
		return "Common{" +
				"pushSystemId='" + pushSystemId + '\'' +
				", pushCenterUrl='" + pushCenterUrl + '\'' +
				", downloadCenterUrl='" + downloadCenterUrl + '\'' +
				", downloadCenterImage='" + downloadCenterImage + '\'' +
				", policyInfoUrl='" + policyInfoUrl + '\'' +
				", qaInfoUrl='" + qaInfoUrl + '\'' +
				", qaInfoKeyword1Url='" + qaInfoKeyword1Url + '\'' +
				", qaInfoKeyword2Url='" + qaInfoKeyword2Url + '\'' +
				", control=" + control +
				'}';
	}
}
