/*
 * Shows an article's description in an expandable text view and hides the view when there is no
 * description. newInstance stores the text in the arguments, onCreate reads it, and onViewCreated
 * binds the views and applies it. The inflated view is cached and returned again by later
 * onCreateView calls. Outside callers set the scroll container's bottom margin through
 * resetViewLocation or changeViewLocation.
 */
package com.jalvovel.docshow.article.feature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.view.expandable.ExpandTextView;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.widget.tab.content.ContentScrollView;
import com.jalvovel.docshow.R;

public class FragmentArticleViewInfo extends BaseFragment {
  private View view;
  private String description;
  private LocalBroadcastReceivers localBroadcastReceivers;
  private ExpandTextView contentDescription;
  public ContentScrollView viewScrollContent;

  public boolean show = false;

  /**
   * The Bundle key must match the one read in onCreate.
   */
  public static FragmentArticleViewInfo newInstance( String description) {
    FragmentArticleViewInfo fragment = new FragmentArticleViewInfo();
    Bundle args = new Bundle();
    args.putString("INTENT_DOCUMENT_ARTICLE_DESCRIPTION", description);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments == null) {
      return;
    }
    description = arguments.getString("INTENT_DOCUMENT_ARTICLE_DESCRIPTION");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The first inflated view is reused, so views and state set on it survive when the fragment's
    // view is created again.
    if (view == null) {
      view = inflater.inflate(R.layout.fragment_article_view_info, container, false);
      return view;
    }
    return view;
  }


  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    contentDescription = view.findViewById(R.id.dc_content_description);
    viewScrollContent = view.findViewById(R.id.dc_view_scroll_content);
    // The hint text takes the theme's custom colour.
    contentDescription.setHintTextColor(SMTheme.sharedInstance().getCustomColor());
    syncDescription(description);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // If receivers were set, they are all unregistered and the reference is dropped.
    if (localBroadcastReceivers != null) {
      localBroadcastReceivers.unregisterAll();
      localBroadcastReceivers = null;
    }
  }

  private void syncDescription(String description) {
    // A null or empty description removes the text view from the layout with GONE.
    if (TextUtils.isEmpty(description)) {
      contentDescription.setVisibility(View.GONE);
    } else {
      contentDescription.setVisibility(View.VISIBLE);
      contentDescription.setContent(description);
    }
  }

  /**
   * The bottom margin becomes sideHeight + bottom; for example 120 + 48 gives 168px. The container
   * is looked up again if the field is unset.
   */
  public void resetViewLocation(int bottom,int sideHeight) {
    if (view != null) {
      if (viewScrollContent == null) {
        viewScrollContent = view.findViewById(R.id.dc_view_scroll_content);
      }
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewScrollContent.getLayoutParams();
      params.setMargins(0, 0, 0, sideHeight + bottom);
      viewScrollContent.setLayoutParams(params);
    }
  }

  public void changeViewLocation(int bottom,int sideHeight) {
    if (view != null) {
      if (viewScrollContent == null) {
        viewScrollContent = view.findViewById(R.id.dc_view_scroll_content);
      }
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewScrollContent.getLayoutParams();
      params.setMargins(0, 0, 0, sideHeight + bottom);
      viewScrollContent.setLayoutParams(params);
    }
  }
}
