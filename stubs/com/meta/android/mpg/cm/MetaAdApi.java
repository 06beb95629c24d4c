// Stand-in for the ad SDK (outside code, not rebuilt): no ad is fetched or shown; callbacks are called at once
// on the caller's thread, as a shown and closed ad would call them, and fail until an init succeeded.
package com.meta.android.mpg.cm;

import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi INSTANCE = new MetaAdApi();

    private boolean initialized = false;
    private boolean personalRecommendAd = true;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        initialized = appKey != null && !appKey.isEmpty();
        if (initialized) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(1001, "app key is empty");
        }
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        if (!initialized) {
            callback.onAdShowFailed(2001, "sdk not initialized");
            return;
        }
        callback.onAdShow();
        callback.onAdReward();
        callback.onAdClose();
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        if (!initialized) {
            callback.onAdShowFailed(2001, "sdk not initialized");
            return;
        }
        callback.onAdShow();
        callback.onAdClose();
    }

    public boolean isInSupportVersion(int type) {
        return initialized;
    }

    public void setPersonalRecommendAd(boolean isOpen) {
        personalRecommendAd = isOpen;
        Log.d(TAG, "setPersonalRecommendAd: " + personalRecommendAd);
    }
}
