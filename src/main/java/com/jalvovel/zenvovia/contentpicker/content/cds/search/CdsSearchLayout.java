/*
 * A search bar view that publishes submitted search words and its shown/hidden state through two
 * RxJava subjects. While the query box has focus and is empty, it shows saved search history in a
 * drop-down below the bar. Submitting trims the query, stores it in history only if it is
 * non-empty, and emits it on searchWord. Tapping the cancel text slides the view off screen,
 * clears the query, emits false on show, and makes the view invisible when the slide ends. The
 * canceled flag stops that clearing from reopening the history, and setVisibility(VISIBLE) resets
 * it.
 */
package com.jalvovel.zenvovia.contentpicker.content.cds.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.content.cds.search.history.CdsSearchHistoryPopup;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.content.CdsSearchHistoryPrefs;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Cds search layout.
 */
public class CdsSearchLayout extends RelativeLayout {

    private SearchView searchView;

	private CdsSearchHistoryPopup historyPopup;

	private RelativeLayout searchBarLayout;

	private CdsSearchHistoryPrefs prefs;

	/**
	 * Set when the hide animation starts, so the empty text change caused by clearing the query
	 * dismisses the popup instead of reopening it. It is reset only by setVisibility(VISIBLE).
	 */
	boolean canceled = false;

    /** Current search word. */
    private final PublishSubject<String> searchWord = PublishSubject.create();

	/**
	 * The search layout is show or hidden.
	 */
	final PublishSubject<Boolean> show = PublishSubject.create();

    /**
     * Every constructor runs init, so prefs, the views and the popup exist before any listener can
     * fire.
     */
    public CdsSearchLayout(Context context) {
        super(context);
        init(context);
    }

    public CdsSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CdsSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Gaining focus opens the history; losing focus only dismisses the popup and leaves the query
     * text as it is.
     */
    private void onSearchFocusChanged(View v, boolean hasFocus) {
		if (hasFocus) {
			expandSearch();
		} else {
			historyPopup.dismiss();
		}
	}

	/**
	 * Clearing sends an empty text change, which reopens the history unless canceled is set, and
	 * refocusing keeps the keyboard on the box.
	 */
	private void onClearClicked(View view) {
		clearSearchKey();
		requestSearchFocus();
	}

	/** Clear the search key. */
	final void clearSearchKey() {
		// Passing false stops SearchView from submitting, so the empty word reaches subscribers
		// only through the onNext below and is never stored in history.
		this.searchView.setQuery("", false);
		this.searchWord.onNext("");
	}

	private void animateHide(Context context, View view) {
		// Slides the whole layout from its place to one screen width to the right over 500 ms.
		ObjectAnimator animator = ObjectAnimator
			.ofFloat(this, "translationX", 0f, ScreenUtil.getScreenWidth(context))
			.setDuration(500);

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation, boolean isReverse) {
				// This must come before clearSearchKey, or the empty text change would reopen the
				// history during the hide.
				canceled = true;
				clearSearchKey();
				show.onNext(false);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Visibility changes only after the slide finishes, so the layout stays drawn
				// while it moves.
				setVisibility(INVISIBLE);
			}
		});

		animator.start();
	}

	/**
	 * The popup stays closed when the stored history list is empty.
	 */
	private void expandSearch() {
		searchView.onActionViewExpanded();

		UIViewUtils.showSoftKeyboard(searchView);

		List<String> list = prefs.getHistory();
		historyPopup.showHistoryList(list, searchBarLayout);
	}

	/**
	 * Submitting with true runs onQueryTextSubmit, so the chosen entry is stored in history again
	 * and emitted before the popup is dismissed.
	 */
	private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
		Object historyKey = adapter.getItem(position);
		if (historyKey != null) {
			searchView.setQuery((String)historyKey, true);
		}
		this.historyPopup.dismiss();
	}

	private void init(Context context) {
        initData();
        initView(context);
    }

	private void initData() {
		prefs = new CdsSearchHistoryPrefs();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.content_search_layout, this, true);

		searchBarLayout = (RelativeLayout)findViewById(R.id.search_bar_layout);
		searchView = (SearchView)findViewById(R.id.search_view);
		// Keeps the query box expanded instead of collapsing it to a search icon.
		searchView.setIconifiedByDefault(false);
		searchView.setOnQueryTextFocusChangeListener(
			(v, hasFocus) -> onSearchFocusChanged(v, hasFocus));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// A query of only spaces is emitted as an empty string but is never stored in
				// history.
				query = query.trim();
                if (!TextUtils.isEmpty(query)) {
                    prefs.addHistory(query);
                }
				searchWord.onNext(query);
				historyPopup.dismiss();
                searchView.clearFocus();

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An emptied box reopens the history unless the layout is hiding; any text, such
                // as one typed letter, dismisses the popup.
                if (TextUtils.isEmpty(newText) && !canceled) {
                    expandSearch();
                } else {
                    historyPopup.dismiss();
                }
                return false;
            }
        });

		// The SearchView's own clear button is given a new handler, so clearing also emits an
		// empty word.
		ImageView deleteBtn = searchView.findViewById(R.id.search_close_btn);
		deleteBtn.setOnClickListener(
			(view -> onClearClicked(view)));

		TextView cancelText = (TextView)findViewById(R.id.cancel_tv);
		cancelText.setOnClickListener(
			(view) -> animateHide(context, view));

		historyPopup = new CdsSearchHistoryPopup(context,
			(adapter, view, position) -> onHistoryItemClick(adapter, view, position));
	}

    /** Return the current search word. */
    public PublishSubject<String> getSearchWord() {
        // The subject itself is returned, so callers can subscribe to it and can also push words
        // into it.
        return this.searchWord;
    }

	/** Return the status of search layout show or hide. */
	public PublishSubject<Boolean> getShow() {
		return this.show;
	}

	public void requestSearchFocus() {
        this.searchView.requestFocus();
    }

    /** Set the hint of the search box. */
    public void setSearchHint(String searchHint) {
        this.searchView.setQueryHint(searchHint);
    }

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);


		// Only showing resets canceled; hiding through this method does not set it.
		if (visibility == VISIBLE) {
			canceled = false;
		}
	}

}
