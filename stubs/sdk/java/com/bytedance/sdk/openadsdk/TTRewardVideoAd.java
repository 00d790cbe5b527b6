// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** "Plays" at once: show, video complete, reward verified and arrived, close. */
public class TTRewardVideoAd {
    private final MediationBaseManager mediationManager = new MediationBaseManager("rewardVideo");
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() { }

    public MediationBaseManager getMediationManager() { return mediationManager; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

    public void showRewardVideoAd(Activity activity) {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, 1, "reward", 0, "");
        listener.onRewardArrived(true, 0, new Bundle());
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int code, String message);

        void onRewardArrived(boolean arrived, int type, Bundle extras);

        void onSkippedVideo();
    }
}
