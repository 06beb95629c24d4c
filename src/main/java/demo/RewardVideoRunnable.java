/*
 * Shows a video ad for one position when run and forwards each SDK callback to JavaScript through
 * JSBridge.send2js, under the event name "showRewardVideoAd". showRewardVideoAd posts it to
 * JSBridge.m_Handler, so showVideoAd is called on the main thread. The JSONObject passed in is
 * shared by every callback of that ad, and each callback mutates it.
 */
package demo;

import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RewardVideoRunnable implements Runnable {
    final String pos;
    /**
     * Every callback writes into it without clearing, so after onAdShowFailed puts errCode and
     * msg, those keys also appear in each later event's payload; a new object is needed per ad.
     */
    final JSONObject obj;

    RewardVideoRunnable(final String pos, final JSONObject obj) {
        this.pos = pos;
        this.obj = obj;
    }

    public void run() {
        // Integer.parseInt throws NumberFormatException for a non-numeric pos. That happens inside
        // run on the handler's thread, not when the object is built.
        MetaAdApi.get().showVideoAd(Integer.parseInt(pos),
                new IAdCallback.IVideoIAdCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d("MetaAdApi", "onAdShow");
                        try {
                            obj.put("type", "onAdShow");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sends data such as "{\"type\":\"onAdShow\"}" under the event
                        // "showRewardVideoAd".
                        JSBridge.send2js("showRewardVideoAd", obj.toString());
                    }

                    @Override
                    public void onAdShowFailed(int errCode, String errMsg) {
                        Log.d("MetaAdApi", "onAdShowFailed： " + errMsg);

                        try {
                            obj.put("errCode", errCode);
                            obj.put("msg", errMsg);
                            obj.put("type", "onAdShowFailed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSBridge.send2js("showRewardVideoAd", obj.toString());

                    }

                    @Override
                    public void onAdClick() {
                        Log.d("MetaAdApi", "onAdClick");

                        try {
                            obj.put("type", "onAdClick");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSBridge.send2js("showRewardVideoAd", obj.toString());
                    }

                    @Override
                    public void onAdClose() {
                        try {
                            obj.put("type", "onAdClose");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSBridge.send2js("showRewardVideoAd", obj.toString());


                    }

                    @Override
                    public void onAdClickSkip() {
                        Log.d("MetaAdApi", "onAdClickSkip");

                        try {
                            obj.put("type", "onAdClickSkip");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSBridge.send2js("showRewardVideoAd", obj.toString());
                    }

                    @Override
                    public void onAdReward() {
                        Log.d("MetaAdApi", "onAdReward");

                        try {
                            obj.put("type", "onAdReward");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSBridge.send2js("showRewardVideoAd", obj.toString());
                    }

                    // Only logs; JavaScript learns of the close only from the no-argument
                    // onAdClose, which sends type "onAdClose".
                    @Override
                    public void onAdClose(Boolean aBoolean) {
                        Log.d("MetaAdApi", "onAdClose");
                    }
                });
    }
}
