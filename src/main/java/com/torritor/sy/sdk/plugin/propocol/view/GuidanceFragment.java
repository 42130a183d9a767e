/*
 * Shows the agreement screen, choosing a layout from the GAME_NAME_UI manifest metadata and
 * restyling the default layout in code for the tgfml2 variant. Two titles inside the content
 * string become clickable spans that open ProtocolWebActivity. Each URL comes from the fragment
 * arguments or a built-in default. Agreeing calls the host's agreeProtocol, while refusing calls
 * replaceToTip rather than disagreeProtocol. getMetaData is a static helper that
 * GuidanceDisagreeTipFragment also uses.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yw.lib.view.propocol.R;

public class GuidanceFragment extends Fragment {
    /**
     * Set only when the host implements OnActivityEventCallback; the button listeners call it
     * without a null check.
     */
    private OnActivityEventCallback onActivityEventCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnActivityEventCallback) {
            onActivityEventCallback = (OnActivityEventCallback) context;
        }
    }


    /**
     * Covers attach paths that deliver only the Activity; the null check keeps a callback that the
     * Context overload already stored.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnActivityEventCallback && this.onActivityEventCallback == null) {
            onActivityEventCallback = (OnActivityEventCallback) activity;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tgfml2 has no layout of its own here, so it gets the default layout and is restyled in
        // onViewCreated; an unset or unknown value also falls through to the default.
        String name = GuidanceFragment.getMetaData(getActivity(), "GAME_NAME_UI", "");
        if (GameUi.ysmdsl.name().equals(name)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_ysmdsl, container, false);
        } else if (GameUi.dhcl.name().equals(name)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_dhcl, container, false);
        } else if (GameUi.dhmx.name().equals(name)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_dhmx, container, false);
        }
        return inflater.inflate(R.layout.wx_lib_view_guidance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty Bundle, so both getString calls fall back to their
        // default URLs.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String userUrl = bundle.getString("User_url_tag", "https://static.platform-one.example/Lianyun/yinsi/fuwu.html");
        // The default URL appends the SY_APP_KEY metadata value as the appkey query parameter.
        String privateUrl = bundle.getString("PRIVATE_URL_TAG", "http://h5.platform-one.example/game/info/private?appkey=" + getMetaData(getActivity(), "SY_APP_KEY", null));
        String content = getString(R.string.wx_person_provider_guidance_protocol_msg);
        Log.w("sy-GuidanceFragment", "privateUrl:\n " + privateUrl);
        Button btnDisagree = view.findViewById(R.id.btn_refuse);
        Button btnAgree = view.findViewById(R.id.btn_agree);
        LinearLayout linearLayout = view.findViewById(R.id.ll_guidance);
        ScrollView scrollView = view.findViewById(R.id.sl_guidance_content);
        if (GameUi.tgfml2.name().equals(getMetaData(getActivity(), "GAME_NAME_UI", ""))) {
            TextView textView = view.findViewById(R.id.tx_title);
            // setPadding takes pixels, not dp, so these offsets look smaller on denser screens.
            textView.setPadding(20, 80, 0, 30);
            textView.setTextColor(getResources().getColor(R.color.default_background_color));
            linearLayout.setBackgroundResource(R.drawable.sy_tg2_bg);
            scrollView.setBackgroundResource(R.drawable.sy_tg2_bg2);
            btnDisagree.setBackgroundResource(R.drawable.sy_switch_cancel_btn);
            btnAgree.setBackgroundResource(R.drawable.sy_tg2_switch_switch_btn);
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Each span range comes from indexOf on the content string, so the string resource must
        // contain each title exactly; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // out of the link.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolWebActivity.skip(getActivity(), privateUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the link color set by the superclass with the primary color and keeps
                // its other link styling.
                ds.setColor(getActivity().getResources().getColor(R.color.wx_default_primary_color));
            }
        }, content.indexOf("《用户隐私保护协议》"), content.indexOf("《用户隐私保护协议》") + "《用户隐私保护协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProtocolWebActivity.skip(getActivity(), userUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getActivity().getResources().getColor(R.color.wx_default_primary_color));
            }
        }, content.indexOf("《用户服务协议》"), content.indexOf("《用户服务协议》") + "《用户服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan
        // handlers.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        btnDisagree.setOnClickListener(v -> onActivityEventCallback.replaceToTip());

        btnAgree.setOnClickListener(v -> onActivityEventCallback.agreeProtocol());


    }


    /**
     * Reads an application manifest meta-data entry as a trimmed string, dropping a leading id=
     * prefix; for example, a stored value of id= 42 becomes 42.
     */
    public static String getMetaData(Context context, String key, String def) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            // No meta-data block at all, or a failed package lookup, returns def.
            if (aBundle == null) {
                return def;
            }
            Object value = aBundle.get(key);
            // An absent key returns null rather than def, so callers must allow null even when
            // they pass a default.
            if (value == null) {
                return null;
            }
            String str = String.valueOf(value);
            if (str.startsWith("id=")) {
                str = str.substring(3).trim();
            }
            return str.trim();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return def;
        }
    }
}
