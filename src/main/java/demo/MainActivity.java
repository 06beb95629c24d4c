/*
 * Sets JSBridge.mMainActivity to this activity on create, then shows a new SplashDialog kept in
 * the static mSplashDialog, which stays null until the first onCreate.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        // 闪屏, 游戏加载完成后由 JSBridge.hideSplash() 关闭
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();
    }
}
