// Stand-in for the publishing SDK's order.
package com.eldatia.issueSDK.model;

public class GamePayInfo {
    private String cpOrderId;
    private String money;
    private String productId;
    private String productName;
    private int productCount;
    private String extInfo;
    private String notifyUrl;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    @Override
    public String toString() {
        return "GamePayInfo{cpOrderId=" + cpOrderId + ", money=" + money + ", productId=" + productId
                + ", productName=" + productName + ", productCount=" + productCount + ", extInfo=" + extInfo
                + ", notifyUrl=" + notifyUrl + "}";
    }
}
