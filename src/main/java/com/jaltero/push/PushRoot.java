/*
 * Serializable wrapper holding the pushed messages as a list of PushData.
 */
package com.jaltero.push;

import java.io.Serializable;
import java.util.List;

/**
 * 推送中心返回的消息列表
 */
public class PushRoot implements Serializable {
	public List<PushData> datas;
}
