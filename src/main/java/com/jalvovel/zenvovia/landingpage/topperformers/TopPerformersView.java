/*
 * A landing-page panel that lists the ranked top performers for the current content profile over a
 * chosen time span, with a popup to switch between 7, 30 and 90 days. Construction inflates the
 * layout, wires the RecyclerView to a TopPerformersAdapter, sets the time chooser from service
 * availability, starts the first load and subscribes to network changes. Every load goes through
 * loadTopPerformers, which starts or restarts a performance log action and fetches through
 * RepoTopPerformer on an io thread. The results are stamped with the profile id and time span so
 * the adapter can load each row's documents. Document taps return through previewDoc, which asks
 * for storage permission and opens the document in an OpenTopViewDocTask.
 */
package com.jalvovel.zenvovia.landingpage.topperformers;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.logtrack.LogTrack;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.business.datamodel.ContentProfile;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.logtrack.LogType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.IUCLPBladeView;
import com.jalvovel.zenvovia.repository.topperformer.EntityTopPerformer;
import com.jalvovel.zenvovia.repository.topperformer.JetDateUtil;
import com.jalvovel.zenvovia.repository.topperformer.RepoTopPerformer;
import com.jalvovel.zenvovia.repository.topperformer.TimeSpan;
import com.jalvovel.zenvovia.repository.topperformer.TimeTypeEnum;
import com.jalvovel.zenvovia.repository.topperformer.TopViewDocument;
import com.jalvovel.zenvovia.widget.CustomerLinearLayoutManager;
import com.jalvovel.docshow.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

public class TopPerformersView extends FrameLayout implements IUCLPBladeView, TopPerformersAdapter.ExpandOption {

    private static final String TAG = "TopPerformersView";

    private String mDataLoadLogId;
    private ContentProfile contentProfile;
    private RecyclerView recyclerView;
    private ImageView topPerformersArrow;
    private TextView topPerformersTime, topPerformersName;
    private View topPerformersNoDataView;
    private ArrayList<EntityTopPerformer> topPerformers;
    private TopPerformersAdapter performersAdapter;
    private Context context;
    /**
     * last7DaysTimeSpan is computed once at construction; choiceTimeSpan is the span every load
     * uses, starting as that span and replaced when an option is picked in the popup.
     */
    private TimeSpan last7DaysTimeSpan, choiceTimeSpan;
    private MenuOptionPopup<Object> timeSpanMune;
    /**
     * Starts as Week, which is not one of the three popup options, so the first pick of any
     * option, Last7Days included, passes the equality check and triggers a reload.
     */
    private TimeTypeEnum mType = TimeTypeEnum.Week;
    /**
     * Only the most recently started open task is kept, so it can be cancelled when another
     * document is tapped.
     */
    private OpenTopViewDocTask openDocTask;
    private UserContext mUserContext;
    private View loadingView;
    ArrayList<EntityTopPerformer> performers;
    private Hashtable<Integer, EntityTopPerformer> table;

    /**
     * Maps each popup option to its label resource. Both the popup's name provider and the header
     * text read from it, so an option missing here shows an empty name and leaves the header
     * unchanged.
     */
    private androidx.collection.ArrayMap<Object, Integer> StuffMap = new androidx.collection.ArrayMap<Object, Integer>()
    {
        {
            put(TimeTypeEnum.Last7Days, R.string.select_time_week_span);
            put(TimeTypeEnum.Last30Days, R.string.select_time_month_span);
            put(TimeTypeEnum.Last90Days, R.string.select_time_quarter_span);
        }
    };

    /**
     * Every constructor saves the context and runs initialization, which loads data at once.
     */
    public TopPerformersView(Context context) {
        super(context);
        this.context = context;
        initialization();

    }

    public TopPerformersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialization();

    }

    public TopPerformersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialization();
    }

    @Override
    public boolean isBladeEnabled() {
        return true;
    }

    private void controlTimeSpan(boolean isEnable) {
        if (isEnable) {
            enableTimeChoice();
        } else {
            disableTimeChoice();
        }
    }

    /**
     * Disabling also shows the no-data view and greys the time text; enableTimeChoice reverses all
     * three changes.
     */
    private void disableTimeChoice() {
        topPerformersTime.setEnabled(false);
        topPerformersArrow.setVisibility(GONE);
        topPerformersNoDataView.setVisibility(VISIBLE);
        topPerformersTime.setTextColor(getContext().getResources().getColor(R.color.list_item_light_black));
    }

    private void enableTimeChoice() {
        topPerformersTime.setEnabled(true);
        topPerformersArrow.setVisibility(VISIBLE);
        topPerformersNoDataView.setVisibility(GONE);
        topPerformersTime.setTextColor(getContext().getResources().getColor(R.color.blade_option_text));
    }

    /**
     * Order matters here: the user context must be set before the profile and the adapter are
     * read, the layout must be inflated before any findViewById call, and the adapter must be
     * attached before the first load so its results have a target.
     */
    private void initialization() {
        mUserContext = SeismicApp.instance().getUserContext();
        // The default span is computed from the time of construction and is not refreshed on later
        // reloads unless an option is picked.
        last7DaysTimeSpan = JetDateUtil.getLast7DaysTimeSpan(new Date(System.currentTimeMillis()));

        LayoutInflater.from(context).inflate(R.layout.uclp_top_performers, this, true);
        topPerformersName = (TextView) findViewById(R.id.top_performers_name);
        topPerformersTime = (TextView) findViewById(R.id.top_performers_time);
        topPerformersTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSpan();
            }
        });
        topPerformersNoDataView = findViewById(R.id.top_performers_no_data_view);
        recyclerView = (RecyclerView)findViewById(R.id.top_performers_recycler_content);
        loadingView = findViewById(R.id.loading_view);

        topPerformersArrow = (ImageView)findViewById(R.id.top_performers_arrow);
        topPerformersTime.setTextColor(getContext().getResources().getColor(R.color.mystuff_switch_text));

        ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
        loading.getIndeterminateDrawable().getCurrent().
                setColorFilter(Utility.getCustomColor(),
                        PorterDuff.Mode.MULTIPLY);

        choiceTimeSpan = last7DaysTimeSpan;
        contentProfile = mUserContext.getZenvoVia().getCurrentProfile();

        LinearLayoutManager layoutManager = new CustomerLinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Change animations are turned off so that the notifyItemChanged calls made by the
        // adapter's expand and collapse rebind rows in place instead of cross-fading them.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        recyclerView.setNestedScrollingEnabled(false);

        performersAdapter = new TopPerformersAdapter(context, mUserContext);
        recyclerView.setAdapter(performersAdapter);
        performersAdapter.setExpandOption(this);

        if (SeismicServiceMonitor.isServiceAvailable()) {
            enableTimeChoice();
        } else {
            disableTimeChoice();
        }
        // The first load starts before the network observer is registered.
        loadTopPerformers();

        syncNetObserver();
    }

    /**
     * Single entry point for all loads: first, reloads, profile changes and time-span picks.
     */
    private void loadTopPerformers() {
        logDataLoadStart();
        topPerformers(choiceTimeSpan);
    }

    /**
     * Closes the open performance action and clears its id so that the next start opens a fresh
     * action.
     */
    private void logDataLoadEnd() {
        if (mDataLoadLogId != null) {
            LogTrack.instance().onActionEnd(mDataLoadLogId, null, null);
            mDataLoadLogId = null;
        }
    }

    /**
     * While an action id is held, later starts reuse that id rather than opening a new action.
     */
    private void logDataLoadStart() {
        if (mDataLoadLogId == null) {
            mDataLoadLogId = LogTrack.instance().onActionStart("performance",
                    "NewsCenter_CoverStories Load",
                    LogType.UserAction, null, null);
        }
        else {
            LogTrack.instance().onActionStart("performance", mDataLoadLogId,
                    "NewsCenter_CoverStories Load",
                    LogType.UserAction, null, null);
        }
    }

    /**
     * Every network change toggles the time chooser, and each change to available also triggers a
     * full reload.
     */
    private void observerNetwork(boolean isAvailable) {
        controlTimeSpan(isAvailable);
        if (isAvailable) {
            reloadData();
        }
    }

    /**
     * The cast requires the hosting context to be a FragmentActivity, which is also passed as the
     * owner of the observation.
     */
    private void syncNetObserver() {
        FragmentActivity activity = (FragmentActivity) getContext();
        SeismicServiceMonitor.networkChangedEvent().observe(activity, isAvailable -> observerNetwork((boolean) isAvailable));
    }

    /**
     * The panel first enters its loading state: the time chooser stops taking clicks, the spinner
     * shows, and both the list and the no-data view are hidden.
     */
    private void topPerformers(final TimeSpan timeSpan) {
        topPerformersTime.setClickable(false);
        loadingView.setVisibility(VISIBLE);
        topPerformersNoDataView.setVisibility(GONE);
        recyclerView.setVisibility(GONE);

        // Without a current profile there is nothing to query, so no request is made.
        if (contentProfile == null) return;

        new RepoTopPerformer(mUserContext.getCredential())
                .getTopPerformers(contentProfile.getProfileId(), timeSpan.getStartDate(), timeSpan.getEndDate(), SeismicServiceMonitor.isServiceAvailable())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<EntityTopPerformer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<EntityTopPerformer> entityTopPerformers) {
                        // A fresh list is kept in the field each time, but the adapter is given
                        // the incoming list itself.
                        topPerformers = new ArrayList<EntityTopPerformer>();
                        // On a null or empty result the no-data view shows and the list stays
                        // hidden, while the adapter keeps its previous rows.
                        if (entityTopPerformers == null || entityTopPerformers.isEmpty()) {
                            topPerformersNoDataView.setVisibility(VISIBLE);
                        } else {
                            enableTimeChoice();
                            topPerformers.addAll(entityTopPerformers);

                            // Stamping each row with the profile id and time span is what lets the
                            // adapter's bind start the per-row document load and its retries.
                            for (EntityTopPerformer p : entityTopPerformers) {
                                p.setProfileId(contentProfile.getProfileId());
                                p.setTimeSpan(timeSpan);
                            }
                            performersAdapter.setTopPerformers(entityTopPerformers);
                            performersAdapter.notifyDataSetChanged();
                            recyclerView.setVisibility(VISIBLE);
                            topPerformersNoDataView.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner is hidden, the no-data view is shown and the time
                        // chooser can be clicked again.
                        loadingView.setVisibility(GONE);
                        topPerformersNoDataView.setVisibility(VISIBLE);
                        topPerformersTime.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        // On success the spinner is hidden and the chooser re-enabled only here,
                        // after onNext has run.
                        loadingView.setVisibility(GONE);
                        topPerformersTime.setClickable(true);
                    }
                });
    }

    @Override
    public void onProfileChanged(ContentProfile activeProfile) {
        // The new profile is used for this load and all later ones, with the span already chosen.
        contentProfile = activeProfile;
        reloadData();
    }

    @Override
    public void previewDoc(final TopViewDocument item) {
        // Only opens when the host is a MainActivity; the callback then casts the same context to
        // BaseActivity for the task.
        if (item != null && context instanceof MainActivity) {
            PermissionUtils.actionWithStoragePerm((Activity)context, new PermissionCallback() {
                @Override
                public void granted() {
                    // A previous task that has not been cancelled is cancelled with false before
                    // the new one starts, so only one task is tracked at a time.
                    if (openDocTask != null && !openDocTask.isCancelled())
                        openDocTask.cancel(false);
                    openDocTask = new OpenTopViewDocTask((BaseActivity) context, item.getProfileVersionId(),
                            item.getFullPathId(), item.getContentVersionId());
                    openDocTask.execute();
                }
            });
        }
    }

    @Override
    public void reloadData() {
        loadTopPerformers();
    }


    /**
     * The popup is built once on first use and reused afterwards; only the selected option is
     * refreshed on each show.
     */
    public void showTimeSpan() {
        Context cxt = getContext();

        if (timeSpanMune == null) {
            timeSpanMune = new MenuOptionPopup<Object>(cxt);
            timeSpanMune.setTitle(cxt.getString(R.string.select_time_span));
            timeSpanMune.setNameProvider(new MenuOptionPopup.NameProvider<Object>() {
                @Override
                public String getName(Object item) {
                    Integer strResId = StuffMap.get(item);
                    return (strResId != null) ? getContext().getString(strResId) : "";
                }
            });
            timeSpanMune.setOptions(TimeTypeEnum.Last7Days, TimeTypeEnum.Last30Days, TimeTypeEnum.Last90Days);
            timeSpanMune.setItemClickListener(new MenuOptionPopup.ItemClickListener<TimeTypeEnum>() {
                @Override
                public void onOptionItemClick(int index, TimeTypeEnum item) {
                    // Picking the option already in effect does nothing, so no reload is made.
                    if (mType == item) {
                        return;
                    }
                    Date now = new Date(System.currentTimeMillis());
                    // The new span is computed from the current time and the chosen type, and the
                    // load starts before mType and the header text are updated.
                    choiceTimeSpan = JetDateUtil.getTimeSpan(now, item);
                    loadTopPerformers();
                    mType = item;
                    timeSpanMune.setSelectedOption(mType);
                    Integer strResId = StuffMap.get(item);
                    if (strResId != null) {
                        topPerformersTime.setText(strResId);
                    }
                }
            });
        }
        timeSpanMune.setSelectedOption(mType);
        timeSpanMune.showPopupWindow();

    }
}
