/*
 * Signature data the backend returns for a payment; pay() passes sign to the SDK as the order
 * signature and notifyUrl as the URL for the payment result notification.
 */
package com.torritor.sy.sdk.am.lib.vivo;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 签名验证结果
 */
public class VivoPayResp {

    public VivoPayResp() {

    }

    /**
     * sign	游戏服务端生成的签名
     * notify_url	游戏提供的异步支付结果通知接口的URL
     */
    @SerializedName("sign")
    public String sign;

    /**
     * Read from the snake_case "notify_url" key; the fields are public and also set through
     * chained setters.
     */
    @SerializedName("notify_url")
    public String notifyUrl;

    public String getSign() {
        return sign;
    }

    public VivoPayResp setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public VivoPayResp setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }
}
