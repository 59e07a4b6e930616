/*
 * Serializable holder of a push message's environment tag, target user and review code; toString
 * prints all three.
 */
package com.jaltero.push;

import java.io.Serializable;

/**
 * 推送消息的参数
 */
public class PushParam implements Serializable {
	/** 推送环境, 与 Constants.ENVIRONMENT 相同时才处理 */
	public String enviromentTag;
	/** 接收的用户 (userEncode) */
	public String userTag;
	/** 预警内容的查看码 */
	public String reviewCode;

	@Override
	public String toString() {
		return "PushParam{enviromentTag='" + enviromentTag + "', userTag='" + userTag + "', reviewCode='" + reviewCode + "'}";
	}
}
