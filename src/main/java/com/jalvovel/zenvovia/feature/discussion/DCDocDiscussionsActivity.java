/*
 * Lists a document's discussions and routes the user to ask a question or answer one. onCreate
 * reads the document path, profile version id and name from the intent. InitView then wires a
 * RecyclerView adapter and the title bar and loads the list through synchronousData. Child screens
 * are started for result; when either returns RESULT_OK, onActivityResult refetches the whole
 * list, so new entries appear without any local merging.
 */
package com.jalvovel.zenvovia.feature.discussion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.widget.CustomerLinearLayoutManager;
import com.jalvovel.zenvovia.widget.appbar.TitleBarStyle2;
import com.jalvovel.docshow.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class DCDocDiscussionsActivity extends BaseActivity {
    /**
     * Request codes that tell the two child screens apart in onActivityResult;
     * DCAnswerActivity.start uses the answer code directly.
     */
    public static final int REQUEST_CODE_DC_ADD_QUESTION = 98;
    public static final int REQUEST_CODE_DC_ADD_ANSWER = 97;
    private RecyclerView docDiscussionRecycler;
    private String profileVersionId;
    private String docFullPath;
    private String docName;
    private DiscussionsAdapter discussionsAdapter;

    /**
     * 初始化菜单栏事件
     */
    private void InitEvent() {
        // Title and buttons are configured only when the app bar is a TitleBarStyle2; any other
        // style keeps its defaults.
        if (mAppBar instanceof TitleBarStyle2) {
            TitleBarStyle2 titleBarStyle2 = (TitleBarStyle2) mAppBar;
            titleBarStyle2.setTitle(getString(R.string.asks_title_string));
            titleBarStyle2.setLeftIconClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backToPrevious();
                }
            });
            titleBarStyle2.setRightText(getString(R.string.asks_add_string));
            titleBarStyle2.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionAddQuestion();
                }
            });
        }
    }

    /**
     * 初始化列表信息
     */
    private void InitView() {
        docDiscussionRecycler = findViewById(R.id.doc_discussion_recycler);
        CustomerLinearLayoutManager layoutManager = new CustomerLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        docDiscussionRecycler.setLayoutManager(layoutManager);
        discussionsAdapter = new DiscussionsAdapter(this);
        // The adapter's option callback hands the tapped discussion to the answer screen.
        discussionsAdapter.setOption(this::openAnswerActivity);
        docDiscussionRecycler.setAdapter(discussionsAdapter);

        InitEvent();

        UserContext userContext = getUserContext();
        // Without a user context there is no credential for the request, so nothing is fetched and
        // the list stays empty.
        if (userContext == null) {
            return;
        }

        synchronousData(userContext, profileVersionId, docFullPath);
    }

    /**
     * 打开回答界面
     *
     * @param discussion 回答的信息
     */
    private void openAnswerActivity(EntityDiscussion discussion) {
        DCAnswerActivity.start(getActivity(), docFullPath, profileVersionId, docName, discussion);
    }

    /**
     * 返回上一页
     */
    private void backToPrevious() {
        // Back and the left icon both end here with RESULT_CANCELED and the original intent.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * 展示load
     */
    private void showDiscussionsLoading(Disposable disposable) throws Exception {
        showLoading("DCDiscussions", "", false, "");
    }

    /**
     * 隐藏load
     */
    private void hideDiscussionsLoading() throws Exception {
        hideLoading("");
    }

    /**
     * 打开添加问题界面
     */
    private void optionAddQuestion() {
        // Same availability gate and extra keys as DCAnswerActivity.start, minus a discussion,
        // since a new question has none yet.
        UserActionLogger.instance().onUserAction("file_info", "tap_ask_question", null);

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            Toast.makeText(this, R.string.detail_add_asks_forbidden_message, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent();
        i.setClass(this, DCQuestionActivity.class);
        i.putExtra("intent_document_doc_center_full_path", docFullPath);
        i.putExtra("intent_document_doc_center_profile_version_id", profileVersionId);
        i.putExtra("intent_document_name", docName);

        this.startActivityForResult(i, REQUEST_CODE_DC_ADD_QUESTION);
    }

    /**
     * 通知adapter列表更新
     */
    private void syncDiscussion(ArrayList<EntityDiscussion> discussions) {
        // Replaces the adapter's data wholesale and redraws every row, matching the full refetch
        // done by synchronousData.
        discussionsAdapter.setDiscussions(discussions);
        discussionsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled children leave the list unchanged; only a successful post triggers a refetch.
        if (resultCode != RESULT_OK) {
            return;
        }

        // Both request codes reload the same way; any other code falls through and does nothing.
        if (requestCode == REQUEST_CODE_DC_ADD_QUESTION) {//Question
            UserContext userContext = getUserContext();
            if (userContext == null) {
                return;
            }

            synchronousData(userContext, profileVersionId, docFullPath);
        } else if (requestCode == REQUEST_CODE_DC_ADD_ANSWER) {//Answer
            UserContext userContext = getUserContext();
            if (userContext == null) {
                return;
            }

            synchronousData(userContext, profileVersionId, docFullPath);
        }
    }

    @Override
    public void onBackPressed() {
        backToPrevious();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dc_doc_discussions_layout);

        profileVersionId = getIntent().getStringExtra("intent_document_doc_center_profile_version_id");
        docFullPath = getIntent().getStringExtra("intent_document_doc_center_full_path");
        docName = getIntent().getStringExtra("intent_document_name");

        InitView();
    }

    /**
     * The path and version id are stored first so later child screens target the same document.
     * The current service availability is passed along with the request. Loading shows on
     * subscribe and hides in doFinally, and bindLifecycle ties the subscription to this activity.
     */
    public void synchronousData(UserContext userContext, String zenvoViaProfileVersionId, String zenvoViaFullPath) {
        this.docFullPath = zenvoViaFullPath;
        this.profileVersionId = zenvoViaProfileVersionId;

        new RepoZenvoVia(userContext.getCredential())
                .getDiscussions(zenvoViaProfileVersionId, zenvoViaFullPath, SeismicServiceMonitor.isServiceAvailable())
                .doOnSubscribe(this::showDiscussionsLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideDiscussionsLoading)
                .as(bindLifecycle())
                .subscribe(new Observer<ArrayList<EntityDiscussion>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ArrayList<EntityDiscussion> discussions) {
                        // A null list is ignored and the previous rows stay on screen; otherwise
                        // the adapter gets this activity again before refreshing.
                        if (discussions != null) {
                            discussionsAdapter.setActivity(DCDocDiscussionsActivity.this);
                            syncDiscussion(discussions);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are printed and handed to Utility.showToastForKnownError; the
                        // existing rows stay as they were.
                        throwable.printStackTrace();
                        Utility.showToastForKnownError(throwable, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
