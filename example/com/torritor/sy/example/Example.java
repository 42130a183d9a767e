/*
 * Runs the whole host flow as one Robolectric test. It points the SDK at a local SyServer, gives
 * the app its vivo and SY meta-data, then opens HostActivity and clicks refuse and then agree on
 * the guidance screens. Agreeing starts the plug-in, and the login result comes back through the
 * callback set in agreeProtocol. The test then reports entering the game, pays, and confirms the
 * exit dialog. HOST_CONFIG, meta-data and SyGlobalUtils.init must be in place before the plug-in
 * first uses them, and results arrive on the main looper, so await idles the looper until each
 * result appears.
 */
package com.torritor.sy.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;

import com.torritor.sy.am.AppMarketExpend;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.plugin.AppMarketFactory;
import com.torritor.sy.sdk.core.plugin.am.LoginType;
import com.torritor.sy.sdk.core.plugin.am.ThirdPayInfo;
import com.torritor.sy.sdk.plugin.propocol.view.GuidanceDisagreeTipFragment;
import com.torritor.sy.sdk.plugin.propocol.view.GuidanceFragment;
import com.torritor.sy.sdk.plugin.propocol.view.OnActivityEventCallback;
import com.torritor.sy.sdk.wx.BuildConfig;
import com.torritor.sy.server.SyServer;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.yw.lib.view.propocol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * The start: does the part of the game and the SDK core that load the plug-in, under Robolectric,
 * against the SY server stand-in and vivo's stand-in in stubs/. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** The game's activity: hosts the privacy screens and starts the plug-in once they are agreed. */
    public static class HostActivity extends Activity implements OnActivityEventCallback {
        /**
         * Set by the login callback installed in agreeProtocol and polled by the test through
         * await; it stays null until a login result arrives.
         */
        final AtomicReference<String> login = new AtomicReference<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The guidance screen comes first, and nothing of the plug-in starts before
            // agreeProtocol.
            show(new GuidanceFragment());
        }

        private void show(Fragment fragment) {
            // commitNow makes the fragment's views exist as soon as this returns, so the test can
            // click them right after setup() without running the looper; replace keeps a single
            // screen in android.R.id.content.
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        }

        @Override
        public void replaceToTip() {
            System.out.println("refused: showing the tip");
            // Swapping in the tip screen means the next findViewById for btn_agree finds the tip's
            // button, not the guidance one.
            show(new GuidanceDisagreeTipFragment());
        }

        @Override
        public void agreeProtocol() {
            System.out.println("agreed: starting the plug-in");
            // login below is passed a null callback, so its result can only reach the callback set
            // through setLoginCallback just before it.
            AppMarketFactory plugin = AppMarketExpend.getInstance();
            plugin.initApplication(getApplication());
            plugin.init(this);
            plugin.setLoginCallback((result, info) -> login.set(result + ", openid " + info.getOpenId()));
            plugin.login(this, LoginType.NORMAL, null);
        }

        @Override
        public void disagreeProtocol() {
            // Reached when the player refuses again on the tip screen; the exit callback here only
            // prints.
            AppMarketExpend.getInstance().exitApp(this, () -> System.out.println("exit"));
        }
    }

    @Test
    public void run() throws Exception {
        SyServer server = SyServer.start();
        BuildConfig.HOST_CONFIG.put("SY_SERVER", server.url());
        Bundle metaData = new Bundle();
        metaData.putString("VIVO_APPID", "105000001");
        metaData.putString("SY_APP_KEY", "example-app-key");
        setMetaData(metaData);
        SyGlobalUtils.init(RuntimeEnvironment.getApplication());
        // Fixes the vivo account that login yields in this run; VivoPluginTest shows its token
        // posted as authtoken, from which SyServer derives the openid printed below.
        VivoUnionSDK.setAccount("player", "vivo-openid-1", "vivo-token-1");
        // Sends Robolectric's Log output to stdout, so the SDK log lines appear between the
        // printed results.
        ShadowLog.stream = System.out;

        // setup() runs the activity through onCreate to onResume, so the guidance fragment is
        // attached before the clicks below.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Refuse goes through replaceToTip first; the agree click then hits the tip screen's
        // button, which calls agreeProtocol.
        activity.findViewById(R.id.btn_refuse).performClick();
        activity.findViewById(R.id.btn_agree).performClick();
        // Login finishes over HTTP, and its callback is posted to the main looper, so await keeps
        // idling the looper until the value is set.
        System.out.println("login: " + await(activity.login::get));

        AppMarketFactory plugin = AppMarketExpend.getInstance();
        plugin.reportedData(Report.ENTER_GAME, new RoleMessage("role-1", "勇者", "s1", "一区"));
        AtomicReference<String> pay = new AtomicReference<>();
        // 600 is in fen, so this order is 6.00; the listener joins its PayResult and message into
        // pay for await.
        plugin.pay(activity, new ThirdPayInfo("order-1", 600, "60 钻石"), (result, msg) -> pay.set(result + ", " + msg));
        System.out.println("pay: " + await(pay::get));

        // The print shows only exitApp's return value; finishing and the exit callback wait for
        // the positive button below.
        System.out.println("exitApp: " + plugin.exitApp(activity, () -> System.out.println("exit")));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted, so that isFinishing reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("activity finishing: " + activity.isFinishing());
        server.stop();
    }

    /** Gives the app its meta-data, as the game's manifest would. */
    public static void setMetaData(Bundle metaData) {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the whole meta-data Bundle, so keys from an earlier call are gone, and null
        // leaves the app with no meta-data; GuidanceFragmentTest relies on both.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
    }

    /** Runs the main looper until the value has come back, as a device would. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Polls at most 1000 times with a 10 ms sleep, about 10 seconds. Each round idles the main
        // looper so posted callbacks can run, and a value that never comes gives null rather than
        // an exception.
        for (int i = 0; i < 1000 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }
}
