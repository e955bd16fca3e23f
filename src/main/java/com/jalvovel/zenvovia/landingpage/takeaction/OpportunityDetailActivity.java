/*
 * Shows one opportunity passed in the launching Intent: a header with collaborator avatars and
 * recent activities, then a list of recommendations. After the title bar first draws, loadData
 * fetches the recommendation settings on an IO thread and hands the first one to onGroupChanged.
 * onGroupChanged fetches that setting's recommendations and attaches either the document adapter
 * or the container adapter to the same ListView. showLoading, hideLoading and showEmptyView
 * together drive the footer, empty view and switch region, so later calls override earlier ones.
 * The switch region opens a popup built from the stored settings, and picking one re-enters
 * onGroupChanged.
 */
package com.jalvovel.zenvovia.landingpage.takeaction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.CollaboratorView;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.menu.MenuOptionPopup;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.FetchDataCallback;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.landingpage.OpenLandingPageDocTask;
import com.jalvovel.zenvovia.landingpage.ShowZenvoViaDocDeliveryPopupTask;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunitiesActionType;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunityActivity;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunityCollaborator;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunityInfo;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.ContextureRecommendationContainer;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.ContextureRecommendationContent;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.RecommendationSetting;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.RecommendationsResult;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.appbar.TitleBarStyle4;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reached through gotoPage; the OpportunityInfo read once in onCreate supplies the folder ids,
 * collaborators, activities and the recommendation flag used throughout.
 */
public class OpportunityDetailActivity extends BaseActivity {

    /**
     * Upper bound for the "+N" overflow badge: with 150 collaborators the raw count 150 - 5 + 1 =
     * 146 is clamped and shown as "+99".
     */
    private static final int MAX_MORE_AVATAR_NUMBER = 99;// more avatars
    /**
     * At most this many avatar slots are drawn; when there are more collaborators, the last slot
     * becomes the overflow badge instead of an avatar.
     */
    private static final int MAX_AVATAR_SIZE = 5;


    /**
     * Strip inside the loading footer that showLoading slides across the list width and
     * hideLoading stops.
     */
    private View view_splash_strip;
    private ListView list_view;
    private View header;
    private FetchDataCallback fetchRecommendsCallback;
    /**
     * Created on the first showGroupListPopup call and reused afterwards; only its options are
     * refreshed on later opens.
     */
    private MenuOptionPopup popup;
    /**
     * Settings from the latest successful loadData. They gate the switch-region click, choose the
     * message in showEmptyView and fill the popup.
     */
    private ArrayList<RecommendationSetting> recommendationSettings;
    private EmptyDataLayout empty_view;

    /**
     * Both adapters are created once and reused; onGroupChanged fills one and attaches it, so only
     * one is on the list at a time.
     */
    private RecommendDocAdapter mRecommendDocAdapter = new RecommendDocAdapter();
    private RecommendContainerAdapter mRecommendContainerAdapter = new RecommendContainerAdapter();

    /**
     * Read back in onCreate under the same "OpportunityInfo" key that gotoPage writes.
     */
    private OpportunityInfo mOpportunityInfo;
    private FrameLayout avatars_layout;
    private LinearLayout top_activities_layout;
    private View view_recent_title;
    private TextView tv_group_name;
    private View footer;
    private View view_switch_region;
    private TitleBarStyle4 view_title_bar;

    /**
     * The info is sent as a Serializable extra, and onCreate reads it back with
     * getSerializableExtra under the same key.
     */
    public static void gotoPage(Context context, OpportunityInfo opportunityInfo) {
        Intent intent = new Intent(context, OpportunityDetailActivity.class);
        intent.putExtra("OpportunityInfo", opportunityInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunity_detail);
        mOpportunityInfo = (OpportunityInfo) getIntent().getSerializableExtra("OpportunityInfo");
        view_title_bar = findViewById(com.jalvovel.offline.R.id.view_title_bar);
        view_title_bar.setTitle(mOpportunityInfo.getContextualFolderName());
        view_title_bar.setRightText(getString(R.string.menu_open_folder));
        view_title_bar.setLetterSpaceing(10);

        view_title_bar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins workspace root, parent id and folder id with "/": root "r", parent "p" and
                // folder "f" give "r/p/f", which is opened as a list-only workspace folder.
                String workSpaceRootId = getUserContext().getUserInfo().getWorkspaceRootID();
                String intentId = workSpaceRootId + "/" + mOpportunityInfo.getParentId() + "/" + mOpportunityInfo.getContextualFolderId();
                intentToSubFolderActivity(ContentListViewType.listOnly, intentId, mOpportunityInfo.getContextualFolderName(), FolderType.WorkSpace);
            }
        });
        empty_view = findViewById(R.id.empty_view);
        empty_view.setImage(R.mipmap.empty_icon_opportunities);
        footer = findViewById(R.id.view_footer_loading_or_empty);
        view_splash_strip = footer.findViewById(R.id.view_splash_strip);
        // Inflated without a parent because addHeaderView attaches it. initHeaderViews must run
        // here, before the avatar and activity code below uses the fields it sets.
        header = getLayoutInflater().inflate(R.layout.activity_opportunity_detail_header, null);
        initHeaderViews(header);

        list_view = findViewById(R.id.list_view);
        list_view.setHeaderDividersEnabled(false);
        // The header stays on the list even when onGroupChanged or showLoading swap or remove the
        // adapter, so the header is always visible.
        list_view.addHeaderView(header);
        list_view.setAdapter(mRecommendDocAdapter);

        // Only document rows get this listener; their more button opens the delivery popup for the
        // content converted to a doc node.
        itemListener = new ItemListener() {
            @Override
            public void onMoreActionClicked(ContextureRecommendationContent content) {
                AsyncTaskInstrumentation.execute(new ShowZenvoViaDocDeliveryPopupTask(OpportunityDetailActivity.this, DataConvertor.toDocNode(content)));
            }
        };
        mRecommendDocAdapter.setMoreActionListener(itemListener);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With a header present, getAdapter returns the header-wrapping adapter, which
                // offsets position past the header and yields null for the header row, so tapping
                // the header does nothing.
                Object item = list_view.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }

                // Only container rows navigate from here; document rows open through the click
                // listener their ViewHolder puts on the row root.
                if (item instanceof ContextureRecommendationContainer) {
                    RecommendsActivity.gotoPage(view.getContext(), (ContextureRecommendationContainer) item);
                }
            }
        });

        //init avatars
        addCollaborators(avatars_layout, mOpportunityInfo.getCollaborators());

        //init top activities
        if (mOpportunityInfo.getTopActivities() != null) {
            // An empty list hides both the section and its title; a null list leaves both at their
            // layout defaults.
            if (mOpportunityInfo.getTopActivities().size() == 0) {
                top_activities_layout.setVisibility(View.GONE);
                view_recent_title.setVisibility(View.GONE);
            } else {
                top_activities_layout.setVisibility(View.VISIBLE);
                view_recent_title.setVisibility(View.VISIBLE);
                addTopActivities(top_activities_layout, mOpportunityInfo.getTopActivities());
            }
        }

        // Loading waits for the first pre-draw so list_view has a measured width when showLoading
        // sizes the strip animation. The listener removes itself first so it fires only once.
        view_title_bar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view_title_bar.getViewTreeObserver().removeOnPreDrawListener(this);

                RunInUIThread.delayRun(20, new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });

                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    private ItemListener itemListener;

    /**
     * Finishes the activity; it takes the clicked view, as a click handler does.
     */
    public void onClickBack(View btn) {
        finish();
    }


    /**
     * Fills the FrameLayout with overlapping avatars. With 8 collaborators, slots 0 to 3 show
     * avatars and slot 4 shows "+4", counting indices 4 to 7 that get no avatar.
     */
    private void addCollaborators(FrameLayout view, ArrayList<OpportunityCollaborator> collaborators) {

        // clear child views first
        view.removeAllViews();

        // Horizontal step between avatars. All children share one FrameLayout, so the left margins
        // alone spread them out.
        int elementsMargin = view.getResources().getDimensionPixelOffset(R.dimen.landing_page_big_avatar_margin);
        for (int index = 0; index < Math.min(collaborators.size(), MAX_AVATAR_SIZE); index++) {
            View childView = LayoutInflater.from(view.getContext()).inflate(R.layout.uclp_collabortor_big_item, view, false);
            CollaboratorView imageView = childView.findViewById(R.id.userAvatar);

            // set margin
            FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Slot i is shifted right by i steps, so each avatar partly covers the one before it.
            containerLayoutParams.setMargins(index * elementsMargin, 0, 0, 0);

            if (collaborators.size() > MAX_AVATAR_SIZE && index == MAX_AVATAR_SIZE - 1) { // when more than MAX_AVATAR_SIZE collaborations, show last element as "+X"

                // The +1 counts the badge slot itself, which would otherwise hold collaborator
                // index 4.
                int count = collaborators.size() - MAX_AVATAR_SIZE + 1;
                String displayText;

                // Both branches build the same text; only the count is clamped to the maximum
                // first.
                if (count > MAX_MORE_AVATAR_NUMBER) {
                    count = MAX_MORE_AVATAR_NUMBER;
                    displayText = "+" + count;
                } else {
                    displayText = "+" + count;
                }

                imageView.setText(displayText);
            } else {
                imageView.setData(collaborators.get(index));
            }

            view.addView(childView);
        }
    }

    /**
     * Builds one row per activity with a format icon, the object name and "<action> <date>".
     * Tapping a row opens the document once storage permission is granted.
     */
    private void addTopActivities(LinearLayout containerView, ArrayList<OpportunityActivity> activities) {

        // clear child views first
        containerView.removeAllViews();

        for (final OpportunityActivity activity : activities) {
            LayoutInflater inflater = LayoutInflater.from(containerView.getContext());
            View layout = inflater.inflate(R.layout.uclp_recommend_detail_top_activity_item, containerView, false);
            ImageView activityIcon = layout.findViewById(R.id.activity_icon);
            // Passes false as the second argument, where the document adapter passes the content's
            // isDynamic value.
            String docType = DocumentType.ConvertDocumentType(activity.getFormat(), false);
            activityIcon.setImageResource(ViewBindDataDoc.getResourceIdByType(docType, ""));
            TextView tvDoc = layout.findViewById(R.id.tv_doc_name);
            new TitleTruncationUseCase().invoke(tvDoc, this);
            tvDoc.setText(activity.getObjectName());
            TextView tvDescription = layout.findViewById(R.id.tv_description);
            // The pattern gives abbreviated month, two-digit day, a comma with no following space,
            // then a four-digit year, in the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());
            tvDescription.setText(getActionTypeShowString(activity.getActionType()).concat(" ").concat(sdf.format(activity.getDateActionTime())));
            containerView.addView(layout);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The document opens only in the granted callback; no other permission outcome
                    // is handled here.
                    PermissionUtils.actionWithStoragePerm(getActivity(), new PermissionCallback() {

                        @Override
                        public void granted() {
                            AsyncTaskInstrumentation.execute(new OpenDocTask(OpportunityDetailActivity.this),
                                    DocumentInfo.forWorkSpaceDoc(activity.getObjectVersionId(), activity.getId()));
                        }
                    });
                }
            });
        }
    }

    /**
     * CreateDocument maps to the "created" text; every other value, including null, maps to the
     * "updated" text.
     */
    private String getActionTypeShowString(OpportunitiesActionType actionType) {
        String typeShowStirng;
        if (actionType == OpportunitiesActionType.CreateDocument) {
            typeShowStirng = getString(R.string.take_action_type_text_created);
        } else {
            typeShowStirng = getString(R.string.take_action_type_text_update);
        }
        return typeShowStirng;
    }

    /**
     * Caches the header views into fields shared with loadData, onGroupChanged and showEmptyView.
     * The switch region starts hidden until settings arrive.
     */
    private void initHeaderViews(View header) {
        avatars_layout = header.findViewById(R.id.avatars_layout);
        top_activities_layout = header.findViewById(R.id.top_activities_layout);
        view_recent_title = header.findViewById(R.id.view_recent_title);
        tv_group_name = header.findViewById(R.id.tv_group_name);
        view_switch_region = header.findViewById(R.id.view_switch_region);
        view_switch_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens only once loadData has stored at least one setting.
                if (recommendationSettings != null && recommendationSettings.size() > 0) {
                    showGroupListPopup();
                }
            }
        });
        //hide switcher bar by default
        view_switch_region.setVisibility(View.GONE);
    }

    /**
     * Entry point of data loading: it fetches the settings and then delegates the first one to
     * onGroupChanged, or otherwise settles the loading state itself.
     */
    @SuppressLint("AutoDispose")
    private void loadData() {
        // showLoading hides the switch region and detaches the adapter before anything is fetched.
        showLoading();
        if (!Utility.alertNetworkConnection()) {
            hideLoading();
            // hideLoading turns the switch region visible, so every early exit hides it again
            // right after.
            view_switch_region.setVisibility(View.GONE);
            return;
        }
        // With no current profile nothing is fetched and the screen stays on the header alone.
        if (getUserContext().getZenvoVia().getCurrentProfile() != null) {
            final RepoWorkspace repoWorkspace = new RepoWorkspace(getUserContext().getCredential());
            // The settings request runs on the IO scheduler, and its results come back on the main
            // thread, where the views are changed.
            repoWorkspace.syncRecommendationSettings("", mOpportunityInfo.getContextualFolderId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ArrayList<RecommendationSetting>>() {
                        @Override
                        public void onSubscribe(Disposable cancellable) {

                        }

                        @Override
                        public void onNext(ArrayList<RecommendationSetting> data) {
                            hideLoading();

                            recommendationSettings = data;

                            // The first setting is selected by default, and onGroupChanged loads
                            // its recommendations.
                            if (data != null && data.size() > 0) {
                                view_switch_region.setVisibility(View.VISIBLE);
                                onGroupChanged(data.get(0));
                            } else {
                                view_switch_region.setVisibility(View.GONE);
                                // Clears and reattaches the document adapter so the list is empty;
                                // showEmptyView then picks its message from the now-empty
                                // settings.
                                mRecommendDocAdapter.setData(null);
                                list_view.setAdapter(mRecommendDocAdapter);
                                showEmptyView();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On failure the error text is shown as a toast and the switch region
                            // is hidden, since no settings were stored.
                            UIViewUtils.showToast(getApplication(), throwable.getLocalizedMessage());
                            hideLoading();
                            view_switch_region.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            hideLoading();
            view_switch_region.setVisibility(View.GONE);
        }
    }

    @SuppressLint("AutoDispose")
    private void onGroupChanged(final RecommendationSetting item) {
        tv_group_name.setText(item.getTabTitle());
        showLoading();
        if (!Utility.alertNetworkConnection()) {
            hideLoading();
            // Offline, the list and empty view are both hidden, leaving the header. The switch
            // region stays visible from hideLoading, so another group can be picked.
            list_view.setAdapter(null);
            empty_view.setVisibility(View.GONE);
            return;
        }
        final RepoWorkspace repoWorkspace = new RepoWorkspace(getUserContext().getCredential());
        repoWorkspace.asyncRecommendations(item.getTitle(), mOpportunityInfo.getContextualFolderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecommendationsResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(RecommendationsResult response) {
                        hideLoading();
                        boolean bEmpty = true;
                        if (response != null) {

                            // Group mode shows documents as a flat list. Otherwise containers are
                            // shown, and their clicks open RecommendsActivity through the list's
                            // item listener.
                            if (response.isShowDocListGroupMode()) {
                                mRecommendDocAdapter.setData(response.getDocuments());
                                list_view.setAdapter(mRecommendDocAdapter);
                            } else {
                                mRecommendContainerAdapter.setData(response.getContainers());
                                list_view.setAdapter(mRecommendContainerAdapter);
                            }

                            //如果不为空，则不显示窗口。
                            bEmpty = list_view.getAdapter().isEmpty();
                        }
                        // Reached when the response is null or the attached adapter has no rows;
                        // the list is detached and the empty message is shown.
                        if (bEmpty) {
                            list_view.setAdapter(null);
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the list stays detached from showLoading, and the switch
                        // region is visible again through hideLoading.
                        UIViewUtils.showToast(OpportunityDetailActivity.this.getApplication(), throwable.getLocalizedMessage());
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Adapter for flat document recommendations. Each row opens its document on tap and reports
     * its more button through moreActionListener.
     */
    private class RecommendDocAdapter extends BaseAdapter {
        private ArrayList<ContextureRecommendationContent> mContents;

        private ItemListener moreActionListener;

        @Override
        public int getCount() {
            // A null list counts as zero rows, so setData(null) clears the list.
            return mContents == null ? 0 : mContents.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions at or past the count return null instead of throwing.
            if (mContents != null && position < getCount()) {
                return mContents.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // The ViewHolder constructor stores itself as the view's tag, so a recycled
            // convertView gives its holder back through getTag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uclp_recommend_doc_item, null, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // getView is called only for positions below getCount, so mContents is non-null here.
            viewHolder.setData(mContents.get(position));

            return convertView;
        }

        public void setData(ArrayList<ContextureRecommendationContent> mContents) {
            this.mContents = mContents;
        }

        public void setMoreActionListener(ItemListener moreActionListener) {
            this.moreActionListener = moreActionListener;
        }

        class ViewHolder {
            ContextureRecommendationContent content;
            ImageView iv_doc_type;
            TextView tv_doc_name;
            TextView tv_description;
            View moreLayout;

            /**
             * Each holder keeps its own formatter, used only while binding on the UI thread.
             */
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());

            public ViewHolder(View root) {
                root.setTag(this);

                tv_doc_name = root.findViewById(R.id.tv_doc_name);
                tv_description = root.findViewById(R.id.tv_description);
                iv_doc_type = root.findViewById(R.id.iv_doc_type);
                moreLayout = root.findViewById(R.id.right_buttons);

                // The listener reads the content field at click time, so a recycled row opens
                // whatever document it was last bound to.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AsyncTaskInstrumentation.execute(new OpenLandingPageDocTask(getOuterActivity(), content.getVersionId(), content.getId(), content.getProfileVersionId()));
                    }
                });
            }

            /**
             * Called on every bind, so everything shown, including the more-button listener, is
             * reset for the new item.
             */
            public void setData(final ContextureRecommendationContent data) {
                this.content = data;
                new TitleTruncationUseCase().invoke(tv_doc_name, OpportunityDetailActivity.this);
                tv_doc_name.setText(data.getName());

                // Document rows always use the "updated" label, unlike top activities, which
                // distinguish created ones.
                String actionTypeStr = OpportunityDetailActivity.this.getString(R.string.take_action_type_text_update);

                String modifyTimeStr = "";
                // If parsing fails the time stays empty and the description becomes "<updated
                // text> " with a trailing space.
                try {
                    Date updateTime = ISODateTime.parse(data.getLastModifiedDate());
                    modifyTimeStr = sdf.format(updateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                tv_description.setText(String.format("%s %s", actionTypeStr, modifyTimeStr));

                iv_doc_type.setImageResource(ViewBindDataDoc.getResourceIdByType(DocumentType.ConvertDocumentType(data.getFormat(),
                        data.isDynamic()),
                        data.getObjectType()));

                // The listener captures this bind's data, and is skipped when no listener was set
                // on the adapter.
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreActionListener != null) {
                            moreActionListener.onMoreActionClicked(data);
                        }
                    }
                });
            }

            final RecommendDocAdapter getOuterAdapter() {
                return RecommendDocAdapter.this;
            }
        }

        /**
         * Lets the holder's click listener reach the hosting activity to start the open task.
         */
        final OpportunityDetailActivity getOuterActivity() {
            return OpportunityDetailActivity.this;
        }
    }

    /**
     * Adapter for recommendation containers; it handles no clicks itself, since the list's item
     * listener does that.
     */
    private class RecommendContainerAdapter extends BaseAdapter {
        private ArrayList<ContextureRecommendationContainer> mContents;

        @Override
        public int getCount() {
            return mContents == null ? 0 : mContents.size();
        }

        @Override
        public Object getItem(int position) {
            if (mContents != null && position < getCount()) {
                return mContents.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uclp_recommend_container_item, null, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.setData(mContents.get(position));

            return convertView;
        }

        public void setData(ArrayList<ContextureRecommendationContainer> mContents) {
            this.mContents = mContents;
        }

        class ViewHolder {
            Object content;
            private TextView tv_name;

            public ViewHolder(View root) {
                root.setTag(this);

                tv_name = root.findViewById(R.id.tv_name);

            }

            /**
             * Stores the container and shows its name, the only field displayed.
             */
            public void setData(ContextureRecommendationContainer content) {

                this.content = content;

                this.tv_name.setText(content.getName());
            }

        }
    }

    /**
     * Chooses among three empty messages based on the stored settings and the opportunity's
     * recommendation flag.
     */
    private void showEmptyView() {

        empty_view.setVisibility(View.VISIBLE);
        // Settings exist, so the chosen group simply had no recommendations; the switch region is
        // kept for picking another group. setPadding takes pixels.
        if (recommendationSettings != null && !recommendationSettings.isEmpty()) {
            view_switch_region.setVisibility(View.VISIBLE);
            empty_view.setTips(getString(R.string.tips_uclp_no_recommend));
            empty_view.setPadding(0, 0, 0, 100);
        } else {
            // There are no settings at all, and the message depends on whether the opportunity has
            // recommendations turned on; the switch region is hidden in both cases.
            if (mOpportunityInfo.isShowRecommendation()) {
                //ShowRecommendation = 1, but no recommendation settings
                view_switch_region.setVisibility(View.GONE);
                empty_view.setTips("" + getString(R.string.tips_uclp_no_predictive_settings));
                empty_view.setPadding(0, 0, 0, 0);

            } else {
                // ShowRecommendation = 0
                view_switch_region.setVisibility(View.GONE);
                empty_view.setTips("" + getString(R.string.tips_uclp_recommend_setting_disable));
                empty_view.setPadding(0, 0, 0, 0);
            }
        }

    }

    /**
     * Opens a single-choice popup of the stored settings, labelled by tab title. Choosing one
     * reloads through onGroupChanged.
     */
    private void showGroupListPopup() {

        // The title, name provider and click listener are set only once, when the popup is first
        // created.
        if (popup == null) {
            popup = new MenuOptionPopup<RecommendationSetting>(this);
            popup.setTitle(getString(R.string.take_action_select_one));
            popup.setNameProvider(new MenuOptionPopup.NameProvider<RecommendationSetting>() {
                @Override
                public String getName(RecommendationSetting option) {
                    return option.getTabTitle();
                }
            });
            popup.setItemClickListener(new MenuOptionPopup.ItemClickListener<RecommendationSetting>() {
                @Override
                public void onOptionItemClick(int position, RecommendationSetting option) {
                    onGroupChanged(option);
                }
            });
        }

        // Options are refreshed on every open, so settings from a later loadData are shown.
        popup.setOptions(recommendationSettings == null ? null : recommendationSettings.toArray());
        popup.showPopupWindow();

    }

    /**
     * Clears the list and the empty view, shows the footer and starts the strip sliding. The
     * switch region is hidden until hideLoading.
     */
    private void showLoading() {
        empty_view.setVisibility(View.GONE);
        footer.setVisibility(View.VISIBLE);
        view_switch_region.setVisibility(View.GONE);
        list_view.setAdapter(null);

        // The strip slides from 0 to the list's width; before layout the width is 0 and the strip
        // would not move, which is why loading waits for the first pre-draw.
        int width = list_view.getWidth();
        TranslateAnimation tanime = new TranslateAnimation(0, width, 0, 0);
        tanime.setRepeatMode(TranslateAnimation.RESTART);
        tanime.setRepeatCount(TranslateAnimation.INFINITE);
        // Each 900 ms pass restarts from the left and repeats until hideLoading clears the
        // animation.
        tanime.setDuration(900);
        view_splash_strip.startAnimation(tanime);
    }

    /**
     * Always makes the switch region visible; callers that need it hidden set it to GONE after
     * calling this.
     */
    private void hideLoading() {
        footer.setVisibility(View.GONE);
        view_splash_strip.clearAnimation();
        view_switch_region.setVisibility(View.VISIBLE);
    }

    /**
     * Lets document rows report their more-button taps to the activity without holding a reference
     * to it.
     */
    private interface ItemListener {
        void onMoreActionClicked(ContextureRecommendationContent content);
    }
}
