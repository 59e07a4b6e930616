/*
 * Holds one line of an order: package name, unit price and count.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 订单中的一个套餐
 */
public class OrderPackage implements Serializable {
    public String packageName;
    public float packagePrice;
    public int packageCount;
}
