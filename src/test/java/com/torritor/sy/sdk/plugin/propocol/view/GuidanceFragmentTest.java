/*
 * Checks GuidanceFragment and GuidanceDisagreeTipFragment, each attached to a fresh Host that
 * records which OnActivityEventCallback method each button reaches. GAME_NAME_UI meta-data picks
 * each screen's layout, and the links in the content text open ProtocolWebActivity with their
 * URLs. The tests also pin down how getMetaData trims values and when it returns the default.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import static com.torritor.sy.example.Example.setMetaData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw.lib.view.propocol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuidanceFragmentTest {

    public static class Host extends Activity implements OnActivityEventCallback {
        /**
         * Callback names in click order, for example [tip, agree] after refuse and then agree on
         * the guidance screen.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void replaceToTip() {
            events.add("tip");
        }

        @Override
        public void agreeProtocol() {
            events.add("agree");
        }

        @Override
        public void disagreeProtocol() {
            events.add("disagree");
        }
    }

    private Host host;

    private static void setGameUi(String gameUi) {
        Bundle metaData = new Bundle();
        metaData.putString("GAME_NAME_UI", gameUi);
        // Set as well because the privacy link is built with this key as appkey (key-9 below).
        metaData.putString("SY_APP_KEY", "key-9");
        setMetaData(metaData);
    }

    private View show(Fragment fragment) {
        // Each call builds a new activity, so host is the one holding the last fragment shown, and
        // its events start empty.
        host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment and creates its view before getView is read.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void gameNameUiPicksTheLayoutOfBothScreens() {
        // These three values should give a FrameLayout root on both screens; any other value gives
        // the default layouts, checked below by root id and type.
        for (String game : new String[]{"ysmdsl", "dhcl", "dhmx"}) {
            setGameUi(game);
            assertTrue(show(new GuidanceFragment()) instanceof FrameLayout);
            assertTrue(show(new GuidanceDisagreeTipFragment()) instanceof FrameLayout);
        }
        setGameUi("other");
        assertEquals(R.id.ll_guidance, show(new GuidanceFragment()).getId());
        assertTrue(show(new GuidanceDisagreeTipFragment()) instanceof LinearLayout);
    }

    @Test
    public void tgfml2RestylesTheDefaultLayout() {
        // tgfml2 keeps the default guidance layout, matched by id, but changes the title colour
        // and the page, content, refuse and agree backgrounds.
        setGameUi("tgfml2");
        View view = show(new GuidanceFragment());
        assertEquals(R.id.ll_guidance, view.getId());
        assertEquals(host.getResources().getColor(R.color.default_background_color),
                ((TextView) view.findViewById(R.id.tx_title)).getCurrentTextColor());
        // getCreatedFromResId tells which drawable resource a background was loaded from.
        assertEquals(R.drawable.sy_tg2_bg, shadowOf(view.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.sy_tg2_bg2, shadowOf(view.findViewById(R.id.sl_guidance_content).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.sy_switch_cancel_btn, shadowOf(view.findViewById(R.id.btn_refuse).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.sy_tg2_switch_switch_btn, shadowOf(view.findViewById(R.id.btn_agree).getBackground()).getCreatedFromResId());
    }

    @Test
    public void eachLinkOpensItsProtocolPage() {
        setGameUi("");
        GuidanceFragment fragment = new GuidanceFragment();
        Bundle arguments = new Bundle();
        // The user agreement URL comes from this argument, while the privacy URL is built from
        // SY_APP_KEY.
        arguments.putString("User_url_tag", "https://user.test/terms");
        fragment.setArguments(arguments);
        TextView content = show(fragment).findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        List<String> opened = new ArrayList<>();
        Intent intent = null;
        // Clicks each link span in text order; each click must start ProtocolWebActivity, and the
        // span text and url extra are collected for the list check.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(content);
            intent = shadowOf(host).getNextStartedActivity();
            assertEquals(ProtocolWebActivity.class.getName(), intent.getComponent().getClassName());
            opened.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " " + intent.getStringExtra("url"));
        }
        assertEquals(Arrays.asList(
                "《用户隐私保护协议》 http://h5.platform-one.example/game/info/private?appkey=key-9",
                "《用户服务协议》 https://user.test/terms"), opened);

        // Opens the page from the last link's intent to check that it loads the same URL.
        Activity page = Robolectric.buildActivity(ProtocolWebActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://user.test/terms", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void buttonsReachTheHost() {
        setGameUi("");
        View guidance = show(new GuidanceFragment());
        // On the guidance screen, refuse reaches replaceToTip and agree reaches agreeProtocol.
        guidance.findViewById(R.id.btn_refuse).performClick();
        guidance.findViewById(R.id.btn_agree).performClick();
        assertEquals(Arrays.asList("tip", "agree"), host.events);

        View tip = show(new GuidanceDisagreeTipFragment());
        // On the tip screen, refuse reaches disagreeProtocol instead.
        tip.findViewById(R.id.btn_refuse).performClick();
        tip.findViewById(R.id.btn_agree).performClick();
        assertEquals(Arrays.asList("disagree", "agree"), host.events);

        // below API 23 a platform fragment gets only onAttach(Activity)
        GuidanceDisagreeTipFragment below23 = new GuidanceDisagreeTipFragment();
        // Calling onAttach(Activity) by hand imitates such a device; the refuse click must still
        // reach this host, appended after the earlier events.
        below23.onAttach(host);
        // Inflated without a parent and handed straight to onViewCreated, with no fragment
        // transaction.
        View view = LayoutInflater.from(host).inflate(R.layout.wx_lib_view_guidance_disagree_tip, null);
        below23.onViewCreated(view, null);
        view.findViewById(R.id.btn_refuse).performClick();
        assertEquals(Arrays.asList("disagree", "agree", "disagree"), host.events);
    }

    @Test
    public void getMetaDataTrimsAndCutsTheIdPrefix() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("A", "id=123 ");
        metaData.putString("B", "  value ");
        setMetaData(metaData);
        // An id= prefix is cut off and the rest is trimmed, so "id=123 " gives "123".
        assertEquals("123", GuidanceFragment.getMetaData(context, "A", "def"));
        assertEquals("value", GuidanceFragment.getMetaData(context, "B", "def"));
        // A key missing from an existing Bundle gives null, not the default; the default is
        // expected when the whole meta-data Bundle is null.
        assertNull(GuidanceFragment.getMetaData(context, "missing", "def"));
        setMetaData(null);
        assertEquals("def", GuidanceFragment.getMetaData(context, "A", "def"));
    }
}
