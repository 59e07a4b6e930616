/*
 * Package-management page data: every PackageInfo member plus the product code bought, a keyword
 * id and an order type.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 套餐管理页面信息
 *
 */
public class OrderInfo extends PackageInfo implements Serializable{
	
	/**
	 * 购买产品码
	 */
	public String productCode;
	
	/**
	 * 关键词id
	 */
	public String keywordId;
	

	public int orderType;

}
