package com.jalvovel.zenvovia.newsearch;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchParams;
import com.zenvovia.common.domain.search.SearchSortType;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.view.KeyBoardHeightProvider;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.newsearch.searchresult.ElasticSearchFragment;
import com.jalvovel.zenvovia.newsearch.ui.SearchTypeAheadFragment;
import com.jalvovel.docshow.BaseActivity;

/**
 * Hosts the type-ahead and result fragments. Search params from the view model decide which of
 * them is shown.
 */
public class NewSearchActivity extends BaseActivity {
    private final static String FRAGMENT_TYPE_AHEAD = "fragment_type_ahead";
    private final static String FRAGMENT_SEARCH_RESULT = "fragment_search_result";

    private SearchParams mSearchParams = new SearchParams();
    private SearchTypeAheadFragment mTypeAheadFragment;
    private ElasticSearchFragment mResultFragment;
    private KeyBoardHeightProvider provider;

    /**
     * Observer of the view model. canSearch() decides whether results are shown or cleared.
     */
    private void onSearchParamsChanged(SearchParams searchParams) {
        controlResult(searchParams.canSearch(), searchParams);
    }

    /**
     * Hides the audio player bar while the keyboard is open (height above 0) and shows it again
     * when the height returns to 0.
     */
    private void onKeyboardHeightChanged(int keyboardHeight) {
        if (keyboardHeight > 0) {
            audioPlayerBarContent.setVisibility(View.GONE);
        } else {
            audioPlayerBarContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When searchable, the type-ahead gets the new app type and the results are queried before the
     * transaction runs. Otherwise the results are reset first.
     */
    private void controlResult(boolean searchable, SearchParams params) {
        if (searchable) {
            mTypeAheadFragment.setAppType(params.getAppType());
            mResultFragment.queryNewKey(params);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(mResultFragment);
            ft.commitAllowingStateLoss();
        } else {
            mResultFragment.resetResult();

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(mResultFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UIViewUtils.hideSoftKeyboard(getActivity());
        // Passing 0, 0 removes the exit animation.
        overridePendingTransition(0, 0);
    }

    public void onClickBack(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a user context the activity closes before any layout or fragment is created.
        if (getUserContext() == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_new_search);

        mTypeAheadFragment = SearchTypeAheadFragment.newInstance();
        // The arguments come from an intent extra and are null when the extra is absent.
        mTypeAheadFragment.setArguments(getIntent().getBundleExtra("SearchTypeAheadFragment.StartArgs"));
        // The result fragment receives the same mSearchParams object that parseAndInitData fills.
        mResultFragment = ElasticSearchFragment.newInstance(mSearchParams);

        SearchViewModel vm = new ViewModelProvider(this).get(SearchViewModel.class);
        vm.register().observe(this, this::onSearchParamsChanged);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.search_result_layout, mResultFragment, FRAGMENT_SEARCH_RESULT);
        ft.add(R.id.type_ahead_layout, mTypeAheadFragment, FRAGMENT_TYPE_AHEAD);
        ft.hide(mResultFragment);
        ft.show(mTypeAheadFragment);
        ft.commitAllowingStateLoss();

        // The keyboard listener is installed only if the audio bar is showing when the activity is
        // created.
        AudioPlayer audioPlayer = AudioPlayer.get();
        if (audioPlayer.isShowingBar())
            syncKeyBoardListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The type-ahead fragment gets the first chance to consume key events.
        if (mTypeAheadFragment != null && mTypeAheadFragment.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean swipeBackEnable() {
        return false;
    }

    /**
     * Defaults: all apps, page index 0, 20 results per page, relevance sort.
     */
    @Override
    protected boolean parseAndInitData(Bundle data) {
        mSearchParams.setAppType(SearchAppType.All);
        mSearchParams.setPageIndex(0);
        mSearchParams.setPageSize(20);
        mSearchParams.setSortType(SearchSortType.Relevance);
        return true;
    }

    private void syncKeyBoardListener() {
        Activity activity = getActivity();
        if (activity == null) return;

        // Kept in a field so the provider stays referenced for as long as the activity lives.
        KeyBoardHeightProvider provider = new KeyBoardHeightProvider(activity);
        this.provider = provider;
        provider.sync().setHeightListener(this::onKeyboardHeightChanged);
    }
}
