/*
 * The calls a host game makes on a market plug-in. Example calls initApplication, then init with
 * the host activity, sets the login callback, then logs in, reports, pays and exits. Results come
 * back through listener interfaces; only login and exitApp also return a boolean.
 */
package com.torritor.sy.sdk.core.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.plugin.am.AmExitAppCallback;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;

/**
 * Description: 应用市场插件，由宿主调用
 */
public interface AppMarketFactory {

    void initApplication(Application application);

    void init(Activity activity);

    /**
     * The one callback that receives every login result; set it before login.
     */
    void setLoginCallback(AppMarketLoginCallback loginCallback);

    /**
     * VivoPluginTest passes a null context and still expects the app id from meta-data.
     */
    String thirdAppId(Context context);

    boolean login(Activity activity, LoginType loginType, AppMarketLoginCallback callback);

    void pay(Activity activity, ThirdPayInfo payInfo, ThirdPayResultListener thirdPayResultListener);

    void reportedData(Report report, RoleMessage roleMessage);

    boolean exitApp(Activity activity, AmExitAppCallback amExitAppCallback);

    String getDefaultUrlParam();

    void logout(boolean isFromCp);
}
