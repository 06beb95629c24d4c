// Stand-in for the game engine's bridge (outside code, not rebuilt): logs each script where the engine would run it.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.d("ConchJNI", script);
    }
}
