/*
 * Static pass-throughs from the vivo plug-in to VivoUnionSDK. initSdk adds the app id, read from
 * meta-data under VivoPlugin.VIVO_APPID.
 */
package com.torritor.sy.sdk.am.lib.vivo;

import android.app.Activity;

import com.torritor.sy.sdk.plugin.propocol.view.GuidanceFragment;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Description: vivo SDK 调用
 */
public final class VivoUnionHelper {
    /**
     * Private, so the class is used only through its static methods.
     */
    private VivoUnionHelper() {
    }

    public static void initSdk(Activity activity, boolean isDebug) {
        // The null default goes to the vivo SDK as the app id when nothing is found.
        VivoUnionSDK.initSdk(activity, GuidanceFragment.getMetaData(activity, VivoPlugin.VIVO_APPID, null), isDebug);
    }

    public static void registerMissOrderEventHandler(Activity activity, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(activity, handler);
    }

    public static void reportOrderComplete(String transNo) {
        VivoUnionSDK.reportOrderComplete(transNo);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }
}
