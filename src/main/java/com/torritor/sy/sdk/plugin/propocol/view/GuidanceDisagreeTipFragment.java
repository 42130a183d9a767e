/*
 * Shows a second prompt whose refuse button calls the host's disagreeProtocol and whose agree
 * button calls agreeProtocol. Its layout is chosen from the GAME_NAME_UI metadata, read through
 * GuidanceFragment.getMetaData.
 */
package com.torritor.sy.sdk.plugin.propocol.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yw.lib.view.propocol.R;

/**
 * 二次提示
 */
public class GuidanceDisagreeTipFragment extends Fragment {

    /**
     * Stored only when the host implements OnActivityEventCallback; both click listeners call it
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

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The null check keeps a callback the Context overload already stored.
        if (activity instanceof OnActivityEventCallback && this.onActivityEventCallback == null) {
            onActivityEventCallback = (OnActivityEventCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String name = GuidanceFragment.getMetaData(getActivity(), "GAME_NAME_UI", "");
        // tgfml2, an unknown value or a missing value all get the default tip layout, which,
        // unlike in GuidanceFragment, is not restyled afterwards.
        if (GameUi.ysmdsl.name().equals(name)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_disagree_tip_ysmdsl, container, false);
        } else if (GameUi.dhcl.name().equals(name)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_disagree_tip_dhcl, container, false);
        } else if (GameUi.dhmx.name().equals(name)) {
            return inflater.inflate(R.layout.wx_lib_view_guidance_disagree_tip_dhmx, container, false);
        }
        return inflater.inflate(R.layout.wx_lib_view_guidance_disagree_tip, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every layout variant needs both button ids, since the results are used without null
        // checks.
        Button btnDisagree = view.findViewById(R.id.btn_refuse); //二次退出
        Button btnAgree = view.findViewById(R.id.btn_agree); //同意用户隐私保护协议
        btnDisagree.setOnClickListener(v -> {
            onActivityEventCallback.disagreeProtocol();
        });

        btnAgree.setOnClickListener(v -> {
            onActivityEventCallback.agreeProtocol();
        });


    }
}
