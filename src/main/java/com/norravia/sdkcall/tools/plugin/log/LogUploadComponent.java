/*
 * Sets up an Alibaba Cloud SLS log producer from the asset config and uploads key-value records
 * through it. init reads endpoint, project and logstore from the Ali.Log section and resolves and
 * decrypts the access keys. It then tags every record with the SDK version, package name, device
 * id, base URL and store channel, and builds the client. sendLog queues records on that client.
 * Until init succeeds, client stays null and sendLog drops records without any message.
 */
package com.norravia.sdkcall.tools.plugin.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.config.SdkConfig;
import com.norravia.sdkcall.tools.entity.AssetConfigEntity;
import com.norravia.sdkcall.tools.utils.AESUtils;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;

import java.util.Map;

public class LogUploadComponent {
    private LogProducerClient client;
    private static String TAG = "LogUploadComponent";
    /**
     * Becomes true only after a client is built; nothing in this class sets it back to false.
     */
    public static boolean isInit = false;

    // volatile 表示禁止指令重排（但它不会保证原子性）
    private static volatile LogUploadComponent instance;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the outer check from each building an instance.
     */
    public static LogUploadComponent getInstance() {
        if (instance == null) {
            // 同步锁
            synchronized (LogUploadComponent.class) {
                if (instance == null) {
                    // 非原子操作
                    instance = new LogUploadComponent();
                }
            }
        }
        return instance;
    }


    /**
     * Calling init again builds a new client and replaces the previous one in client.
     */
    public void init(Context context) {
        AssetConfigEntity config = SdkConfig.getCurrentAssetConfig();
        // A gap at any level aborts before a client is built, leaving client null and isInit
        // false.
        if (config == null || config.getAli() == null || config.getAli().getLog() == null) {
            Log.e("NorraVia", "SDKThirdPart.json Log is error！");
            return;
        }

        AssetConfigEntity.Ali.Log log = config.getAli().getLog();

        String endpoint = log.getEndpoint();
        String project = log.getProject();
        String logstore = log.getLogstore();
        String accesskeyid = NorraViaUtils.getInstance().getAccessKeyId();
        // Keys from NorraViaUtils take precedence, and the config values are used only when those
        // are empty. Either source goes through aliyunDecrypt, so both must be stored encrypted.
        // An empty value is passed on without decrypting.
        if (TextUtils.isEmpty(accesskeyid)) {
            accesskeyid =   log.getAccess_Key_Id();
        }
        if (!TextUtils.isEmpty(accesskeyid)) {
            accesskeyid = AESUtils.aliyunDecrypt(TAG + " accesskeyid ", accesskeyid);
        }
        String accesskeysecret = NorraViaUtils.getInstance().getAccessKeySecret();
        if (TextUtils.isEmpty(accesskeysecret)) {
            accesskeysecret = log.getAccess_Key_Secret();
        }
        if (!TextUtils.isEmpty(accesskeysecret)) {
            accesskeysecret = AESUtils.aliyunDecrypt(TAG + " accesskeysecret ", accesskeysecret);
        }
        try {
            LogProducerConfig producerConfig = new LogProducerConfig(endpoint, project, logstore, accesskeyid, accesskeysecret);
            // The version tag is a fixed string and is not read from the build.
            producerConfig.addTag("sdk_version", "2.6.1");
            producerConfig.addTag("bundle_id", NorraVia.instance.getPackageName());
            // The device id comes from the preference key DeviceUuidFactory and is an empty string
            // if nothing was stored there.
            String uuid = (String) NorraViaUtils.getInstance().getSp().getSharedPreference("DeviceUuidFactory", "");
            producerConfig.addTag("device_id", uuid);
            producerConfig.addTag("env", NorraViaUtils.getInstance().getBaseUrl());
            producerConfig.addTag("channel", NorraViaUtils.getInstance().getPay_storeId());

            // The callback only writes a debug line: the result name from LogProducerResult, the
            // request id, the error text, and the raw and compressed byte counts.
            client = new LogProducerClient(producerConfig, new LogProducerCallback() {
                @Override
                public void onCall(
                        int result,
                        String reqId,
                        String errorMessage,
                        int logBytes,
                        int compressedBytes
                ) {
                    Log.d("LogProducerCallback", String.format(
                            "%s %s %s %s %s",
                            LogProducerResult.fromInt(result),
                            reqId,
                            errorMessage,
                            logBytes,
                            compressedBytes
                    ));
                }
            });
            isInit = true;
        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    public void sendLog(Map<String, String> contents) {
        // Calls made before init succeeds, and null or empty maps, are ignored.
        if (client == null || contents == null || contents.size() == 0) {
            return;
        }
       com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        log.putContents(contents);
        // The record is only queued here; its upload outcome appears later, only in the callback's
        // log line.
        client.addLog(log, 0);
    }


}
