// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** Shows a plain view in the container, then closes. */
public class CSJSplashAd {
    private final Context context;
    private final MediationBaseManager mediationManager = new MediationBaseManager("splash");
    private SplashAdListener listener;

    CSJSplashAd(Context context) { this.context = context; }

    public MediationBaseManager getMediationManager() { return mediationManager; }

    public void setSplashAdListener(SplashAdListener listener) { this.listener = listener; }

    public void showSplashView(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        container.addView(view);
        listener.onSplashAdShow(this);
        listener.onSplashAdClose(this, 1);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
