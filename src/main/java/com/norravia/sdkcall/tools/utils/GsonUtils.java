package com.norravia.sdkcall.tools.utils;

import android.content.Context;

import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * JSON helpers over the SDK's one Gson, and asset reading.
 */
public class GsonUtils {

    /**
     * The asset's text as UTF-8, or "" when it is missing or unreadable.
     */
    public static String getAssetJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil.e("asset " + fileName + " not read: " + e.getMessage());
            return "";
        }
    }

    /**
     * null when the text is empty or does not parse as T.
     */
    public static <T> T gsonToBean(String json, Class<T> cls) {
        try {
            return NorraViaUtils.getInstance().getGs().fromJson(json, cls);
        } catch (JsonParseException e) {
            LogUtil.e("gsonToBean " + cls.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static String gsonToString(Object object) {
        return NorraViaUtils.getInstance().getGs().toJson(object);
    }
}
