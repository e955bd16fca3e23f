/*
 * Screen for asking a new question about a document. DCDocDiscussionsActivity opens it for result,
 * passing the document path, profile version id and name as extras. onCreate reads those, and
 * initView sets up a single question field whose text watcher enables the title-bar send button
 * only while checkInvalidInput passes. onClick hands the trimmed text to AddQuestion; on success
 * the activity finishes with RESULT_OK, which prompts the list screen to reload.
 */
package com.jalvovel.zenvovia.feature.discussion;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class DCQuestionActivity extends BaseActivity implements View.OnClickListener {
    private TextInputEditText question;
    private TextInputLayout addQuestionLayout;
    private String profileVersionId;
    private String docFullPath;
    private String docName;


    /**
     * The send button is disabled first to block repeat taps. It is re-enabled on error, or by the
     * text watcher on the next edit if the service check fails.
     */
    private void AddQuestion(String content) {
        TitleBarStyle3 bar = (TitleBarStyle3) mAppBar;
        bar.setRightTextEnabled(false);
        //判定网络
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(this, getString(R.string.detail_add_reviews_forbidden_message));
            return;
        }

        // The body is a RequestQuestion wrapping a Question built from the content, serialized to
        // JSON by GSonUtils.
        Question question = new Question(content);
        RequestQuestion requestQuestion = new RequestQuestion(question);

        String bodyJson = GSonUtils.toStr(requestQuestion);
        new RepoZenvoVia(getUserCredential())
                .addQuestion(profileVersionId, docFullPath, bodyJson)
                .doOnSubscribe(this::showQuestionLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideQuestionLoading)
                .as(bindLifecycle())
                .subscribe(new Observer<EntityDiscussion>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(EntityDiscussion discussion) {
                        // RESULT_OK with the launching intent tells DCDocDiscussionsActivity to
                        // refetch under REQUEST_CODE_DC_ADD_QUESTION.
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Sending is re-enabled so the user can retry after seeing the throwable's
                        // message.
                        bar.setRightTextEnabled(true);
                        UIViewUtils.showToast(DCQuestionActivity.this, throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Both loading helpers use the "DCQuestion" tag, so hide matches show.
     */
    private void showQuestionLoading(Disposable disposable) throws Exception {
        showLoading("DCQuestion", "", false, "");
    }

    private void hideQuestionLoading() throws Exception {
        hideLoading("DCQuestion");
    }

    /**
     * Returns true and sets the empty-question error when the field holds no characters at all;
     * otherwise it clears the error and returns false. Length is checked before trimming.
     */
    private boolean checkInvalidInput() {
        Editable questionText = question.getText();
        String question = questionText.toString();

        if (question.length() == 0) {
            addQuestionLayout.setError(this.getString(R.string.asks_add_question_empty));
            return true;
        } else {
            addQuestionLayout.setError(null);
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
        // The disabled entry must come first. ColorStateList takes the first matching set, and the
        // empty set matches every state, so an enabled button gets the custom color and a disabled
        // one the disable color.
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * 初始化界面操作
     */
    private void initView() {
        mAppBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving by the left icon returns RESULT_CANCELED, so the list is not reloaded.
                DCQuestionActivity.this.setResult(RESULT_CANCELED);
                DCQuestionActivity.this.finish();
            }
        });
        mAppBar.setTitle(docName);

        TitleBarStyle3 bar = (TitleBarStyle3) mAppBar;
        bar.setRightTextClickListener(this);
        ColorStateList colorStateList = createColorStateList();
        bar.setRightTextColor(colorStateList);
        // Send starts disabled until an edit produces a non-empty question.
        bar.setRightTextEnabled(false);
        //右上角clickListener
        bar.setRightTextClickListener(this);

        question = findViewById(R.id.add_ask_question);
        addQuestionLayout = findViewById(R.id.add_ask_question_layout);

        // 200 ms after setup, focus moves to the question field and the soft keyboard opens.
        question.postDelayed(() -> {
            question.setFocusable(true);
            question.setFocusableInTouchMode(true);
            question.requestFocus();
            UIViewUtils.showSoftKeyboard(question);
        }, 200);

        question.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Revalidated on every edit, so the send button follows the field's current
                // content.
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

    }

    @Override
    public void onClick(View view) {
        // Only the title bar's right menu item submits, after hiding the keyboard and rechecking
        // service availability and input.
        if (view.getId() == R.id.tv_right_menu) {
            UIViewUtils.hideSoftKeyboard(question);

            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(this, getString(R.string.detail_add_asks_forbidden_message));
                return;
            }

            if (checkInvalidInput()) {
                return;
            }

            Editable questionText = question.getText();
            if (questionText == null) {
                return;
            }
            AddQuestion(questionText.toString().trim());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_add_question_layout);

        // These keys match the ones optionAddQuestion puts in DCDocDiscussionsActivity; initView
        // needs docName for the title.
        profileVersionId = getIntent().getStringExtra("intent_document_doc_center_profile_version_id");
        docFullPath = getIntent().getStringExtra("intent_document_doc_center_full_path");
        docName = getIntent().getStringExtra("intent_document_name");

        initView();
    }
}
