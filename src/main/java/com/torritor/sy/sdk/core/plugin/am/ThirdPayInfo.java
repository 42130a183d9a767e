/*
 * Immutable order the host asks to pay for. totalFee is an int in fen, so 600 means 6.00, and
 * VivoPluginTest expects it sent unchanged as orderAmount "600".
 */
package com.torritor.sy.sdk.core.plugin.am;

/**
 * Description: 支付信息，金额单位为分
 */
public class ThirdPayInfo {
    private final String orderSn;
    private final int totalFee;
    private final String product;

    public ThirdPayInfo(String orderSn, int totalFee, String product) {
        this.orderSn = orderSn;
        this.totalFee = totalFee;
        this.product = product;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public String getProduct() {
        return product;
    }
}
