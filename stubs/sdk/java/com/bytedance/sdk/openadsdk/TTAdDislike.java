// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
