/*
 * Adapts the Vivo union SDK to the AppMarketFactory contract used by AppMarketExpend. init
 * registers one account listener, login opens the SDK login screen, and each SDK login is checked
 * against the backend before the stored login callback hears of success. pay first asks the
 * backend to sign the order, then hands the signed order to the SDK and maps its result code to
 * PayResult. The isLoginClick flag and openId are shared across these callbacks: login sets the
 * flag, each backend reply, cancel or logout clears it, and the latest SDK openId becomes the
 * extUid of later payments. init must run before login so the listener exists.
 */
package com.torritor.sy.sdk.am.lib.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.fun.pay.PayResult;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.plugin.am.AbstractAppMarketFactory;
import com.torritor.sy.sdk.core.plugin.am.AmExitAppCallback;
import com.torritor.sy.sdk.core.plugin.am.AmLoginInfo;
import com.torritor.sy.sdk.core.plugin.am.AppMarketLoginCallback;
import com.torritor.sy.sdk.core.plugin.am.LoginResult;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayResultListener;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Description: Vivo登录相关
 */
public class VivoPlugin extends AbstractAppMarketFactory {
    public static final String TAG = "sy-am-vivo";
    public static final String VIVO_CHECK = "third-service/third-authorize/22";
    public static final String VIVO_PAY = "third-service/pay/info/sign/60";
    /**
     * Metadata key whose value thirdAppId returns; both the signature request and the SDK order
     * use it as the app id.
     */
    public static final String VIVO_APPID = "VIVO_APPID";
    public static final String VIVO_CPID = "VIVO_CPID";

    /**
     * Set by login and cleared when a login outcome arrives, so repeated login calls while one is
     * pending do not open a second SDK login.
     */
    private Boolean isLoginClick = false;

    /**
     * Keeps init from registering a second account listener when it runs again; initSdk above the
     * check still runs on every call.
     */
    private Boolean isInit = false;

    /**
     * Open id from the most recent SDK login, stored before the backend confirms the token; pay
     * sends it as extUid.
     */
    private String openId;

    /**
     * Registers a handler for orders the SDK reports as not finished; it is registered only after
     * a verified login. The handler collects each order's transaction number into a list and logs
     * it, returning early on a null or empty list.
     */
    private static void checkMissingOrder(Activity activity) {
        VivoUnionHelper.registerMissOrderEventHandler(activity, new MissOrderEventHandler() {

            @Override
            public void process(List<OrderResultInfo> list) {
                Log.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + list);
                checkOrder(list);
            }

            public void checkOrder(List<OrderResultInfo> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                List<String> transNos = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    transNos.add(list.get(i).getTransNo());
                }
                Log.i(TAG, "checkOrder: transNos = " + transNos);
            }

            private void sendProp(OrderResultInfo info) {

            }
        });
    }

    @Override
    public void initApplication(Application application) {
        Log.d(TAG, "initApplication: ");
    }

    @Override
    public void init(Activity activity) {

        boolean isDebug = false;
        // Runs before the isInit check, so the SDK is initialized on every init call, with debug
        // mode off.
        VivoUnionHelper.initSdk(activity, isDebug);
        // 避免重复回调
        if (!isInit) {
            isInit = true;
            Log.d(TAG, "init: ");
            //登录回调的监听接口
            VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
                @Override
                public void onVivoAccountLogin(String nickName, String openId, String authToken) {
                    VivoPlugin.this.openId=openId;
                    Log.i(TAG, "onVivoAccountLogin: \n" + nickName + "\n" + openId);
                    // Only the SDK auth token goes to the backend, tagged with version "v2";
                    // nickName and the SDK openId are not part of the request.
                    VivoLoginReq vivoCheckReq = new VivoLoginReq().setAuthToken(authToken).setVersion("v2");
                    Api.create().loginAuth(vivoCheckReq).enqueue(new EntityCallback<SyResp<VivoLoginResp>>() {
                        @Override
                        public void onResponse(SyResp<VivoLoginResp> resp) throws Exception {
                            // Cleared on any backend reply so the next login call can open the SDK
                            // again.
                            isLoginClick = false;
                            Log.d(TAG, "onResponse: " + VivoPlugin.this.gson().toJson(resp));
                            VivoLoginResp content = resp.getContent();
                            // Non-null content means the backend accepted the token, and the login
                            // callback receives the backend's openid rather than the SDK's. Only
                            // when a callback is set does the SDK get result code "0", the
                            // missed-order handler get registered, and SUCCESS get delivered.
                            if (content != null) {
                                String openid=content.getOpenId();
                                if (getLoginCallback() != null) {
                                    VivoUnionSDK.reportLoginResult(activity, "0", "");
                                    checkMissingOrder(activity);
                                    getLoginCallback().done(LoginResult.SUCCESS, new AmLoginInfo(openid));
                                }
                            } else {
                                // A reply without content reports its ret code, as a string, and
                                // its message back to the SDK as the login result.
                                VivoUnionSDK.reportLoginResult(activity, resp.getRet().toString(), resp.getMsg());
                            }

                        }

                        @Override
                        public void onFailure(Call<SyResp<VivoLoginResp>> call, Throwable t) {
                            // On a network or parse failure the flag is cleared, the error is
                            // shown in a short toast, and the login callback, if set, receives
                            // FAILURE with a null id.
                            super.onFailure(call, t);
                            isLoginClick = false;
                            Log.e(TAG, "onFailure: " + t.getMessage(), t);
                            Toast.makeText(activity, "发生错误,错误详情:" + t.getMessage(), Toast.LENGTH_SHORT).show();
                            if (getLoginCallback() != null) {
                                getLoginCallback().done(LoginResult.FAILURE, new AmLoginInfo(null));
                            }
                        }
                    });
                }

                @Override
                public void onVivoAccountLogout(int i) {
                    // Logout only clears the flag and logs the SDK code.
                    isLoginClick = false;
                    Log.d(TAG, "onVivoAccountLogout: " + i);
                }

                @Override
                public void onVivoAccountLoginCancel() {
                    isLoginClick = false;
                    Log.d(TAG, "onVivoAccountLoginCancel: ");
                    if (getLoginCallback() != null) {
                        // Cancel reaches the callback as CANCEL with an error message attached.
                        getLoginCallback().done(LoginResult.CANCEL, new AmLoginInfo(null).setErrorMsg("登录取消"));
                    }
                }
            });
        }
    }

    @Override
    public String thirdAppId(Context context) {
        // Reads the app id from metadata through activity().
        return activity().getMetaData(VIVO_APPID);
    }

    @Override
    public boolean login(Activity activity, LoginType loginType, AppMarketLoginCallback callback) {
        // While a login is pending the call does nothing; either way the outcome arrives later
        // through the listener registered in init, and false is returned at once.
        if (!this.isLoginClick) {
            this.isLoginClick = true;
            Log.d(TAG, "login: ");
            VivoUnionSDK.login(activity);
        }

        return false;
    }

    @Override
    public void pay(Activity activity, ThirdPayInfo payInfo, ThirdPayResultListener thirdPayResultListener) {
        Log.d(TAG, "pay to payCheck: ");
        // Step one of payment: the backend signs an order built from payInfo with type "1", the
        // order number, the amount as a string and the product name, which doubles as the
        // description. A fee of 600 is sent as "600".
        VivoPayReq pay = new VivoPayReq()
                .setType("1")
                .setAppId(thirdAppId(activity))
                .setCpOrderNumber(payInfo.getOrderSn())
                .setOrderAmount(String.valueOf(payInfo.getTotalFee()))
                .setProductName(payInfo.getProduct())
                .setProductDesc(payInfo.getProduct())
                .setExtInfo(base().appKey())
                ;
        Api.create().payCheck(pay).enqueue(new EntityCallback<SyResp<VivoPayResp>>() {
            @Override
            public void onResponse(SyResp<VivoPayResp> resp) throws Exception {
                Log.d(TAG, "onResponse: " + utilFactory.gson().toJson(resp));
                VivoPayResp content = resp.getContent();
                // With content, step two rebuilds the same order values for the SDK and adds the
                // backend sign, notifyUrl and the stored openId as extUid, so the SDK order
                // carries the values that were signed.
                if (content != null) {
                    String sign = content.getSign();
                    String notifyUrl = content.getNotifyUrl();

                    VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                            .setAppId(thirdAppId(activity))
                            .setCpOrderNo(payInfo.getOrderSn())
                            .setProductName(payInfo.getProduct())
                            .setProductDesc(payInfo.getProduct())
                            .setOrderAmount(String.valueOf(payInfo.getTotalFee()))
                            .setVivoSignature(sign)
                            .setExtUid(openId)
                            .setExtInfo(base().appKey())
                            .setNotifyUrl(notifyUrl)
                            .build();
                    Log.d(TAG, "onResponse: 调起vivo支付");
                    VivoUnionSDK.payV2(activity, vivoPayInfo, new VivoPayCallback() {
                        @Override
                        public void onVivoPayResult(int code, OrderResultInfo orderInfo) {
                            Log.d(TAG, "onVivoPayResult: ");
                            // SDK code 0 means success, -1 cancel, and any other code failure;
                            // only on success, after the listener is told, is the order's transNo
                            // reported as complete through VivoUnionHelper.
                            switch (code) {
                                case 0:
                                    //支付成功
                                    thirdPayResultListener.result(PayResult.SUCCESS, "支付成功");
                                    VivoUnionHelper.reportOrderComplete(orderInfo.getTransNo());
                                    break;
                                case -1:
                                    thirdPayResultListener.result(PayResult.CANCEL, "payMsg");
                                    //支付取消
                                    break;
                                default:
                                    //支付失败
                                    thirdPayResultListener.result(PayResult.FAILURE, "payMsg");
                                    break;
                            }
                        }
                    });
                } else {
                    // Without content there is no signature, so the SDK payment is never opened
                    // and the listener gets FAILURE.
                    thirdPayResultListener.result(PayResult.FAILURE, "");
                }
            }

            @Override
            public void onFailure(Call<SyResp<VivoPayResp>> call, Throwable t) {
                // A failed signature call shows a toast and reports FAILURE without opening the
                // SDK.
                super.onFailure(call, t);
                Toast.makeText(activity, "发生错误,错误详情:" + t.getMessage(), Toast.LENGTH_SHORT).show();
                thirdPayResultListener.result(PayResult.FAILURE, "");
                Log.e(TAG, "onFailure: " + t.getMessage(), t);
            }
        });
    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessage) {
        // The base class handles the report first; only role creation and game entry are also
        // forwarded to VivoUnionHelper as a VivoRoleInfo, with "0" as its second argument.
        super.reportedData(report, roleMessage);

        if (Report.CREATE_ROLE == report
                || Report.ENTER_GAME == report) {
            VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(
                    roleMessage.getRoleId(),
                    "0",
                    roleMessage.getRoleName(),
                    roleMessage.getServerId(),   //角色所在服id
                    roleMessage.getServerName()  //角色所在服名称
            );
            VivoUnionHelper.reportRoleInfo(vivoRoleInfo);
        }
    }

    @Override
    public boolean exitApp(Activity activity, AmExitAppCallback amExitAppCallback) {
        // The SDK shows its exit dialog and this method returns true at once, before the user
        // chooses. Cancel only logs; confirm finishes the activity and then calls
        // amExitAppCallback, each step only when its object is non-null.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                Log.d(TAG, "onExitCancel: ");
            }

            @Override
            public void onExitConfirm() {
                Log.d(TAG, "onExitConfirm: ");
                if (activity != null) {
                    activity.finish();
                }
                if (amExitAppCallback != null) {
                    amExitAppCallback.exit();
                }
            }
        });
        return true;
    }

    @Override
    public String getDefaultUrlParam() {
        // Fixed query string beginning with "?", naming this platform in thirdPlatform.
        return "?thirdPlatform=vivo";
    }

    @Override
    public void logout(boolean isFromCp) {

    }

}
