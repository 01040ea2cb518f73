/*
 * Asks an Amazon Prime benefits endpoint which facets the holder of a bearer token has, and
 * reports the outcome to the game through ToUnityResult. checkPrimeFaceID drives the flow: it
 * builds an authorization header, sends a GET through the shared SdkClient, parses the JSON reply
 * into FacetIdBean and scans its facets. The params field is replaced on each call and read back
 * inside the success callback for logging.
 */
package com.norravia.sdkcall.tools.plugin.PayEvent.twitch.prime;

import android.text.TextUtils;
import android.util.Log;

import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.GsonUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.norravia.sdkcall.volley.SdkClient;
import com.norravia.sdkcall.volley.SdkException;
import com.norravia.sdkcall.volley.SdkHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class PrimeHttpRqe {

    private static PrimeHttpRqe instance = null;
    private PrimeService primeService;
    private Map<String,Object> params;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PrimeHttpRqe getInstance() {
        if (instance == null) {
            instance = new PrimeHttpRqe();
        }
        return instance;
    }

    public void getGameIdJson(String offerID) {
    }

    public void initService() {
    }

    private void syso(String... str) {
        for (String s : str) {
            Log.i("OkHttpClientRequest", s + "\n");
        }
    }

    public void notfiy_prime(String uid,String productId ) {
    }

    /**
     * params[0] must be the bearer token, so at least one argument is required; any further
     * arguments are ignored.
     */
    public void checkPrimeFaceID(String... params) {
        String token = params[0];
        // The query map is empty and is stored in the field because the success callback logs it
        // through PrimeHttpRqe.this.params.
        this.params = new HashMap<String,Object>();
        String url = "https://prime.amazon.com/benefits/authenticated-customer/facets?facetIDs=fc33fab2-7de5-11ea-bc55-0242ac130003&deviceType=amzn1.application-oa2-client.YOUR_CLIENT_ID&m=ATVPDKIKX0DER";
        Map<String,String> map = new HashMap<String, String>();
        // The token gets a lowercase "bearer " prefix, so a token abc is sent as "bearer abc".
        map.put("authorization","bearer "+ token );

        SdkClient.getInstance().get(url,this.params,map, new SdkHttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.printSuccess(url,GsonUtils.gsonToString(map),GsonUtils.gsonToString(PrimeHttpRqe.this.params),data);

                // A null or empty body sends nothing to the game, so no result reaches it for that
                // call.
                if (!TextUtils.isEmpty(data)) {
                    FacetIdBean facetIdBean = NorraViaUtils.getInstance().getGs().fromJson(data, FacetIdBean.class);
                    // The game gets OnAmazonPrimNotify: R_CODE 0 with the Prime facet, the
                    // builder's code without it.
                    Map<String, Object> result = ToUnityResult.getInstance().amazonResult();
                    // The loop never breaks, and the ID is compared without regard to case;
                    // several matches just set R_CODE to 0 again.
                    for (FacetIdBean.FacetsBean facetsBean : facetIdBean.getFacets()) {
                        String facetID = facetsBean.getId();

                        if (facetID.equalsIgnoreCase("amzn1.facet.386")) {
                            result.put("R_CODE", 0);
                        }

                    }
                    ToUnityResult.getInstance().setCallbackInfo(result);

                }

            }

            @Override
            public void onFailed(SdkException e) {
                // A failed request is only logged, and the game gets no callback for it.
                LogUtil.e(e.toString());
            }
        });
    }

}
