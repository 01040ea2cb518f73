package com.norravia.sdkcall.tools.api;

import android.app.Activity;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.config.SdkConfig;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.volley.SdkClient;
import com.norravia.sdkcall.volley.VolleyHttpLoader;

public class AiriAccountApi {
    private static final AiriAccountApi ourInstance = new AiriAccountApi();

    public static AiriAccountApi getInstance() {
        return ourInstance;
    }

    private AiriAccountApi() {
    }

    /**
     * Sets up the HTTP loader and clients and starts the SDK init request.
     *
     * @param context activity used for the init request
     * @param storeId pay store id
     */
    public void initSDK(Activity context, String storeId, boolean isCn) {
        String sdkUrl = SdkConfig.getSdkUrl();
        String sdkUrlBL = SdkConfig.getSdkUrlBL();
        LogUtil.e("Welcome to norravia,\nsdk_url:" + sdkUrl + "\nsdk_url_bl:" + sdkUrlBL + "\npayStoreId:" + storeId);
        // The loader gets the URL before the trailing slash is added. Only HttpClient receives the
        // normalized form.
        SdkClient.init(new VolleyHttpLoader(NorraVia.instance, sdkUrl, sdkUrlBL));
        // sdkUrl must be non-null here. A base such as "host/api" becomes "host/api/" so that
        // appended paths join after a slash.
        if (!sdkUrl.endsWith("/"))
            sdkUrl += "/";
        HttpClient.getInstance().initSDK(sdkUrl);
        HttpClient.getInstance().service_init_norravia(context, sdkUrl, storeId, isCn);
    }

}
