// Stand-in for the status bar utility ui.status.bar.StatusBarUtil, a library no registry serves:
// the height of the system status bar, from the platform's status_bar_height dimen.
package ui.status.bar;

import android.app.Activity;
import android.content.res.Resources;

public class StatusBarUtil {

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
