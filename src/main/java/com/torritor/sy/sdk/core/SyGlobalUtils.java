package com.torritor.sy.sdk.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.http.ReqServer;
import com.torritor.sy.sdk.plugin.propocol.view.GuidanceFragment;
import com.torritor.sy.sdk.wx.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description: SDK 全局工具：应用的 meta-data、Gson 与各服务器的 Retrofit 接口
 */
public final class SyGlobalUtils {
    private static final SyGlobalUtils UTIL = new SyGlobalUtils();
    private final Gson gson = new Gson();
    private Application application;

    private SyGlobalUtils() {
    }

    public static SyGlobalUtils syUtil() {
        return UTIL;
    }

    /**
     * The host hands its application over at start, before the plug-in runs.
     */
    public static void init(Application application) {
        UTIL.application = application;
    }

    public Gson gson() {
        return gson;
    }

    public String getMetaData(String key) {
        return GuidanceFragment.getMetaData(application, key, null);
    }

    public String appKey() {
        return getMetaData("SY_APP_KEY");
    }

    /**
     * A client on the base URL held under the server's name in BuildConfig.HOST_CONFIG; its
     * callbacks arrive on the main thread.
     */
    public <T> T create(ReqServer server, Class<T> service) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.HOST_CONFIG.get(server.name()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(mainHandler::post)
                .build()
                .create(service);
    }
}
