/*
 * Shows a web page, given by URL, inside a fragment. newInstance stores the URL in the arguments,
 * and onCreate reads it back. onCreateView binds the WebView and configures it for zoom and
 * JavaScript. onResume loads the URL while the loaded flag is false.
 */
package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afl.aflw.android.R;
import com.belravel.common.android.fragment.YinzSupportFragment;
import com.belravel.nba.mobile.accounts.YinzWebViewClient;

public class WebGameTabsFragment extends YinzSupportFragment {

    /**
     * Bundle key shared by newInstance and onCreate; both must use it for the URL to arrive.
     */
    private final static String ARG_URL = "web fragment url argument";

    @BindView(R.id.web_activity_web)
    WebView webView;

    private Unbinder unbinder;

    private String url;
    private boolean loaded = false;

    public static Fragment newInstance(String url) {

        WebGameTabsFragment ret = new WebGameTabsFragment();

        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        ret.setArguments(args);

        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This expects arguments from newInstance; without them, getArguments() is null and this
        // line throws.
        this.url = this.getArguments().getString(ARG_URL);
        this.loaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View ret = inflater.inflate(R.layout.web_activity, container, false);
        // Binding must come before the WebView is touched, because webView stays null until
        // ButterKnife fills it.
        this.unbinder = ButterKnife.bind(this, ret);


        this.webView.setWebViewClient(new YinzWebViewClient(getActivity(), webView));
        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        // With wide viewport and overview mode off, the page lays out at the view's width rather
        // than zoomed out.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);

        // JavaScript is on, so scripts in the loaded page run inside this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        return ret;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Loading happens on resume, after onCreateView, so the bound WebView is ready by then.
        if (!this.loaded)
            this.webView.loadUrl(this.url);
    }
}
