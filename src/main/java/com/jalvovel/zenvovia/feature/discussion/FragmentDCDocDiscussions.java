/*
 * Shows the discussions for one document: a list of questions with their answers, a strip of up to
 * three expert avatars, and two overlay pages for writing a new question or an answer. onCreate
 * reads the document ids from the arguments that newInstance writes. onViewCreated binds the
 * views, wires the listeners and calls InitDiscussions, which loads the discussions and the
 * content experts through RepoZenvoVia. Submitting a question or an answer posts JSON; onNext
 * reloads the list and onComplete closes the overlay. The overlays open and close through
 * CircularRevealAnimation, whose end callbacks focus or reset the inputs. The host hears of user
 * actions through DiscussionInterface and can push keyboard and navigation heights in through the
 * public resize methods.
 */
package com.jalvovel.zenvovia.feature.discussion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.NameUtils;
import com.zenvovia.common.view.CollaboratorView;
import com.zenvovia.common.view.KeyBoardHeightProvider;
import com.zenvovia.common.view.tab.content.ContentRecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.podcasting.DCAudioPlayerPanel;
import com.jalvovel.zenvovia.profile.ProfileCardActivity;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.QueryContentExpert;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityContentExpert;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityExpert;
import com.jalvovel.zenvovia.repository.imageservice.ImageSize;
import com.jalvovel.zenvovia.widget.BorderTextView;
import com.jalvovel.zenvovia.widget.CircularRevealAnimation;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.jalvovel.zenvovia.widget.SimpleTextWatcher;
import com.jalvovel.zenvovia.widget.tab.content.ContentScrollView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FragmentDCDocDiscussions extends BaseFragment implements CircularRevealAnimation.AnimationListener, View.OnClickListener {
    /**
     * Set in onAttach, which runs before onCreate, so it is available when the adapter is built.
     * It is also used for toasts, string lookups and starting the profile card activity.
     */
    private Context context;
    private DcDiscussionsAdapter discussionsAdapter;
    private DiscussionInterface discussionInterface;
    /**
     * Holds the last list delivered by synchronousData and stays null until the first load
     * succeeds. Both the answer callback and the submit_answer branch index into it with
     * currentPosition.
     */
    private ArrayList<EntityDiscussion> discussions;
    /**
     * These four strings come from the arguments bundle in onCreate, under the keys that
     * newInstance writes. They stay null when the fragment has no arguments.
     */
    private String profileVersionId;
    private String docFullPath;
    private String docId;
    private String documentName; // 文档名称
    /**
     * Upper bound for the number shown on the "+N" avatar when there are more experts than slots.
     */
    private static final int MAX_MORE_AVATAR_NUMBER = 99;
    /**
     * The number of slots in the avatar strip. When there are more experts than this, the last
     * slot becomes the "+N" counter.
     */
    private static final int MAX_AVATAR_SIZE = 3;
    private View view;
    private RoundTextView addAQuestion;
    private TextView questionCount;
    /**
     * Built in onCreate with this fragment as its listener, so onShowAnimationEnd and
     * onHideAnimationEnd run after each reveal or hide.
     */
    private CircularRevealAnimation circularRevealAnimation;
    private ImageView closeAnswerQuestion;
    private ImageView closeAddQuestion;
    private FrameLayout avatarsContent;

    private TextInputLayout editQuestionContent;
    private TextInputEditText editQuestion;
    private BorderTextView submitQuestion;
    private TextInputLayout editAnswerContent;
    private TextInputEditText editAnswer;
    private BorderTextView submitAnswer;
    /**
     * These overlay containers are public, so code outside the class can reach them directly.
     */
    public LinearLayout editQuestionView;
    private ContentRecyclerView discussionsContent;
    public RelativeLayout answerQuestionContent;
    public LinearLayout answerQuestionView;
    public RelativeLayout addQuestionContent;
    private TextView showQuestion;
    private RelativeLayout docDiscussionLoading;
    private ProgressBar docDiscussionProgress;
    private ContentScrollView viewDiscussionsContent;
    /**
     * A new provider is made each time the fragment becomes visible and is closed when it is
     * hidden.
     */
    private KeyBoardHeightProvider provider;
    /**
     * Index in discussions of the question being answered. The adapter callback sets it and
     * submit_answer reads it.
     */
    private int currentPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) return;
        profileVersionId = bundle.getString("intent_document_doc_center_profile_version_id");
        docFullPath = bundle.getString("intent_document_doc_center_full_path");
        docId = bundle.getString("intent_document_doc_id");
        documentName = bundle.getString("intent_document_doc_name");
        circularRevealAnimation = new CircularRevealAnimation();
        circularRevealAnimation.setAnimationListener(this);
        discussionsAdapter = new DcDiscussionsAdapter(context);
        discussionsAdapter.setOption(new DcDiscussionsAdapter.DiscussionOption() {
            @Override
            public void answerQuestion(int position) {
                if (discussionInterface != null) {
                    discussionInterface.showWriteAnswerPage();
                }
                currentPosition = position;
                showQuestion.setText(discussions.get(position).getQuestion().getTitle());
                circularRevealAnimation.show(addAQuestion, answerQuestionContent);
            }

            @Override
            public void showCard() {
                if (discussionInterface != null) {
                    discussionInterface.showUserCard();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dc_doc_discussions, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        discussionsContent = view.findViewById(R.id.dc_rv_discussions);
        viewDiscussionsContent = view.findViewById(R.id.view_discussions_content);
        addQuestionContent = view.findViewById(R.id.add_question_page);
        editQuestionView = view.findViewById(R.id.edit_question_view);
        addAQuestion = view.findViewById(R.id.add_a_question);
        questionCount = view.findViewById(R.id.question_count);
        closeAddQuestion = view.findViewById(R.id.close_add_question);
        avatarsContent = view.findViewById(R.id.avatars_content);

        closeAnswerQuestion = view.findViewById(R.id.close_answer_question);
        editQuestionContent = view.findViewById(R.id.edit_question_layout);
        editQuestion = view.findViewById(R.id.edit_question);
        submitQuestion = view.findViewById(R.id.submit_question);
        answerQuestionContent = view.findViewById(R.id.answer_question_page);
        answerQuestionView = view.findViewById(R.id.answer_question_view);
        showQuestion = view.findViewById(R.id.show_question);
        editAnswerContent = view.findViewById(R.id.edit_answer_layout);
        editAnswer = view.findViewById(R.id.edit_answer);
        submitAnswer = view.findViewById(R.id.submit_answer);
        // 加载
        docDiscussionLoading = view.findViewById(R.id.dc_doc_discussion_loading);
        docDiscussionProgress = view.findViewById(R.id.dc_doc_discussion_progress);
        // Tints the spinner with the theme color. SRC_IN keeps the drawable's shape and replaces
        // only its color.
        Drawable indeterminateDrawable = docDiscussionProgress.getIndeterminateDrawable();
        if (indeterminateDrawable != null) {
            indeterminateDrawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        }
        // Puts a divider between rows, using the custom drawable when the resource resolves and
        // the default otherwise.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.custom_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        discussionsContent.addItemDecoration(dividerItemDecoration);
        addAQuestion.setBgColor(SMTheme.sharedInstance().getCustomColor());
        discussionsContent.setLayoutManager(new LinearLayoutManager(context));
        discussionsContent.setAdapter(discussionsAdapter);
        InitEvent();
        Utility.setCursorDrawableColor(editQuestion);
        Utility.setCursorDrawableColor(editAnswer);
        InitDiscussions();

    }

    /**
     * Sets the bottom margin of the discussions scroll view to navigation plus keyboard height.
     * For example, 48 and 0 give a margin of 48. It does nothing before onCreateView, and looks
     * the view up again if onViewCreated has not bound it yet.
     */
    public void resetViewLocation(int navigationHeight, int keyBoardHeight) {
        if (view != null) {
            if (viewDiscussionsContent == null) {
                viewDiscussionsContent = view.findViewById(R.id.view_discussions_content);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewDiscussionsContent.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, navigationHeight + keyBoardHeight);
            viewDiscussionsContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does the same margin change as resetViewLocation, and also closes the keyboard when the
     * reported keyboard height is zero.
     */
    public void changeViewLocation(int navigationHeight, int keyBoardHeight) {
        if (view == null) {
            return;
        }
        if (viewDiscussionsContent == null) {
            viewDiscussionsContent = view.findViewById(R.id.view_discussions_content);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewDiscussionsContent.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, navigationHeight + keyBoardHeight);
        viewDiscussionsContent.setLayoutParams(layoutParams);
        if (keyBoardHeight == 0) {
            hideKeyboard();
        }
    }

    /**
     * Routes the five buttons to onClick and adds text watchers that re-check the input on every
     * change. A check both sets or clears the field's error and toggles the submit button's
     * enabled state and color.
     */
    private void InitEvent() {
        addAQuestion.setOnClickListener(this);
        closeAddQuestion.setOnClickListener(this);
        closeAnswerQuestion.setOnClickListener(this);
        submitAnswer.setOnClickListener(this);
        submitQuestion.setOnClickListener(this);

        editAnswer.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptiness is checked on the raw text. Trimming happens only when the text is
                // sent.
                if (checkInvalidAnswerInput()) {
                    submitAnswer.setEnabled(false);
                    submitAnswer.setTextColor(getResources().getColor(R.color.border_unfocus_color));
                } else {
                    submitAnswer.setEnabled(true);
                    submitAnswer.setTextColor(getResources().getColor(R.color.border_focus_color));
                }
            }
        });
        // Tapping an edit field tells the host again which write page is active.
        editAnswer.setOnClickListener(this);
        editQuestion.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkInvalidQuestionInput()) {
                    submitQuestion.setEnabled(false);
                    submitQuestion.setTextColor(getResources().getColor(R.color.border_unfocus_color));
                } else {
                    submitQuestion.setEnabled(true);
                    submitQuestion.setTextColor(getResources().getColor(R.color.border_focus_color));
                }
            }
        });
        editQuestion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        int id = v.getId();
        if (id == R.id.add_a_question) {
            if (discussionInterface != null) {
                discussionInterface.showWriteQuestionPage();
            }
            // The add button stays disabled while an overlay is open, so repeated taps cannot
            // start another reveal. onHideAnimationEnd or becoming invisible re-enables it.
            addAQuestion.setEnabled(false);
            circularRevealAnimation.show(addAQuestion, addQuestionContent);
        } else if (id == R.id.edit_question) {
            if (discussionInterface != null) {
                discussionInterface.showWriteQuestionPage();
            }
        } else if (id == R.id.edit_answer) {
            if (discussionInterface != null) {
                discussionInterface.showWriteAnswerPage();
            }
        } else if (id == R.id.close_add_question) {
            hideQuestionPage();
        } else if (id == R.id.close_answer_question) {
            hideAnswerPage();
        } else if (id == R.id.submit_question) {
            if (activity != null) {
                KeyBoardUtils.closeKeyboard(activity, editQuestion);
            }
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, getString(R.string.detail_add_asks_forbidden_message));
                return;
            }
            if (checkInvalidQuestionInput()) return;
            Editable editable = editQuestion.getText();
            // A null Editable counts as valid in checkInvalidQuestionInput, so it is rejected here
            // instead.
            if (editable == null) return;
            AddQuestion(editable.toString().trim());
        } else if (id == R.id.submit_answer) {
            if (activity != null) {
                KeyBoardUtils.closeKeyboard(activity, editAnswer);
            }
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, getString(R.string.detail_add_asks_forbidden_message));
                return;
            }
            if (checkInvalidAnswerInput()) return;
            Editable editable = editAnswer.getText();
            if (editable == null) return;
            // The answer goes to the discussion the adapter callback last selected through
            // currentPosition.
            AddAnswer(discussions.get(currentPosition).getDiscussionId(), editable.toString().trim());
        }
    }

    /**
     * Disables the submit button, serializes the answer into a RequestAnswer JSON body and posts
     * it. The loading overlay is shown on subscribe and hidden in doFinally. On error the button
     * is re-enabled. On success the button stays disabled until hideAnswer resets it after the
     * overlay closes.
     */
    private void AddAnswer(String discussionId, String answerContent) {
        submitAnswer.setEnabled(false);
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(context, getString(R.string.detail_add_answers_forbidden_message));
            return;
        }
        String param = GSonUtils.toStr(new RequestAnswer(discussionId, new Answer(answerContent)));
        // AutoDispose ties the subscription to this fragment's lifecycle, so it is disposed on the
        // matching lifecycle event instead of calling back into a torn-down view.
        new RepoZenvoVia(getUserCredential()).answerQuestion(profileVersionId, docFullPath, param)
                .doOnSubscribe(this::showLoadingOnSubscribe)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::hideAnswerLoading)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<EntityDiscussion>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        submitAnswer.setEnabled(true);
                        hideLoading();
                        Utility.showToastForKnownError(e, false);
                    }

                    @Override
                    public void onNext(EntityDiscussion s) {
                        // Reloads the full list, so the new answer appears together with any other
                        // server changes.
                        InitDiscussions();
                    }

                    @Override
                    public void onComplete() {
                        hideAnswerPage();
                    }
                });
    }

    /**
     * An adapter with the signature doFinally expects. It declares Exception to match RxJava's
     * functional interfaces.
     */
    private void hideAnswerLoading() throws Exception {
        hideLoading();
    }

    /**
     * An adapter with the signature doOnSubscribe expects. The Disposable is ignored.
     */
    private void showLoadingOnSubscribe(Disposable disposable) throws Exception {
        showLoading();
    }

    /**
     * Animates only when the answer page is visible, so calling it while the page is closed does
     * nothing.
     */
    public void hideAnswerPage() {
        if (answerQuestionContent != null && answerQuestionContent.getVisibility() == View.VISIBLE) {
            circularRevealAnimation.hide(addAQuestion, answerQuestionContent);
        }
    }

    /**
     * Animates only when the question page is visible, so repeated calls are harmless.
     */
    public void hideQuestionPage() {
        if (addQuestionContent != null && addQuestionContent.getVisibility() == View.VISIBLE) {
            circularRevealAnimation.hide(addAQuestion, addQuestionContent);
        }
    }

    /**
     * Follows the same flow as AddAnswer but has no doFinally. On success the loading overlay is
     * hidden only when the reload triggered in onNext delivers a non-null list. On error it is
     * hidden directly.
     */
    private void AddQuestion(String questionTitle) {
        submitQuestion.setEnabled(false);
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(context, getString(R.string.detail_add_questions_forbidden_message));
            return;
        }
        String param = GSonUtils.toStr(new RequestQuestion(new Question(questionTitle)));
        new RepoZenvoVia(getUserCredential()).addQuestion(profileVersionId, docFullPath, param)
                .doOnSubscribe(this::showQuestionLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<EntityDiscussion>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        submitQuestion.setEnabled(true);
                        hideLoading();
                        Utility.showToastForKnownError(e, false);
                    }

                    @Override
                    public void onNext(EntityDiscussion s) {
                        InitDiscussions();
                    }

                    @Override
                    public void onComplete() {
                        hideQuestionPage();
                    }

                });
    }

    /**
     * An adapter with the signature doOnSubscribe expects, used by AddQuestion.
     */
    private void showQuestionLoading(Disposable disposable) throws Exception {
        showLoading();
    }

    @Override
    public void onShowAnimationEnd() {
        if (answerQuestionContent != null && answerQuestionContent.getVisibility() == View.VISIBLE) {
            editAnswer.requestFocus();
            editAnswerContent.setError(null);
        }
        if (addQuestionContent != null && addQuestionContent.getVisibility() == View.VISIBLE) {
            editQuestion.requestFocus();
            editQuestionContent.setError(null);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyBoardUtils.openKeyboard(activity, editQuestion);
            KeyBoardUtils.openKeyboard(activity, editAnswer);
        }
    }

    @Override
    public void onHideAnimationEnd() {
        addAQuestion.setEnabled(true);
        hideQuestion();
        hideAnswer();
        hideKeyboard();
    }

    private void hideAnswer() {
        // setText("") fires the text watcher, which marks the empty field as an error and disables
        // the button. The next three lines undo that, leaving a clean field and an enabled, grey
        // button.
        editAnswer.setText("");
        editAnswer.clearFocus();
        editAnswerContent.setError(null);
        submitAnswer.setEnabled(true);
        submitAnswer.setTextColor(getResources().getColor(R.color.border_unfocus_color));
    }

    private void hideQuestion() {
        // Clearing the text triggers the watcher's error and disabled state. The following lines
        // reset them, so the order matters.
        editQuestion.setText("");
        editQuestion.clearFocus();
        editQuestionContent.setError(null);
        submitQuestion.setEnabled(true);
        submitQuestion.setTextColor(getResources().getColor(R.color.border_unfocus_color));
    }

    /**
     * Returns true when the question text is empty and shows the empty-question error as a side
     * effect. Otherwise it clears the error. A null Editable counts as valid.
     */
    private boolean checkInvalidQuestionInput() {
        Editable value = editQuestion.getText();
        if (value != null) {
            if (value.toString().length() == 0) {
                editQuestionContent.setError(getString(R.string.asks_add_question_empty));
                return true;
            } else {
                editQuestionContent.setError(null);
            }
        }
        return false;
    }

    /**
     * The answer counterpart of checkInvalidQuestionInput, using TextUtils.isEmpty. It returns
     * true and sets the error when empty, and clears the error otherwise.
     */
    private boolean checkInvalidAnswerInput() {
        Editable value = editAnswer.getText();
        if (value != null) {
            if (TextUtils.isEmpty(value.toString())) {
                editAnswerContent.setError(getString(R.string.asks_add_answer_empty));
                return true;
            } else {
                editAnswerContent.setError(null);
            }
        }
        return false;
    }

    /**
     * Closes the keyboard for both inputs. It is a no-op once the fragment is detached from its
     * activity.
     */
    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyBoardUtils.closeKeyboard(activity, editQuestion);
            KeyBoardUtils.closeKeyboard(activity, editAnswer);
        }
    }

    /**
     * Runs after the view is set up and after each successful post. It returns when there is no
     * user context, so the credential lookups below can rely on one. Otherwise it reloads the
     * discussions and then the experts.
     */
    public void InitDiscussions() {
        UserContext userContext = getUserContext();
        if (userContext == null) return;
        synchronousData(userContext);
        InitContentExpert();
    }

    private void InitContentExpert() {
        // Builds the expert query for this document's docId.
        queryContentExperts(new QueryContentExpert(1, 10, docId));
    }

    @SuppressLint("AutoDispose")
    private void queryContentExperts(QueryContentExpert expert) {
        boolean isServiceAvailable = SeismicServiceMonitor.isServiceAvailable();
        if (!isServiceAvailable) {
            UIViewUtils.showToast(context, getString(R.string.error_connection_lost_txt));
            return;
        }
        final UserContext userContext = getUserContext();
        new RepoZenvoVia(userContext.getCredential()).queryContentExperts(profileVersionId, expert)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntityContentExpert>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        UIViewUtils.showToast(context, e.getMessage());
                    }

                    @Override
                    public void onNext(EntityContentExpert content) {
                        // Passes the page's expert list to the avatar strip.
                        showExperts(avatarsContent, content.getPageInfo());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears and rebuilds the avatar strip, hiding it when the list is null or empty. Only "user"
     * entries get a view. Each avatar is offset by the loop index times a margin, so a skipped
     * entry leaves a gap.
     */
    private void showExperts(FrameLayout sContainer, ArrayList<EntityExpert> experts) {
        sContainer.removeAllViews();
        if (experts == null || experts.isEmpty()) {
            sContainer.setVisibility(View.GONE);
            return;
        }
        sContainer.setVisibility(View.VISIBLE);
        int size = Math.min(experts.size(), MAX_AVATAR_SIZE);
        for (int i = 0; i < size; i++) {
            final EntityExpert expert = experts.get(i);
            if (expert.getType().equals("user")) {
                LayoutInflater inflater = LayoutInflater.from(sContainer.getContext());
                // 每次加载一个item
                View expertView = inflater.inflate(R.layout.expert_collabortor_item, sContainer, false);

                CollaboratorView experAvatar = expertView.findViewById(R.id.avatar);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) experAvatar.getLayoutParams();
                layoutParams.setMargins(experAvatar.getResources().getDimensionPixelOffset(R.dimen.landing_page_avatar_margin) * i, 0, 0, 0);
                if (experts.size() > MAX_AVATAR_SIZE && i == 2) {
                    // Five experts give avatars at indexes 0 and 1, then "+3" in slot 2, counting
                    // every entry not given its own avatar. With 150 experts the count is 148,
                    // which is capped to "+99".
                    int remainNumber = (experts.size() - MAX_AVATAR_SIZE + 1);
                    if (remainNumber > MAX_MORE_AVATAR_NUMBER) {
                        remainNumber = MAX_MORE_AVATAR_NUMBER;
                    }
                    experAvatar.setText("+" + remainNumber);
                } else {
                    String expertName = expert.getFullName();
                    String initial = NameUtils.getNameInitials(expert.getFirstName(), expert.getLastName(), expertName);
                    experAvatar.setUserInfo(initial, expert.getThumbnailRelativePathWithSignature(), ImageSize.Small, expert.getId());
                    // Only experts marked as able to pop up get a click handler that opens their
                    // profile card.
                    if (expert.isCanPopup()) experAvatar.setOnClickListener(view -> onExpertAvatarClick(expert, view));
                }
                sContainer.addView(expertView);
            }
        }
    }

    /**
     * The clicked view is unused. It just forwards to showCard.
     */
    private void onExpertAvatarClick(EntityExpert expert, View view) {
        showCard(expert);
    }

    /**
     * Notifies the host, closes the keyboard, then starts ProfileCardActivity with the expert id
     * and this document's name as extras.
     */
    private void showCard(EntityExpert expert) {
        if (discussionInterface != null) {
            discussionInterface.showUserCard();
        }
        hideKeyboard();
        Intent intent = new Intent();
        intent.setClass(context, ProfileCardActivity.class);
        intent.putExtra("intent_user_id", expert.getId());
        intent.putExtra("intent_content_title", documentName);
        context.startActivity(intent);
    }

    /**
     * Loads the discussions for this document version and path, passing the current service
     * availability to the repository. It is bound to the lifecycle through bindLifecycle. Loading
     * is shown on subscribe and hidden on error or on a non-null result.
     */
    private void synchronousData(UserContext userContext) {
        new RepoZenvoVia(userContext.getCredential()).getDiscussions(profileVersionId, docFullPath, SeismicServiceMonitor.isServiceAvailable())
                .doOnSubscribe(this::showDiscussionsLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Observer<ArrayList<EntityDiscussion>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        e.printStackTrace();
                        Utility.showToastForKnownError(e, false);
                    }

                    @Override
                    public void onNext(ArrayList<EntityDiscussion> entityDiscussions) {
                        if (entityDiscussions != null) {
                            hideLoading();
                            // Replaces the stored list that later answer submissions index into,
                            // then redraws the whole adapter.
                            discussions = entityDiscussions;
                            discussionsAdapter.setDiscussions(entityDiscussions);
                            discussionsAdapter.notifyDataSetChanged();
                            // The count is the list size concatenated with a resource string, for
                            // example 4 followed by the tip text.
                            String questionCountValue = entityDiscussions.size() + context.getString(R.string.discussion_count_tip);
                            questionCount.setText(questionCountValue);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * An adapter with the signature doOnSubscribe expects, used by synchronousData.
     */
    private void showDiscussionsLoading(Disposable disposable) throws Exception {
        showLoading();
    }

    /**
     * The visibility check makes repeated calls harmless. It does nothing before the overlay view
     * is bound.
     */
    private void showLoading() {
        if (docDiscussionLoading != null && docDiscussionLoading.getVisibility() != View.VISIBLE) {
            docDiscussionLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the loading overlay only if it is showing. It is safe to call again from several error
     * and success paths.
     */
    private void hideLoading() {
        if (docDiscussionLoading != null && docDiscussionLoading.getVisibility() == View.VISIBLE) {
            docDiscussionLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Writes the four ids under the same keys onCreate reads. Use this factory so the fragment has
     * arguments.
     */
    public static FragmentDCDocDiscussions newInstance(String profileVersionId, String docFullPath, String docId, String documentName) {
        FragmentDCDocDiscussions fragmentDocDiscussions = new FragmentDCDocDiscussions();
        Bundle args = new Bundle();
        args.putString("intent_document_doc_center_profile_version_id", profileVersionId);
        args.putString("intent_document_doc_center_full_path", docFullPath);
        args.putString("intent_document_doc_id", docId);
        args.putString("intent_document_doc_name", documentName);
        fragmentDocDiscussions.setArguments(args);
        return fragmentDocDiscussions;
    }

    /**
     * May be left unset. Every use is null-checked.
     */
    public void setDiscussionInterface(DiscussionInterface discussionInterface) {
        this.discussionInterface = discussionInterface;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (addAQuestion != null) {
                addAQuestion.setEnabled(true);
                hideKeyboard();
                hideQuestionPage();
                hideAnswerPage();
            }
            if (provider != null) {
                provider.close();
            }
        } else {
            syncKeyBoardListener();
        }
    }

    //键盘高度监听
    private void syncKeyBoardListener() {
        // Needs an attached activity. Each call creates a fresh provider whose height reports
        // drive adjustContentMargins.
        Activity activity = getActivity();
        if (activity == null) return;
        provider = new KeyBoardHeightProvider(activity);
        provider.sync().setHeightListener(size -> adjustContentMargins(activity, size));
    }

    /**
     * Lifts both overlays by the keyboard height. When the audio bar is showing, the keyboard is
     * open and the host is not DCAudioPlayerPanel, it subtracts dpToPx(65). If that returns 130,
     * an 800 keyboard gives a margin of 670. A height of 0 resets both margins to 0.
     */
    private void adjustContentMargins(Activity activity, int keyboardHeight) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) answerQuestionContent.getLayoutParams();
        if (AudioPlayer.get().isShowingBar() && keyboardHeight > 0 && !(activity instanceof DCAudioPlayerPanel)) {
            params.setMargins(0, 0, 0, keyboardHeight - ScreenUtil.dpToPx(65));
        } else {
            params.setMargins(0, 0, 0, keyboardHeight);
        }
        answerQuestionContent.setLayoutParams(params);
        FrameLayout.LayoutParams editQuestionParams = (FrameLayout.LayoutParams) addQuestionContent.getLayoutParams();
        if (AudioPlayer.get().isShowingBar() && keyboardHeight > 0 && !(activity instanceof DCAudioPlayerPanel)) {
            editQuestionParams.setMargins(0, 0, 0, keyboardHeight - ScreenUtil.dpToPx(65));
        } else {
            editQuestionParams.setMargins(0, 0, 0, keyboardHeight);
        }
        addQuestionContent.setLayoutParams(editQuestionParams);
    }

    /**
     * Callbacks that let the host react when a write page opens or a user card is requested.
     */
    public interface DiscussionInterface {
        void showWriteQuestionPage();

        void showWriteAnswerPage();

        void showUserCard();
    }
}
