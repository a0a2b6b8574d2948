/*
 * Shows the web page named by the link_url extra under a toolbar titled with share_title, and
 * opens ShareHelper's share popup with the four share extras when the share icon is tapped. It
 * makes no server calls, so it builds neither a presenter nor a view.
 */
package com.syrotor.baodeng.main.tab2.advertising;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.syrotor.baodeng.R;
import com.syrotor.baodeng.base.BaseActivity;
import com.syrotor.baodeng.base.BasePresenter;
import com.syrotor.baodeng.base.BaseView;
import com.syrotor.baodeng.tools.ShareHelper;

/**
 * The page of an ad card: shows extra link_url and shares the ad (share_title, share_url,
 * share_content, share_img) through the share popup.
 */
public class AdvertisingActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertising;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        Toolbar toolbar = findViewById(R.id.mToolbar);
        // Lays the toolbar out under the status bar and asks for dark status-bar icons.
        mImmersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this screen.
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // Pages load with JavaScript enabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links followed in the page open inside this WebView
        // instead of being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListeners() {
        findViewById(R.id.mIvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Extras are read at tap time, so any the sender left out reach ShareHelper as
                // null.
                ShareHelper.openShare(mContext, view, getIntent().getStringExtra("share_title"),
                        getIntent().getStringExtra("share_url"), getIntent().getStringExtra("share_content"),
                        getIntent().getStringExtra("share_img"));
            }
        });
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("share_title");
        ((TextView) findViewById(R.id.mTvTitle)).setText(title == null ? "" : title);
        mWebView.loadUrl(getIntent().getStringExtra("link_url"));
    }

    @Override
    public BasePresenter createPresenter() {
        // Both factories return null because nothing here talks to the server.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
