/*
 * Login details. openId is fixed at construction, and errorMsg is added later through a setter
 * that returns this for chaining.
 */
package com.torritor.sy.sdk.core.plugin.am;

/**
 * Description: 登录结果
 */
public class AmLoginInfo {
    private final String openId;
    private String errorMsg;

    public AmLoginInfo(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AmLoginInfo setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }
}
