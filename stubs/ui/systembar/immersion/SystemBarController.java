// Stand-in for the system bar controller ui.systembar.immersion.SystemBarController, a library no
// registry serves: hands on to ImmersionBar, whose per-activity instance applies the activity's
// status and navigation bar styling again.
package ui.systembar.immersion;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public class SystemBarController {
    private final ImmersionBar immersionBar;

    private SystemBarController(ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    public static SystemBarController forActivity(Activity activity) {
        return new SystemBarController(ImmersionBar.with(activity));
    }

    public void apply() {
        immersionBar.init();
    }
}
