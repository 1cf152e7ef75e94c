/*
 * Shows one web page whose address comes from the fragment arguments, in a WebView built in code.
 * Loading always goes through loadPage, reached from onViewCreated or from setUserVisibleHint once
 * the view exists. mLoaded limits it to one load per view, and onDestroyView resets the flag and
 * destroys the WebView. File links go to the download helper, and back presses walk the page
 * history before reaching the Activity.
 */
package com.solvimex.emoa.base.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvimex.emoa.base.config.AppConstants;
import com.solvimex.emoa.net.download.filedownlibrary.DownloadHelper;
import com.solvimex.emoa.ui.web.DownloadListActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网页Fragment，显示参数"H5_URL"的页面（X5 WebView，没有X5内核时X5自己退回系统WebView）
 * autoLoad为true时视图创建后立即加载；为false时等Fragment对用户可见才加载（如ViewPager中的页签）。
 * 加载前把登录会话的Cookie设到页面所在的主机。
 */
public class BaseWebFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the page address and loadPage reads it.
     */
    private static final String H5_URL = "H5_URL";

    /**
     * Public because PrivateFragment sets it on an AffairFragment, which lives in another package.
     */
    public boolean autoLoad = true;

    private WebView mWebView;
    /**
     * Set once the page has been asked for, so becoming visible again does not reload it.
     */
    private boolean mLoaded = false;

    /**
     * Keeping the url in the arguments preserves it when the system recreates the fragment.
     */
    public static BaseWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(H5_URL, url);
        BaseWebFragment fragment = new BaseWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are enabled so pages that rely on scripts and local storage
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // false: the link opens inside this WebView, not in a browser.
                return false;
            }
        });
        // 页面中的文件链接：加入传输列表下载，并打开传输列表
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only the url is passed on; the user agent, content disposition, MIME type and
                // length are dropped.
                DownloadHelper.getInstance().start(url);
                startActivity(DownloadListActivity.getIntent(getContext()));
            }
        });
        // 返回键先在网页历史中后退，没有历史时交给Activity。The listener sits on the inner view,
        // which is the one that holds the focus.
        mWebView.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of a back press are consumed, so the Activity never
                // sees half of it, while goBack runs once, on up.
                if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mWebView.goBack();
                    }
                    return true;
                }
                return false;
            }
        });
        return mWebView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The visible hint is true by default, so a fragment shown on its own loads here too.
        if (autoLoad || getUserVisibleHint()) {
            loadPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager tab reports here when it is selected; before its view exists, onViewCreated
        // loads instead.
        if (isVisibleToUser && mWebView != null) {
            // mWebView is null before onCreateView and after onDestroyView, so a hint arriving
            // then does nothing and onViewCreated takes over.
            loadPage();
        }
    }

    private void loadPage() {
        if (mLoaded) {
            return;
        }
        // A missing or empty url returns before mLoaded is set, so a later call tries again.
        String url = getArguments() == null ? null : getArguments().getString(H5_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Set before loading so that the other hook, firing for the same view, does not load
        // twice.
        mLoaded = true;
        // The cookie is set before loadUrl so that the first request already carries it.
        syncCookie(url);
        mWebView.loadUrl(url);
    }

    /**
     * 把会话Cookie设到页面的主机（path=/，同一主机的所有页面都带上）
     */
    private void syncCookie(String url) {
        if (TextUtils.isEmpty(AppConstants.COOKIE)) {
            return;
        }
        // The sync manager is created on every call before getInstance() is used at the end of
        // this method.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // For example, a COOKIE of "a=b" is stored as "a=b; path=/" for the page's url.
        cookieManager.setCookie(url, AppConstants.COOKIE + "; path=/");
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view created loads the page again.
        mLoaded = false;
        if (mWebView != null) {
            // Nulling the field makes the key listener and setUserVisibleHint skip this view from
            // now on.
            mWebView.destroy();
            mWebView = null;
        }
    }
}
