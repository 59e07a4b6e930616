/*
 * A single string field, payPara, carried as is.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 下单结果: 交给支付宝的支付参数
 */
public class Pay implements Serializable {
    public String payPara;
}
