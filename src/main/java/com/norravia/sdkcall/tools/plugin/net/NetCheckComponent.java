/*
 * Configures the Alibaba Cloud SLS network-diagnosis module and runs HTTP, ping, TCP ping, DNS and
 * MTR probes against configured addresses. init fills the diagnosis credentials from the
 * Internet_Detection config, starts SLSAndroid with diagnosis enabled and registers one global
 * callback that logs probe results. Each probe method first replaces the SDK-wide user info with
 * fresh uid, device, app, environment, channel and event-type extras, then submits one request.
 * autoCheck gathers address lists from server settings or, failing that, the asset config, and on
 * a background thread runs every probe kind over its list in a fixed order.
 */
package com.norravia.sdkcall.tools.plugin.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.config.SdkConfig;
import com.norravia.sdkcall.tools.entity.AssetConfigEntity;
import com.norravia.sdkcall.tools.entity.InitParams;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.utils.AESUtils;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;
import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetCheckComponent {

    private static String TAG = "NetCheckComponent";

    // volatile 表示禁止指令重排（但它不会保证原子性）
    private static volatile NetCheckComponent instance;

    /**
     * Same double-checked creation as the log uploader: the lock is taken only while the instance
     * is still null.
     */
    public static NetCheckComponent getInstance() {
        if (instance == null) {
            // 同步锁
            synchronized (NetCheckComponent.class) {
                if (instance == null) {
                    // 非原子操作
                    instance = new NetCheckComponent();
                }
            }
        }
        return instance;
    }

    /**
     * SLSAndroid is initialized and the callback registered even when the config section is
     * missing; in that case none of the credential fields are set.
     */
    public void init(Context context) {
        // Credential
      Credentials credentials = new Credentials();
      // netConfig is filled in below, and credentials is then passed to SLSAndroid.initialize; no
      // other credential fields are set in this method.
      Credentials.NetworkDiagnosisCredentials netConfig = credentials.getNetworkDiagnosisCredentials();
        AssetConfigEntity config = SdkConfig.getCurrentAssetConfig();
        // A gap at any of the four levels logs an error and skips the credential block, but init
        // goes on.
        if (config == null || config.getAli() == null || config.getAli().getInternet_Detection() == null || config.getAli().getInternet_Detection().getInit() == null) {
            Log.e("NorraVia", "SDKConfigSetting.json Internet_Detection is error！");
        } else {
            AssetConfigEntity.Ali.InternetDetection.Init init = config.getAli().getInternet_Detection().getInit();

            // The secret key is used exactly as stored, whereas both access keys below are
            // decrypted first.
            netConfig.secretKey = init.getSecret_Key();

            netConfig.endpoint = init.getEndpoint();

            netConfig.project = init.getProject();

            // The keys follow the same rules as the log uploader: NorraViaUtils keys come first,
            // config values are the fallback, and a value is decrypted only when it is non-empty.
            String accessKeyId = NorraViaUtils.getInstance().getAccessKeyId();
            if(TextUtils.isEmpty(accessKeyId) ){
                accessKeyId =  init.getAccess_Key_Id();
            }
            if(!TextUtils.isEmpty(accessKeyId) ) {
                accessKeyId = AESUtils.aliyunDecrypt(TAG + " accesskeyid ", accessKeyId);
            }

            String accessKeySecret = NorraViaUtils.getInstance().getAccessKeySecret();
            if(TextUtils.isEmpty(accessKeySecret) ){
                accessKeySecret =  init.getAccess_Key_Secret();
            }
            if(!TextUtils.isEmpty(accessKeySecret) ) {
                accessKeySecret = AESUtils.aliyunDecrypt(TAG + " accesskeysecret ", accessKeySecret);
            }
            // If both sources are empty, the empty value is stored without decrypting.
            netConfig.accessKeyId = accessKeyId;

            netConfig.accessKeySecret = accessKeySecret;
        }

        // Initialize SLS
        SLSAndroid.initialize(
                context,
                credentials,
                new SLSAndroid.OptionConfiguration() {
                    @Override
                    public void onConfiguration(Configuration config) {
                        // 开启网络诊断
                        config.enableNetworkDiagnosis = true;
                        // At startup the event_type extra is an empty string; every probe later
                        // replaces the user info with its own from value.
                        UserInfo userInfo = setUserInfoExt(new UserInfo(), "");
                        config.userInfo = userInfo;
                    }
                }
        );

        NetworkDiagnosis netDiag = NetworkDiagnosis.getInstance();

        // For simplicity, we will not diagnose multiple ports
        netDiag.setMultiplePortsDetect(false);

        // register global result callback
        netDiag.registerCallback(
                new INetworkDiagnosis.Callback2() {
                    @Override
                    public void onComplete(INetworkDiagnosis.Response response) {
                        // Completed probes of any kind are only logged here and are not passed on
                        // to other code.
                        LogUtil.d(String.format(TAG + " result global : {error: %s, type: %s, context: %s, ret: %s}",
                                response.error,
                                response.type.value,
                                response.context,
                                response.content
                        ));
                    }
                }
        );
    }


    /**
     * uid and device id are read from preferences on every call, so they follow the latest login.
     * A missing value becomes an empty string. env here comes from HttpClient, not from
     * NorraViaUtils.
     */
    public UserInfo setUserInfoExt(UserInfo userInfo, String from) {
        // A user who has not logged in yet is tagged with an empty sdk_uid.
        String uid = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("login_uid", "");
        userInfo.addExt("sdk_uid", uid);
        String uuid = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("DeviceUuidFactory", "");
        userInfo.addExt("device_id", uuid);
        userInfo.addExt("bundle_id", NorraVia.instance.getPackageName());
        userInfo.addExt("env", HttpClient.getInstance().getBaseUrl());
        userInfo.addExt("channel", NorraViaUtils.getInstance().getPay_storeId());
        // autoCheck hands its own from value to every probe, so all results of one run share the
        // same event_type.
        userInfo.addExt("event_type", from);
        // Returns the same object it was given, filled in, so callers can pass new UserInfo() and
        // use the return value directly.
        return userInfo;
    }


    public interface PingCallback {
        void onSuccess(Double time);
    }


    /**
     * The full URL is used as the domain here, while ping, MTR and DNS reduce it to the host.
     */
    public void http(String url, String from) {
        INetworkDiagnosis.HttpRequest httpRequest = new INetworkDiagnosis.HttpRequest();
        // Only headers are requested, with a download limit of 1024 bytes.
        httpRequest.headerOnly = true;
        httpRequest.downloadBytesLimit = 1024;
        httpRequest.domain = url;
        httpRequest.multiplePortsDetect = false;
        UserInfo userInfo = setUserInfoExt(new UserInfo(), from);
        // User info is replaced SDK-wide just before submitting, so the extras match this call's
        // from value at submission time.
        SLSAndroid.setUserInfo(userInfo);
        NetworkDiagnosis.getInstance().http(httpRequest);

    }

    public void ping(String url, String from) {
        INetworkDiagnosis.PingRequest pingRequest = new INetworkDiagnosis.PingRequest();
        try {
            url = new java.net.URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        pingRequest.domain = url;
        pingRequest.multiplePortsDetect = false;
        UserInfo userInfo = setUserInfoExt(new UserInfo(), from);
        SLSAndroid.setUserInfo(userInfo);
        NetworkDiagnosis.getInstance().ping(pingRequest);
    }

    public void tcpping(String url, String from) {
        INetworkDiagnosis.TcpPingRequest tcpPingRequest = new INetworkDiagnosis.TcpPingRequest();

        // The port stays -1 when the URL is empty or lacks "http", or when parsing fails.
        int port = -1;
        if (!TextUtils.isEmpty(url)) {
            // The test matches "http" anywhere in the string. So "myhttphost" enters the branch,
            // fails to parse, and is sent unchanged with port -1.
            if (url.contains("http")) {
                try {
                    java.net.URL uri = new java.net.URL(url);
                    url = uri.getHost();
                    port = uri.getPort();
                    if (port == -1) {
                        // 未指定端口时按协议取默认端口
                        if ("https".equalsIgnoreCase(uri.getProtocol())) {
                            port = 443;
                        } else {
                            port = 80;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }

        tcpPingRequest.domain = url;
        tcpPingRequest.port = port;
        tcpPingRequest.multiplePortsDetect = false;
        UserInfo userInfo = setUserInfoExt(new UserInfo(), from);
        SLSAndroid.setUserInfo(userInfo);
        NetworkDiagnosis.getInstance().tcpPing(tcpPingRequest);
    }

    public void mtr(String url, String from) {
        INetworkDiagnosis.MtrRequest mtrRequest = new INetworkDiagnosis.MtrRequest();
        try {
            // Uses the same host extraction and fallback as ping.
            url = new java.net.URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        mtrRequest.domain = url;
        mtrRequest.multiplePortsDetect = false;
        UserInfo userInfo = setUserInfoExt(new UserInfo(), from);
        SLSAndroid.setUserInfo(userInfo);
        NetworkDiagnosis.getInstance().mtr(mtrRequest);
    }

    public void dns(String url, String from) {
        INetworkDiagnosis.DnsRequest dnsRequest = new INetworkDiagnosis.DnsRequest();
        try {
            // Uses the same host extraction and fallback as ping.
            url = new java.net.URL(url).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        dnsRequest.domain = url;
        dnsRequest.multiplePortsDetect = false;
        UserInfo userInfo = setUserInfoExt(new UserInfo(), from);
        SLSAndroid.setUserInfo(userInfo);
        NetworkDiagnosis.getInstance().dns(dnsRequest);
    }


    //跟踪ID，取当前时间戳
    public String getTraceId() {
        // Milliseconds since the epoch, so two calls within the same millisecond return the same
        // ID.
        return String.valueOf(new Date().getTime());
    }


    /**
     * Server settings take precedence. If they exist but have no HTTP list, the asset config is
     * not consulted and the result is empty.
     */
    public ArrayList<String> getHttpURL(InitParams.SettingsBean.DETECTIONADDRESS settingURLS) {
        ArrayList<String> list = null;
        try {
            if (settingURLS != null) {
                list = settingURLS.getAUTO().getHTTP();
            } else {
                list = SdkConfig.getCurrentAssetConfig().getAli().getInternet_Detection().getAuto_Url().getHTTP();
            }
        } catch (Exception e) {
            // Any null along either chain, such as a missing AUTO block or asset config, is
            // printed here, and the method falls through to an empty list.
            e.printStackTrace();
        }
        // The result is never null, so callers can loop over it directly.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Same selection and empty-list fallback as getHttpURL, for ping addresses.
     */
    public ArrayList<String> getPingURL(InitParams.SettingsBean.DETECTIONADDRESS settingURLS) {
        ArrayList<String> list = null;
        try {
            if (settingURLS != null) {
                list = settingURLS.getAUTO().getPING();
            } else {
                list = SdkConfig.getCurrentAssetConfig().getAli().getInternet_Detection().getAuto_Url().getPING();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public ArrayList<String> getTcpPingURL(InitParams.SettingsBean.DETECTIONADDRESS settingURLS) {
        ArrayList<String> list = null;
        try {
            if (settingURLS != null) {
                list = settingURLS.getAUTO().getTCP();
            } else {
                // The key names differ: the server settings list is TCP, while the asset config
                // list is TCPPING.
                list = SdkConfig.getCurrentAssetConfig().getAli().getInternet_Detection().getAuto_Url().getTCPPING();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Same selection and empty-list fallback as getHttpURL, for MTR addresses.
     */
    public ArrayList<String> getMTRURL(InitParams.SettingsBean.DETECTIONADDRESS settingURLS) {
        ArrayList<String> list = null;
        try {
            if (settingURLS != null) {
                list = settingURLS.getAUTO().getMTR();
            } else {
                list = SdkConfig.getCurrentAssetConfig().getAli().getInternet_Detection().getAuto_Url().getMTR();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Same selection and empty-list fallback as getHttpURL, for DNS addresses.
     */
    public ArrayList<String> getDNSURL(InitParams.SettingsBean.DETECTIONADDRESS settingURLS) {
        ArrayList<String> list = null;
        try {
            if (settingURLS != null) {
                list = settingURLS.getAUTO().getDNS();
            } else {
                list = SdkConfig.getCurrentAssetConfig().getAli().getInternet_Detection().getAuto_Url().getDNS();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    public void autoCheck(String from) {
        // Each call creates its own thread pool and runs a single task on it.
        ExecutorService executorService = Executors.newCachedThreadPool();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The detection addresses are read on the worker thread when the task runs, not
                // when autoCheck is called.
                InitParams.SettingsBean.DETECTIONADDRESS settingURLS = NorraViaUtils.getInstance().getDetectionAddress();
                //http
                ArrayList<String> list = getHttpURL(settingURLS);
                // Requests are submitted in the order HTTP, ping, TCP ping, DNS, then MTR; an
                // empty list simply skips that kind.
                for (String url : list) {
                    http(url, from);
                }
                //ping
                list = getPingURL(settingURLS);
                for (String url : list) {
                    ping(url, from);
                }
                //tcpping
                list = getTcpPingURL(settingURLS);
                for (String url : list) {
                    tcpping(url, from);
                }
                //DNS
                list = getDNSURL(settingURLS);
                for (String url : list) {
                    dns(url, from);
                }
                //MTR
                list = getMTRURL(settingURLS);
                for (String url : list) {
                    mtr(url, from);
                }
            }
        };
        executorService.execute(runnable);
    }


}
