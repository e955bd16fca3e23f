package com.jalvovel.docshow.htmlzip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;

import com.zenvovia.common.base.BaseUserActivity;
import com.zenvovia.common.model.DataMapper;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.newrelic.model.OpenCostTimeEntity;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.view.IAppView;
import com.zenvovia.common.view.IUserRelatedView;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.zenvovia.RepoZenvoVia;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDocDetailInfo;
import com.jalvovel.zenvovia.repository.microservice.sds.RepoSds;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.DocShowPathProvider;
import com.jalvovel.docshow.R;
import com.jalvovel.docshow.article.ArticleOnlineAddressProvider;
import com.jalvovel.docshow.article.ArticlePageType;
import com.jalvovel.docshow.article.ArticleWebViewScreenWrapper;
import com.jalvovel.docshow.article.ChannelViewNeedsModel;
import com.jalvovel.docshow.article.ChannelsView;
import com.jalvovel.docshow.localserver.SimpleWebServer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class DCArticleContentViewerFragment
		extends BaseViewerFragment implements Handler.Callback {

    private static final String TAG = "DCArticleV2";
	/**
	 * Message codes for the fragment's handler. A tap on the page posts CLICK_ON_WEB_VIEW, and a
	 * link click posts CLICK_ON_URL.
	 */
	private static final int CLICK_ON_WEB_VIEW = 1001;
	private static final int CLICK_ON_URL = 1002;
	public static final int TRANS_Y_OFFSET = 46 + 38;

	public WebView webView;
	private ProgressBar webViewLoading;

	private Activity context;
	private UserContext userContext;

	private DocShowPathProvider pathProvider;
	private HtmlZipViewerViewData docNode;
	/**
	 * The loopback address is used both to bind the local server and to build the URL the WebView
	 * loads.
	 */
	private final String host = "127.0.0.1";
	/**
	 * Starts at 8080 but is overwritten with the server's real listening port once loadIndexHtml
	 * starts it.
	 */
	private int port = 8080;
	private String localRootUrl = "";
	/**
	 * Set in onCreate. Together with the screen check in onCreateView, it decides whether the
	 * WebView gets a bottom margin.
	 */
	private boolean allow;

	private ChannelsView channelsView;

	private SimpleWebServer mWebServer;
	private GestureDetector mGesture;

	/**
	 * The online article URL built in loadAsArticleV3. It stays null until that fetch succeeds.
	 */
	private String indexUrl;
	private Handler handler;

	// 检查是否HTML版本不对，需要重新下载
	private boolean checkAndShowVersionMismatchTips() {
		// Only JSON documents are checked. Every other type returns false and loads normally.
		if (docNode.getDocumentType() != DocumentType.JSON) {
			return false;
		}

		DownloadDocInfo downloadDocInfo = DownloadOperation.getDownloadDocInfo(docNode.getVersionId());
		// A downloaded copy whose show version is exactly "article_v3" passes. Missing download
		// info or any other version shows the dialog and returns true, which stops loadIndexHtml.
		if (downloadDocInfo != null && "article_v3".equals(downloadDocInfo.getShowVersion())) {
			return false;
		}

		String title = getString(R.string.dialog_title_information);
		String message = getString(R.string.tips_offline_file_broken);
		DialogUtils.showTipDialog(getActivity(), title, message, false, null, null);
		return true;
	}

	private boolean onWebViewTouch(View v, MotionEvent event) {
		// Returns false so the WebView still handles the touch itself; the gesture detector only
		// watches the events.
		mGesture.onTouchEvent(event);
		return false;
	}

	private String getWebRootURL() {
		if (isOnLineOpen()) {
			return indexUrl;
		} else {
			return "http://" + host + ":" + port + "/" + pathProvider.getWebIndexPath();
		}
	}

	private void hideWebViewLoading() {
		RunInUIThread.smartRun(new Runnable() {
			@Override
			public void run() {
				webViewLoading.setVisibility(View.GONE);
			}
		});
	}

	private void initWebViewFragment( WebView webView) {
		// Exposes this fragment's state and actions to the wrapper, so the wrapper can read URLs,
		// toggle loading, request a reload and report render time.
		ArticleWebViewScreenWrapper.ArticleWebScreenContainer container = new ArticleWebViewScreenWrapper.ArticleWebScreenContainer() {

			@Override
			public IAppView getContainerAppView() {
				return DCArticleContentViewerFragment.this;
			}

			@Override
			public IUserRelatedView getContainerUserView() {
				// The cast requires the hosting activity to be a BaseUserActivity; any other
				// activity throws ClassCastException here.
				return (BaseUserActivity) getActivity();
			}

			@Override
			public LifecycleOwner getContainerViewLifeCycleOwner() {
				return getViewLifecycleOwner();
			}

			@Override
			public String getIndexUrl() {
				return indexUrl;
			}

			@Override
			public String getWebRootURL() {
				return DCArticleContentViewerFragment.this.getWebRootURL();
			}

			@Override
			public void hideWebViewLoading() {
				DCArticleContentViewerFragment.this.hideWebViewLoading();
			}

			@Override
			public boolean isOnLineOpen() {
				return DCArticleContentViewerFragment.this.isOnLineOpen();
			}

			@Override
			public void notifyClickOnUrl() {
				// Lets a link click cancel the pending tap message before its 500 ms delay runs
				// out.
				handler.sendEmptyMessage(CLICK_ON_URL);
			}

			@Override
			public void onWebArticlePageReady(long timeCostPerRenderAction) {
				reportCostTimeToNewRelic(timeCostPerRenderAction);
			}

			@Override
			public void refreshIndexUrlAndPage() {
				// Runs the whole load again, including stopping any running server and choosing
				// between online and local mode.
				DCArticleContentViewerFragment.this.loadIndexHtml();
			}

			@Override
			public void showWebViewLoading() {
				DCArticleContentViewerFragment.this.showWebViewLoading();
			}
		};
		ArticleWebViewScreenWrapper.newInstance(webView, ArticlePageType.Article, container );
	}

	private void intentToChannelStories(EntityBelongChannelProfile entity) {
		Activity activity = getActivity();

		if (activity == null) {
			return;
		}

		// Without service availability, a toast is shown and no navigation happens.
		if (!SeismicServiceMonitor.isServiceAvailable()) {
			UIViewUtils.showToast(activity, activity.getString(R.string.error_connection_lost_txt));
			return;
		}

		// Opens the channel story page, passing the channel name and its published version id.
		com.xiaojinzi.component.impl.Navigator navigator = com.xiaojinzi.component.impl.Router.with(activity);
		navigator.hostAndPath("newscenter/channelStory");
		navigator.putString("CHANNEL_NAME", entity.getName());
		navigator.putString("CHANNEL_VERSION_ID", entity.getChannelProfilePublishedVersionId());
		navigator.forward();
	}

	private boolean isOnLineOpen() {
		// Online mode is implied by the absence of a path provider, which onCreate reads from the
		// arguments.
		return pathProvider == null;
	}

	private void loadAsArticleV3() {
		DCArticleContentViewerFragment that = this;

		Observable<String> articleServiceAddressFromSDS = new RepoSds()
				.getServiceAddress(getUserContext().getCredential().getTenant(), "article");
		Observable<EntityDocDetailInfo> documentDetailInfo = new RepoZenvoVia(getUserContext().getCredential())
				.getDocumentInfoOnline(docNode.getRepositoryId(), docNode.getFullPath())
				.map(DataMapper::toDetailInfo);

		// combineLatest emits a Pair only after both sources have emitted. An error from either
		// one goes to onError, which shows a toast.
		Observable.combineLatest(
				articleServiceAddressFromSDS,
				documentDetailInfo,
				Pair::new)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()) //在主线程显示结果
				.doFinally(() -> that.hideWebViewLoading())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
				.subscribe(new Observer<Pair<String, EntityDocDetailInfo>>() {
					@Override
					public void onError(@NonNull Throwable e) {
						UIViewUtils.showToast(getActivity(), e.getMessage());
					}

					@Override
					public void onSubscribe(@NonNull Disposable d) {
						// The indicator is shown at subscription, before any network result
						// arrives.
						showWebViewLoading();
					}

					@Override
					public void onNext(@NonNull Pair<String, EntityDocDetailInfo> r) {
						new SaveSharedPreferences(getContext());

						String serviceAddress = r.first;

						// The URL comes from the service address, the article id in the document
						// detail and the user credential. It is stored in indexUrl so the
						// wrapper's getIndexUrl and getWebRootURL return it.
						indexUrl = new ArticleOnlineAddressProvider(serviceAddress).getArticleV3OnlineUrl(
								r.second.getArticleMetadata().getArticleId(),
								getUserContext().getCredential());

						that.webView.loadUrl(indexUrl);
					}

					@Override
					public void onComplete() {
					}
				});
	}

	private void loadIndexHtml() {

		// Any earlier server is stopped first, so a reload through refreshIndexUrlAndPage does not
		// leave an old server running. This happens in online mode too.
		if (mWebServer != null) {
			mWebServer.stop();
		}

		if (isOnLineOpen()) {
			loadAsArticleV3();
			return;
		}

		if (checkAndShowVersionMismatchTips()) {
			return;
		}

		File webRoot = pathProvider.getHtmlZipWebRoot();
		// Without a web root there is nothing to serve, so the user sees a toast and the hosting
		// activity is finished.
		if (webRoot == null) {
			Toast.makeText(getActivity(), R.string.open_failed, Toast.LENGTH_SHORT).show();
			getActivity().finish();
			return;
		}
		// The server is created with port 0; the port it actually uses is read back from
		// getListeningPort once it has started.
		mWebServer = new SimpleWebServer(host, 0, webRoot, true);
		try {
			mWebServer.start();

			port = mWebServer.getListeningPort();
			SMLog.d("htmlZip", "port = " + port);

			// This must follow the port update; called earlier, it would build the URL with 8080.
			localRootUrl = getWebRootURL();

			// The server's user agent string is applied before the first load, so that load
			// already carries it.
			webView.getSettings().setUserAgentString(mWebServer.getUserAgentString());
			webView.loadUrl(localRootUrl);

		} catch (IOException e) {
			// On failure this is only logged, so the WebView loads nothing.
			SMLog.d("htmlZip", "startWebServer error = " + e);
		}
	}

	private void reportCostTimeToNewRelic(long timeCostPerRenderAction) {
		if (docNode == null) {
			return;
		}

		// A null product type is passed on as null rather than a name.
		String productType = docNode.getProductType() != null ? docNode.getProductType().name() : null;
		OpenCostTimeEntity entity = new OpenCostTimeEntity(
				productType,
				docNode.getDocName(),
				"JSON",
				docNode.getVersionId(),
				docNode.getFullPath(),
				timeCostPerRenderAction);
		NewRelicUtils.getInstance().reportOpenCostTime(entity);
	}

    private void showWebViewLoading() {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                webViewLoading.setVisibility(View.VISIBLE);
            }
        });
	}

	private void syncEvent() {
		// The detector uses the activity captured in onAttach or onCreate.
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// 有超过500毫秒的内部时就不出现事件哦，WEBVIEW如果忙，这个值应该越大！
				handler.sendEmptyMessageDelayed(CLICK_ON_WEB_VIEW, 500);
				return true;
			}
		});

		webView.setOnTouchListener((View v, MotionEvent event) -> onWebViewTouch(v, event));
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only CLICK_ON_URL is consumed here. Every other message, including CLICK_ON_WEB_VIEW
		// when it fires, returns false and is left to the Handler.
		if (msg.what == CLICK_ON_URL) {
			handler.removeMessages(CLICK_ON_WEB_VIEW);
			return true;
		} else {
			return false;
		}
	}

	public boolean haveBelongChannels(@Nullable EntityBelongChannelProfile[] belongChannelProfiles) {
		// Returns false for both null and an empty array.
		if (belongChannelProfiles != null && belongChannelProfiles.length > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public boolean onBackPressed() {
		// Back steps through the WebView's history first. Only when there is none does the base
		// class handle the key.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		userContext = getUserContext();
		if (userContext == null) {
			// Without a user context, nothing else is set up.
			super.onCreate(savedInstanceState);
			return;
		}

		// Everything below is set up only when a user context exists.
		setRetainInstance(true);
		context = getActivity();
		handler = new Handler(this);
		// 获取数据
		Bundle bundle = getArguments();

		// Under this key the arguments hold a DocShowPathProvider. A null value puts the fragment
		// in online mode.
		pathProvider = (DocShowPathProvider) bundle.getSerializable("content_file_path");

		docNode = (HtmlZipViewerViewData) bundle.getSerializable("content_object");

		super.onCreate(savedInstanceState);

		// With an empty full path, allow is just "not from library". Otherwise the document must
		// also be absent from the document cart; a path that is in the cart gives false even when
		// the document is not from the library.
		allow = TextUtils.isEmpty(docNode.getFullPath())
				? !docNode.isFromLibrary()
				: !docNode.isFromLibrary() && !getUserContext().getDocumentCart().isFromDocumentCart(docNode.getFullPath());
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_html_article_viewer, null);

		webViewLoading = (ProgressBar) rootView.findViewById(R.id.web_view_loading);
		Drawable drawable = webViewLoading.getIndeterminateDrawable();
		if (drawable != null) {
			drawable.setColorFilter(SMTheme.sharedInstance().getCustomColor(), PorterDuff.Mode.SRC_IN);
		}

		webView = (WebView) rootView.findViewById(R.id.article_viewer);
		initWebViewFragment(webView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		// A 51 dp bottom margin applies only when allow is true and the ScreenUtil check returns
		// true; otherwise the margin is 0. dip2px converts it to pixels.
		int pixel = allow && ScreenUtil.JudgingHorizontalOrVerticalScreen(context) ? 51 : 0;
		int df = ScreenUtil.dip2px(context, pixel);
		params.setMargins(0, 0, 0, df);
		webView.setLayoutParams(params);

		channelsView = (ChannelsView) rootView.findViewById(R.id.channel_view);
		// The channel bar appears only when the document belongs to at least one channel.
		if (!haveBelongChannels(docNode.getBelongChannels())) {
			channelsView.setVisibility(View.GONE);
		} else {
			channelsView.setVisibility(View.VISIBLE);

			channelsView.setChannelViewNeedsModel(userContext, new ChannelViewNeedsModel(
					docNode.getPublishTime(),
					docNode.getVersionId()), this);

			channelsView.setChannelViewOption(profile -> intentToChannelStories(profile));
		}

		syncEvent();
		// Loading starts last, after the wrapper and the touch handling have been attached to the
		// WebView.
		loadIndexHtml();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The server is stopped on a new thread instead of the UI thread. mWebServer is read when
		// that thread runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mWebServer != null) {
					mWebServer.stop();
				}
			}
		}).start();
	}

	@Override
	public void onDocNameChanged(String docName) {
		// The new name is what reportCostTimeToNewRelic sends on the next render report.
		docNode.setDocName(docName);
	}

	/**
	 * Replaces the document data that every later read uses, including layout decisions made in
	 * the next onCreateView.
	 */
	public void setDocNode(HtmlZipViewerViewData docNode) {
		this.docNode = docNode;
	}
}
