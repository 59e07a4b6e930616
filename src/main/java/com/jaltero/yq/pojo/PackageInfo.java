/*
 * Holds a purchasable product package with id, name, HTML description, price, count and type; each
 * getter returns its public field unchanged, and fields without a getter are read directly.
 */
package com.jaltero.yq.pojo;

import java.io.Serializable;

/**
 * 产品套餐
 */
public class PackageInfo implements Serializable {
    public int productPackageId;//2 基础方案 3 高级方案
    public String packageName;
    public String description;//说明 (HTML)
    public float packagePrice;
    public int packageCount;//购买数量
    public int packageType;

    public int getProductPackageId() {
        return productPackageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getPackagePrice() {
        return packagePrice;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public int getPackageType() {
        return packageType;
    }
}
