package workspace.symbol.drawable;

import android.graphics.drawable.Drawable;

/** A drawable that can serve several callbacks at once. */
public interface CallbackDrawable {
    int getFrameCount();

    /**
     * Each registered callback is served alongside the others, so one view attaching does not
     * displace another.
     */
    void addCallback(Drawable.Callback callback);

    void removeCallback(Drawable.Callback callback);

    boolean isRunning();
}
