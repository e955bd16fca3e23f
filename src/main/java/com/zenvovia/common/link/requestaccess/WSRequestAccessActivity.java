/*
 * Lets a user ask for access to a workspace item they cannot open. start puts the content id into
 * the intent, onCreate reads it and builds the view, and the button sends the typed message
 * through RepoWorkSpace2 under the user's private space. A loading indicator shows while the
 * request runs, and on success the form gives way to the success layout. onNewIntent reuses the
 * same screen for another item by resetting it to the form.
 */
package com.zenvovia.common.link.requestaccess;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2;
import com.jalvovel.zenvovia.widget.appbar.SimpleTitleBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.devs.vectorchildfinder.VectorChildFinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class WSRequestAccessActivity extends BaseUserActivity {

  private static final String CONTENT_ID = "content_id";
  private String mContentId;

  private LinearLayout mRequestAccessLayout;
  private LinearLayout mRequestAccessSuccessLayout;

  private void onCloseClicked(View view) {
    finish();
  }

  private void onRequestAccessClicked(EditText messageEt, View view) {
    requestAccess(messageEt.getText().toString());
  }

  private void showLoadingProgress(Disposable disposable) throws Exception {
    LoadingProgress.showLoadingProgress(this.getActivity());
  }

  private void showRequestSuccess(String result) throws Exception {
    setRequestAccessLayout(false);
  }

  private void initView() {
    setContentView(R.layout.activity_ws_request_access_layout);

    SimpleTitleBar titleBar = findViewById(R.id.view_title_bar);
    titleBar.setTitle(getString(R.string.request_access));
    titleBar.setOnClickListener(view -> onCloseClicked(view));

    ImageView img = findViewById(R.id.no_access_iv);
    VectorChildFinder vectorChildFinder = new VectorChildFinder(this, R.drawable.ic_noaccess, img);
    // Recolors the paths named theme1 through theme8 in ic_noaccess with the theme's custom color;
    // invalidate then redraws the image with the new fills.
    for (int i = 1; i <= 8; i++) {
      vectorChildFinder.findPathByName("theme" + i).setFillColor(SMTheme.sharedInstance().getCustomColor());
    }
    img.invalidate();

    mRequestAccessLayout = findViewById(R.id.request_access_layout);
    mRequestAccessSuccessLayout = findViewById(R.id.request_access_success_layout);
    // The screen opens on the form; the success layout appears only after a request succeeds.
    setRequestAccessLayout(true);

    EditText messageEt = findViewById(R.id.message_et);
    TextView requestAccessBtn = findViewById(R.id.request_access_btn);
    requestAccessBtn.setOnClickListener(view -> onRequestAccessClicked(messageEt, view));
    requestAccessBtn.setBackgroundTintList(ColorStateList.valueOf(SMTheme.sharedInstance().getCustomColor()));
  }

  private void parseIntent() {
    mContentId = getIntent().getStringExtra(CONTENT_ID);
  }

  private void requestAccess(String message) {
    // With no private space there is no id to file the request under, so the tap does nothing and
    // shows no message.
    if (getUserContext().getPrivateSpaces() == null) {
      return;
    }

    // doFinally dismisses the indicator on success, error or disposal, and AutoDispose ends the
    // subscription with the activity's lifecycle. An error is only printed, so the form stays
    // visible and the user can tap again.
    new RepoWorkSpace2(getUserCredential()).requestAccess(
        getUserContext().getPrivateSpaces().getId(), mContentId, message)
        .doOnSubscribe(disposable -> showLoadingProgress(disposable))
        .doFinally(LoadingProgress::dismissLoadingProgress)
        .observeOn(AndroidSchedulers.mainThread())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
        .subscribe(result -> showRequestSuccess(result), Throwable::printStackTrace);
  }

  private void setRequestAccessLayout(boolean show) {
    if (show) {
      mRequestAccessLayout.setVisibility(View.VISIBLE);
      mRequestAccessSuccessLayout.setVisibility(View.GONE);
    } else {
      mRequestAccessLayout.setVisibility(View.GONE);
      mRequestAccessSuccessLayout.setVisibility(View.VISIBLE);
    }
  }

  public static void start(Context context, String contentId) {
    Intent intent = new Intent(context, WSRequestAccessActivity.class);
    intent.putExtra(CONTENT_ID, contentId);
    // Needed because callers may pass a non-activity context, such as the application context used
    // by ShareLinkAccessMapper.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    parseIntent();
    initView();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);

    String contentId = intent.getStringExtra(WSRequestAccessActivity.CONTENT_ID);
    // An empty id, or the same id as before, keeps the current state, so a repeated link for the
    // same item leaves a shown success layout in place. A new id switches the target and returns
    // the screen to the form.
    if (!TextUtils.isEmpty(contentId) && !mContentId.equals(contentId)) {
      mContentId = contentId;
      setRequestAccessLayout(true);
    }
  }
}
