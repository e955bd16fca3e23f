/*
 * Screen for posting an answer to an existing discussion: it shows the discussion's question
 * read-only beside an editable answer field. Callers open it through start, which packs the
 * document path, profile version id, document name and discussion into intent extras that onCreate
 * reads back before initView builds the UI. A text watcher keeps the title-bar send button enabled
 * only while checkInvalidInput passes. onClick then calls AddAnswer, which posts a JSON body and,
 * on success, finishes with RESULT_OK so the caller reloads its list.
 */
package com.jalvovel.zenvovia.feature.discussion;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zenvovia.common.logtrack.UserActionLogger;
import com.zenvovia.common.util.Utility;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.widget.appbar.TitleBarStyle3;
import com.jalvovel.docshow.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class DCAnswerActivity extends BaseActivity implements View.OnClickListener {
    private TextInputEditText question;
    private TextInputEditText answer;
    private TextInputLayout addQuestionLayout;
    private TextInputLayout addDiscussionLayout;
    private String profileVersionId;
    private String docFullPath;
    private String docName;
    /**
     * Discussion being answered, read from the intent extra; initView dereferences it at once, so
     * it must be non-null when onCreate runs.
     */
    private EntityDiscussion discussion;


    /**
     * The send button is disabled first to block repeat taps while a request is pending. It is
     * re-enabled on error, or by the text watcher on the next edit if the service check below
     * fails.
     */
    private void AddAnswer(String discussionId, String content) {
        TitleBarStyle3 bar = (TitleBarStyle3) mAppBar;
        bar.setRightTextEnabled(false);
        //判定网络
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(this, getString(R.string.detail_add_reviews_forbidden_message));
            return;
        }

        // The content is nested in an Answer next to the discussion id, and GSonUtils turns that
        // into the JSON string the repository posts.
        Answer answer = new Answer(content);
        RequestAnswer requestAnswer = new RequestAnswer(discussionId, answer);

        String bodyJson = GSonUtils.toStr(requestAnswer);
        new RepoZenvoVia(getUserCredential())
                .answerQuestion(profileVersionId, docFullPath, bodyJson)
                .doOnSubscribe(this::showSubmitLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideSubmitLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<EntityDiscussion>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(EntityDiscussion entityDiscussion) {
                        // Returning the launching intent with RESULT_OK is what makes
                        // DCDocDiscussionsActivity refetch its discussions for
                        // REQUEST_CODE_DC_ADD_ANSWER.
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Sending is re-enabled so the user can retry after reading the
                        // throwable's own message.
                        bar.setRightTextEnabled(true);
                        UIViewUtils.showToast(DCAnswerActivity.this, throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Signature fits doOnSubscribe's Consumer; the "DCAnswer" tag pairs with the one
     * hideSubmitLoading passes.
     */
    private void showSubmitLoading(Disposable disposable) throws Exception {
        showLoading("DCAnswer", "", false, "");
    }

    private void hideSubmitLoading() throws Exception {
        hideLoading("DCAnswer");
    }

    /**
     * Returns true when input should block sending, setting or clearing the error text on the
     * matching layout. Which field is checked depends on discussion: with none the question must
     * be non-empty, with one the answer must be. Length is measured before trimming.
     */
    private boolean checkInvalidInput() {
        Editable questionText = question.getText();
        String question = questionText.toString();

        if (discussion == null) {
            if (question.length() == 0) {
                addQuestionLayout.setError(this.getString(R.string.asks_add_question_empty));
                return true;
            } else {
                addQuestionLayout.setError(null);
            }
        }

        Editable answerText = answer.getText();
        String answerStr = answerText.toString();

        if (discussion != null) {
            if (answerStr.length() == 0) {
                addDiscussionLayout.setError(this.getString(R.string.asks_add_answer_empty));
                return true;
            } else {
                addDiscussionLayout.setError(null);
            }
        }


        return false;
    }

    /**
     * 创建 submit（send） 选项颜色，禁用和启用两种状态
     *
     * @return colorStateList
     */
    private ColorStateList createColorStateList() {
        int normal = this.getResources().getColor(R.color.detail_submit_disable);
        int pressed = (Utility.getCustomColor());
        int[] colors = new int[]{normal, pressed};
        // ColorStateList takes the first matching entry, so order matters. A disabled button
        // matches states[0] and gets the disable color. An enabled one fails that entry and falls
        // to the empty set, which matches anything, and gets the custom color.
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * 初始化界面操作
     */
    private void initView() {
        // Leaving by the left icon returns RESULT_CANCELED, so the caller skips its reload.
        mAppBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DCAnswerActivity.this.setResult(RESULT_CANCELED);
                DCAnswerActivity.this.finish();
            }
        });
        mAppBar.setTitle(docName);

        TitleBarStyle3 bar = (TitleBarStyle3) mAppBar;
        bar.setRightTextClickListener(this);
        ColorStateList colorStateList = createColorStateList();
        bar.setRightTextColor(colorStateList);
        // Sending starts disabled; only the text watcher below enables it once the answer
        // validates.
        bar.setRightTextEnabled(false);
        //右上角clickListener
        bar.setRightTextClickListener(this);

        question = findViewById(R.id.add_ask_question);
        answer = findViewById(R.id.add_ask_answer);
        addDiscussionLayout = findViewById(R.id.add_ask_answer_layout);
        addQuestionLayout = findViewById(R.id.add_ask_question_layout);

        // The question title comes from the passed discussion and is locked, leaving the answer as
        // the only editable field.
        question.setText(discussion.getQuestion().getTitle());
        question.setEnabled(false);
        addDiscussionLayout.setVisibility(View.VISIBLE);

        // Runs 200 ms after initView, once onCreate has returned, to focus the answer field and
        // raise the soft keyboard.
        question.postDelayed(() -> {
            answer.setFocusable(true);
            answer.setFocusableInTouchMode(true);
            answer.requestFocus();
            UIViewUtils.showSoftKeyboard(answer);
        }, 200);

        answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Revalidated on every edit, so the send button and error text follow the current
                // answer.
                if (checkInvalidInput()) {
                    bar.setRightTextEnabled(false);
                } else {
                    bar.setRightTextEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        Utility.setCursorDrawableColor(question);
        Utility.setCursorDrawableColor(answer);
    }

    /**
     * Logs the tap and refuses to open, with a toast, when the service is unavailable. It launches
     * for result with REQUEST_CODE_DC_ADD_ANSWER, and its extra keys must stay identical to the
     * ones onCreate reads.
     */
    public static void start(Activity activity, String zenvoViaFullPath, String zenvoViaProfileVersionId, String docName, EntityDiscussion entityDiscussion) {
        UserActionLogger.instance().onUserAction("file_info", "tap_ask_question", null);

        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(activity, activity.getString(R.string.detail_add_asks_forbidden_message));
            return;
        }

        Intent i = new Intent();
        i.setClass(activity, DCAnswerActivity.class);
        i.putExtra("intent_document_doc_center_full_path", zenvoViaFullPath);
        i.putExtra("intent_document_doc_center_profile_version_id", zenvoViaProfileVersionId);
        i.putExtra("intent_document_name", docName);
        i.putExtra("intent_document_doc_center_discussion", entityDiscussion);

        activity.startActivityForResult(i, DCDocDiscussionsActivity.REQUEST_CODE_DC_ADD_ANSWER);
    }

    @Override
    public void onClick(View view) {
        // Only the title bar's right menu item submits, after hiding the keyboard and rechecking
        // service availability and input.
        if (view.getId() == R.id.tv_right_menu) {
            UIViewUtils.hideSoftKeyboard(answer);

            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(this, getString(R.string.detail_add_asks_forbidden_message));
                return;
            }

            if (checkInvalidInput()) {
                return;
            }

            Editable answerText = answer.getText();
            if (answerText == null) {
                return;
            }
            // The trimmed text is sent under the discussion's id.
            AddAnswer(discussion.getDiscussionId(), answerText.toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_add_answer_layout);

        // Extras are read before initView, which uses docName and discussion immediately.
        profileVersionId = getIntent().getStringExtra("intent_document_doc_center_profile_version_id");
        docFullPath = getIntent().getStringExtra("intent_document_doc_center_full_path");
        docName = getIntent().getStringExtra("intent_document_name");
        discussion = (EntityDiscussion) getIntent().getSerializableExtra("intent_document_doc_center_discussion");

        initView();
    }
}
