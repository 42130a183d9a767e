/*
 * Stand-in for vivo's union SDK, which no registry serves: just the members the plug-in calls.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs under {@link #TAG} what it is told. login signs in the account set by setAccount, else it
 * is cancelled; payV2 answers unpaid unless a test's own call set another code. Orders paid and
 * not yet reported complete go to the missing-order handler when it is registered.
 */
public final class VivoUnionSDK {
    public static final String TAG = "vivo-stub";
    /** The code payV2 answers while no test has set another. */
    public static final int CODE_UNPAID = -2;

    private static VivoAccountCallback accountCallback;
    private static String nickName;
    private static String openId;
    private static String authToken;
    private static int payCode = CODE_UNPAID;
    private static int transCount;
    private static final List<OrderResultInfo> paidOrders = new ArrayList<>();

    private VivoUnionSDK() {
    }

    /** The vivo account that the next login signs in; a null openId cancels the login. */
    public static void setAccount(String nickName, String openId, String authToken) {
        VivoUnionSDK.nickName = nickName;
        VivoUnionSDK.openId = openId;
        VivoUnionSDK.authToken = authToken;
    }

    /** For a test's own call only. */
    public static void setPayCode(int payCode) {
        VivoUnionSDK.payCode = payCode;
    }

    public static void initSdk(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "initSdk: appId=" + appId);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        Log.i(TAG, "registerAccountCallback");
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login");
        if (openId == null) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin(nickName, openId, authToken);
        }
    }

    public static void reportLoginResult(Activity activity, String code, String msg) {
        Log.i(TAG, "reportLoginResult: " + code + " " + msg);
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        Log.i(TAG, "payV2: appId=" + info.appId + " cpOrderNo=" + info.cpOrderNo
                + " orderAmount=" + info.orderAmount + " productName=" + info.productName
                + " signature=" + info.vivoSignature + " notifyUrl=" + info.notifyUrl
                + " extUid=" + info.extUid + " extInfo=" + info.extInfo + " code=" + payCode);
        OrderResultInfo order = new OrderResultInfo("vivo-" + info.cpOrderNo + "-" + (++transCount));
        if (payCode == 0) {
            paidOrders.add(order);
        }
        callback.onVivoPayResult(payCode, order);
    }

    public static void reportOrderComplete(String transNo) {
        Log.i(TAG, "reportOrderComplete: " + transNo);
        paidOrders.removeIf(order -> order.getTransNo().equals(transNo));
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        Log.i(TAG, "registerMissOrderEventHandler");
        if (!paidOrders.isEmpty()) {
            handler.process(new ArrayList<>(paidOrders));
        }
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        Log.i(TAG, "reportRoleInfo: roleId=" + info.roleId + " roleLevel=" + info.roleLevel
                + " roleName=" + info.roleName + " serverId=" + info.serverId
                + " serverName=" + info.serverName);
    }

    /** A plain confirm dialog: its two buttons answer onExitConfirm and onExitCancel. */
    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
