/*
 * Builds, on demand, a PopupWindow shown under an anchor view, with the content view supplied by a
 * subclass. showAsDropDown holds the anchor weakly, starts watching global layout of the anchor's
 * root view, and then either shows the window or moves it. On each layout pass while the window is
 * showing, updatePositionAndSize resizes it. Dismissal ends the layout watch and forwards the
 * event to the registered dismiss listeners.
 */
package com.jalvovel.zenvovia.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvovel.zenvovia.foundation.util.UIViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class DropDownPopupWindow {
    /**
     * Held weakly so the popup does not keep the anchor alive; getAnchor returns null once the
     * view is collected.
     */
    private WeakReference<View> _anchor = null;
    /**
     * Non-null while a layout watch is set up; it is run and cleared by
     * releaseLayoutChangesMonitorIfNeeded.
     */
    private Runnable _releaseLayoutChangesMonitor = null;
    private int xOffset = 0;
    private int yOffset = 0;
    private View _contentView = null;
    private PopupWindow _popupWindow = null;

    private void releaseLayoutChangesMonitorIfNeeded() {
        if (_releaseLayoutChangesMonitor != null) {
            _releaseLayoutChangesMonitor.run();
            // Clearing it stops a repeat call from running the same release twice, and tells
            // showAsDropDown that the watch must be restarted.
            _releaseLayoutChangesMonitor = null;
        }
    }

    private static void monitorRootViewLayoutChanges(View view, DropDownPopupWindow dropDown) {
        // Ends any earlier watch first, so each popup has at most one listener registered.
        dropDown.releaseLayoutChangesMonitorIfNeeded();

        final View rootView = view.getRootView();
        // The listener reaches the popup only through this weak reference, so the root view's
        // listener does not keep the popup reachable.
        final WeakReference<DropDownPopupWindow> dropDownWeakReference = new WeakReference<DropDownPopupWindow>(dropDown);
        dropDown._releaseLayoutChangesMonitor = UIViewUtils.monitorViewGlobalLayoutChanges(rootView, new Runnable() {
            @Override
            public void run() {
                DropDownPopupWindow dropDown = dropDownWeakReference.get();
                if (dropDown != null && dropDown.isShowing()) {
                    dropDown.updatePositionAndSize();
                }
            }
        });
    }

    public View getAnchor() {
        return _anchor != null ? _anchor.get() : null;
    }

    protected abstract View createContentView(Context context);

    /**
     * Builds the window only on the first call; later calls return the same instance and ignore
     * the context, so createContentView runs once.
     */
    protected PopupWindow getOrCreatePopupWindow(Context context) {
        if (_popupWindow == null) {
            _popupWindow = new PopupWindow(context);
            _popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    releaseLayoutChangesMonitorIfNeeded();
                    if (_dismissListeners != null) {
                        for (PopupWindow.OnDismissListener listener : _dismissListeners) {
                            listener.onDismiss();
                        }
                    }
                }
            });
            _popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // This height is replaced in showAsDropDown before every fresh show.
            _popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            _popupWindow.setOutsideTouchable(true);
            _popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // set an empty background
            _popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View anchor = getAnchor();
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    // Returning true consumes the touch. While an anchor exists, any touch inside
                    // its visible rect, or at raw (0,0), is dropped. Other touches go to the
                    // window as usual.
                    boolean skipEvent = anchor != null && (UIViewUtils.inViewGlobalVisibleRect(anchor, x, y) || (x == 0 && y == 0));	// Omit the event if we're clicking anchor
                    return skipEvent;
                }
            });
            _contentView = createContentView(context);
            _popupWindow.setContentView(_contentView);
        }
        return _popupWindow;
    }

    //----------------------------------------------------------------------------------------------
    // Properties

    public boolean isShowing() {
        return _popupWindow != null ? _popupWindow.isShowing() : false;
    }

    /**
     * Created on the first add; the dismiss handler treats null as having no listeners.
     */
    private List<PopupWindow.OnDismissListener> _dismissListeners;

    public void addDismissListener(PopupWindow.OnDismissListener listener) {
        if (_dismissListeners == null) {
            _dismissListeners = new ArrayList<>();
        }
        _dismissListeners.add(listener);
    }

    public void removeDismissListener(PopupWindow.OnDismissListener listener) {
        if (_dismissListeners != null) {
            _dismissListeners.remove(listener);
        }
    }

    protected void onAnchorSwitched(View oldAnchor, View anchor) {
    }

    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        // On a first or different anchor, the subclass hook receives the previous anchor, which is
        // null the first time or after collection. The watch then moves to the new anchor's root.
        // With the same anchor after a dismissal, only the watch is restarted.
        if (_anchor == null || _anchor.get() != anchor) {
            View oldAnchor = _anchor != null ? _anchor.get() : null;
            onAnchorSwitched(oldAnchor, anchor);
            _anchor = new WeakReference<View>(anchor);
            monitorRootViewLayoutChanges(anchor, this);
        } else if (_releaseLayoutChangesMonitor == null) {
            monitorRootViewLayoutChanges(anchor, this);
        }
        // Stored so that layout-driven updates reuse yOffset when computing the height.
        this.xOffset = xOffset;
        this.yOffset = yOffset;

        PopupWindow popupWindow = getOrCreatePopupWindow(anchor.getContext());

        if (!popupWindow.isShowing()) {
            // Sets the height to the space left below the anchor after yOffset, before showing.
            popupWindow.setHeight(popupWindow.getMaxAvailableHeight(anchor, yOffset));
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
        } else {
            // If already showing, moves and resizes in place instead of showing again.
            popupWindow.update(anchor, xOffset, yOffset, ViewGroup.LayoutParams.MATCH_PARENT,
                    _popupWindow.getMaxAvailableHeight(anchor, yOffset));
        }
    }

    /**
     * Called from the layout watch; keeps the current position and refreshes only the width and
     * the available height.
     */
    public void updatePositionAndSize() {
        View anchor = getAnchor();
        if (_popupWindow != null && _popupWindow.isShowing()) {
            _popupWindow.update(ViewGroup.LayoutParams.MATCH_PARENT,
                    _popupWindow.getMaxAvailableHeight(anchor, yOffset));
        }
    }

    public abstract void reLoadLocalContact();
}
