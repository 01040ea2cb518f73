package com.norravia.sdkcall;

public class NorraViaConnect {
    /**
     * Receives each result JSON instead of Unity when registered with NorraVia.setSdkInfoCallback.
     */
    public interface SDKInfoCallback {
        void onSuccess(String json);
    }
}
