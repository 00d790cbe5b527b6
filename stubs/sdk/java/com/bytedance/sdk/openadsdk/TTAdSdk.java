// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Starts at once, with no network. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() { }

    public static void init(Context context, TTAdConfig config) { }

    public static void start(Callback callback) { callback.success(); }

    public static TTAdManager getAdManager() { return MANAGER; }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
