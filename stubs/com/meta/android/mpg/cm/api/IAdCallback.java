// Stand-in for the ad SDK's ad callbacks (outside code, not rebuilt): the members that demo's ad calls implement.
package com.meta.android.mpg.cm.api;

public interface IAdCallback {
    void onAdShow();

    void onAdShowFailed(int errCode, String errMsg);

    void onAdClick();

    void onAdClose();

    interface IVideoIAdCallback extends IAdCallback {
        void onAdClickSkip();

        void onAdReward();

        void onAdClose(Boolean aBoolean);
    }
}
