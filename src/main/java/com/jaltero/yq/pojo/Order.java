/*
 * Holds a payment order: icon type, name, total fee as text, creation time and its list of
 * packages.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 支付订单
 */
public class Order implements Serializable {
    public int orderIcon;//订单图标类型 0-5
    public String orderName;
    public String totalFee;
    public String createTime;
    public List<OrderPackage> orderPackageList;
}
