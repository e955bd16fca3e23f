// Stand-in for the status bar helper statusbar.core.util.StatusBarHelper, a library no registry
// serves: the height of the system status bar, from the platform's status_bar_height dimen.
package statusbar.core.util;

import android.app.Activity;
import android.content.res.Resources;

public class StatusBarHelper {

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
