/*
 * Opens a document viewer in one of two ways: from a link (a data URI or a push message in the
 * intent), or from a serialized document model in the extras. On the link path the link is
 * resolved asynchronously to a document or folder node, which is handed to another screen. On the
 * extras path, syncView builds a path provider and picks a flow by the "type" extra. The stored
 * file is decrypted, and for JSON also unzipped, on a CPU-bound background task. Results come back
 * as messages to a UI-thread handler, which adds an article or HTML-zip viewer fragment. onDestroy
 * unregisters the broadcast receiver and deletes decrypted and shared files, unless the screen
 * only handed a link on.
 */
package com.jalvovel.zenvovia.domain.docshow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.CommonActions;
import com.zenvovia.common.api.FromUniversalLinkService;
import com.zenvovia.common.broadcast.DocRenameEvent;
import com.zenvovia.common.link.SMActionUniversalLink;
import com.zenvovia.common.link.SMContentUniversalLink;
import com.zenvovia.common.link.UniversalLinkFactory;
import com.zenvovia.common.model.DocShowModelUtils;
import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.model.FolderType;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionDeniedCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.permission.StoragePermissionCallback;
import com.zenvovia.common.push.PushMsg;
import com.zenvovia.common.util.KeyBoardUtils;
import com.zenvovia.common.util.PType2FType;
import com.zenvovia.common.view.ContentListViewType;
import com.zenvovia.common.view.IDocumentRenameView;
import com.zenvovia.common.view.loading.ImageType;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.SplashActivity;
import com.jalvovel.zenvovia.business.DefaultFileEncryptor;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.ShareFileStore;
import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.deliver.DocDelivery;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.Runnable2;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.push.ArticlePushMsg;
import com.jalvovel.zenvovia.push.PushManager;
import com.jalvovel.zenvovia.push.WorkSpacePushMsg;
import com.jalvovel.zenvovia.push.log.PNLogger;
import com.jalvovel.zenvovia.repository.SMTheme;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.BaseViewerFragment;
import com.jalvovel.docshow.DocShowPathProvider;
import com.jalvovel.docshow.api.DocShowContext;
import com.jalvovel.docshow.article.ArticleViewHelper;
import com.jalvovel.docshow.article.v1.ArticleV1ViewerViewData;
import com.jalvovel.docshow.article.v1.ArticleViewerFragment;
import com.jalvovel.docshow.htmlzip.HtmlZipViewerFragment;
import com.jalvovel.docshow.htmlzip.HtmlZipViewerViewData;
import com.jalvovel.docshow.utils.ZipControl;
import com.jalvovel.docshow.webview.EntityStrategy;
import com.jalvovel.docshow.webview.ISMUniversalLinkOpenCallbackView;
import com.xiaojinzi.component.impl.service.ServiceManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class DocShowActivity extends BaseActivity implements View.OnClickListener,
		IDocumentRenameView , BaseViewerFragment.FullScreenCallBack, ISMUniversalLinkOpenCallbackView, BaseViewerFragment.OpenDeliveryListener {

	/**
	 * Message codes handled by _handlerCallback. JSON content goes jsonTAG then unZipTAG, articles
	 * go straight to articleTAG, and ERROR ends the screen.
	 */
	private static final int unZipTAG = 8;
	private static final int articleTAG = 6;
	private static final int jsonTAG = 9;
	private static final int ERROR = 2;

	public static final String EXTRA_PUSH_MSG = "DocShowActivity.EXTRA_PUSH_MSG";

	/**
	 * Set in syncView from the application's exit offset.
	 */
	public int MINI_OFFSET = 0;

	/**
	 * Target of the decrypted or copied original file; assigned on the background thread in
	 * deCryptFile.
	 */
	private String orgPath;
	private FragmentManager fragmentManager;
	/**
	 * The viewer now shown; always the same instance as articleFragment or zipViewerFragment, and
	 * clearMain removes it before another is added.
	 */
	private BaseViewerFragment fragment;
	/**
	 * Built in syncView only when the bundle has a content_file_path; the background tasks and the
	 * zip viewer read it.
	 */
	private DocShowPathProvider pathProvider;
	private DocShowViewData docNode;
	private ArticleViewerFragment articleFragment;
	private HtmlZipViewerFragment zipViewerFragment;
	/**
	 * Handed to each viewer fragment under the "content_from" key.
	 */
	private boolean isFromLibrary = true;
	/**
	 * Read from the intent in handleUriJumpOpen; openDocInCurrentActivityInstance reuses this
	 * instance only when it is non-null, and its notification is cleared once the linked content
	 * opens.
	 */
	private PushMsg pushMsg;


	/**
	 * The "type" extra; it selects the viewer flow in syncView and, when non-null, enables file
	 * cleanup in onDestroy.
	 */
	private String type;

	/**
	 * Runs on the UI thread. fragmentManager is assigned only in syncView, so any message that
	 * arrives before syncView has run is dropped.
	 */
	private UIHandler.Callback _handlerCallback = new UIHandler.Callback() {
		@Override
		public void onHandlerMessage(Object sender, UIHandler handler,
									 Message message) {

			if (null == fragmentManager) {
				return;
			}
			switch (message.what) {
				// The unzip step finished; the zip viewer finds its files through pathProvider,
				// which is passed as its arguments.
				case unZipTAG: {
					LoadingProgress.dismissLoadingProgress();
					String path = (String) message.obj;
					showNewsCenterZip(path);
					if (fragment != null) {
						fragment.setOnMenuButtonClicked(DocShowActivity.this);
					}
				}
				break;
				// Decryption of a JSON package finished; obj is the decrypted preview path, which
				// is then extracted.
				case jsonTAG:
					UnZipContent((String) message.obj);
					break;
				case articleTAG: {
					LoadingProgress.dismissLoadingProgress();
					String localPath = (String) message.obj;
					showNewsCenterArticle(localPath);
					if (fragment != null) {
						fragment.setOnMenuButtonClicked(DocShowActivity.this);
					}
				}
				break;
				// obj is an optional message text; without one the generic open-failed text is
				// shown, and the screen always closes.
				case ERROR: {
					LoadingProgress.dismissLoadingProgress();
					Object obj = message.obj;
					if (obj != null) {
						UIViewUtils.showToast(DocShowActivity.this, (String) obj);
					} else {
						UIViewUtils.showToast(DocShowActivity.this, getString(R.string.open_failed));
					}
					finish();
				}
				break;
				default:
					break;
			}
		}
	};
	/**
	 * The handler holds the activity and the callback only through weak references.
	 */
	private UIHandler _handler = new UIHandler<>(
			new WeakReference<>(this), new WeakReference<>(_handlerCallback));

	/**
	 * Extracts the decrypted zip at path into the provider's unzip directory on the CPU-bound
	 * pool. On IOException it deletes the zip, the unzip directory and the encrypted source, then
	 * posts ERROR with the unzip-failure text.
	 */
	private void UnZipContent(final String path) {
		AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.CPU_BOUND,
				new Runnable() {
					@Override
					public void run() {
						if (docNode.getDocumentType() == null) {
							_handler.sendEmptyMessage(ERROR);
						}
						// The target directory is emptied first so files left by an earlier
						// document do not mix with the new extraction.
						final String toFilePath = pathProvider.getUnzipDir();
						try {
							FileSystemHelper
									.deleteAllFilesInFolder(toFilePath, true);
							ZipControl.readByZipInputStream(path, toFilePath);// 解压压缩文件到本地固定路径

						} catch (IOException e) {
							e.printStackTrace();
							FileSystemHelper.deleteFile(new File(path));
							FileSystemHelper.deleteFile(new File(toFilePath));
							Message msg = Message.obtain();
							msg.what = ERROR;
							msg.obj = getString(R.string.unzip_htmlzip_failed);
							_handler.sendMessage(msg);
							try {
								FileSystemHelper.deleteFile(pathProvider.getSrcFilePath());
							}catch (Exception ignored){}
						}
						// Hands the unzip directory to the handler, which builds the zip viewer.
						Message msg = new Message();
						msg.obj = toFilePath;
						msg.what = unZipTAG;
						_handler.sendMessage(msg);
					}
				});
	}

	/**
	 * Set true once a link has been handed to another screen; onDestroy then returns early,
	 * skipping receiver removal and file cleanup. openDocInCurrentActivityInstance resets it.
	 */
	private boolean shouldFinishWhenRestart = false ;
	/**
	 * syncView registers the receiver only for supported types, so onDestroy checks this before
	 * unregistering.
	 */
	private boolean isReceiverRegistered = false;

	/**
	 * Link handling runs first; the extras path runs only when no link consumed the intent. Any
	 * throwable from link handling is shown as a toast and closes the screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docshow);
		boolean consumed = false ;
		try{
			consumed = handleUriJumpOpen(getIntent());
		}catch (Throwable e){
			UIViewUtils.showToast(getActivity(),e.getMessage());
			finish();
			return;
		}
		if (! consumed){
			initAndShowDoc(getIntent());
		}

	}

	/**
	 * Returns true when the intent was dealt with: handed on, deferred to login, or closed.
	 * Returns false only when there is no link to follow, so the caller falls back to the extras.
	 */
	private boolean handleUriJumpOpen(Intent intent){
		Uri uri = intent.getData();

		// A data URI carrying a "url" query parameter is replaced by the link inside that
		// parameter.
		if (uri != null && uri.toString().contains("url=")) {
			String url = uri.getQueryParameter("url");
			uri = Uri.parse(url);

		}

		// Action links only bring the app to the front; this screen does not stay open.
		if (SMActionUniversalLink.tryConvertToUniversalLink(uri) != null) {
			AppContext.bringAppToFront();
			finish();
			return true;
		}

		// Without a logged-in user, the URI is kept in the static toBeOpenedLinkUri and the splash
		// screen is started; a later launch with no data URI picks it up below.
		if (getUserContext() == null){ //用户未登录
			final Intent loginIntent = new Intent(this, SplashActivity.class);
			SMContentUniversalLink.toBeOpenedLinkUri = uri;
			startActivity(loginIntent);
			finish();
			return true ;
		}

		// The pending link is consumed once and then cleared, so it is not reopened on a later
		// launch.
		if (uri == null)
			uri = SMContentUniversalLink.toBeOpenedLinkUri ;
		SMContentUniversalLink.toBeOpenedLinkUri = null ;

		pushMsg = (PushMsg) intent.getSerializableExtra(EXTRA_PUSH_MSG);

		String pushUrl = null ;

		// Article and workspace push messages supply their own link, which overrides the data URI;
		// any other push message type is rejected as bad data.
		if(pushMsg instanceof ArticlePushMsg){
			pushUrl = ((ArticlePushMsg) pushMsg).getUniversalLink();
		}else if(pushMsg instanceof WorkSpacePushMsg){
			pushUrl = ((WorkSpacePushMsg) pushMsg).getUniversalLink();
		}else if (pushMsg != null){
			UIViewUtils.showToast( getActivity(), getString(R.string.data_error) );
			PNLogger.get().warn(pushMsg, "DocShowActivity parse pushMsg", "pushMsg getUniversalLink return Null.");
			finish();
			return true ;
		}

		if (pushUrl != null) {
			// Disables the transition animation for pushes, since this screen may only forward to
			// another one.
			overridePendingTransition(0,0);
			uri = Uri.parse(pushUrl);
		}

		// A null link with a non-null URI means the URI is not a recognized content link, and the
		// screen closes. When both are null, the method returns false.
		SMContentUniversalLink universalLink = UniversalLinkFactory.createLink(uri
				, getUserContext().getCredential(), getUserContext().getUserInfo());

		if (universalLink != null) {
			// The link must belong to the signed-in account, and the service must be reachable,
			// before any node is requested.
			if (universalLink.matchCurrentAccount()) {
				if (!SeismicServiceMonitor.isServiceAvailable()) {
					UIViewUtils.showToast(this,getString(R.string.error_connection_lost_txt));
					finish();
					return true;
				}
				// Resolution is deferred through RunInUIThread.asyncRun, so onCreate returns
				// before the node request starts.
				RunInUIThread.asyncRun(new Runnable() {
					@Override
					public void run() {
						initFromUniversalLink(universalLink);
					}
				});
			} else {
				universalLink.safeToastUnmatchedAccount(this);
				finish();
			}
			return true;
		} else if (uri != null) {
			PNLogger.get().warn(pushMsg, "DocShowActivity parse universalLink", "Parse universalLink result Null, but uri != null, uri = " + uri);
			finish();
			return true;
		}

		return false;
	}

	/**
	 * Wraps the arguments in a new intent for this activity and tries to show them here. It
	 * returns false when this instance was not opened from a push message.
	 */
	@Override
	protected boolean show_Article(Bundle args){
		//是否能成功
		Intent intent = new Intent(this,DocShowActivity.class);
		intent.putExtras(args);
		return openDocInCurrentActivityInstance(intent);
	}

	@Override
	protected boolean show_Json_Article(Bundle args){
		Intent intent = new Intent(this,DocShowActivity.class);
		intent.putExtras(args);
		return openDocInCurrentActivityInstance(intent);
	}

	@Override
	protected boolean show_URL(Intent intent){
		return openDocInCurrentActivityInstance(intent);
	}

	/**
	 * Keeps the model's name in step with the rename and forwards it to the shown viewer.
	 */
	@Override
	public void onRenameSuccess(DocRenameEvent event) {
		this.docNode.setName(event.getName());
		if (fragment != null ){
			fragment.onDocNameChanged(event.getName());
		}
	}

	@Override
	public void onRenameStart() {

	}

	@Override
	public void isFullScreen(boolean isFullScreen) {

	}

	/**
	 * Reacts only to the service-availability action; when the service becomes unavailable, it
	 * hides the loading state of whichever viewer exists. Other registered actions reach this
	 * receiver but are ignored.
	 */
	private BroadcastReceiver docReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			if (action.equals("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED")) {
				boolean connected = SeismicServiceMonitor.isServiceAvailable();
				if (!connected) {
					if (zipViewerFragment != null) {
						zipViewerFragment.hideLoading();
					}

					if (articleFragment != null) {
						articleFragment.hideLoading();
					}
				}
			}
		}
	};

	/**
	 * The extras must carry a serializable DocShowViewData under "content_object". If the bundle
	 * or object is missing, a data-error toast is shown and the screen closes.
	 */
	private void initAndShowDoc(Intent intent) {

		boolean errorExit = true ;
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			docNode = (DocShowViewData) bundle
					.getSerializable("content_object");
			if (docNode != null) {
				syncView(bundle);
				errorExit = false ;
			}
		}
		if (errorExit) {
			UIViewUtils.showToast( getActivity(), getString(R.string.data_error) );
			finish();
		}

	}

	/**
	 * Reloads this instance with a new intent rather than starting another activity, but only when
	 * the screen came from a push message.
	 */
	private boolean openDocInCurrentActivityInstance(Intent intent){
		if (pushMsg == null) {
			return false;
		}

		this.shouldFinishWhenRestart = false; //文档已经在自己当前的Activity中打开了，不用finish

		// Replaces the stored intent so later getIntent calls see the newly opened document.
		setIntent(intent);

		initAndShowDoc(intent);

		return true ;
	}

	/**
	 * Builds the path provider and starts the flow for the "type" extra. For example, "JSON" runs
	 * deCryptFile(jsonTAG), then UnZipContent, then showNewsCenterZip through unZipTAG.
	 * "JSON_ONLINE" shows the zip viewer at once with no decryption, and any other type closes the
	 * screen.
	 */
	private void syncView(Bundle bundle) {
		MINI_OFFSET = SeismicApp.instance().getExitOffset();
		TextView title = (TextView) this.findViewById(R.id.docshow_title);
		this.findViewById(R.id.offline_indirect).setBackgroundColor(
				SMTheme.sharedInstance().getCustomColor());
		fragmentManager = this.getSupportFragmentManager();

		this.type = bundle.getString("type");
		if (this.type != null) {
			title.setText(this.type);
		}

		// The model is marked as coming from the library whatever its earlier value.
		docNode.setFromLibrary(true);

		String file_path = bundle.getString("content_file_path");
		if( !TextUtils.isEmpty(file_path)){
			// The extension is the document type's string with a leading dot; together with the
			// name and version id it forms the naming strategy the path provider uses.
			String fileExt = "." + DocumentType.ConvertDocumentTypeToString(docNode.getDocumentType());
			EntityStrategy strategy = new EntityStrategy(docNode.getName(),
					docNode.getVersionId(), fileExt);
			pathProvider = new DocShowPathProvider( getUserCredential() ,file_path,
					docNode.getDocumentType(), strategy);
		}

		switch (this.type) {
		case "News_Center_Article":
			deCryptFile(articleTAG);
			break;
		case "JSON_ONLINE":
			showNewsCenterZip(null);
			break;
		case "JSON":
			deCryptFile(jsonTAG);
			break;
		default:
			docShowBack(null);
			return;
		}

		// Only the JSON_ONLINE branch has set a fragment by this point; the asynchronous branches
		// attach the menu listener later in the handler.
		if (fragment != null) {
			fragment.setOnMenuButtonClicked(this);
		}

		// Reached only for the three handled types, since the default branch returns above; this
		// is why isReceiverRegistered is needed.
		IntentFilter filter = new IntentFilter();
		filter.addAction(CommonActions.BLOCK_ACTION);
		filter.addAction("com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor.ACTION_SERVICE_AVAILABLE_CHANGED");
		filter.addAction("audio_bar_status");
		registerReceiver(docReceiver, filter);
		isReceiverRegistered = true ;
	}

	/**
	 * Shows the loading indicator if it is not already up, then decrypts on the CPU-bound pool. It
	 * posts tag with the decrypted preview path on success, or ERROR on failure.
	 */
	private void deCryptFile(final int tag){
		if( !LoadingProgress.isShowing() ){
			LoadingProgress.showLoadingProgress(this);
		}
		AsyncTool.sharedInstance().addTask(
				AsyncTool.ETaskType.CPU_BOUND, new Runnable() {
					private void decryptFile() {
						String filePath = "";
						DocumentType docType = docNode.getDocumentType();
						if(docType == null){
							_handler.sendEmptyMessage(ERROR);
						}

						String encryptDir = pathProvider.getSrcFileDir();
						orgPath = pathProvider.getDecryptOriginalFilePath();
						boolean originResult = true;
						//PPTX 与 DOCX
						boolean needDecryptOriginFile = docType == DocumentType.PPTX || docType == DocumentType.DOCX;

						//解密预览文档
						filePath = pathProvider.getDecryptPreviewFilePath();

						boolean result = DefaultFileEncryptor
											.decryptFileWithFullPath(
													pathProvider.getSrcFilePath(), filePath);

						//解密原始文件
						if( needDecryptOriginFile ){

							if(DocNodeHelper.hasPrimaryOfflineFiles( docNode.getVersionId() )){

								// the original is only decrypted when the preview succeeded
								originResult = result && DefaultFileEncryptor.decryptFile(
										encryptDir + File.separatorChar,
										docNode.getSourceBlobId(),
										orgPath);

							}

						}else{
							FileSystemHelper.copyFile(filePath, orgPath);
							originResult = true;
						}

						// Both steps must succeed; for example, a decrypted preview with a failed
						// original gives false and leads to cleanup.
						result = result && originResult ;

						// On success the decrypted preview path travels to the handler as obj,
						// under the code the caller chose.
						if (result) {
							if (tag == articleTAG) {
								Message msg = new Message();
								msg.obj = filePath;
								msg.what = tag;
								_handler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.obj = filePath;
								msg.what = tag;
								_handler.sendMessage(msg);
							}
						} else {
							// On failure the encrypted source and any unencrypted file named after
							// the source blob are deleted before ERROR is posted.
							FileSystemHelper.deleteFile(new File(pathProvider.getSrcFilePath()));
							filePath = DefaultFileEncryptor.getEncryptedFilePathWithNoEncrypt(
									encryptDir + File.separatorChar,
									docNode.getSourceBlobId());
							if (filePath != null) {
								FileSystemHelper.deleteFile(new File(filePath));
							}
							_handler.sendEmptyMessage(ERROR);
						}
					}

					@Override
					public void run() {
						decryptFile();
					}
				});
	}

	/**
	 * Closes the screen; onClick and the default branch of syncView route here.
	 */
	public void docShowBack(View v) {
		finish();
	}

	/**
	 * Lets the shown viewer consume the back press first; returns false when no viewer is
	 * attached.
	 */
	private boolean callNestedFragmentBackPress() {
		if (fragment != null) {
			return fragment.onBackPressed();
		}
		return false;
	}

	/**
	 * Does nothing while the activity is finishing. It replaces any shown viewer with an article
	 * viewer, passing a copy of the model's fields and the decrypted preview path.
	 */
	private void showNewsCenterArticle(String filePath) {

		if (isFinishing()) {
			return;
		}

		if (fragment != null) {
			clearMain();
		}

		// Both fields point at the same new instance, so the receiver and the rename callback
		// reach it.
		fragment = articleFragment = new ArticleViewerFragment();
		ArticleV1ViewerViewData articleViewData = new ArticleV1ViewerViewData( docNode.getBelongChannels(),
				docNode.getName(), docNode.getFullPath(), docNode.getFromLibrary(), docNode.getSharedToOther(), docNode.getSharedToMe(),
				docNode.getVersionId(), docNode.getDocumentId(), docNode.getCreatedDate(), docNode.getProfileVersionId(),
				docNode.getDescription(), docNode.getProductType(), docNode.getUniversalLink(), docNode.getVersionDateCreated());

		Bundle bundle = new Bundle();
		bundle.putString("content_file_name", docNode.getName());
		bundle.putSerializable("content_object", articleViewData);
		bundle.putString("content_file_path", filePath);
		bundle.putBoolean("content_from", isFromLibrary);
		articleFragment.setArguments(bundle);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.fragment_docshow,
				articleFragment, "fragment_of_media");
		ft.commit();
	}

	/**
	 * Same replacement as the article viewer, but the zip viewer gets the path provider itself
	 * under "content_file_path" instead of a path string.
	 */
	private void showNewsCenterZip(String filePath) {

		if (isFinishing()) {
			return;
		}
		if (fragment != null) {
			clearMain();
		}

		fragment = zipViewerFragment = new HtmlZipViewerFragment();
		HtmlZipViewerViewData zipViewData = new HtmlZipViewerViewData(docNode.getName(), docNode.getFullPath(),
				docNode.getFromLibrary(), docNode.getBelongChannels(), docNode.getSharedToOther(), docNode.getSharedToMe(),
				docNode.getVersionId(), docNode.getDocumentId(), docNode.getDocumentType(),
				docNode.getProfileVersionId(), docNode.getProductType(), docNode.getPublishTime(),
				docNode.getProfileVersionId(), docNode.getDescription(),
				docNode.getUniversalLink());

		Bundle bundle = new Bundle();
		bundle.putString("content_file_name", docNode.getName());
		bundle.putSerializable("content_object", zipViewData);
		bundle.putSerializable("content_file_path", pathProvider);
		bundle.putBoolean("content_from", isFromLibrary);
		zipViewerFragment.setArguments(bundle);
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(R.id.fragment_docshow,
				zipViewerFragment, "fragment_of_media");
		ft.commit();
	}

	/**
	 * Removes the shown viewer in its own transaction and clears the reference; it does nothing
	 * when none is shown.
	 */
	public void clearMain() {
		if (fragment == null) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.remove(fragment);
		ft.commit();
		fragment = null;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Closes the shared doc-show state once the base class reports the page finished, not on
		// every pause.
		if (isPageFinished() ){
			DocShowContext.closeDocShow();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		if (callNestedFragmentBackPress()) {
			return;
		}
		finish();
	}

	@Override
	public String getPageTitle() {
		if (docNode != null){
			return docNode.getName();
		}else{
			return super.getPageTitle();
		}
	}

	@Override
	protected void onDestroy() {
		// Shared doc-show state is closed before the base teardown, and this activity is then
		// removed from the work list.
		DocShowContext.closeDocShow();
		super.onDestroy();

		DocShowContext.removeFromWorkActivity(this);

		// When the link was handed to another screen, cleanup stops here: no receiver was
		// registered and no decrypted files belong to this instance.
		if (this.shouldFinishWhenRestart){
			return;
		}

		if (docNode != null) {
			if( isReceiverRegistered ){
				unregisterReceiver(this.docReceiver);
			}
			// Clears the workspace comment id on the shared model.
			docNode.setWsCommentId("");
		}

		// type is set only in syncView, so this cleanup runs only for screens that showed a stored
		// document; it removes all decrypted and shared files.
		if (type != null) {
			LocalFileStore.sharedInstance().deleteAllDecryptedFiles();
			ShareFileStore.sharedInstance().deleteAllSharedFiles();
		}

		this.zipViewerFragment = null;
		this.articleFragment = null;
	}

	/**
	 * Reports errors as a toast, choosing the connection-lost text when the service is down;
	 * otherwise it opens the folder in a list-only view.
	 */
	@Override
	public void openFolderNodeV2(FolderNode folderNode, FolderType folderType, String errorMsg) {
		if (errorMsg != null) {
			LoadingProgress.dismissLoadingProgress();
			if (!SeismicServiceMonitor.isServiceAvailable()) {
				UIViewUtils.showToast(this,
						getString(R.string.error_connection_lost_txt));
			} else {
				UIViewUtils.showToast(this, errorMsg);
			}
		} else {
			if (folderNode == null) {
				LoadingProgress.dismissLoadingProgress();
				UIViewUtils.showToast(this, getString(R.string.open_universal_link_failed));
				LoadingProgress.dismissLoadingProgress();
			} else {
				intentToSubFolderActivity(ContentListViewType.listOnly, folderNode.getId(), folderNode.getFullPath(), folderNode.getName(),
						folderType, false);
			}
		}
	}

	/**
	 * Returns true only when a folder screen was started. Library folders pass id before full
	 * path; other folder types pass full path first plus the workspace comment id.
	 */
	public boolean onOpenFolderNodeWithPossibleErrorMsg(FolderNode folderNode, FolderType folderType, String errorMsg) {
		if (errorMsg != null) {
			LoadingProgress.dismissLoadingProgress();
			if (!SeismicServiceMonitor.isServiceAvailable()) {
				UIViewUtils.showToast(this,
						getString(R.string.error_connection_lost_txt));
			} else {
				UIViewUtils.showToast(this, errorMsg);
			}
		} else {
			if (folderNode != null) {
				if (folderType == FolderType.Library) {
					intentToSubFolderActivity(ContentListViewType.listOnly, folderNode.getId(), folderNode.getFullPath(),
							folderNode.getName(), folderType, false);
				} else {
					intentToSubFolderActivity(ContentListViewType.listOnly, folderNode.getFullPath(), folderNode.getId(),
							folderNode.getName(), folderType, folderNode.getWsCommentId());
				}
				// On the link path docNode is null, so this screen closes once the folder screen
				// has started.
				needFinish4JumpWSUrl();
				return true;
			} else {
				LoadingProgress.dismissLoadingProgress();
				UIViewUtils.showToast(this, getString(R.string.news_center_unable_to_access_content));
				LoadingProgress.dismissLoadingProgress();
			}
		}
		return false;
	}

	@Override
	public boolean onOpenDocNodeWithPossibleErrorMsg(DocNode doc, String errMsg) {
		return onOpenDocNodeWithPossibleErrorMsg(doc,errMsg,false);
	}

	/**
	 * Returns true when the document was opened. News-center JSON documents open in the article
	 * activity; others go through openDocNode and mark this instance as handed on. With
	 * finishWhenDone, an article closes this screen, while other documents add it to the doc-show
	 * work list.
	 */
	public boolean onOpenDocNodeWithPossibleErrorMsg(DocNode doc, String errMsg, boolean finishWhenDone) {
		if (errMsg != null) {
			LoadingProgress.dismissLoadingProgress();
			if (!SeismicServiceMonitor.isServiceAvailable()) {
				UIViewUtils.showToast(this,
						getString(R.string.error_connection_lost_txt));
			} else {
				UIViewUtils.showToast(this, errMsg);
			}
		} else {
			if (doc != null) {
				if (doc.getDocumentType() == DocumentType.JSON
						&& doc.getProductType().isFromNewsCenter()) {
					ArticleViewHelper.startArticleActivity(this, doc);
					LoadingProgress.dismissLoadingProgress();

					if (finishWhenDone) { //open next ,close current activity instance ;
						finish();
					}

				} else {
					ViewBindDataDoc file = new ViewBindDataDoc(doc);
					openDocNode(file, file.getDownloadStatus());

					shouldFinishWhenRestart = true;
					if (finishWhenDone) { //最新的文档已经打开，可以finish the others;
						DocShowContext.addToWorkActivity(this);
					}

					if (pushMsg != null) {
						PushManager.clearNotification(pushMsg);
					}
				}
				return true;
			} else {
				LoadingProgress.dismissLoadingProgress();
				UIViewUtils.showToast(this, getString(R.string.open_universal_link_failed));
				LoadingProgress.dismissLoadingProgress();
			}
		}
		return false;
	}

	private void initFromUniversalLink(final SMContentUniversalLink universalLink) {

		// Shows a static loading image until the linked node is resolved.
		LoadingProgress.showLoadingProgress(this,true, ImageType.STATICIMAGE);

		// Document links require storage permission first, and a denial closes the screen; folder
		// links are requested without it.
		if (universalLink.isDocUrl()) {

			PermissionUtils.actionWithPermission(this,

					new StoragePermissionCallback(this,

							new PermissionCallback() {
								@Override
								public void granted() {

									universalLink.requestDocNode(new Runnable2<DocNode,String>() {
										@Override
										public void run(DocNode docNode, String msg) {
											// A failed open shows the returned message and closes
											// the screen.
											if (! onOpenDocNodeWithPossibleErrorMsg(docNode,msg,true))
											{
												UIViewUtils.showToast(DocShowActivity.this,msg);
												LoadingProgress.dismissLoadingProgress();
												DocShowActivity.this.finish();
											}
										}
									});
								}
							},

							new PermissionDeniedCallback(){
								@Override
								public void denied(boolean accidentally) {
									DocShowActivity.this.finish();
								}
							}));
		} else {
			universalLink.requestFolderNode(new Runnable2<FolderNode,String>() {
				@Override
				public void run(FolderNode folderNode, String msg) {
					if (! onOpenFolderNodeWithPossibleErrorMsg(folderNode,
							PType2FType.convert(universalLink.getProductType()) ,
							msg) )
					{
						LoadingProgress.dismissLoadingProgress();

						DocShowActivity.this.finish();
					}else{
						// Once the folder is open, this instance is marked as handed on and added
						// to the doc-show work list.
						shouldFinishWhenRestart = true;
						DocShowContext.addToWorkActivity(DocShowActivity.this);
						if (pushMsg != null) {
							PushManager.clearNotification(pushMsg);
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		docShowBack(v);
	}

	@Override
	public void openDeliveryView(int position,String docName) {
		// The shown model is converted to a delivery request together with the chosen name and
		// position.
		DocDelivery.instance().startDeliver(
				new WeakReference<Activity>(getActivity()),
				DocShowModelUtils.docNodeConvertToRequestDeliveryOption(docNode)
				,docName,position);

	}

	@Override
	public void downOpenError() {
		super.downOpenError();
		// After the base handling, the screen is also closed through the link service when that
		// service is registered.
		FromUniversalLinkService service = ServiceManager.get(FromUniversalLinkService.class);
		if( service == null ) return ;
		service.closeDocShowPage();
	}

	/**
	 * After the base class shows a PDF or zip, a screen opened from a link, which has no model,
	 * closes.
	 */
	@Override
	protected void showPDFPostExecute() {
		needFinish4JumpWSUrl();
	}

	@Override
	protected void showZipPostExecute() {
		needFinish4JumpWSUrl();
	}

	private void needFinish4JumpWSUrl(){
		// docNode is null only when the screen came from a link rather than from extras.
		if (docNode ==null){
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Closes the soft keyboard whenever the configuration changes.
		KeyBoardUtils.closeKeyboard(this,null);
	}

}
