/*
 * A serializable message body used by both the polled JSON and the single-message JSON: title and
 * content are shown to the user, and params carry the environment tag, user tag and review code
 * used for routing.
 */
package com.jaltero.push;

import java.io.Serializable;

public class PushMessageContent implements Serializable{

	/** 消息来自于哪个系统的ID*/
	public String fromSysId;

	/**消息正文*/
	public String content;
	/**标题*/
	public String title;
	/**所到达的指令*/
	public String toCommand;

	/**
	 * handlePushData drops a message whose params are null, and may overwrite title and content in
	 * place before display.
	 */
	public PushParam params;

	public PushParam getParams() {
		return params;
	}

	public void setParams(PushParam params) {
		this.params = params;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getToCommand() {
		return toCommand;
	}

	public void setToCommand(String toCommand) {
		this.toCommand = toCommand;
	}

	public String getFromSysId() {
		return fromSysId;
	}

	public void setFromSysId(String fromSysId) {
		this.fromSysId = fromSysId;
	}

	@Override
	public String toString() {
		return "PushMessageContent{" +
				"fromSysId='" + fromSysId + '\'' +
				", content='" + content + '\'' +
				", title='" + title + '\'' +
				", toCommand='" + toCommand + '\'' +
				", params=" + params +
				'}';
	}
}
