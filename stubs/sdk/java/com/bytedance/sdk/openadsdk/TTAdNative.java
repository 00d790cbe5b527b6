// Stand-in for the ad SDK (not rebuilt here): only the members this project calls, written from its callers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.Collections;
import java.util.List;

/** Every ad loads at once, with no network. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) { this.context = context; }

    /**
     * The listener runs before this returns and onError never fires; the SDK's load methods also
     * take an ad slot and answer later.
     */
    public void loadRewardVideoAd(RewardVideoAdListener listener) {
        listener.onRewardVideoCached(new TTRewardVideoAd());
    }

    public void loadFullScreenVideoAd(FullScreenVideoAdListener listener) {
        listener.onFullScreenVideoCached(new TTFullScreenVideoAd());
    }

    public void loadCSJSplashAd(CSJSplashAdListener listener) {
        listener.onSplashRenderSuccess(new CSJSplashAd(context));
    }

    public void loadFeedAd(FeedAdListener listener) {
        listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context)));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadFail(int code, String message);

        void onSplashRenderSuccess(CSJSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
