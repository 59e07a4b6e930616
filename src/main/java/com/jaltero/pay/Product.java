/*
 * Holds one purchasable item for order building: its package details, the keyword it applies to
 * and a product code, all read by PayManager. The packageType field here is separate from the
 * package's own type, which PayManager reads instead.
 */
package com.jaltero.pay;

import com.jaltero.yq.pojo.PackageInfo;

public class Product {
    private PackageInfo packageInfo;
    public String productCode;
    public int packageType;

    private String keywordId;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(String keywordId) {
        this.keywordId = keywordId;
    }
}
