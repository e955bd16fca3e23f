/*
 * Shows a document's reviews and a form for writing a new one. newInstance puts the ids into the
 * arguments, and onCreate reads them back and builds the adapter and reveal animation; onCreate
 * must run before onViewCreated, which wires the views and starts the first load through syncData
 * and synchronousData. Submitting checks the title and content, posts the review as JSON, then
 * hides the form and reloads the list. The form opens and closes through CircularRevealAnimation,
 * whose end callbacks handle focus, the keyboard and resetting the fields. While the fragment is
 * visible, a keyboard height listener moves the form above the keyboard.
 */
package com.jalvovel.zenvovia.feature.review.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.podcasting.service.AudioPlayer;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.KeyBoardHeightProvider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.zenvovia.R;
import com.jalvovel.zenvovia.feature.review.RequestReview;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.podcasting.DCAudioPlayerPanel;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;
import com.jalvovel.zenvovia.widget.BorderTextView;
import com.jalvovel.zenvovia.widget.CircularRevealAnimation;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.jalvovel.zenvovia.widget.SimpleTextWatcher;
import com.jalvovel.zenvovia.widget.ratingstar.RatingStarView;
import com.jalvovel.zenvovia.widget.tab.content.ContentScrollView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the add, close and submit buttons and as the listener for the
 * reveal animation's end events.
 */
@Instrumented
public class FragmentDCDocReviews extends BaseFragment implements CircularRevealAnimation.AnimationListener,
        View.OnClickListener {

    /**
     * A title longer than this many characters blocks submission.
     */
    private static final int MAX_TITLE_LENGTH = 50;
    /**
     * Content may be empty, but content longer than this many characters blocks submission.
     */
    private static final int MAX_CONTENT_LENGTH = 100;
    /**
     * Together with docFullPath, identifies the document. Both are read from the arguments in
     * onCreate, overwritten by every synchronousData call and used by AddReview for the post.
     */
    private String profileVersionId;
    private String docFullPath;
    /**
     * Context saved in onAttach; the adapter and the list's layout manager are built with it.
     */
    private Context context;

    private View view;
    private RecyclerView reviewsContent;
    private ContentScrollView viewReviewsContent;
    /**
     * Container of the write-review form; updateAddReviewMargin sets its bottom margin from the
     * keyboard height.
     */
    public RelativeLayout addReviewContent;
    private TextView reviewCount;
    private RoundTextView addAReview;
    private ImageView closeAddReview;

    private RatingStarView writeReviewRatingBar;
    private TextInputLayout writeReviewSubjectContentner;
    private TextInputEditText writeReviewSubject;
    private TextInputLayout writeReviewContentContentner;
    private TextInputEditText writeReviewContent;
    private BorderTextView submitReview;
    private View addReviewArea;
    private List<EntityReview> reviews;
    private DcReviewAdapter reviewAdapter;
    private RelativeLayout docReviewLoading;
    private ProgressBar docReviewProgress;

    private CircularRevealAnimation circularRevealAnimation;
    /**
     * Optional host callback, told when the write page should open; while it is null, nobody is
     * told.
     */
    private ReviewInterface reviewInterface;
    /**
     * Watches the keyboard height. Each syncKeyBoardListener call replaces it, and it is closed
     * when the fragment becomes invisible.
     */
    private KeyBoardHeightProvider provider;
    private int recordVisibleRec = 0;

    /**
     * Lets the host react when the user starts writing, either from the add button or from a click
     * on the title field.
     */
    public interface ReviewInterface {
        void showWriteReviewsPage();
    }


    /**
     * Looks the views up in the root saved by onCreateView, which is the same view passed in here,
     * then styles them, wires them and starts the first load.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reviewsContent = this.view.findViewById(R.id.dc_rv_reviews);
        viewReviewsContent = this.view.findViewById(R.id.view_reviews_content);
        addReviewContent = this.view.findViewById(R.id.add_reviews_page);
        addAReview = this.view.findViewById(R.id.add_a_review);
        reviewCount = this.view.findViewById(R.id.review_count);
        closeAddReview = this.view.findViewById(R.id.close_add_review);
        writeReviewRatingBar = this.view.findViewById(R.id.write_review_rating_bar);
        writeReviewSubjectContentner = this.view.findViewById(R.id.write_review_subject_layout);
        writeReviewSubject = this.view.findViewById(R.id.write_review_subject);
        writeReviewContentContentner = this.view.findViewById(R.id.write_review_content_layout);
        writeReviewContent = this.view.findViewById(R.id.write_review_content);
        addReviewArea = this.view.findViewById(R.id.add_review_area);
        submitReview = this.view.findViewById(R.id.submit_review);
        docReviewLoading = this.view.findViewById(R.id.dc_doc_review_loading);
        docReviewProgress = this.view.findViewById(R.id.dc_doc_review_progress);

        // The drawable may be null, so the tint is guarded; the spinner and the add button both
        // take the theme's custom color.
        Drawable drawable = docReviewProgress.getIndeterminateDrawable();
        if (drawable != null) {
            drawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
        }

        addAReview.setBgColor(SMTheme.sharedInstance().getCustomColor());

        // If the custom divider drawable is missing, the decoration keeps its default divider.
        reviewsContent.setLayoutManager(new LinearLayoutManager(context));
        reviewsContent.setAdapter(reviewAdapter);
        DividerItemDecoration dc_dividerItemDecoration =
                new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        Drawable dc_horizontalDivider = ContextCompat.getDrawable(context,R.drawable.custom_divider);
        if (dc_horizontalDivider != null) {
            dc_dividerItemDecoration.setDrawable(dc_horizontalDivider);
        }
        reviewsContent.addItemDecoration(dc_dividerItemDecoration);
        InitEvent();
        Utility.setCursorDrawableColor(writeReviewSubject);
        Utility.setCursorDrawableColor(writeReviewContent);
        // Starts loading at once, so the loading overlay appears as soon as the view exists.
        syncData();

        // Sets up the keyboard listener here only when the fragment is already visible; otherwise
        // setUserVisibleHint(true) does it later.
        if (getUserVisibleHint()) {
            syncKeyBoardListener();
        }
    }

    /**
     * Reloads with the stored ids, and does nothing while no user context is available.
     */
    public void syncData() {
        UserContext context = getUserContext();
        if (context == null) {
            return;
        }
        synchronousData(context, profileVersionId, docFullPath);
    }

    /**
     * Both text watchers run the check again on every keystroke. Submit is enabled, in the focus
     * color, only when the title and content pass, and a failing check also shows its error on the
     * field.
     */
    private void InitEvent() {
        addAReview.setOnClickListener(this);
        closeAddReview.setOnClickListener(this);
        submitReview.setOnClickListener(this);
        writeReviewSubject.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkInvalidReviewContent()) {
                    submitReview.setEnabled(false);
                    submitReview.setTextColor(getResources().getColor(R.color.border_unfocus_color));
                } else {
                    submitReview.setEnabled(true);
                    submitReview.setTextColor(getResources().getColor(R.color.border_focus_color));
                }
            }
        });
        writeReviewContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (checkInvalidReviewContent()) {
                    submitReview.setEnabled(false);
                    submitReview.setTextColor(getResources().getColor(R.color.border_unfocus_color));
                } else {
                    submitReview.setEnabled(true);
                    submitReview.setTextColor(getResources().getColor(R.color.border_focus_color));
                }
            }
        });
        // A click on the title field also asks the host to show the write page, and the touch
        // listeners let long text scroll inside the fields.
        writeReviewSubject.setOnClickListener(this::openWriteReviewPage);
        writeReviewSubject.setOnTouchListener(this::onSubjectTouch);
        writeReviewContent.setOnTouchListener(this::onContentTouch);
    }

    private void openWriteReviewPage(final View v) {
        if (reviewInterface != null) {
            reviewInterface.showWriteReviewsPage();
        }
    }

    /**
     * Stores the ids so later reloads and posts use them, then fetches the reviews; the force-load
     * flag is the current service availability. The overlay is shown on subscription and hidden on
     * the first result or on an error, and the subscription is tied to the fragment through
     * bindLifecycle.
     */
    public void synchronousData(UserContext context, String mProfileVersionId, String mDocFullPath) {
        this.docFullPath = mDocFullPath;
        this.profileVersionId = mProfileVersionId;
        RepoZenvoVia repoZenvoVia = new RepoZenvoVia(context.getCredential());
        boolean isForceLoad = SeismicServiceMonitor.isServiceAvailable();
        repoZenvoVia.getReviews(mProfileVersionId, mDocFullPath, isForceLoad)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingOnLoad(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Observer<ArrayList<EntityReview>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<EntityReview> reviewsData) {
                        hideLoading();
                        // A null result leaves the previous list and count on screen.
                        if (reviewsData != null) {
                            reviewAdapter.setReviews(reviewsData);
                            reviewAdapter.notifyDataSetChanged();
                            // For three reviews the text is "3" followed directly by the tip
                            // string; no separator is added here.
                            String text = reviewsData.size() + FragmentDCDocReviews.this.context.getString(R.string.review_count_tip);
                            reviewCount.setText(text);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utility.showToastForKnownError(e, false);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the overlay for both the load and the submit; the unused Disposable parameter and the
     * throws clause fit the doOnSubscribe consumer.
     */
    private void showLoadingOnLoad(Disposable disposable) throws Exception {
        showLoading();
    }

    private void showLoadingOnSubmit(Disposable disposable) throws Exception {
        showLoading();
    }

    /**
     * The visibility check makes repeated calls do nothing, and a null overlay, before the views
     * are found, is skipped.
     */
    private void showLoading() {
        if (docReviewLoading != null && docReviewLoading.getVisibility() != View.VISIBLE) {
            docReviewLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (docReviewLoading != null && docReviewLoading.getVisibility() == View.VISIBLE) {
            docReviewLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Passes both ids in the arguments bundle, so they survive re-creation; onCreate reads them
     * back with the same key strings, which must match.
     */
    public static FragmentDCDocReviews newInstance(String profileVersionId, String docFullPath) {
        FragmentDCDocReviews reviewsFragment = new FragmentDCDocReviews();
        final Bundle args = new Bundle();
        args.putString("intent_document_doc_center_profile_version_id", profileVersionId);
        args.putString("intent_document_doc_center_full_path", docFullPath);
        reviewsFragment.setArguments(args);
        return reviewsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Expects the arguments from newInstance; without them it returns before the ids, the
     * animation and the adapter are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        profileVersionId = args.getString("intent_document_doc_center_profile_version_id");
        docFullPath = args.getString("intent_document_doc_center_full_path");
        // Registering this fragment routes the ends of the form's show and hide to
        // onShowAnimationEnd and onHideAnimationEnd.
        circularRevealAnimation = new CircularRevealAnimation();
        circularRevealAnimation.setAnimationListener(this);
        reviewAdapter = new DcReviewAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is kept in view for onViewCreated and for the two location methods.
        view = inflater.inflate(R.layout.fragment_dc_doc_reviews, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the form only when it is visible, so close, a successful submit and losing visibility
     * can all call it.
     */
    public void hideReviewPage() {
        if (addReviewContent != null
                && addReviewContent.getVisibility() == View.VISIBLE)
            circularRevealAnimation.hide(addAReview, addReviewContent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The add button stays disabled while the form is shown and is enabled again in
        // onHideAnimationEnd.
        if (id == R.id.add_a_review) {
            if (reviewInterface != null) {
                reviewInterface.showWriteReviewsPage();
            }
            addAReview.setEnabled(false);
            circularRevealAnimation.show(addAReview, addReviewContent);
        } else if (id == R.id.close_add_review) {
            hideReviewPage();
        } else if (id == R.id.submit_review) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                KeyBoardUtils.closeKeyboard(activity, writeReviewContent);
            }
            if (!SeismicServiceMonitor.isServiceAvailable()) {
                UIViewUtils.showToast(context, context.getString(R.string.detail_add_reviews_forbidden_message));
                return;
            }
            if (checkInvalidReviewContent()) {
                return;
            }
            Editable subjectText = writeReviewSubject.getText();
            if (subjectText == null) {
                return;
            }
            String subject = subjectText.toString();
            // The rating is truncated toward zero, so 3.5 stars is posted as 3.
            int ratingCount = (int) writeReviewRatingBar.getRating();
            Editable contentText = writeReviewContent.getText();
            // Empty content is allowed and is sent as an empty string.
            String content = contentText == null ? "" : contentText.toString();
            AddReview(content, ratingCount, subject);
            // Submit stays disabled until the post fails or hideOptions resets the form.
            submitReview.setEnabled(false);
        }
    }

    /**
     * Checks availability again, turns the content, rating and title into JSON with Gson and posts
     * it for the stored ids. The add button stays disabled until an error or the end of the hide
     * animation.
     */
    private void AddReview(String content, int rating, String title) {
        addAReview.setEnabled(false);
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            UIViewUtils.showToast(context, getString(R.string.detail_add_reviews_forbidden_message));
            return;
        }
        RequestReview reviews = new RequestReview(content, rating, title);
        String jsonResult = GsonInstrumentation.toJson(new Gson(), reviews);
        RepoZenvoVia repoZenvoVia = new RepoZenvoVia(getUserCredential());
        repoZenvoVia.addReview(profileVersionId, docFullPath, jsonResult)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoadingOnSubmit(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<EntityReview>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntityReview entityReview) {
                        completeSubmit();
                        UserContext context = getUserContext();
                        if (context == null) {
                            return;
                        }
                        synchronousData(context, profileVersionId, docFullPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both buttons are enabled again and the form stays open, so
                        // the user can retry.
                        addAReview.setEnabled(true);
                        submitReview.setEnabled(true);
                        hideLoading();
                        Utility.showToastForKnownError(e, false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void completeSubmit() {
        hideReviewPage();
    }

    /**
     * Once the form is fully shown, the title gets focus, any old title error is cleared and the
     * keyboard opens on it.
     */
    @Override
    public void onShowAnimationEnd() {
        writeReviewSubject.requestFocus();
        writeReviewSubjectContentner.setError(null);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyBoardUtils.openKeyboard(activity, writeReviewSubject);
        }
    }

    /**
     * Once the form is fully hidden, the add button comes back, the form is reset and the keyboard
     * closes.
     */
    @Override
    public void onHideAnimationEnd() {
        addAReview.setEnabled(true);
        hideOptions();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyBoardUtils.closeKeyboard(activity, writeReviewContent);
        }
    }

    /**
     * Returns true when the form must not be submitted: the title is null, empty or over 50
     * characters, or the content is over 100. Checking stops at the first failure, so the errors
     * of later fields are not updated; for example, a 60-character title returns true with only
     * the too-long error, even if the content is fine.
     */
    private boolean checkInvalidReviewContent() {
        Editable subjectText = writeReviewSubject.getText();
        if (subjectText == null) {
            return true;
        }
        String subject = subjectText.toString();
        if (TextUtils.isEmpty(subject)) {
            writeReviewSubjectContentner.setError(getString(R.string.reviews_add_title_empty));
            return true;
        } else {
            writeReviewSubjectContentner.setError(null);
        }
        if (subject.length() > MAX_TITLE_LENGTH) {
            writeReviewSubjectContentner.setError(getString(R.string.reviews_add_title_too_long));
            return true;
        } else {
            writeReviewSubjectContentner.setError(null);
        }

        // The content is not trimmed; spaces count toward the limit.
        String content = writeReviewContent.getText().toString();
        if (content.length() > MAX_CONTENT_LENGTH) {
            writeReviewContentContentner.setError(getString(R.string.reviews_add_content_too_long));
            return true;
        } else {
            writeReviewContentContentner.setError(null);
        }
        return false;
    }

    /**
     * Submit is enabled first, but clearing the title fires the watcher, which disables submit and
     * sets the empty-title error. The lines that follow clear that error and set the unfocused
     * color.
     */
    private void hideOptions() {
        submitReview.setEnabled(true);
        writeReviewSubject.setText("");
        writeReviewContent.setText("");
        writeReviewSubjectContentner.setError(null);
        writeReviewContentContentner.setError(null);
        writeReviewRatingBar.setRating(0);
        writeReviewSubject.clearFocus();
        writeReviewContent.clearFocus();
        submitReview.setTextColor(getResources().getColor(R.color.border_unfocus_color));
    }

    // Keep the parent from intercepting touches while the field itself can scroll.
    private boolean onContentTouch(View view, MotionEvent motionEvent) {
        // While the finger is down, the parent cannot take over the gesture; on ACTION_UP it may
        // intercept again. Returning false keeps the EditText's own touch handling.
        if (view.getId() == R.id.write_review_content && canVerticalScroll(writeReviewContent)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private boolean onSubjectTouch(View view, MotionEvent motionEvent) {
        // Same handling for the title field.
        if (view.getId() == R.id.write_review_subject && canVerticalScroll(writeReviewSubject)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * A field counts as scrollable when its text spans more lines than its max lines, for example
     * 6 lines in a 4-line field.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    public void setReviewInterface(ReviewInterface reviewInterface) {
        this.reviewInterface = reviewInterface;
    }

    /**
     * Needs an activity; each call makes a new provider whose height changes move the form.
     */
    private void syncKeyBoardListener() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        provider = new KeyBoardHeightProvider(activity);
        provider.sync()
                .setHeightListener(diff -> {
                    updateAddReviewMargin(activity, diff);
                });
    }

    /**
     * On losing visibility, the add button is enabled again, the keyboard closes, the form hides
     * and the provider closes; the view steps are skipped until onViewCreated has found the add
     * button. On gaining visibility, a new keyboard listener starts.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (addAReview != null) {
                addAReview.setEnabled(true);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    KeyBoardUtils.closeKeyboard(activity, writeReviewContent);
                }
                hideReviewPage();
            }
            if (provider != null) {
                provider.close();
            }
        } else {
            syncKeyBoardListener();
        }
    }

    /**
     * Moves the form up by using the keyboard height as its bottom margin. When the audio bar is
     * showing, the keyboard is up and the activity is not the audio player panel, 60dp is taken
     * off: a 900px keyboard with 60dp equal to 180px gives a 720px margin.
     */
    private void updateAddReviewMargin(Activity activity, int diff) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) addReviewContent.getLayoutParams();
        if (AudioPlayer.get().isShowingBar() && diff > 0 && !(activity instanceof DCAudioPlayerPanel)) {
            layoutParams.setMargins(0, 0, 0, diff - ScreenUtil.dpToPx(60));
        } else {
            layoutParams.setMargins(0, 0, 0, diff);
        }
        addReviewContent.setLayoutParams(layoutParams);
    }

    /**
     * Sets the scroll content's bottom margin to the keyboard height plus the player height, so
     * 700 and 150 give 850. It does nothing before onCreateView, and it casts to
     * LinearLayout.LayoutParams, so the scroll content must sit in a LinearLayout.
     */
    public void changeViewLocation(int keyboard_height, int player_height) {
        View rootView = view;
        if (rootView != null) {
            if (viewReviewsContent == null) {
                viewReviewsContent = rootView.findViewById(R.id.dc_view_scroll_content);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewReviewsContent.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keyboard_height + player_height);
            viewReviewsContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies the same sum as changeViewLocation, so the arguments alone decide the margin;
     * passing zeros removes it.
     */
    public void resetViewLocation(int keyboard_height, int player_height) {
        View rootView = view;
        if (rootView != null) {
            if (viewReviewsContent == null) {
                viewReviewsContent = rootView.findViewById(R.id.dc_view_scroll_content);
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewReviewsContent.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, keyboard_height + player_height);
            viewReviewsContent.setLayoutParams(layoutParams);
        }
    }
}
