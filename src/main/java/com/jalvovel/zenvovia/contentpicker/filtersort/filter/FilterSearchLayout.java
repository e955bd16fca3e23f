/*
 * Search bar that slides out to the right when its cancel text is tapped. The owner supplies the
 * query listener and the runnable to run after the slide-out. requestSearchFocus is called once
 * the owner's slide-in ends.
 */
package com.jalvovel.zenvovia.contentpicker.filtersort.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

public class FilterSearchLayout extends RelativeLayout {

  private SearchView searchView;
  private TextView cancelTv;

  public FilterSearchLayout(Context context) {
      super(context);
      initView(context);
  }

  public FilterSearchLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      initView(context);
  }

  public FilterSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initView(context);
  }

  private void initView(Context context) {
      LayoutInflater.from(context).inflate(R.layout.content_search_layout, this, true);
      searchView = findViewById(R.id.search_view);
      // Keeps the query field expanded instead of collapsed to an icon.
      searchView.setIconifiedByDefault(false);
      searchView.setQueryHint(context.getString(R.string.search_filters));
      cancelTv = findViewById(R.id.cancel_tv);
  }

  public void addAnimatorListener(Runnable runnable) {
      // Only one runnable is kept, because each call replaces the cancel click listener.
      cancelTv.setOnClickListener(cancel -> animateOutThen(runnable, cancel));
  }

  private void animateOutThen(Runnable runnable, View cancel) {
      // Moves from 0 to one screen width over 500 ms. The view is hidden and the runnable runs
      // only after the animation ends.
      ObjectAnimator anim = ObjectAnimator.ofFloat(this,  "translationX",0, ScreenUtil.getScreenWidth(getContext()));
      anim.setDuration(500);
      anim.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animator) {
              setVisibility(INVISIBLE);
              runnable.run();
          }
      });
      anim.start();
  }

  public void addSearchListener(SearchView.OnQueryTextListener listener) {
      searchView.setOnQueryTextListener(listener);
  }

  public void requestSearchFocus() {
      searchView.requestFocus();
  }

}
