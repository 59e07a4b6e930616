/*
 * Wraps the client's serial machine code in one public string field with a getter and setter.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 序列号信息
 *
 */
public class SerialInfo implements Serializable {
	
	/**
	 * 客户端序列机器码
	 */
    public String clientSerialId;

	public String getClientSerialId() {
		return clientSerialId;
	}

	public void setClientSerialId(String clientSerialId) {
		this.clientSerialId = clientSerialId;
	}
}
