/*
 * Shows a row of saved input suggestions at the bottom of an activity and keeps the input history.
 * The constructor registers a lifecycle observer, and the first ON_RESUME builds the view, loads
 * it from InputSuggestionPrefs and wraps it in a KeyboardFloatingBar added to the content view.
 * Clicking an item passes its text to InputAction.selectSuggestion. finishInput saves the current
 * input back into the prefs.
 */
package com.zenvovia.common.view.input;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvovia.common.keyboard.KeyboardFloatingBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

public class InputSuggestion {

    private final InputAction mInputAction;
    private final InputSuggestionPrefs mPrefs;
    private boolean mInit;
    private InputSuggestionView mSuggestionView;
    private KeyboardFloatingBar mFloatingBar;

    public InputSuggestion(FragmentActivity activity, InputAction inputAction, String type) {

        mPrefs = new InputSuggestionPrefs(type);
        mInputAction = inputAction;
        Lifecycle lifecycle = activity.getLifecycle();
        lifecycle.addObserver((LifecycleEventObserver) (LifecycleOwner source, Lifecycle.Event event) ->
                onLifecycleEvent(activity, source, event));
    }

    private void onSuggestionItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items that are not found, where getItem returns null, are ignored.
        InputSuggestionVo suggestionVo = (InputSuggestionVo) adapter.getItem(position);
        if (suggestionVo != null) {
            mInputAction.selectSuggestion(suggestionVo.getSuggestion());
        }
    }

    private void onLifecycleEvent(FragmentActivity activity, LifecycleOwner source, Lifecycle.Event event) {

        // The observer stays registered, but once mInit is set every later event returns at once,
        // so the views are built only once.
        if (mInit) {
            return;
        }

        if (event.equals(Lifecycle.Event.ON_RESUME)) {
            // Order matters: the floating bar adds mSuggestionView, so the suggestion view must
            // exist first.
            initSuggestionView(activity);
            initKeyBoardFloatingBar(activity);
            mInit = true;
        }
    }

    private void initKeyBoardFloatingBar(FragmentActivity activity) {

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mFloatingBar = new KeyboardFloatingBar(activity);
        mFloatingBar.setVisibility(View.GONE);
        mFloatingBar.addView(mSuggestionView, llp);
        mFloatingBar.observe(activity);

        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.BOTTOM;

        // The bar goes at the bottom of the activity's content frame, full width and as tall as
        // its content.
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        parent.addView(mFloatingBar, params);
    }

    private void initSuggestionView(FragmentActivity activity) {

        mSuggestionView = new InputSuggestionView(activity);
        InputSuggestionAdapter adapter = mSuggestionView.getAdapter();

        // Saved strings are wrapped as items and collected into one list, so the adapter gets them
        // in a single addData call. The subscription is tied to the activity's lifecycle, and
        // errors are only printed.
        Observable.fromIterable(mPrefs.getSuggestions())
                .map(InputSuggestionVo::new)
                .toList()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe(adapter::addData, Throwable::printStackTrace);

        adapter.setOnItemClickListener((ada, view, position) ->
                onSuggestionItemClick(ada, view, position));
    }


    /**
     * These methods use mFloatingBar, which is assigned on the first ON_RESUME, so they are for
     * calls after that point.
     */
    public void controlVisibility(boolean visible) {
        mFloatingBar.controlVisibility(visible);
    }

    public void displayAnimation(boolean visible) {
        mFloatingBar.displayAnimation(visible);
    }

    public void enableSuggestion(boolean enable) {
        mFloatingBar.setEnable(enable);
    }

    /**
     * Empty input is not saved. Non-empty input goes to the front of the stored history, and the
     * list already in the adapter is not reloaded here.
     */
    public void finishInput() {
        String selection = mInputAction.getInput();
        if (!TextUtils.isEmpty(selection)) {
            mPrefs.addSuggestion(selection);
        }
    }
}
