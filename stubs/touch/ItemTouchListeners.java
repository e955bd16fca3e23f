// Stand-in for the touch listeners touch.ItemTouchListeners, a library no registry serves: a
// RecyclerView touch listener that puts the soft keyboard away when the list is touched.
package touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchListeners {

    public static class ItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final InputMethodManager inputMethodManager;

        public ItemTouchListener(Context context) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        /** Observes only: the touch still reaches the items and the scrolling. */
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                inputMethodManager.hideSoftInputFromWindow(rv.getWindowToken(), 0);
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
