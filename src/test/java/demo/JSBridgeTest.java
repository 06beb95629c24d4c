/*
 * Robolectric tests of what JSBridge sends back to the engine. Each test starts MainActivity,
 * calls a JSBridge method, runs the main looper, and reads the scripts logged under the ConchJNI
 * tag. Each script has the form window.natvieCallJs({event, data}), where data is itself a JSON
 * string, and answers unwraps and parses it. Ad tests first fix the SDK state through init, since
 * MetaAdApi is a single instance whose initialized flag carries over between calls.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private static final String PREFIX = "window.natvieCallJs(";

    @Before
    public void start() {
        // Setup runs onCreate, which sets the JSBridge.mMainActivity that the vibrate test reads.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static void idle() {
        // Runs whatever is queued on the main looper, so work posted there is done before the log
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // 把 SDK 初始化成功 (有 key) 或未初始化 (空 key), 然后清掉日志
    private static void init(String appKey) {
        JSBridge.initSDK(appKey);
        // Idling before clearing lets the initSDK answer be logged and then discarded, so it does
        // not mix into the test's own answers.
        idle();
        ShadowLog.clear();
    }

    // 引擎收到的某个事件的 data
    private static List<JSONObject> answers(String event) throws Exception {
        List<JSONObject> data = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) {
            // Every ConchJNI line must be a natvieCallJs call; stripping the prefix and the
            // closing parenthesis leaves the JSON object.
            assertTrue(item.msg.startsWith(PREFIX) && item.msg.endsWith(")"));
            JSONObject call = new JSONObject(item.msg.substring(PREFIX.length(), item.msg.length() - 1));
            if (call.getString("event").equals(event)) {
                // data arrives as a JSON string inside the call, so it is parsed a second time.
                data.add(new JSONObject(call.getString("data")));
            }
        }
        return data;
    }

    private static List<String> types(String event) throws Exception {
        List<String> types = new ArrayList<>();
        for (JSONObject data : answers(event)) {
            types.add(data.getString("type"));
        }
        return types;
    }

    @Test
    public void initSdkAnswersStatusAndMsg() throws Exception {
        JSBridge.initSDK("app-key");
        idle();
        JSONObject ok = answers("initSDK").get(0);
        // Success is status "0" with msg onInitSuccess; a failed init only needs a status other
        // than "0" and a non-empty message.
        assertEquals("0", ok.getString("status"));
        assertEquals("onInitSuccess", ok.getString("msg"));

        // Cleared so that get(0) below reads the failed init's answer and not the earlier success.
        ShadowLog.clear();
        JSBridge.initSDK("");
        idle();
        JSONObject failed = answers("initSDK").get(0);
        assertNotEquals("0", failed.getString("status"));
        assertFalse(failed.getString("msg").isEmpty());
    }

    @Test
    public void fullScreenVideoAfterInit() throws Exception {
        init("app-key");
        JSBridge.showFullScreenVideo("1");
        idle();
        // The comparison is on an exact list, so show, reward and close must arrive in this order.
        assertEquals(Arrays.asList("onAdShow", "onAdReward", "onAdClose"), types("showFullScreenVideo"));
    }

    @Test
    public void interstitialAfterInit() throws Exception {
        init("app-key");
        JSBridge.showInterstitalAd("2");
        idle();
        // An interstitial reports no onAdReward.
        assertEquals(Arrays.asList("onAdShow", "onAdClose"), types("showInterstitalAd"));
    }

    @Test
    public void rewardVideoAfterInit() throws Exception {
        init("app-key");
        JSBridge.showRewardVideoAd("3");
        idle();
        assertEquals(Arrays.asList("onAdShow", "onAdReward", "onAdClose"), types("showRewardVideoAd"));
    }

    @Test
    public void adsFailBeforeInitWithoutReward() throws Exception {
        init("");
        for (String event : Arrays.asList("showFullScreenVideo", "showInterstitalAd", "showRewardVideoAd")) {
            // The method is looked up by name through reflection, so the three ad methods must
            // stay public and static and take a single String.
            JSBridge.class.getMethod(event, String.class).invoke(null, "1");
            idle();
            List<JSONObject> data = answers(event);
            // Exactly one answer per event: a failed show must not also report a reward or a
            // close.
            assertEquals(event, 1, data.size());
            assertEquals("onAdShowFailed", data.get(0).getString("type"));
            assertTrue(data.get(0).has("errCode"));
            assertFalse(data.get(0).getString("msg").isEmpty());
        }
    }

    @Test
    public void isInSupportVersionFollowsInit() throws Exception {
        init("");
        JSBridge.isInSupportVersion(1);
        idle();
        // An empty key leaves the SDK uninitialized, so isSupport is false; after init with a key
        // it turns true.
        assertFalse(answers("isInSupportVersion").get(0).getBoolean("isSupport"));
        init("app-key");
        JSBridge.isInSupportVersion(1);
        idle();
        assertTrue(answers("isInSupportVersion").get(0).getBoolean("isSupport"));
    }

    @Test
    public void personalRecommendAdReachesSdk() {
        JSBridge.setPersonalRecommendAd(true);
        // Not idled: the test expects the flag to reach MetaAdApi during the call itself, and it
        // checks only that log line.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("MetaAdApi").get(0);
        assertEquals("setPersonalRecommendAd: true", item.msg);
    }

    @Test
    public void vibrateForGivenTime() {
        JSBridge.vibrate(200);
        Vibrator vibrator = (Vibrator) JSBridge.mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Reads the duration from Robolectric's vibrator shadow, through the activity stored in
        // onCreate.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void send2jsRunsTheCallInTheEngine() {
        JSBridge.send2js("event", "{\"a\":1}");
        // Also not idled, so the script must be logged during the call. The data argument is
        // embedded as an escaped string, not as a nested object.
        assertEquals("window.natvieCallJs({\"event\":\"event\",\"data\":\"{\\\"a\\\":1}\"})",
                ShadowLog.getLogsForTag("ConchJNI").get(0).msg);
    }
}
