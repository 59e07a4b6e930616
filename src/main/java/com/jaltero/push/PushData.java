/*
 * A serializable record for one item of a push response, holding its source, id, receipt status,
 * send time, transaction and message content; Gson fills the public fields, and the accessors and
 * toString only read or set them.
 */
package com.jaltero.push;

import java.io.Serializable;

public class PushData implements Serializable {

	/** 消息来自于哪个系统的ID*/
	public String fromSysId;

	/** 消息id */
	public String messageId;

	public String receiptStatus;

	/** 发送时间 */
	public String sendTime;

	/** 所属事务id */
	public String transactionId;

	/**
	 * PushManager.handlePushData displays only the first item's content; extra items only turn the
	 * displayed text into a summary.
	 */
	public PushMessageContent messageContent;

	public PushMessageContent getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(PushMessageContent messageContent) {
		this.messageContent = messageContent;
	}

	public String getFromSysId() {
		return fromSysId;
	}

	public void setFromSysId(String fromSysId) {
		this.fromSysId = fromSysId;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getReceiptStatus() {
		return receiptStatus;
	}

	public void setReceiptStatus(String receiptStatus) {
		this.receiptStatus = receiptStatus;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	public String toString() {
		// Field values are printed as they are, so null fields appear as the text null.
		return "PushData{" +
				"fromSysId='" + fromSysId + '\'' +
				", messageId='" + messageId + '\'' +
				", receiptStatus='" + receiptStatus + '\'' +
				", sendTime='" + sendTime + '\'' +
				", transactionId='" + transactionId + '\'' +
				", messageContent=" + messageContent +
				'}';
	}
}
