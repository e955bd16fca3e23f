/*
 * Responds only to removals from a Spannable, detaching the held callback from the drawable of an
 * image span that leaves the text.
 */
package workspace.symbol.span;

import android.graphics.drawable.Drawable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.style.ImageSpan;
import workspace.symbol.drawable.CallbackDrawable;

/** Detaches the callback from an image span's drawable when that span is removed from the text. */
public class CallbackSpanWatcher implements SpanWatcher {
    private Drawable.Callback callback;

    public CallbackSpanWatcher(Drawable.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSpanRemoved(Spannable text, Object obj, int start, int end) {
        if (obj instanceof ImageSpan) {
            Drawable d = ((ImageSpan) obj).getDrawable();
            // A CallbackDrawable may serve several callbacks, so only this watcher's callback is
            // removed and the others stay attached.
            if (d instanceof CallbackDrawable) {
                ((CallbackDrawable) d).removeCallback(callback);
            } else if (d != null) {
                // A plain Drawable holds a single callback, so it is cleared outright, whichever
                // callback it was.
                d.setCallback(null);
            }
        }
    }

    @Override
    public void onSpanChanged(Spannable text, Object obj, int ost, int oen, int nst, int nen) {
    }

    @Override
    public void onSpanAdded(Spannable text, Object obj, int start, int end) {
    }
}
