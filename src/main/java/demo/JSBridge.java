/*
 * Static entry points that the game's JavaScript calls to drive the splash dialog, the ad SDK and
 * vibration, plus one send2js path that reports results back to JavaScript. Most methods wrap
 * their work in a Runnable posted to m_Handler, so it runs on the main thread even when called
 * from another thread. Splash methods act on MainActivity.mSplashDialog, and ad methods go through
 * MetaAdApi.get(). Every SDK callback serializes a JSONObject and hands it, with an event name, to
 * send2js, which evaluates a window.natvieCallJs call through ConchJNI.RunJS. mMainActivity must
 * be assigned before initSDK or vibrate runs.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main Looper, so every Runnable posted here runs on the UI thread in posting
     * order; calls made in sequence, such as setTips then showTextInfo, take effect in that same
     * order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    // 关闭闪屏
    public static void hideSplash() {
        // The dismissal waits until the main thread is free; MainActivity.mSplashDialog must be
        // non-null by then or run throws NullPointerException there.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    // 设置提示文本字体颜色
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for one it can't parse; because the parse happens
                // inside run, a bad color fails on the main thread after this method has returned.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The array is read only when run executes. getString coerces non-string entries,
                // so [1, "a"] becomes {"1", "a"}. If any element can't be read, the JSONException
                // is printed and setTips is skipped, so the dialog keeps its earlier tips.
                try {
                    String[] strTips = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        strTips[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(strTips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 42.9 shows as 42 and 99.99 shows as 99; no
                // clamping to 0..100 happens here.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    public static void showTextInfo(final boolean show) {
        m_Handler.post(new TextInfoRunnable(show));
    }

    /**
     * Assigned from outside this class. initSDK dereferences it on the main thread and vibrate on
     * the calling thread, so both throw NullPointerException while it is still null.
     */
    public static Activity mMainActivity = null;
    // 初始化SDK
    public static void initSDK(String app_key) {

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // app_key is captured by the anonymous class and must therefore be effectively
                // final. The SDK is initialised with the Application obtained from the activity,
                // not with the activity itself.
                MetaAdApi.get().init(mMainActivity.getApplication(), app_key, new InitCallback() {
                    @Override
                    public void onInitSuccess() {
                        Log.d("JSBridge", "onInitSuccess");
                        JSONObject obj = new JSONObject();
                        try {
                            // Success reports status as the string "0", while onInitFailed puts
                            // the integer errorCode. JavaScript therefore sees {"status":"0",...}
                            // on success and a number such as {"status":5,...} on failure, and has
                            // to handle both types.
                            obj.put("status", "0");
                            obj.put("msg", "onInitSuccess");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        send2js("initSDK", obj.toString());

                    }


                    @Override
                    public void onInitFailed(final int errorCode, final String errorMsg) {
                        Log.d("JSBridge", String.format("onInitFailed: code: %1d,  msg: %2s", errorCode, errorMsg));

                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", errorCode);
                            obj.put("msg", errorMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        send2js("initSDK", obj.toString());
                    }
                });
            }
        });
    }

    // 显示激励视频广告
    public static void showFullScreenVideo(String pos) {
        // One JSONObject is created per call and shared by every callback of that ad, without
        // clearing. Keys therefore accumulate: once onAdShowFailed has set errCode and msg, any
        // later message for the same ad still carries them next to the new type.
        final JSONObject obj = new JSONObject();
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // pos is parsed inside run, so a non-numeric position throws
                        // NumberFormatException on the main thread, after this method has already
                        // returned.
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
                                        send2js("showFullScreenVideo", obj.toString());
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
                                        send2js("showFullScreenVideo", obj.toString());
                                    }

                                    @Override
                                    public void onAdClick() {
                                        Log.d("MetaAdApi", "onAdClick");

                                        try {
                                            obj.put("type", "onAdClick");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        send2js("showFullScreenVideo", obj.toString());
                                    }

                                    @Override
                                    public void onAdClose() {
                                        try {
                                            obj.put("type", "onAdClose");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        send2js("showFullScreenVideo", obj.toString());
                                    }

                                    @Override
                                    public void onAdClickSkip() {
                                        Log.d("MetaAdApi", "onAdClickSkip");

                                        try {
                                            obj.put("type", "onAdClickSkip");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        send2js("showFullScreenVideo", obj.toString());
                                    }

                                    @Override
                                    public void onAdReward() {
                                        Log.d("MetaAdApi", "onAdReward");

                                        try {
                                            obj.put("type", "onAdReward");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        send2js("showFullScreenVideo", obj.toString());
                                    }

                                    // Only logs: the Boolean is never forwarded, and JavaScript
                                    // learns of the close only through the no-argument onAdClose
                                    // above.
                                    @Override
                                    public void onAdClose(Boolean aBoolean) {
                                        Log.d("MetaAdApi", "onAdClose");
                                    }
                                });
                    }
                }
        );
    }

    // 显示插屏广告
    public static void showInterstitalAd(String pos) {
        final JSONObject obj = new JSONObject();
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // This uses the plain IAdCallback, so there are no reward or skip events.
                        // Events go out under the name "showInterstitalAd", spelled as the method,
                        // and the JavaScript listener has to match that string exactly.
                        MetaAdApi.get().showInterstitialAd(Integer.parseInt(pos),
                                new IAdCallback() {
                                    @Override
                                    public void onAdShow() {
                                        try {
                                            obj.put("type", "onAdShow");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        send2js("showInterstitalAd", obj.toString());

                                    }

                                    @Override
                                    public void onAdShowFailed(int errCode, String errMsg) {
                                        try {
                                            obj.put("type", "onAdShowFailed");
                                            obj.put("errCode", errCode);
                                            obj.put("msg", errMsg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        send2js("showInterstitalAd", obj.toString());
                                        //广告显示失败
                                    }

                                    @Override
                                    public void onAdClick() {
                                        try {
                                            obj.put("type", "onAdClick");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        send2js("showInterstitalAd", obj.toString());

                                    }

                                    @Override
                                    public void onAdClose() {
                                        try {
                                            obj.put("type", "onAdClose");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        send2js("showInterstitalAd", obj.toString());

                                    }
                                });
                    }
                }
        );


    }

    // 是否是支持的版本
    public static void isInSupportVersion(final int type) {
        final JSONObject obj = new JSONObject();
        m_Handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The answer reaches JavaScript asynchronously through send2js as
                        // {"isSupport":true} or false, under the event "isInSupportVersion"; the
                        // method itself returns nothing.
                        boolean isSupport = MetaAdApi.get().isInSupportVersion(type);
                        try {
                            obj.put("isSupport", isSupport);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        send2js("isInSupportVersion", obj.toString());


                    }
                });
    }

    //是否开启个性化推荐
    public static void setPersonalRecommendAd(boolean isOpen) {
        // Unlike the other SDK calls, this one is not posted. It runs on the calling thread, so if
        // it is called right after initSDK it executes before the posted init has run.
        MetaAdApi.get().setPersonalRecommendAd(isOpen);
    }

    /**
     * Runs directly on the calling thread. time is in milliseconds and is widened to long, so 200
     * gives a 0.2 second vibration; this call needs the VIBRATE permission.
     */
    public static void vibrate(int time) {
        // 震动
        Vibrator vibrator = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);

    }

    /**
     * Builds the script text window.natvieCallJs({...}) and runs it through ConchJNI.RunJS without
     * posting, so it runs on whichever thread the SDK callback arrives on. Because data is already
     * a JSON string, it is stored as an escaped string value. For example, name "initSDK" with
     * data {"status":"0"} yields
     * window.natvieCallJs({"event":"initSDK","data":"{\"status\":\"0\"}"}), so JavaScript must
     * parse data a second time.
     */
    public static void send2js(String name, String data) {
        String str = "window.natvieCallJs(";
        JSONObject data2js = new JSONObject();
        try {
            data2js.put("event", name);
            data2js.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Concatenation calls data2js.toString(), giving compact JSON that is also a valid
        // JavaScript object literal.
        str += data2js + ")";
        ConchJNI.RunJS(str);
    }

    public static void showRewardVideoAd(String pos) {
        // Sends the same events as showFullScreenVideo, but under the name "showRewardVideoAd".
        // The fresh JSONObject given to each call keeps one ad's accumulated keys out of the next
        // ad's messages.
        m_Handler.post(new RewardVideoRunnable(pos, new JSONObject()));
    }
}
