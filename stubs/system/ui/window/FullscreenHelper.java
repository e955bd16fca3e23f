// Stand-in for the full-screen helper system.ui.window.FullscreenHelper, a library no registry
// serves: hides and shows the status bar of a window.
package system.ui.window;

import android.view.Window;
import android.view.WindowManager;

public class FullscreenHelper {

    public static void enterFullscreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullscreen(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
