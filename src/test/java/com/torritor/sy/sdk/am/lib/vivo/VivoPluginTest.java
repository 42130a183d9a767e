/*
 * Checks the vivo plug-in through the shared AppMarketExpend instance against an OkHttp
 * MockWebServer. VivoUnionSDK logs each call under VivoUnionSDK.TAG, and most checks count those
 * lines and the recorded requests to see which calls and posts happened and with what values.
 * setUp points SY_SERVER at the mock server, sets meta-data, runs init and installs a login
 * callback that writes into result.
 */
package com.torritor.sy.sdk.am.lib.vivo;

import static com.torritor.sy.example.Example.await;
import static com.torritor.sy.example.Example.setMetaData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import com.torritor.sy.am.AppMarketExpend;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.wx.BuildConfig;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VivoPluginTest {
    /**
     * A successful reply carrying the openid sy-open; the login callback is expected to pass this
     * on instead of vivo's own openid.
     */
    private static final String LOGIN_OK = "{\"ret\":0,\"msg\":\"ok\",\"content\":{\"openid\":\"sy-open\"}}";

    /**
     * As a JUnit rule, the mock server starts before each test and shuts down after it, so each
     * test gets a fresh URL and an empty answer queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final AppMarketFactory plugin = AppMarketExpend.getInstance();
    /**
     * Written by the login callback as "result openid errorMsg", for example "SUCCESS sy-open
     * null".
     */
    private final AtomicReference<String> result = new AtomicReference<>();
    private Activity activity;

    @Before
    public void setUp() {
        // The base URL ends in a slash, as Retrofit's baseUrl requires.
        BuildConfig.HOST_CONFIG.put("SY_SERVER", server.url("/").toString());
        Bundle metaData = new Bundle();
        metaData.putString("VIVO_APPID", "1050");
        metaData.putString("SY_APP_KEY", "key-1");
        setMetaData(metaData);
        SyGlobalUtils.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.init(activity);
        plugin.setLoginCallback((loginResult, info) -> result.set(loginResult + " " + info.getOpenId() + " " + info.getErrorMsg()));
        // login yields this vivo account; token-1 is what the plug-in is expected to post as
        // authtoken.
        VivoUnionSDK.setAccount("nick", "vivo-open", "token-1");
        VivoUnionSDK.setPayCode(VivoUnionSDK.CODE_UNPAID);
    }

    /** How many lines that start with the given text were logged under the tag. */
    private static long logged(String tag, String start) {
        // Matches by prefix, so "reportLoginResult: 0 " counts a ret of 0 with any message after
        // it.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(start)).count();
    }

    private void enqueue(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private String login() throws InterruptedException {
        enqueue(LOGIN_OK);
        // Passing a null callback means the result arrives only through the callback set in setUp.
        plugin.login(activity, LoginType.NORMAL, null);
        return await(result::get);
    }

    @Test
    public void oneSharedPluginReadsItsVivoAppId() {
        assertSame(plugin, AppMarketExpend.getInstance());
        assertTrue(plugin instanceof VivoPlugin);
        assertEquals("1050", plugin.thirdAppId(null));
        assertEquals("?thirdPlatform=vivo", plugin.getDefaultUrlParam());
    }

    @Test
    public void initStartsVivoEveryTimeAndRegistersTheAccountCallbackOnce() {
        plugin.init(activity);
        // setUp already ran init once, so this second call makes two initSdk lines, while the
        // account callback is registered at most once.
        assertEquals(2, logged(VivoUnionSDK.TAG, "initSdk: appId=1050"));
        assertTrue(logged(VivoUnionSDK.TAG, "registerAccountCallback") <= 1);
    }

    @Test
    public void acceptedLoginReportsToVivoAndPassesTheServersOpenid() throws Exception {
        // Only one answer is queued, and the second login must not reach the server; the request
        // count of 1 below checks that.
        enqueue(LOGIN_OK);
        plugin.login(activity, LoginType.NORMAL, null);
        plugin.login(activity, LoginType.NORMAL, null);
        assertEquals("SUCCESS sy-open null", await(result::get));

        RecordedRequest request = server.takeRequest();
        assertEquals("/third-service/third-authorize/22", request.getPath());
        assertEquals("{\"version\":\"v2\",\"authtoken\":\"token-1\"}", request.getBody().readUtf8());
        assertEquals(1, server.getRequestCount());
        assertEquals(1, logged(VivoUnionSDK.TAG, "login"));
        // The trailing space makes this match ret 0 reported back to vivo, with any message.
        assertEquals(1, logged(VivoUnionSDK.TAG, "reportLoginResult: 0 "));
        assertEquals(1, logged(VivoUnionSDK.TAG, "registerMissOrderEventHandler"));
    }

    @Test
    public void refusedFailedAndCancelledLogins() throws Exception {
        // A ret of 1001 is a refusal. It is expected to be reported to vivo with its message, and
        // the login callback must not run.
        enqueue("{\"ret\":1001,\"msg\":\"bad token\"}");
        plugin.login(activity, LoginType.NORMAL, null);
        // await treats null as "not yet", so the boolean is mapped to true or null.
        assertTrue(await(() -> logged(VivoUnionSDK.TAG, "reportLoginResult: 1001 bad token") == 1 ? true : null));
        assertNull(result.get());

        // An HTTP 500 is expected to give FAILURE, with null openid and errorMsg, plus an error
        // toast.
        server.enqueue(new MockResponse().setResponseCode(500));
        plugin.login(activity, LoginType.NORMAL, null);
        assertEquals("FAILURE null null", await(result::get));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发生错误"));

        // Cleared so the next check sees only the cancel; it is read without await, so the cancel
        // must be delivered synchronously.
        result.set(null);
        VivoUnionSDK.setAccount(null, null, null);
        plugin.login(activity, LoginType.NORMAL, null);
        assertEquals("CANCEL null 登录取消", result.get());
    }

    @Test
    public void missingOrdersReachTheHandlerWithTheirTransNumbers() throws Exception {
        AtomicReference<String> transNo = new AtomicReference<>();
        // Pays directly through the vivo SDK before login and captures the trans number; the login
        // below should then list it in the plug-in's checkOrder log.
        VivoUnionSDK.setPayCode(0);
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("lost").build(),
                (code, info) -> transNo.set(info.getTransNo()));
        login();
        assertEquals(1, logged(VivoPlugin.TAG, "checkOrder: transNos = [" + transNo.get() + "]"));
        VivoUnionSDK.reportOrderComplete(transNo.get());
    }

    /**
     * Queues the sign answer (null gives an HTTP 500), pays 600 for order-1 and waits for "result
     * msg".
     */
    private String pay(String signAnswer) throws InterruptedException {
        AtomicReference<String> payResult = new AtomicReference<>();
        server.enqueue(signAnswer == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(signAnswer));
        plugin.pay(activity, new ThirdPayInfo("order-1", 600, "gems"), (r, msg) -> payResult.set(r + " " + msg));
        return await(payResult::get);
    }

    @Test
    public void acceptedPayOpensVivoWithTheSignAndCompletesTheOrder() throws Exception {
        login();
        // Drains the login request, so the next takeRequest returns the sign request.
        server.takeRequest();
        VivoUnionSDK.setPayCode(0);
        assertEquals("SUCCESS 支付成功", pay("{\"ret\":0,\"content\":{\"sign\":\"s1\",\"notify_url\":\"http://n/\"}}"));

        RecordedRequest request = server.takeRequest();
        // The fee goes out unchanged as orderAmount "600", with appId from VIVO_APPID and extInfo
        // from SY_APP_KEY.
        assertEquals("/third-service/pay/info/sign/60", request.getPath());
        assertEquals("{\"type\":\"1\",\"appId\":\"1050\",\"cpOrderNumber\":\"order-1\",\"orderAmount\":\"600\","
                + "\"productName\":\"gems\",\"productDesc\":\"gems\",\"extInfo\":\"key-1\"}", request.getBody().readUtf8());
        // The vivo order carries the server's sign and notify_url, with the vivo openid as extUid.
        assertEquals(1, logged(VivoUnionSDK.TAG, "payV2: appId=1050 cpOrderNo=order-1 orderAmount=600 productName=gems"
                + " signature=s1 notifyUrl=http://n/ extUid=vivo-open extInfo=key-1 code=0"));
        assertEquals(1, logged(VivoUnionSDK.TAG, "reportOrderComplete: vivo-order-1-"));
    }

    @Test
    public void cancelledUnpaidRefusedAndFailedPays() throws Exception {
        String signed = "{\"ret\":0,\"content\":{\"sign\":\"s1\",\"notify_url\":\"http://n/\"}}";
        // Pay code -1 maps to CANCEL and CODE_UNPAID maps to FAILURE, each with vivo's message
        // payMsg.
        VivoUnionSDK.setPayCode(-1);
        assertEquals("CANCEL payMsg", pay(signed));
        VivoUnionSDK.setPayCode(VivoUnionSDK.CODE_UNPAID);
        assertEquals("FAILURE payMsg", pay(signed));
        // Clears the log so the payV2 count below covers only the refused sign.
        ShadowLog.reset();
        // A refused sign and an HTTP 500 both give FAILURE with an empty message; the refusal must
        // not open vivo's pay.
        assertEquals("FAILURE ", pay("{\"ret\":1002,\"msg\":\"bad order\"}"));
        assertEquals(0, logged(VivoUnionSDK.TAG, "payV2"));
        assertEquals("FAILURE ", pay(null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("发生错误"));
    }

    @Test
    public void onlyRoleCreationAndEnteringTheGameReachVivo() {
        RoleMessage role = new RoleMessage("r1", "hero", "s1", "server one");
        // Sends all three reports. Only CREATE_ROLE and ENTER_GAME should reach vivo, while the
        // base class logs all three.
        for (Report report : Report.values()) {
            plugin.reportedData(report, role);
        }
        assertEquals(2, logged(VivoUnionSDK.TAG, "reportRoleInfo: roleId=r1 roleLevel=0 roleName=hero serverId=s1 serverName=server one"));
        assertEquals(3, logged("sy-am", "reportedData"));
    }

    @Test
    public void exitFinishesAndCallsBackOnlyOnConfirm() {
        AtomicReference<Boolean> exited = new AtomicReference<>(false);
        // The negative button must leave the activity running and the callback unused.
        assertTrue(plugin.exitApp(activity, () -> exited.set(true)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing() || exited.get());

        plugin.exitApp(activity, () -> exited.set(true));
        // Confirming finishes the activity and runs the callback once the looper has run the
        // click's posted work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing() && exited.get());
    }
}
