package com.torritor.sy.sdk.plugin.propocol.view;

/**
 * 协议页面的宿主 Activity 实现
 */
public interface OnActivityEventCallback {
    /**
     * 拒绝协议，换成二次提示
     */
    void replaceToTip();

    void agreeProtocol();

    /**
     * 二次提示中仍不同意
     */
    void disagreeProtocol();
}
