// Stand-in for the window styler support.window.ui.WindowStyler, a library no registry serves:
// gives a viewer window its full-screen style, the status bar hidden.
package support.window.ui;

import android.view.Window;
import android.view.WindowManager;

public class WindowStyler {

    public static void applyStyle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
