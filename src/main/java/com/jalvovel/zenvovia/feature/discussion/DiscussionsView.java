/*
 * Provides a self-contained section that loads a document's discussions and shows at most five of
 * them through DiscussionsAdapter, along with a loading overlay, an add-question link and a
 * see-all link. Each constructor inflates the layout and wires views and listeners. The host then
 * calls setActivity for the activity and document name, and synchronousData for credentials,
 * version id and path, which starts the request. The loading overlay is shown on subscribe and
 * hidden on a result or an error. Link taps start activities for a result through the host
 * activity, and a row's answer tap opens DCAnswerActivity with the stored path, version id, name
 * and discussion.
 */
package com.jalvovel.zenvovia.feature.discussion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.ViewDCDocInfoDetailPageV1;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.widget.CustomerLinearLayoutManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DiscussionsView extends RelativeLayout implements View.OnClickListener {

    /**
     * This caps the number of rows shown. A list of this size or longer also reveals the see-all
     * link.
     */
    private static final int MAX_ITEM_SHOW = 5;


    private LinearLayout discussionsNoDataView;

    private FrameLayout discussionsLoadingView;
    private ProgressBar discussionsLoading;

    private RecyclerView discussionsContentRecycler;

    private TextView seeAllAsks;
    private TextView addAsk;


    /**
     * The fields below are filled by setActivity and synchronousData and are read later when
     * building intents, so those calls must come before any tap.
     */
    private Context context;
    private String documentName;
    private String docFullPath;
    private String profileVersionId;

    private DiscussionsAdapter discussionsAdapter;
    private Activity activity;

    public DiscussionsView(Context context) {
        super(context);
        this.context = context;
        initialization();
    }

    public DiscussionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialization();
    }

    public DiscussionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initialization();
    }


    private void startAnswerActivity(EntityDiscussion discussion){
        DCAnswerActivity.start(activity,docFullPath,profileVersionId,documentName,discussion);
    }

    /**
     * The throws clause matches RxJava's Consumer, which doOnSubscribe takes. The call shows the
     * overlay as soon as the request is subscribed.
     */
    private void onDiscussionRequestStart(Disposable dis) throws Exception {
        showLoading();
    }

    private void hideLoading(){
        discussionsLoadingView.setVisibility(GONE);
    }


    private void initialization(){
        // Passing this as the root attaches the inflated content directly as children of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.content_discussions_ui,this);

        discussionsContentRecycler = (RecyclerView)findViewById(R.id.discussions_content_recycler);
        discussionsNoDataView = (LinearLayout)findViewById(R.id.discussions_no_data_view);
        discussionsLoadingView = (FrameLayout)findViewById(R.id.discussions_loading_view);
        discussionsLoading = (ProgressBar)findViewById(R.id.discussions_loading);
        // Tints the spinner's current drawable with the app's custom colour using MULTIPLY
        // blending.
        discussionsLoading.getIndeterminateDrawable().getCurrent().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.MULTIPLY);

        seeAllAsks = (TextView)findViewById(R.id.view_see_all_asks);
        addAsk = (TextView)findViewById(R.id.view_add_ask);

        LinearLayoutManager layoutManager = new CustomerLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        discussionsContentRecycler.setLayoutManager(layoutManager);

        // The adapter must exist before syncEvent runs, since syncEvent installs the option on it.
        discussionsAdapter = new DiscussionsAdapter(context);
        discussionsContentRecycler.setAdapter(discussionsAdapter);

        addAsk.setTextColor(Utility.getCustomColor());
        Utility.changeLeftDrawableColor(context,R.mipmap.add_document_message,addAsk);
        seeAllAsks.setTextColor(Utility.getCustomColor());

        syncEvent();
    }

    private void showLoading(){
        discussionsLoadingView.setVisibility(VISIBLE);
    }

    /**
     * Worked example: 3 items hides see-all and shows all 3; exactly 5 or 7 items shows see-all
     * and binds only the first 5. A null list leaves the current rows unchanged.
     */
    private void syncDiscussion(ArrayList<EntityDiscussion> entityDiscussions){
        if (entityDiscussions == null) return;
        if (entityDiscussions.size() < MAX_ITEM_SHOW){
            seeAllAsks.setVisibility(GONE);
            discussionsAdapter.setDiscussions(entityDiscussions);
            // The whole data set is signalled as changed, so rows past the end of a shorter list
            // are removed.
            discussionsAdapter.notifyDataSetChanged();
        } else {
            seeAllAsks.setVisibility(VISIBLE);
            // subList is a view backed by entityDiscussions, not a separate copy.
            List<EntityDiscussion> showDiscussions = entityDiscussions.subList(0,MAX_ITEM_SHOW);
            discussionsAdapter.setDiscussions(showDiscussions);
            discussionsAdapter.notifyDataSetChanged();
        }
    }


    private void syncEvent(){
        addAsk.setOnClickListener(this);
        seeAllAsks.setOnClickListener(this);
        // A row's answer tap arrives here with its discussion and opens the answer screen.
        discussionsAdapter.setOption((discussion) -> startAnswerActivity(discussion));
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        int id = view.getId();
        if (id == R.id.view_add_ask) {
            // The tap is logged before the availability check, so blocked attempts are recorded
            // too.
            UserActionLogger.instance().onUserAction("file_info", "tap_ask_question", null);
            // When the service is unavailable, a toast is shown and the question screen is not
            // opened. The see-all branch has no such check.
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, context.getString(R.string.detail_add_asks_forbidden_message));
                return;
            }
            intent.setClass(context, DCQuestionActivity.class);
            intent.putExtra("intent_document_doc_center_full_path", docFullPath);
            intent.putExtra("intent_document_doc_center_profile_version_id", profileVersionId);
            intent.putExtra("intent_document_name", documentName);
            // The request codes must match what the host Activity's onActivityResult
            // expects; activity must be set before any click.
            activity.startActivityForResult(intent,ViewDCDocInfoDetailPageV1.REQUEST_CODE_ADD_DC_QUESTION);
        } else if (id == R.id.view_see_all_asks) {
            intent.setClass(context, DCDocDiscussionsActivity.class);
            intent.putExtra("intent_document_doc_center_full_path", docFullPath);
            intent.putExtra("intent_document_doc_center_profile_version_id", profileVersionId);
            intent.putExtra("intent_document_name", documentName);
            activity.startActivityForResult(intent,ViewDCDocInfoDetailPageV1.REQUEST_CODE_SEE_ALL_DISCUSSIONS);
        }
    }

    /**
     * This must be called before any tap, since both clicks and answer taps start activities on
     * this activity.
     */
    public void setActivity(Activity activity,String documentName) {
        this.activity = activity;
        this.documentName = documentName;
    }

    /**
     * The path and version id are stored before the request so that later taps use them even if
     * the request fails.
     */
    public void synchronousData(UserContext user, String profileVerionId, String docFullPath) {
        this.docFullPath = docFullPath;
        this.profileVersionId = profileVerionId;
        RepoZenvoVia zenvoVia = new RepoZenvoVia(user.getCredential());
        // Uses a new repository built from the user's credential, and passes service availability
        // to the query. doOnSubscribe shows the overlay, and observing on the main thread keeps
        // the callbacks below on the UI thread where views are touched.
        zenvoVia.getDiscussions(profileVerionId, docFullPath, SeismicServiceMonitor.isServiceAvailable())
                .doOnSubscribe((dis)->onDiscussionRequestStart(dis))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<EntityDiscussion>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<EntityDiscussion> entityDiscussions) {
                        // The overlay is hidden first, so it is cleared even when the result is
                        // null.
                        hideLoading();
                        if (entityDiscussions != null) {
                            // This sets the adapter's activity field each time a result arrives,
                            // before the rows are replaced.
                            discussionsAdapter.setActivity(activity);
                            syncDiscussion(entityDiscussions);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the overlay is hidden and a toast is shown, while the rows
                        // already on screen stay as they were.
                        e.printStackTrace();
                        Utility.showToastForKnownError(e,false);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
