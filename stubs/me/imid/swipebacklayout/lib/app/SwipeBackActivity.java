// Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.app.SwipeBackActivity (the library is
// not served): an AppCompatActivity that the user closes by dragging from its left edge, while
// swipeBackEnable() allows it.
package me.imid.swipebacklayout.lib.app;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    private static final int EDGE_DP = 20;
    private float downX;
    private boolean tracking;

    /** Whether a drag from the left edge closes this activity. */
    protected boolean swipeBackEnable() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    tracking = downX <= EDGE_DP * getResources().getDisplayMetrics().density;
                    break;
                // The page closes on release and never follows the finger, unlike in
                // SwipeBackLayout.
                case MotionEvent.ACTION_UP:
                    if (tracking && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
                        tracking = false;
                        finish();
                        return true;
                    }
                    tracking = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    tracking = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
