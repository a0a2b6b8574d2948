/*
 * Shows a web page in a screen with a back arrow in the toolbar. initViews turns on JavaScript and
 * sets up the WebView, and initData then fills the title from the "title" extra and loads the
 * "url" extra, so initData depends on the view found earlier. The running instance is published in
 * a static field, and onDestroy clears that field only while it still points to the same instance.
 */
package com.syrotor.baodeng.web;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;

/**
 * Shows the page at extra "url" under the title at extra "title".
 */
public class MyWebViewActivity extends BaseActivity {

    /**
     * The open page, so that a new sign-in can close and reload it.
     */
    public static Activity sMyWebViewActivity;

    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        Toolbar toolbar = findViewById(R.id.mToolbar);
        mImmersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // Published here so that other code can reach this screen while it is open.
        sMyWebViewActivity = this;
        mWebView = findViewById(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes link clicks load inside this WebView instead of being handed
        // to a browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // A missing title extra shows an empty title rather than the literal text "null".
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.mTvTitle)).setText(title == null ? "" : title);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When a newer instance has already replaced the field, this check stops the older one
        // from clearing it on destroy.
        if (sMyWebViewActivity == this) {
            sMyWebViewActivity = null;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // There is no presenter, and createView below returns no view either.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
