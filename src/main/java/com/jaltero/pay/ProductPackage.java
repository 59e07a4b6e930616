/*
 * Plain holder for a payment plan's name, price, count, id and keyword count, alongside a
 * PackageInfo reference.
 */
package com.jaltero.pay;

import com.jaltero.yq.pojo.PackageInfo;

/**
 * 支付产品套餐
 */
public class ProductPackage {
    /**
     * Kept apart from the flat fields below; nothing in this class keeps the two in step.
     */
    private PackageInfo packageInfo;
    private String packageName;
    private float packagePrice;
    private int packageCount;
    private String productPackageId;
    private String packageAliasName;
    private int packageIconType;
    private int keywordCount;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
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

    public String getProductPackageId() {
        return productPackageId;
    }

    public int getKeywordCount() {
        return keywordCount;
    }

    /**
     * These setters take boxed types and unbox on assignment, so passing null throws
     * NullPointerException.
     */
    public void setKeywordCount(Integer keywordCount) {
        this.keywordCount = keywordCount;
    }

    /**
     * Same unboxing rule: a null Float throws instead of leaving the price at zero.
     */
    public void setPackagePrice(Float packagePrice) {
        this.packagePrice = packagePrice;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductPackageId(String productPackageId) {
        this.productPackageId = productPackageId;
    }

    public void setPackageCount(Integer packageCount) {
        this.packageCount = packageCount;
    }

}
