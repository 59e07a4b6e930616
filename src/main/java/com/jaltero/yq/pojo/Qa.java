/*
 * Question-and-answer entry: a question's content, like count, platform, status, timestamps,
 * images and nested replies. It also carries the catalogue of question-type codes. The constructor
 * seeds qaTypeIds with 9901, 9902 and 9999, and three static strings hold the matching
 * descriptions.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统中QA的bean
 */
public class Qa implements Serializable{
	public String qaId;
	public String userId;
	public int qaTypeId;
	public String qaContent;
	public int qaZanCount;
	public int qaPlatform;
	
	/**
	 * 问题类型编号列表，例如：
	 * [9901,9902]
	 */
	public List<Integer> qaTypeIds;
	
	

	/**
	 * The constructor does not fill this list, so it stays null until set.
	 */
	public List<String> qaTypeDescs;
	
	public int status;
	/**
	 * Times are kept as plain strings; nothing here parses or checks their format.
	 */
	public String createTime;
	public String updateTime;
	public List<String> qaImageList;
	/**
	 * Replies are themselves Qa objects, so a thread nests. Each reply built with the no-argument
	 * constructor gets its own three-code qaTypeIds list.
	 */
	public List<Qa> qaReplyList;
	
	public String qaTypeDesc;
	public String qaStatusDesc;
	
	public String getQaId() {
		return qaId;
	}
	public void setQaId(String qaId) {
		this.qaId = qaId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public int getQaTypeId() {
		return qaTypeId;
	}
	public void setQaTypeId(int qaTypeId) {
		this.qaTypeId = qaTypeId;
	}
	public String getQaContent() {
		return qaContent;
	}
	public void setQaContent(String qaContent) {
		this.qaContent = qaContent;
	}
	public int getQaZanCount() {
		return qaZanCount;
	}
	public void setQaZanCount(int qaZanCount) {
		this.qaZanCount = qaZanCount;
	}
	public int getQaPlatform() {
		return qaPlatform;
	}
	public void setQaPlatform(int qaPlatform) {
		this.qaPlatform = qaPlatform;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public List<String> getQaImageList() {
		return qaImageList;
	}
	public void setQaImageList(List<String> qaImageList) {
		this.qaImageList = qaImageList;
	}
	public List<Qa> getQaReplyList() {
		return qaReplyList;
	}
	public void setQaReplyList(List<Qa> qaReplyList) {
		this.qaReplyList = qaReplyList;
	}
	
	/**
	 * Builds a new ArrayList per instance, so adding a code to one entry's list leaves other
	 * entries unchanged.
	 */
	public Qa(){
        this.qaTypeIds=new ArrayList<Integer>();
        this.qaTypeIds.add(9901);
        this.qaTypeIds.add(9902);
        this.qaTypeIds.add(9999);
	}
	
	//该问题类型的描述
	public static String qaType_9901_desc="软件运行不稳定";
	/**
	 * These descriptions are static and not final, so all instances share them and a reassignment
	 * is seen everywhere.
	 */
	public static String qaType_9902_desc="改进建议";
	public static String qaType_9999_desc="其它问题";

}
