/*
 * Shows a web page for binding a pass and reports the outcome to ToUnityResult. The page address,
 * enable flag, language, access token, email and base URL come from the init params and
 * NorraViaUtils, and are joined into one query string. The page calls back through JsBridge,
 * exposed to JavaScript as "Android", and isBind is set when it reports a successful bind. Leaving
 * through back, the close icon or the page's own close message sends a bindPassResult map, which
 * carries ERROR_BIND_PASS unless isBind was set. A missing page address closes the activity and
 * reports the error at once.
 */
package com.norravia.sdkcall;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.entity.BindPassResultEntity;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.AppUtils;
import com.norravia.sdkcall.tools.utils.DeviceUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.tools.utils.GsonUtils;

import java.util.Map;

public class YostarWebViewActivity extends Activity {

    private WebView mWebView;
    private ProgressBar progressBar;
    protected ImageView ivBack;
    protected ImageView ivClose;

    /**
     * Set only by JsBridge after a successful bind; it decides whether exit callbacks carry
     * ERROR_BIND_PASS.
     */
    private boolean isBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.hideBottomUIMenu(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yostar_webview);
        initView();
    }

    @Override
    public void onBackPressed() {
        // After finishing, a bindPassResult map is sent; without a confirmed bind it gets
        // ERROR_BIND_PASS and a fixed message, otherwise it goes unchanged.
        super.onBackPressed();
        finish();
        Map<String, Object> callbackInfo = ToUnityResult.getInstance().bindPassResult();
        if (!isBind) {
            callbackInfo.put("R_CODE", NorraViaCommon.ERROR_BIND_PASS);
            callbackInfo.put("R_MSG", "Failed to bind yostar pass");
        }

        ToUnityResult.getInstance().setCallbackInfo(callbackInfo);
    }

    private void setTopLayout() {
        ivBack = findViewById(R.id.iv_back);
        ivClose = findViewById(R.id.iv_close);
        ivBack.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        // The back icon first walks the WebView history and only leaves through onBackPressed on
        // the first page, so the result is sent once, on exit.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });

        // Close ignores the page history and exits at once, sending the same result as
        // onBackPressed.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                Map<String, Object> callbackInfo = ToUnityResult.getInstance().bindPassResult();
                if (!isBind) {
                    callbackInfo.put("R_CODE", NorraViaCommon.ERROR_BIND_PASS);
                    callbackInfo.put("R_MSG", "Failed to bind yostar pass");
                }
                ToUnityResult.getInstance().setCallbackInfo(callbackInfo);
            }
        });
    }

    protected void initView() {
        String webUrl = null;
        int oneKeyEnable = 0;
        Map<String, Object> map = NorraViaUtils.getInstance().getInitParams();
        // WEB_URL and ONE_KEY_ENABLE are read from the MERGE_TO_4X map. ONE_KEY_ENABLE is held as
        // a Double and cut down by intValue, so 1.0 gives 1. When WEB_URL is present,
        // ONE_KEY_ENABLE must be present too, since it is unboxed with no null check.
        if (map.containsKey("MERGE_TO_4X")) {
            Map<String, Object> merge4x = (Map<String, Object>) map.get("MERGE_TO_4X");
            if (merge4x.containsKey("WEB_URL")) {
                webUrl = (String) merge4x.get("WEB_URL");
                oneKeyEnable = ((Double) merge4x.get("ONE_KEY_ENABLE")).intValue();
            }
        }

        // Without a page address the activity closes right away and reports ERROR_BIND_PASS,
        // whatever isBind is.
        if (TextUtils.isEmpty(webUrl)) {
            finish();
            Map<String, Object> callbackInfo = ToUnityResult.getInstance().bindPassResult();
            callbackInfo.put("R_CODE", NorraViaCommon.ERROR_BIND_PASS);
            callbackInfo.put("R_MSG", "Failed to bind yostar pass");
            ToUnityResult.getInstance().setCallbackInfo(callbackInfo);
            return;
        }

        // App language "ko" maps to "kr", "ja" stays "ja", and any other language gives "en".
        String authLang = TextUtils.equals(DeviceUtils.getAppLanguage(), "ko") ? "kr"
                : TextUtils.equals(DeviceUtils.getAppLanguage(), "ja") ? "ja" : "en";
        String language = NorraViaUtils.getInstance().getLoacation();
        String accessToken = NorraViaUtils.getInstance().getAccessToken();
        String currentEmail = NorraViaUtils.getInstance().getYostarName();
        String initUrl = HttpClient.getInstance().getBaseUrl();

        // Values are URL-encoded, so an email with + or a token with & reaches the page as given.
        String url = String.format("%s?authLang=%s&language=%s&accessToken=%s&oneKeyEnable=%s" +
                "&currentEmail=%s&initURL=%s", webUrl, Uri.encode(authLang), Uri.encode(language), Uri.encode(accessToken),
                oneKeyEnable, Uri.encode(currentEmail), Uri.encode(initUrl));

        // the full URL carries the access token, so only the base address is logged
        LogUtil.d("BindYostarPass_Url:" + webUrl);

        // The views are looked up only after the address check, so the early exit never touches
        // them. setTopLayout and setWebViewSetting both use mWebView, so it must be assigned
        // first.
        progressBar = findViewById(R.id.progress_bar);
        mWebView = findViewById(R.id.webView);
        setTopLayout();
        setWebViewSetting();
        mWebView.loadUrl(url);
    }

    private void setWebViewSetting() {
        WebSettings settings = mWebView.getSettings();
        //如果打开的页面需要使用JavaScript，则需要先开启WebView的支持
        settings.setJavaScriptEnabled(true);

        //设置是否允许JavaScript弹窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSupportZoom(true);
        //设置支持缩放
        settings.setBuiltInZoomControls(true);
        //设置是否显示缩放H按钮
        settings.setDisplayZoomControls(false);

        //自适应屏幕
        settings.setUseWideViewPort(true);
        // 将图片调整到合适的大小
        settings.setLoadWithOverviewMode(true);

        //启用数据库
        settings.setDatabaseEnabled(true);

        //启用DOM存储
        settings.setDomStorageEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true

        // The page reaches JsBridge as the JavaScript object "Android", which works only because
        // JavaScript is enabled above.
        mWebView.addJavascriptInterface(new JsBridge(), "Android");

        // The bar is shown with the current percentage while loading and hidden once progress
        // reaches 100.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Setting any WebViewClient keeps link navigation inside this WebView instead of passing
        // it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
        });
        // The hardware back key steps through page history while there is some; returning false
        // lets the key go on to normal handling, which ends in onBackPressed.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //Try to see if we can go back
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    public class JsBridge {

        @JavascriptInterface
        public void callNativeNew(String json) {
            LogUtil.d("BindYostarPass_CallNativeNew:" + json);
            // Empty or null JSON is ignored; non-empty JSON is parsed with Gson into
            // BindPassResultEntity.
            if (!TextUtils.isEmpty(json)) {
                BindPassResultEntity passResultEntity = GsonUtils.gsonToBean(json, BindPassResultEntity.class);
                if (TextUtils.equals("isBindPassNew", passResultEntity.getType()) && TextUtils.equals("1", passResultEntity.getMessage())) {
                    isBind = true;
                } else if (TextUtils.equals("close", passResultEntity.getType())) {
                    finish();

                    Map<String, Object> callbackInfo = ToUnityResult.getInstance().bindPassResult();
                    if (!isBind) {
                        callbackInfo.put("R_CODE", NorraViaCommon.ERROR_BIND_PASS);
                        callbackInfo.put("R_MSG", "Failed to bind yostar pass");
                    }
                    ToUnityResult.getInstance().setCallbackInfo(callbackInfo);
                }
            }
        }
    }
}
