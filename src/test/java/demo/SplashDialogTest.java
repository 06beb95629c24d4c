/*
 * Robolectric tests of how JSBridge calls drive the splash. Each test builds MainActivity, takes
 * the dialog from MainActivity.mSplashDialog, calls a JSBridge method and idles the main looper.
 * It then checks the dialog's package-private mLayout and mTextInfo directly.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {
    private MainActivity activity;
    private SplashDialog splash;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read only after setup, because every onCreate puts a new dialog in this static field.
        splash = MainActivity.mSplashDialog;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsSplash() {
        assertEquals("com.mellavio.net.meta", activity.getPackageName());
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(splash.isShowing());
        assertEquals(View.VISIBLE, splash.mTextInfo.getVisibility());
    }

    @Test
    public void hideSplashDismissesIt() {
        JSBridge.hideSplash();
        // Idling runs any work posted to the main looper before the dialog's state is checked.
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void fontAndBackgroundColours() {
        JSBridge.setFontColor("#ff0000");
        JSBridge.bgColor("#00ff00");
        idle();
        // The hex strings must parse to the framework colours: #ff0000 gives Color.RED and #00ff00
        // gives Color.GREEN.
        assertEquals(Color.RED, splash.mTextInfo.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
    }

    @Test
    public void tipsFollowLoadingPercent() throws Exception {
        JSBridge.setTips(new JSONArray("[\"first tip\",\"second tip\"]"));
        // 10.7 is shown as 10%, so the fraction is dropped rather than rounded; 10*2/100=0 picks
        // the first of the two tips.
        JSBridge.loading(10.7);
        idle();
        assertEquals("first tip 10%", splash.mTextInfo.getText().toString());
        JSBridge.loading(60);
        idle();
        // 60*2/100=1 picks the second tip.
        assertEquals("second tip 60%", splash.mTextInfo.getText().toString());
        JSBridge.loading(100);
        idle();
        // At 100, 100*2/100=2 is past the end, so it is capped to index 1, the last tip.
        assertEquals("second tip 100%", splash.mTextInfo.getText().toString());
    }

    @Test
    public void showTextInfoHidesAndShowsTheLine() {
        JSBridge.showTextInfo(false);
        idle();
        // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, splash.mTextInfo.getVisibility());
        JSBridge.showTextInfo(true);
        idle();
        assertEquals(View.VISIBLE, splash.mTextInfo.getVisibility());
    }
}
