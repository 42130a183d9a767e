/*
 * Base for market plug-ins, holding the login callback the host sets and the SyGlobalUtils
 * singleton that gson(), activity() and base() all return. reportedData only logs under the tag
 * sy-am. VivoPluginTest counts one such line per report, so an override keeps that line only by
 * calling super.
 */
package com.torritor.sy.sdk.core.plugin.am;

import android.util.Log;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;

/**
 * Description: 应用市场插件基类
 */
public abstract class AbstractAppMarketFactory implements AppMarketFactory {
    protected final SyGlobalUtils utilFactory = SyGlobalUtils.syUtil();

    private AppMarketLoginCallback loginCallback;

    @Override
    public void setLoginCallback(AppMarketLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Null until the host calls setLoginCallback.
     */
    protected AppMarketLoginCallback getLoginCallback() {
        return loginCallback;
    }

    protected Gson gson() {
        return utilFactory.gson();
    }

    /**
     * Reads the meta-data of the application handed to SyGlobalUtils.init.
     */
    protected SyGlobalUtils activity() {
        return utilFactory;
    }

    protected SyGlobalUtils base() {
        return utilFactory;
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        Log.d("sy-am", "reportedData: " + report);
    }
}
