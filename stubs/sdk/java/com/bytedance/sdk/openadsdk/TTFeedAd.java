// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** Renders a plain TextView at once. */
public class TTFeedAd {
    private final MediationBaseManager mediationManager = new MediationBaseManager("feed");
    private final TextView adView;
    private MediationExpressRenderListener listener;

    TTFeedAd(Context context) {
        adView = new TextView(context);
        adView.setText("广告");
    }

    public MediationBaseManager getMediationManager() { return mediationManager; }

    public void setExpressRenderListener(MediationExpressRenderListener listener) { this.listener = listener; }

    public void render() {
        listener.onRenderSuccess(adView, -1, -2, true);
        listener.onAdShow();
    }

    public View getAdView() { return adView; }

    public void destroy() { mediationManager.destroy(); }
}
