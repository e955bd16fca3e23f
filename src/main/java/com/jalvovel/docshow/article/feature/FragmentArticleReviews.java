/*
 * Shows the reviews of one document, identified by a profile version id and a full path, and
 * offers an add-review panel that opens from the add button with a circular reveal animation.
 * newInstance stores both ids in the arguments, and onCreate reads them back and builds the
 * animation and the adapter. onViewCreated binds the views, wires the listeners and fetches the
 * reviews through RepoZenvoVia. A submit posts a JSON body; on success the panel closes and the
 * list is fetched again. While the fragment is visible, a keyboard height provider lifts the panel
 * above the keyboard, and it is closed when the fragment is hidden.
 */
package com.jalvovel.docshow.article.feature;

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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityReview;
import com.jalvovel.zenvovia.widget.BorderTextView;
import com.jalvovel.zenvovia.widget.CircularRevealAnimation;
import com.jalvovel.zenvovia.widget.RoundTextView;
import com.jalvovel.zenvovia.widget.SimpleTextWatcher;
import com.jalvovel.zenvovia.widget.tab.content.ContentScrollView;
import com.jalvovel.docshow.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class FragmentArticleReviews extends BaseFragment
    implements CircularRevealAnimation.AnimationListener, View.OnClickListener {

  /**
   * Saved in onAttach, before onCreate, because the adapter, the layout manager, the divider and
   * the count string all read it.
   */
  private Context context;
  private static final int MAX_TITLE_LENGTH = 50;
  private static final int MAX_CONTENT_LENGTH = 100;
  private View view;

  private View addReviewArea;
  private RelativeLayout docReviewLoading;
  private ProgressBar docReviewProgress;
  private RecyclerView reviewsContent;

  private ArticleReviewAdapter reviewAdapter;

  private RoundTextView addAReview;
  private TextView reviewCount;
  public RelativeLayout addReviewContent;
  private ImageView closeAddReview;
  private RatingBar writeReviewRatingBar;
  private TextInputLayout writeReviewSubjectContainer;
  private TextInputEditText writeReviewSubject;
  private BorderTextView submitReview;

  private List<EntityReview> reviews;

  private KeyBoardHeightProvider provider;
  private String profileVersionId;
  private String docFullPath;
  private CircularRevealAnimation circularRevealAnimation;

  private TextView articleRatingEmptyTip;

  private int recordVisibleRec = 0;

  private ContentScrollView viewReviewsContent;
  private ReviewInterface reviewInterface;

  /**
   * The two Bundle keys must match the ones read in onCreate, or both ids arrive as null.
   */
  public static FragmentArticleReviews newInstance(
     String profileVersionId, String docFullPath) {

    FragmentArticleReviews fragment = new FragmentArticleReviews();
    Bundle args = new Bundle();
    args.putString("intent_document_doc_center_profile_version_id", profileVersionId);
    args.putString("intent_document_doc_center_full_path", docFullPath);
    fragment.setArguments(args);
    return fragment;

  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();
    // Without arguments this returns before the animation and the adapter are created, so
    // newInstance is the way to build this fragment.
    if (arguments == null) {
      return;
    }

    profileVersionId = arguments.getString(
        "intent_document_doc_center_profile_version_id");
    docFullPath = arguments.getString("intent_document_doc_center_full_path");

    circularRevealAnimation = new CircularRevealAnimation();
    // The listener is this fragment, so onShowAnimationEnd and onHideAnimationEnd run when the
    // reveal or hide animation finishes.
    circularRevealAnimation.setAnimationListener(this);
    reviewAdapter = new ArticleReviewAdapter(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.fragment_article_reviews, container, false);
    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    reviewsContent = view.findViewById(R.id.dc_rv_reviews);
    viewReviewsContent = view.findViewById(R.id.view_reviews_content);
    articleRatingEmptyTip = view.findViewById(R.id.article_rating_empty_tip);
    addReviewContent = view.findViewById(R.id.add_reviews_page);
    addAReview = view.findViewById(R.id.add_a_review);
    reviewCount = view.findViewById(R.id.review_count);
    closeAddReview = view.findViewById(R.id.close_add_review);
    writeReviewRatingBar = view.findViewById(R.id.write_review_rating_bar);
    writeReviewSubjectContainer = view.findViewById(R.id.write_review_subject_layout);
    writeReviewSubject = view.findViewById(R.id.write_review_subject);
    addReviewArea = view.findViewById(R.id.add_review_area);
    submitReview = view.findViewById(R.id.submit_review);
    docReviewLoading = view.findViewById(R.id.dc_doc_review_loading);
    docReviewProgress = view.findViewById(R.id.dc_doc_review_progress);
    Drawable indeterminateDrawable = docReviewProgress.getIndeterminateDrawable();
    if (indeterminateDrawable != null) {
      // SRC_IN keeps the spinner's shape but paints it entirely in the theme colour.
      indeterminateDrawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(),
          PorterDuff.Mode.SRC_IN);
    }
    addAReview.setBgColor(SMTheme.sharedInstance().getCustomColor());

    reviewsContent.setLayoutManager(new LinearLayoutManager(context));
    reviewsContent.setAdapter(reviewAdapter);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.custom_divider);
    // The custom divider is applied only if the resource resolves; otherwise DividerItemDecoration
    // keeps its default divider.
    if (drawable != null) {
      dividerItemDecoration.setDrawable(drawable);
    }
    reviewsContent.addItemDecoration(dividerItemDecoration);
    InitEvent();

    Utility.setCursorDrawableColor(writeReviewSubject);
    // The reviews are fetched again each time the view is created.
    syncData();
    // The keyboard listener starts here only if the fragment is already visible; otherwise
    // setUserVisibleHint(true) starts it later.
    if (getUserVisibleHint()) {
      syncKeyBoardListener();
    }
  }

  /**
   * Each call builds a new provider, and every keyboard height it reports goes to
   * onKeyboardHeightChanged.
   */
  private void syncKeyBoardListener() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    provider = new KeyBoardHeightProvider(activity);
    provider.sync().setHeightListener(this::onKeyboardHeightChanged);
  }

  private void InitEvent() {
    addAReview.setOnClickListener(this);
    closeAddReview.setOnClickListener(this);
    submitReview.setOnClickListener(this);

    // The submit button's state is recomputed on every edit, with the same rule the submit click
    // checks.
    writeReviewSubject.addTextChangedListener(new SimpleTextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (checkInvalidReviewContent()) {
          disableSubmit();
        } else {
          enableSubmit();
        }
      }
    });
    writeReviewSubject.setOnClickListener(this::onSubjectClick);
    writeReviewSubject.setOnTouchListener(this::onSubjectTouch);
    writeReviewRatingBar.setOnRatingBarChangeListener(this::onRatingBarChanged);
  }

  /**
   * A nonzero rating enables submit and hides the missing-rating tip; a rating of 0 disables
   * submit whatever the text holds.
   */
  private void onRatingBarChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    if (rating != 0) {
      articleRatingEmptyTip.setVisibility(View.INVISIBLE);
      enableSubmit();
    } else {
      disableSubmit();
    }
  }

  /**
   * Sets the panel's bottom margin to the keyboard height so the panel sits above the keyboard.
   * When the audio bar shows and the keyboard is open, 60dp is taken off; at density 3, a height
   * of 800px gives 800 - 180 = 620px. A height of 0 resets the margin to 0.
   */
  private void onKeyboardHeightChanged(int height) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) addReviewContent.getLayoutParams();
    if (AudioPlayer.get().isShowingBar() && height > 0) {
      params.setMargins(0, 0, 0, height - ScreenUtil.dpToPx(60));
    } else {
      params.setMargins(0, 0, 0, height);
    }
    addReviewContent.setLayoutParams(params);
  }

  /**
   * Returning false lets the EditText still handle the event itself, so text selection and its own
   * scrolling keep working.
   */
  private boolean onSubjectTouch(View v, MotionEvent event) {
    // Disallow the touch request for parent scroll on touch of child view
    if (v.getId() == R.id.write_review_subject && canVerticalScroll(writeReviewSubject)) {
      // While the text has more lines than the field shows, the parent scroller must not steal the
      // drag; the hold is released on ACTION_UP.
      v.getParent().requestDisallowInterceptTouchEvent(true);
      if (event.getAction() == MotionEvent.ACTION_UP) {
        v.getParent().requestDisallowInterceptTouchEvent(false);
      }
    }
    return false;
  }

  private void onSubjectClick(View view) {
    if (reviewInterface != null) {
      reviewInterface.showWriteReviewsPage();
    }
  }

  /**
   * For example, 7 lines of text with maxLines 5 returns true.
   */
  private boolean canVerticalScroll(EditText editText) {
    return editText.getLineCount() > editText.getMaxLines();
  }

  /**
   * Returns true (invalid) only when the text is null, or when the rating is 0 and the text is
   * empty. With rating 0 and some text, the missing-rating tip is shown but false is returned.
   * With rating 3 and no text, the content counts as valid.
   */
  private boolean checkInvalidReviewContent() {
    Editable text = writeReviewSubject.getText();
    if (text == null) {
      return true;
    }
    String string = text.toString();
    float reviewRate = writeReviewRatingBar.getRating();
    if (reviewRate == 0) {
      if (TextUtils.isEmpty(string)) {
        articleRatingEmptyTip.setVisibility(View.INVISIBLE);
        return true;
      }
      articleRatingEmptyTip.setVisibility(View.VISIBLE);
    }
    return false;
  }

  private void enableSubmit() {
    submitReview.setEnabled(true);
    submitReview.setTextColor(SMTheme.sharedInstance().getCustomColor());
  }

  private void disableSubmit() {
    submitReview.setEnabled(false);
    // The disabled look uses the unfocused border colour, and enableSubmit restores the theme
    // colour.
    submitReview.setTextColor(getResources().getColor(R.color.border_unfocus_color));
  }

  public void syncData() {
    // Without a user context nothing is fetched and the current list stays as it is.
    UserContext userContext = getUserContext();
    if (userContext == null) {
      return;
    }
    synchronousData(userContext ,profileVersionId, docFullPath);
  }

  /**
   * Stores both ids so that a later AddReview posts to the same document. The spinner shows on
   * subscribe, and results are delivered on the main thread and bound to the fragment lifecycle
   * through bindLifecycle.
   */
  public void synchronousData(UserContext userContext, String profileVersionId, String docFullPath) {
    this.docFullPath = docFullPath;
    this.profileVersionId = profileVersionId;
    new RepoZenvoVia(userContext.getCredential()).getReviews(profileVersionId, docFullPath,
        SeismicServiceMonitor.isServiceAvailable())
        .subscribeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(this::showLoadingOnSyncSubscribe)
        .observeOn(AndroidSchedulers.mainThread())
        .as(bindLifecycle())
        .subscribe(new Observer<ArrayList<EntityReview>>() {
          @Override public void onSubscribe(Disposable d) {
          }

          @Override public void onNext(ArrayList<EntityReview> entityReviews) {
            hideLoading();
            // A null list leaves the old list and count on screen; the spinner is still hidden.
            if (entityReviews != null) {
              reviewAdapter.setReviews(entityReviews);
              reviewAdapter.notifyItemRangeChanged(0, entityReviews.size());
              // The count is the list size followed by the suffix string, so 3 reviews give "3"
              // plus review_count_tip.
              String content = entityReviews.size() + context.getString(R.string.review_count_tip);
              reviewCount.setText(content);
            }
          }

          // On failure the spinner is hidden and a toast shows any known error; the old list
          // stays.
          @Override public void onError(Throwable e) {
            e.printStackTrace();
            Utility.showToastForKnownError(e, false);
            hideLoading();
          }

          @Override public void onComplete() {
          }
        });
  }

  private void showLoadingOnSyncSubscribe(Disposable disposable) throws Exception {
    showLoading();
  }

  /**
   * The add button is disabled before anything else. If the service is unavailable, a toast is
   * shown and no request is sent. The body is the Gson JSON of the rating and the text.
   */
  private void AddReview(int ratingCount, String content) {
    addAReview.setEnabled(false);
    if (!SeismicServiceMonitor.isServiceAvailable()) {
      UIViewUtils.showToast(context, getString(R.string.detail_add_reviews_forbidden_message));
      return;
    }
    String body = new Gson().toJson(new ArticleRequestReview(ratingCount, content));

    new RepoZenvoVia(getUserCredential())
        .addReview(
            profileVersionId,
            docFullPath,
            body)
        .doOnSubscribe(this::showLoadingOnAddReviewSubscribe)
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        .subscribe(new Observer<EntityReview>() {
          @Override public void onSubscribe(Disposable d) {

          }

          // On success the panel closes through the hide animation, then the list is fetched again
          // so the new review shows.
          @Override public void onNext(EntityReview entityReviews) {
            completeSubmit();
            UserContext userContext = getUserContext();
            if (userContext == null) {
              return;
            }
            synchronousData(userContext, profileVersionId, docFullPath);
          }

          // Both buttons are re-enabled so the user can retry; the panel and its text stay open.
          @Override public void onError(Throwable e) {
            addAReview.setEnabled(true);
            submitReview.setEnabled(true);
            hideLoading();
            Utility.showToastForKnownError(e, false);
          }

          @Override public void onComplete() {

          }
        });
  }

  private void showLoadingOnAddReviewSubscribe(Disposable disposable) throws Exception {
    showLoading();
  }

  private void completeSubmit() {
    hideReviewPage();
  }

  @Override public void onClick(View v) {
    final int id = v.getId();
    // Disabling the add button stops a second reveal while the panel is open; onHideAnimationEnd
    // enables it again.
    if (id == R.id.add_a_review) {
      if (reviewInterface != null) {
        reviewInterface.showWriteReviewsPage();
      }
      addAReview.setEnabled(false);
      circularRevealAnimation.show(addAReview, addReviewContent);
    } else if (id == R.id.close_add_review) {
      hideReviewPage();
    } else if (id == R.id.submit_review) {
      if (!SeismicServiceMonitor.isServiceAvailable()) {
        UIViewUtils.showToast(context, context.getString(R.string.detail_add_reviews_forbidden_message));
        return;
      }
      if (checkInvalidReviewContent()) {
        return;
      }
      Editable text = writeReviewSubject.getText();
      if (text == null) {
        return;
      }
      String content = text.toString();
      // The float rating is cut to an int, so 3.5 is sent as 3.
      AddReview((int) writeReviewRatingBar.getRating(), content);
      // Stays disabled until hideOptions enables it after a successful close, or the error handler
      // enables it.
      submitReview.setEnabled(false);

    }
  }

  /**
   * Runs after the panel has closed: it enables the add button, clears the form and closes the
   * keyboard.
   */
  @Override public void onHideAnimationEnd() {
    addAReview.setEnabled(true);
    hideOptions();
    FragmentActivity activity = getActivity();
    if (activity != null) {
      KeyBoardUtils.closeKeyboard(activity, writeReviewSubject);
    }
  }

  /**
   * Runs after the panel has opened: it focuses the text field, clears any error and opens the
   * keyboard for it.
   */
  @Override public void onShowAnimationEnd() {
    writeReviewSubject.requestFocus();
    writeReviewSubjectContainer.setError(null);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      KeyBoardUtils.openKeyboard(activity, writeReviewSubject);
    }
  }

  /**
   * Clearing the text and the rating can trigger the text watcher and the rating listener; the
   * final setTextColor leaves the button in the unfocused colour whatever they applied.
   */
  private void hideOptions() {
    submitReview.setEnabled(true);
    articleRatingEmptyTip.setVisibility(View.INVISIBLE);
    writeReviewSubject.setText("");
    writeReviewSubjectContainer.setError(null);
    writeReviewRatingBar.setRating(0);
    writeReviewSubject.clearFocus();
    submitReview.setTextColor(getResources().getColor(R.color.border_unfocus_color));
  }

  public void hideReviewPage() {
    // The hide animation runs only when the panel is visible, so a call with the panel already
    // closed does nothing.
    if (addReviewContent != null
        && addReviewContent.getVisibility() == View.VISIBLE) {
      circularRevealAnimation.hide(addAReview, addReviewContent);
    }
  }

  private void hideLoading() {
    // Both loading helpers check for null so that they do nothing before the view is bound.
    if (docReviewLoading != null && docReviewLoading.getVisibility() == View.VISIBLE) {
      docReviewLoading.setVisibility(View.GONE);
    }
  }

  private void showLoading() {
    if (docReviewLoading != null && docReviewLoading.getVisibility() != View.VISIBLE) {
      docReviewLoading.setVisibility(View.VISIBLE);
    }
  }

  /**
   * When hidden, the add button is re-enabled, the keyboard is closed, the panel is hidden and the
   * provider is closed. The addAReview null check skips the view work before onViewCreated. When
   * shown, a new provider is started.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isVisibleToUser) {
      if (addAReview != null) {
        addAReview.setEnabled(true);
        FragmentActivity activity = getActivity();
        if (activity != null) {
          KeyBoardUtils.closeKeyboard(activity, writeReviewSubject);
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

  public void setReviewInterface(ReviewInterface reviewInterface) {
    this.reviewInterface = reviewInterface;
  }

  public interface ReviewInterface {
    void showWriteReviewsPage();
  }

  /**
   * The bottom margin becomes sideHeight + bottom; for example 120 + 48 gives 168px. The scroll
   * container is looked up by id only if the field is still unset, and nothing happens before
   * onCreateView.
   */
  public void resetViewLocation(int bottom,int sideHeight) {
    if (view != null) {
      if (viewReviewsContent == null) {
        viewReviewsContent = view.findViewById(R.id.dc_view_scroll_content);
      }
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewReviewsContent.getLayoutParams();
      params.setMargins(0, 0, 0, sideHeight + bottom);
      viewReviewsContent.setLayoutParams(params);
    }
  }

  /**
   * Uses the same margin calculation and lookup as resetViewLocation.
   */
  public void changeViewLocation(int bottom,int sideHeight) {
    if (view != null) {
      if (viewReviewsContent == null) {
        viewReviewsContent = view.findViewById(R.id.dc_view_scroll_content);
      }
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewReviewsContent.getLayoutParams();
      params.setMargins(0, 0, 0, sideHeight + bottom);
      viewReviewsContent.setLayoutParams(params);
    }
  }
}
