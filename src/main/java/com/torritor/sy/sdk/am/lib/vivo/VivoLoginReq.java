/*
 * Gson request body for the login verification call; VivoPlugin fills it through chained setters
 * with the SDK auth token and version "v2".
 */
package com.torritor.sy.sdk.am.lib.vivo;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 登录验证身份req
 */
public class VivoLoginReq {
    /**
     *         version	v2
     *         authToken	登录验证SDK返回的authtoken字段
     */
    public VivoLoginReq() {
    }
    /**
     * 版本号
     */
    @SerializedName("version")
    private String version;
    /**
     * authtoken
     */
    @SerializedName("authtoken")
    private String authToken;

    public String getVersion() {
        return version;
    }

    public VivoLoginReq setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getAuthToken() {
        return authToken;
    }

    /**
     * Returns this so calls can be chained; the value is serialized under the lowercase key
     * "authtoken", not the Java field name.
     */
    public VivoLoginReq setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }
}
