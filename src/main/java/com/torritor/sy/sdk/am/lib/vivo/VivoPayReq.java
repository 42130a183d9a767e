/*
 * Request body for the payment-signature call, built in VivoPlugin.pay with setters that each
 * return this for chaining. Every field is a String, so the amount and the type code travel as
 * text, and Gson sends each one under the key in its annotation. The backend's reply, a
 * VivoPayResp, supplies the signature that pay then hands to the SDK together with these same
 * order values.
 */
package com.torritor.sy.sdk.am.lib.vivo;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 验证签名实体
 */
public class VivoPayReq {
    public VivoPayReq() {
    }

    /**
     * 支付方式
     */
    @SerializedName("type")
    private String type;
    /**
     * vivo应用appId
     */
    @SerializedName("appId")
    private String appId;


    /**
     * cp订单号
     */
    @SerializedName("cpOrderNumber")
    private String cpOrderNumber;
    /**
     * 交易金额
     */
    @SerializedName("orderAmount")
    private String orderAmount;

    /**
     * 商品名称
     */
    @SerializedName("productName")
    private String productName;

    /**
     * 商品描述
     */
    @SerializedName("productDesc")
    private String productDesc;

    /**
     * 扩展信息
     */
    @SerializedName("extInfo")
    private String extInfo;

    public String getType() {
        return type;
    }

    /**
     * pay() always sets this to "1".
     */
    public VivoPayReq setType(String type) {
        this.type = type;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public VivoPayReq setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public VivoPayReq setCpOrderNumber(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
        return this;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    /**
     * pay() fills this with String.valueOf(payInfo.getTotalFee()), so a fee of 600 is sent as
     * "600"; the SDK order later gets the identical string.
     */
    public VivoPayReq setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * pay() uses the product name here and in productDesc, so the two fields carry the same text.
     */
    public VivoPayReq setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public VivoPayReq setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * pay() stores base().appKey() here and puts the same value into the SDK order's extInfo.
     */
    public VivoPayReq setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }
}
