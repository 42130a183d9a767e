/*
 * Content of the login verification reply; Gson fills openId from the "openid" key, and VivoPlugin
 * passes that id to the login callback.
 */
package com.torritor.sy.sdk.am.lib.vivo;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 登录验证身份resp
 */
public class VivoLoginResp {
    public VivoLoginResp() {
    }
    /**
     * openid
     */
    @SerializedName("openid")
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public VivoLoginResp setOpenId(String openId) {
        this.openId = openId;
        return this;
    }
}
