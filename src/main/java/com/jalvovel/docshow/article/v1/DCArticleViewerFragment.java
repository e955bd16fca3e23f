/*
 * Shows an article stored as a local file in a zoomable WebView, with a strip of the article's
 * channels when it has any. onCreate reads the path and article data from the arguments and makes
 * a Handler bound to this fragment. onCreateView sets up the WebView, loads the file, fills the
 * channel strip and then wires touch handling. A link load cancels the delayed message a single
 * tap posts.
 */
package com.jalvovel.docshow.article.v1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.api.DocShowContext;
import com.jalvovel.docshow.article.ChannelViewNeedsModel;
import com.jalvovel.docshow.article.ChannelsView;
import com.jalvovel.docshow.webview.PreviewPageWebViewLinkHandler;
import com.jalvovel.docshow.webview.ZipCustomerWebView;
import com.xiaojinzi.component.impl.Navigator;
import com.xiaojinzi.component.impl.Router;

import java.io.File;
import java.net.MalformedURLException;

public class DCArticleViewerFragment extends BaseViewerFragment implements Handler.Callback {

	/**
	 * Handler message codes: a single tap posts CLICK_ON_WEB_VIEW after 500 ms, and a link load
	 * posts CLICK_ON_URL, which removes it.
	 */
	private final static int CLICK_ON_WEB_VIEW = 1001;
	private final static int CLICK_ON_URL = 1002;
	public static final int TRANS_Y_OFFSET = 84;
	private String filePath;
	public ZipCustomerWebView webView;
	private GestureDetector mGesture;
	private ArticleV1ViewerViewData docNode;

	private boolean isFollowed = false;
	private boolean isHidden = false;
	private PreviewPageWebViewLinkHandler webViewLinkHandler;
	private Handler handler;
	private Context context;
	private UserContext userContext;

	private ChannelsView channelsView;

	/**
	 * Returns false so the WebView still handles scrolling, zooming and link taps after the
	 * detector sees the event.
	 */
	private boolean onWebViewTouch(View v, MotionEvent event) {
		mGesture.onTouchEvent(event);
		return false;
	}

	/**
	 * Needs an attached activity for both the toast and the router, so with none attached it does
	 * nothing.
	 */
	private void intentToChannelStories(EntityBelongChannelProfile item) {
		Activity context = getActivity();
		if (context == null) {
			return;
		}
		// 推荐频道查看频道详情需要web服务的支持
		if (!SeismicServiceMonitor.isServiceAvailable()) {
			UIViewUtils.showToast(context, context.getString(R.string.error_connection_lost_txt));
			return;
		}
		Navigator navigator = Router.with(context);
		navigator.hostAndPath("newscenter/channelStory");
		navigator.putString("CHANNEL_NAME", item.getName());
		navigator.putString("CHANNEL_VERSION_ID", item.getChannelProfilePublishedVersionId());
		navigator.forward();
	}

	private WebViewClient webViewClient = new WebViewClient() {

	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Sent first so the tap behind this link is not also delivered as a plain tap. A true
            // result from handleNewUrl stops the WebView from loading the URL itself.
            handler.sendEmptyMessage(CLICK_ON_URL);
			return webViewLinkHandler.handleNewUrl(url);
	    }
	};

	private void syncEvent() {
		// Uses the context stored in onAttach and needs the WebView, so it runs at the end of
		// onCreateView.
		mGesture = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
	        @Override
	        public boolean onSingleTapUp(MotionEvent event) {
				// The 500 ms delay gives a CLICK_ON_URL from the same tap time to remove this
				// message first.
				handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500);
	            return true;
	        }
	    });
		webView.setOnTouchListener((v, event) -> onWebViewTouch(v, event));

	}

    @SuppressWarnings("deprecation")
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case CLICK_ON_URL: {
				handler.removeMessages(CLICK_ON_WEB_VIEW);
				return true;
			}
			default:
				break;
		}
		return false;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
		// Returns early when there is no user context, so filePath, docNode and
		// handler stay null and onCreateView would fail on them.
		userContext = getUserContext();
		if (userContext == null) {
			return;
		}
        Bundle bundle = getArguments();
        if (bundle != null) {
	        filePath = bundle.getString("content_file_path");
	        docNode = (ArticleV1ViewerViewData) bundle.getSerializable("content_object");
        }
        // Uses this fragment as the callback, so messages from the gesture listener and the
        // WebViewClient reach handleMessage.
        handler  = new Handler(this);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewer_dc_article_layout, null);
		webView = (ZipCustomerWebView) view.findViewById(R.id.article_viewer);
		webViewLinkHandler = new PreviewPageWebViewLinkHandler(getActivity(), webView);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);  
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.getSettings().setDisplayZoomControls(false);
		// Needed because the article is loaded from a file: URL built below.
		webView.getSettings().setAllowFileAccess(true);
		webView.setWebViewClient(webViewClient);

		// A missing file closes the document viewer through the menu callback when one is set, and
		// otherwise finishes the activity.
		File file = new File(filePath);
		if (!file.exists()) {

			if (onMenuButtonClicked != null) {
				DocShowContext.closeDocShow();
				onMenuButtonClicked.onClick(null);
			}
			else {
				getActivity().finish();
			}
		}
		try {
			// For example, /data/a.html becomes file:/data/a.html.
			webView.loadUrl(file.toURI().toURL().toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}


        channelsView = (ChannelsView) view.findViewById(R.id.channel_view);
		EntityBelongChannelProfile[] channelProfile = docNode.getBelongChannels();
		// A null or empty channel array hides the strip with GONE, so it takes no space.
		if(channelProfile != null && channelProfile.length != 0) {
			channelsView.setVisibility(View.VISIBLE);
			channelsView.setChannelViewNeedsModel(
					userContext,
					new ChannelViewNeedsModel(docNode.getPublishTime(), docNode.getVersionId()),
					this);
			channelsView.setChannelViewOption(item -> {
				this.intentToChannelStories(item);
			});
		}else {
			channelsView.setVisibility(View.GONE);
		}
		syncEvent();
        return view;
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The link handler is created in onCreateView and released here.
    	webViewLinkHandler.onCleared();
    }

	@Override
	public void onDocNameChanged(String newDocName) {
		docNode.setDocName(newDocName);
	}

	public void setDocNode(ArticleV1ViewerViewData node) {
		this.docNode = node;
	}
}
