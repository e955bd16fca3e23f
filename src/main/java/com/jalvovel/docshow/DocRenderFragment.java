/*
 * Reads the host activity's intent extras when created, chooses a viewer from the "type" string,
 * and for local content first decrypts the file, and for zip or JSON content also unzips it, on
 * CPU-bound background tasks. Background work reports back only by posting Message objects to a
 * UIHandler whose callback switches on the tag constants, dismisses the loading progress and
 * builds the next viewer. Each show method removes the hosted child viewer through clearMain,
 * fills a Bundle and adds the new fragment to the container id the host supplies. onDestroy
 * deletes decrypted and shared files.
 */
package com.jalvovel.docshow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.logtrack.OpenContentTrack;
import com.zenvovia.common.model.DocShowModelUtils;
import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.view.loading.LoadingProgress;
import com.jalvovel.zenvovia.business.DefaultFileEncryptor;
import com.jalvovel.zenvovia.business.LocalFileStore;
import com.jalvovel.zenvovia.business.ShareFileStore;
import com.jalvovel.zenvovia.business.datamodel.DocNodeHelper;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.FileSystemHelper;
import com.jalvovel.zenvovia.foundation.Runnable1;
import com.jalvovel.zenvovia.foundation.UIHandler;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.docshow.article.v1.ArticleV1ViewerViewData;
import com.jalvovel.docshow.article.v1.ArticleViewerFragment;
import com.jalvovel.docshow.gif.DCGifViewerFragment;
import com.jalvovel.docshow.htmlzip.HtmlZipOfflineContentViewerFragment;
import com.jalvovel.docshow.htmlzip.HtmlZipViewerViewData;
import com.jalvovel.docshow.image.DCImageViewerFragment;
import com.jalvovel.docshow.livedocflow.LiveDocFlowFragment;
import com.jalvovel.docshow.mediaplayer.DCMediaPlayerFragment;
import com.jalvovel.docshow.mediaplayer.DCVimeoPlayerFragment;
import com.jalvovel.docshow.microapp.MicroAppFragment;
import com.jalvovel.docshow.page.UPlayerFragment;
import com.jalvovel.docshow.unsupport.UnSupportViewerFragment;
import com.jalvovel.docshow.url.DCUrlViewerFragment;
import com.jalvovel.docshow.url.URLViewerV2ViewData;
import com.jalvovel.docshow.utils.ZipControl;
import com.jalvovel.docshow.webview.EntityStrategy;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Decrypts or prepares the document passed in the activity's intent and hosts the matching viewer fragment.
 */
public class DocRenderFragment extends BaseFragment {

	/**
	 * Request code checked in onActivityResult; any result carrying it finishes the host activity.
	 */
	private static final int INTENT_OPEN_WITH = 99;

	/**
	 * Message.what tags that tell the handler callback which step finished; the values must stay
	 * distinct because the callback switches on them.
	 */
	private final static int imgTAG = 0;
	private final static int gifTAG = 1;
	private static final int ERROR = 2;
	private final static int mediaTAG = 3;
	private final static int openWithTAG = 4;
	private final static int urlTAG = 5;
	private final static int articleTAG = 6;
	private final static int zipTAG = 7;
	private final static int unZipTAG = 8;
	private final static int jsonTAG = 9;
	private final static int apkTAG = 10;
	private final static int audioTAG = 11;

	/**
	 * Document metadata deserialized from the "content_object" extra; syncIntent sets it only when
	 * a type is present, and nearly every other method reads it.
	 */
	private DocShowViewData docNode;
	/**
	 * Decrypted copy named after the document's readable name; set as a side effect of decryptFile
	 * or decryptMedia and later handed to the zip viewer as "content_zip_path".
	 */
	private String orgPath;
	/**
	 * Read from "intent_third_open"; when true, syncDOC skips the type switch and every file goes
	 * to the unsupported-document viewer.
	 */
	private boolean isThirdOpen = false;
	/**
	 * Currently hosted child viewer; clearMain removes it, and onBackPressed and onRenameSuccess
	 * delegate to it.
	 */
	private BaseViewerFragment fragment;
	private FragmentManager fragmentManager;
	private DCMediaPlayerFragment mediaFragment;
	private DCUrlViewerFragment urlViewerFragment;
	private DCGifViewerFragment gifViewerFragment;
	private DCImageViewerFragment imageViewerFragment;
	private HtmlZipOfflineContentViewerFragment zipViewerFragment;
	private ArticleViewerFragment articleFragment;
	private DCVimeoPlayerFragment vimeoPlayerFragment;
	private DocRenderHostActivity hostActivity;
	/**
	 * Path or URL last handed to a viewer; getDocPath returns it and it stays null until a show
	 * method sets it.
	 */
	private String docPath;
	/**
	 * The intent's "type" string; it picks the branch in syncDOC, and a non-null value makes
	 * onDestroy delete files.
	 */
	private String type;
	private DocShowPathProvider pathProvider;
	/**
	 * Derived from the document's product type in syncDOC and passed to every viewer as
	 * "content_from".
	 */
	private boolean isFromLibrary = false;

	/**
	 * Extracts an archive on a worker thread into a folder named by the version id beside it, then
	 * posts unZipTAG with that folder so the handler opens the zip viewer.
	 */
	private void UnZipContent(final String path) {
		AsyncTool.sharedInstance().addTask(
				AsyncTool.ETaskType.CPU_BOUND, new Runnable() {
					public void run() {
						if (docNode.getDocumentType() == null) {
							_handler.sendEmptyMessage(ERROR);
						}
						// Example: path "/a/b/doc.zip" with version id "v7" gives sub_path "/a/b"
						// and destDir "/a/b/v7".
						int last_slash_id = path.lastIndexOf(File.separatorChar);
						String sub_path = path.substring(0, last_slash_id);
						final String destDir = sub_path + File.separator + docNode.getVersionId();

						try {
							// Clears earlier extraction output first, so files from a previous
							// version cannot mix with the new ones.
							FileSystemHelper.deleteAllFilesInFolder(destDir,true);
							ZipControl.readByZipInputStream(path, destDir);
						} catch (IOException e) {
							e.printStackTrace();
							// On a failed extraction, the archive and the partial folder are
							// removed and an ERROR message carrying a readable text is posted; the
							// handler shows that text and finishes.
							FileSystemHelper.deleteFile(path);
							FileSystemHelper.deleteFile(sub_path + File.separatorChar + docNode.getVersionId());
                            Message msg = Message.obtain();
                            msg.what = ERROR;
                            msg.obj = getString(R.string.unzip_htmlzip_failed);
                            _handler.sendMessage(msg);
                            // the content file path passed in the intent is deleted as well
                            try {
                                // Wrapped so that any exception thrown while reading the extras
                                // cannot escape the worker after ERROR has been posted.
                                FileSystemHelper.deleteFile(getActivity().getIntent().getExtras().getString(
                                        "content_file_path"));
                            } catch (Exception exception) {
                                // ignore
                            }
				        }
						Message msg = new Message();
						msg.obj = destDir;
						msg.what = unZipTAG;
						_handler.sendMessage(msg);
					}
				});

	}

	/**
	 * Shows the loading progress on the calling thread and then queues decryptMediaInternal on a
	 * worker; isEncrypt false sends videos to the unsupported viewer instead of the player.
	 */
	private void asyncDeCryptMediaTask(final String filePath, final boolean isEncrypt){
		LoadingProgress.showLoadingProgress(getActivity());
		AsyncTool.sharedInstance().addTask(  
				AsyncTool.ETaskType.CPU_BOUND, new Runnable() {  
					public void run() {
						decryptMediaInternal(filePath,isEncrypt);
					}
				});
	}
	
	/**
	 * Shows the progress only if it is not already visible, then decrypts on a worker and posts
	 * the given tag with the decrypted path, or ERROR when decryptFile returns null; the tag
	 * decides which handler case runs next.
	 */
	private void deCryptFile(final String path, final int tag) {
		if(!LoadingProgress.isShowing()){
			LoadingProgress.showLoadingProgress(getActivity());
		}
		AsyncTool.sharedInstance().addTask(  
				AsyncTool.ETaskType.CPU_BOUND, new Runnable() {  
					public void run() {
						String decryptPath = decryptFile(path);
						if (decryptPath == null) _handler.sendEmptyMessage(ERROR);
						else {
							Message msg = new Message();
							msg.obj = decryptPath;
							msg.what = tag;
							_handler.sendMessage(msg);
						}
					}
				});	
	}

	/**
	 * Runs on the worker thread; it maps a decrypted audio file to audioTAG and a video to
	 * mediaTAG or openWithTAG. Types that are neither post no message.
	 */
	private void decryptMediaInternal(String filePath, boolean isEncrypt) {
		String decryptPath = decryptMedia(filePath,isEncrypt);
		if (decryptPath == null) {
			_handler.sendEmptyMessage(ERROR);
		}else {
			DocumentType documentType = docNode.getDocumentType();
			if(documentType.isAudio()){
				Message msg = new Message();
				msg.obj = decryptPath;
				msg.what = audioTAG;
				_handler.sendMessage(msg);
			} else if (documentType.isVideo()) {
				Message msg = new Message();
				msg.obj = decryptPath;
				if(isEncrypt){
					msg.what = mediaTAG;
				}else {
					msg.what = openWithTAG; //Unsupported videos
				}
				_handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Arguments stay empty; onCreate reads all real input from the host activity's intent instead.
	 */
	public static DocRenderFragment newInstance() {
		DocRenderFragment docRendFrag = new DocRenderFragment();
		Bundle args = new Bundle();
		docRendFrag.setArguments(args);
		return docRendFrag;
	}

	/**
	 * Guard order matters: it stops if the page is finished, removes any hosted viewer, and only
	 * then returns on a null path, which leaves nothing hosted.
	 */
	private void showGIFDocument(String gifdoc_path) {
		if (isPageFinished()) return;
		if (fragment != null) clearMain();
		if (gifdoc_path == null) return;
		docPath = gifdoc_path;
		gifViewerFragment = new DCGifViewerFragment();
		this.fragment = gifViewerFragment;
		Bundle bundle = new Bundle();
		bundle.putString("content_file_name",
				docNode.getName());
		bundle.putSerializable("content_object",
				docNode);
		bundle.putString("content_file_path",
				gifdoc_path);
		bundle.putBoolean("content_from", isFromLibrary);
		gifViewerFragment.setArguments(bundle);
		showViewerFragment(gifViewerFragment, "fragment_of_image");
	}

	/**
	 * Same steps as the GIF viewer, with the decrypted image path and the shared
	 * "fragment_of_image" tag.
	 */
	private void showImageDocument(String imgdoc_path) {
		if (isPageFinished()) return;
		if (fragment != null) clearMain();
		if (imgdoc_path == null) return;
		docPath = imgdoc_path;
		imageViewerFragment = new DCImageViewerFragment();
		this.fragment = imageViewerFragment;
		Bundle bundle = new Bundle();
		bundle.putString("content_file_name",
				docNode.getName());
		bundle.putSerializable("content_object",
				docNode);
		bundle.putString("content_file_path",
				imgdoc_path);
		bundle.putBoolean("content_from", isFromLibrary);
		imageViewerFragment.setArguments(bundle);
		showViewerFragment(imageViewerFragment, "fragment_of_image");
	}

	/**
	 * Builds the viewer from docNode alone, and the path is only recorded in docPath; unlike most
	 * show methods it has no finished-page check.
	 */
	private void showLiveDocFlow(String live_doc_path) {
		if (fragment != null) clearMain();
		if (live_doc_path == null) return;
		docPath = live_doc_path;
		LiveDocFlowFragment fg = LiveDocFlowFragment.build(docNode);
		showViewerFragment(fg, "livedoc_flow_fragment");
		fragment = fg;
	}

	private void showMedia(String media_path) {
		if (isPageFinished()) return;
		if (fragment != null) clearMain();
		if (media_path == null) return;
		docPath = media_path;
		mediaFragment = new DCMediaPlayerFragment();
		this.fragment = mediaFragment;
		Bundle bundle = new Bundle();
		String mimeType = "*/*";
		DocumentType docType = docNode.getDocumentType();
		if (docType != null) {
			MimeTypeMap extension = MimeTypeMap.getSingleton();
			String docT = docType.toString().toLowerCase();
			String mT = extension.getMimeTypeFromExtension(docT);
			if (mT != null)
				mimeType = mT;
		}
		bundle.putString("mime_type", mimeType);
		bundle.putString("data", media_path);
		bundle.putBoolean("content_from", isFromLibrary);
		mediaFragment.setArguments(bundle);
		showViewerFragment(mediaFragment, "fragment_of_media");
	}

	/**
	 * Serves both the Media_Youtube and Media_Vimeo types, passing the "data" URL through as
	 * "content_media_url" without decryption.
	 */
	private void showMedia_Vimeo(String media_path) {
		if (isPageFinished()) return;
		if (fragment != null) clearMain();
		if (media_path == null) return;
		docPath = media_path;
		vimeoPlayerFragment = new DCVimeoPlayerFragment();
		this.fragment = vimeoPlayerFragment;
		Bundle bundle = new Bundle();
		bundle.putString("content_file_name",
				docNode.getName());
		bundle.putString("content_media_url",
				media_path);
		bundle.putBoolean("content_from", isFromLibrary);
		vimeoPlayerFragment.setArguments(bundle);
		showViewerFragment(vimeoPlayerFragment,
				"fragment_of_media");
	}

	/**
	 * The path goes straight to MicroAppFragment with a false flag; there is no null-path check
	 * here.
	 */
	private void showMicroApp(String media_path) {
		if (isPageFinished()) return;
		if (fragment != null) clearMain();
		docPath = media_path;
		MicroAppFragment fg = MicroAppFragment.newInstance(docNode, media_path, false);
		showViewerFragment(fg, "micro_app_fragment");
		this.fragment = fg;
	}

	/**
	 * Copies docNode's fields into an ArticleV1ViewerViewData, which the viewer receives as
	 * "content_object" in place of docNode; docPath is left unchanged.
	 */
	private void showNewsCenterArticle(String path) {
		if (isPageFinished()) return;
		if (this.fragment != null) clearMain();
		articleFragment = new ArticleViewerFragment();
		this.fragment = articleFragment;
		ArticleV1ViewerViewData data = new ArticleV1ViewerViewData(
				docNode.getBelongChannels(), docNode.getName(),
				docNode.getFullPath(), docNode.getFromLibrary(),
				docNode.getSharedToOther(), docNode.getSharedToMe(),
				docNode.getVersionId(), docNode.getDocumentId(),
				docNode.getCreatedDate(), docNode.getProfileVersionId(),
				docNode.getDescription(), docNode.getProductType(),
				docNode.getUniversalLink(), docNode.getVersionDateCreated());
		Bundle bundle = new Bundle();
		bundle.putString("content_file_name",
				docNode.getName());
		bundle.putSerializable("content_object",
				data);
		bundle.putString("content_file_path",
				path);
		bundle.putBoolean("content_from", isFromLibrary);
		articleFragment.setArguments(bundle);
		showViewerFragment(articleFragment, "fragment_of_media");
	}

	/**
	 * The path is the extraction folder from unZipTAG, or null for JSON_ONLINE; orgPath is
	 * whatever an earlier decryption left, and it is passed as "content_zip_path".
	 */
	private void showNewsCenterZip(String path) {
		if (isPageFinished()) return;
		if (fragment != null) clearMain();
		docPath = path;
		zipViewerFragment = new HtmlZipOfflineContentViewerFragment();
		this.fragment = zipViewerFragment;
		HtmlZipViewerViewData data = new HtmlZipViewerViewData(
				docNode.getName(), docNode.getFullPath(),
				docNode.getFromLibrary(), docNode.getBelongChannels(),
				docNode.getSharedToOther(), docNode.getSharedToMe(),
				docNode.getVersionId(), docNode.getDocumentId(),
				docNode.getDocumentType(), docNode.getProfileVersionId(),
				docNode.getProductType(), docNode.getPublishTime(),
				docNode.getProfileVersionId(), docNode.getDescription(),
				docNode.getUniversalLink());
		Bundle bundle = new Bundle();
		bundle.putString("content_file_name",
				docNode.getName());
		bundle.putSerializable("content_object",
				data);
		bundle.putString("content_file_path",
				path);
		bundle.putString("content_zip_path",
				orgPath);
		bundle.putBoolean("content_from", isFromLibrary);
		zipViewerFragment.setArguments(bundle);
		showViewerFragment(zipViewerFragment, "fragment_of_media");
	}

	/**
	 * In any channel other than "prod" it shows a toast before the finished check; docNode becomes
	 * the single delivery option given to the player.
	 */
	private void showUPlayer() {
		String channel = AppContext.getSeismicChannel();
		if (!"prod".equals(channel)) {
			UIViewUtils.showToast(getActivity(), "Render with UPlayer");
		}

		if (isPageFinished()) return;
		if (fragment != null) clearMain();

		RequestDeliveryOption[] options = new RequestDeliveryOption[1];
		options[0] = DocShowModelUtils.docNodeConvertToRequestDeliveryOption(docNode);
		UPlayerFragment fg = UPlayerFragment.newInstance(options);
		showViewerFragment(fg, "UPlayerFragment");
		this.fragment = fg;
	}

    /**
     * Receives the document type enum rather than the whole docNode, plus the decrypted file path.
     */
    private void showUnSupportDocument(String unFilePath) {
        if (fragment != null) clearMain();
        if (unFilePath == null) return;
        docPath = unFilePath;
        UnSupportViewerFragment unfg = new UnSupportViewerFragment();
        this.fragment = unfg;
        Bundle bundle = new Bundle();
        bundle.putString("content_file_name",
                docNode.getName());
        bundle.putSerializable("content_enum_document_type",
                docNode.getDocumentType());
        bundle.putString("content_file_path",
                unFilePath);
        bundle.putBoolean("content_from", isFromLibrary);
        unfg.setArguments(bundle);
        showViewerFragment(this.fragment, "fragment_of_image");
    }

	/**
	 * Dismisses the progress itself because the urlTAG handler case does not. It runs one
	 * message-loop pass after syncDOC, since the URL arrives through the handler.
	 */
	private void showUrlDocument(String url_path) {
		LoadingProgress.dismissLoadingProgress();
		if (isPageFinished()) return;
		if (fragment != null) clearMain();
		if (url_path == null) return;
		docPath = url_path;
		urlViewerFragment = new DCUrlViewerFragment();
		this.fragment = urlViewerFragment;
		URLViewerV2ViewData data = new URLViewerV2ViewData(
				docNode.getOriginUrl(), docNode.getDocumentType(),
				docNode.getHtmlSiteAccessUrl());
		Bundle bundle = new Bundle();
		bundle.putString("content_file_name",
				docNode.getName());
		bundle.putSerializable("content_object",
				data);
		bundle.putString("content_file_path",
				url_path);
		bundle.putBoolean("content_from", isFromLibrary);
		urlViewerFragment.setArguments(bundle);
		showViewerFragment(urlViewerFragment, "fragment_of_url");
	}

	/**
	 * Sends the content-open tracking end for every viewer except the media player. It adds rather
	 * than replaces the fragment, so callers must call clearMain first. The commit is
	 * asynchronous.
	 */
	private void showViewerFragment(Fragment fragment, String tag) {
		if (!(fragment instanceof DCMediaPlayerFragment)) {
			OpenContentTrack.get().onOpenContentEnd(null);
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(this.hostActivity.getRenderFragmentContainer(), fragment, tag);
		transaction.commit();
	}

	/**
	 * Dispatches in a fixed order: the "uplayer" type first, then third-party opens, then the type
	 * switch. Unknown types finish the activity through docShowBack.
	 */
	private void syncDOC(Bundle bundle) {
		// The flag is written back into docNode, so viewers that receive docNode see the same
		// value as "content_from".
		isFromLibrary = docNode.getProductType().isFromLibrary();
		if (docNode != null) {
			docNode.setFromLibrary(isFromLibrary);
		}
		if ("uplayer".equals(this.type)) {
			showUPlayer();
			return;
		}
		// Both branches end in UnSupportViewerFragment through openWithTAG: unsupported videos go
		// through media decryption with isEncrypt false, and everything else through file
		// decryption.
		if (isThirdOpen) {
			String filePath = bundle.getString("content_file_path");
			final DocumentType docType = docNode.getDocumentType();
			if (docType.isUnSupportVideo()) {
				asyncDeCryptMediaTask(filePath, false);
			}else {
				deCryptFile(filePath, openWithTAG);
			}
			return;
		}
		switch (this.type) {
			// Chain: decryption posts zipTAG, the handler calls UnZipContent, and that posts
			// unZipTAG to showNewsCenterZip; the progress stays up across both steps.
			case "ZIP":
				deCryptFile(bundle.getString("content_file_path"), zipTAG);
				break;
			case "JSON_ONLINE":
				showNewsCenterZip(null);
				break;
			// Posted through the handler rather than shown directly, so the viewer is added on a
			// later message-loop pass.
			case "Url":
				String url = bundle.getString("content_file_path");
				Message msg = new Message();
				msg.obj = url;
				msg.what = urlTAG;
				_handler.sendMessage(msg);
				break;
			// With a path, DocShowPathProvider resolves the encrypted source from the user
			// credential, the path, the type and the naming strategy, and the result is unzipped
			// through jsonTAG into the zip viewer. With an empty path, decryptFile returns null
			// for the empty source, so ERROR is posted.
			case "News_Center_Article":
				String fullPath = bundle.getString("content_file_path");
				if (!TextUtils.isEmpty(fullPath)) {
					// The strategy's extension is "." plus the type string, the same suffix
					// decryptFile appends.
					EntityStrategy strategy = new EntityStrategy(docNode.getName(),docNode.getVersionId(), "."+ DocumentType.ConvertDocumentTypeToString(docNode.getDocumentType()));
					pathProvider = new DocShowPathProvider(getUserCredential(), fullPath, docNode.getDocumentType(), strategy);
					String srcPath = pathProvider.getSrcFilePath();
					deCryptFile(srcPath, jsonTAG);
				}else {
					deCryptFile(fullPath, articleTAG);
				}
				break;
			// Same source resolution as the article branch; both branches use jsonTAG, so the
			// result is unzipped and shown in the zip viewer.
			case "JSON":
				fullPath = bundle.getString("content_file_path");
				if (!TextUtils.isEmpty(fullPath)) {
					EntityStrategy strategy = new EntityStrategy(docNode.getName(),docNode.getVersionId(), "."+ DocumentType.ConvertDocumentTypeToString(docNode.getDocumentType()));
					pathProvider = new DocShowPathProvider(getUserCredential(), fullPath, docNode.getDocumentType(), strategy);
					String srcPath = pathProvider.getSrcFilePath();
					deCryptFile(srcPath, jsonTAG);
				}else {
					deCryptFile(fullPath, jsonTAG);
				}
				break;
			case "Media_Youtube":
			case "Media_Vimeo":
				showMedia_Vimeo(bundle.getString("data"));
				break;
			case "GIF":
				deCryptFile(bundle.getString("content_file_path"), gifTAG);
				break;
			case "Image":
				deCryptFile(bundle.getString("content_file_path"), imgTAG);
				break;
			// Decrypted with isEncrypt true: audio posts audioTAG and video posts mediaTAG, and
			// the handler sends both to showMedia.
			case "Media_Local":
			case "AUDIO":
				asyncDeCryptMediaTask(bundle.getString("data"), true);
				break;
			// Already playable, so the "data" path is shown without any background work.
			case "Media":
				showMedia(bundle.getString("data"));
				break;
			case "MICRO_APP":
				showMicroApp(bundle.getString("content_file_path"));
				break;
			case "LIVEDOC_FLOW":
				showLiveDocFlow(bundle.getString("content_file_path"));
				break;
			default:
				docShowBack(null);
				break;
		}
	}

	/**
	 * docNode is read only when a type is present; a null type leaves both fields null.
	 */
	private void syncIntent(Bundle bundle) {
		this.type = bundle.getString("type");
		if (this.type != null) {
			this.docNode = (DocShowViewData) bundle
					.getSerializable("content_object");
		}
	}

	/**
	 * Does nothing when no viewer is hosted; clearing the field lets onBackPressed and
	 * onRenameSuccess see that no viewer is hosted.
	 */
	public void clearMain() {
		if (fragment == null) return;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(fragment);
		transaction.commit();
		fragment = null;
	}

	/**
	 * Runs on a worker. Output goes into an "optFile" folder beside the source. Example: srcFile
	 * "/d/abc" with a type string "pdf" gives decryptedPath "/d/optFile/abc.pdf", and orgPath
	 * "/d/optFile/" plus the sanitized name plus ".pdf". Returns null for a null type or an empty
	 * source.
	 */
	public String decryptFile(String srcFile){
		DocumentType documentType = docNode.getDocumentType();
		if(documentType == null || TextUtils.isEmpty(srcFile))
			return null;

		int id = srcFile.lastIndexOf(File.separatorChar);
		String path = srcFile.substring(0, id);

		String fileExtension = "."+DocumentType.ConvertDocumentTypeToString(documentType);
		orgPath = path + File.separator +"optFile"+ File.separatorChar + StringUtils.toValidSimilarFileName(docNode.getName()) + fileExtension;

		String packagedPath, decryptedPath;
		// rs starts true, so an office document without primary offline files depends only on the
		// main decryption result rs1.
		boolean rs1,rs = true;
		boolean isOfficeFile = (documentType == DocumentType.PPTX || documentType == DocumentType.DOCX);
		//decrypt file
		String fileName = srcFile.substring(id+1);
		fileName = fileName + fileExtension;
		decryptedPath = path + File.separatorChar +"optFile"+ File.separatorChar + fileName;
		rs1 = DefaultFileEncryptor.decryptFileWithFullPath(srcFile,decryptedPath);
		// PPTX and DOCX get their readable copy by decrypting the separate source blob. Every
		// other type copies the decrypted file instead.
		if(isOfficeFile){
			if(DocNodeHelper.hasPrimaryOfflineFiles(docNode.getVersionId())){
				rs = rs1 && DefaultFileEncryptor.decryptFile(path + File.separatorChar, docNode.getSourceBlobId(), orgPath);
			}
		}else{
			FileSystemHelper.copyFile(decryptedPath,orgPath);
		}
		rs = rs1 && rs;

		// On failure, the source and its packaged blob are deleted so a later open does not reuse
		// a bad file.
		if(!rs){
			FileSystemHelper.deleteFile(srcFile);
			packagedPath = DefaultFileEncryptor.getEncryptedFilePathWithNoEncrypt(path+File.separatorChar,docNode.getSourceBlobId());
			if (packagedPath != null){
				FileSystemHelper.deleteFile(packagedPath);
			}
			return null;
		}
		return decryptedPath;
	}

	/**
	 * Uses the same "optFile" layout but keeps the file name. The readable copy uses the document
	 * name with a lowercased type suffix, or ".mp4" for encrypted video. The copy runs before the
	 * result is checked. A failure or IOException deletes the source and the source-blob file and
	 * returns null, as do types that are neither audio nor video.
	 */
	public String decryptMedia(String fullPath,boolean isEncrypt) {
		int last = fullPath.lastIndexOf(File.separatorChar);
		String path = fullPath.substring(0, last);
		String fileName = fullPath.substring(last + 1);
		String decryptFile = path + File.separatorChar +"optFile" + File.separatorChar + fileName;
		DocumentType documentType = docNode.getDocumentType();
		if(documentType.isAudio()){
			try {
				boolean rs = LocalFileStore.sharedInstance().audioDecrypt(fullPath, decryptFile);
				orgPath = path + File.separator +"optFile"+ File.separatorChar + docNode.getName() + "."+documentType.toString().toLowerCase();
				FileSystemHelper.copyFile(decryptFile,orgPath);
				if (rs){
					return decryptFile;
				}else {
					FileSystemHelper.deleteFile(fullPath);
					FileSystemHelper.deleteFile(path + File.separatorChar +docNode.getSourceBlobId());
					return null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				FileSystemHelper.deleteFile(fullPath);
				FileSystemHelper.deleteFile(path + File.separatorChar +docNode.getSourceBlobId());
				return null;
			}
		} else if (documentType.isVideo()) {
			try {
				boolean rs = LocalFileStore.sharedInstance().videoDecrypt(fullPath, decryptFile);
				if (isEncrypt){
					orgPath = path + File.separator +"optFile"+ File.separatorChar + docNode.getName() + "."+"mp4";
				}else {
					orgPath = path + File.separator +"optFile"+ File.separatorChar + docNode.getName() + "."+docNode.getDocumentType().toString().toLowerCase(Locale.ENGLISH);
				}

				FileSystemHelper.copyFile(decryptFile,orgPath);
				if (rs){
					return decryptFile;
				}else {
					FileSystemHelper.deleteFile(fullPath);
					FileSystemHelper.deleteFile(path + File.separatorChar +docNode.getSourceBlobId());
					return null;
				}
			}catch (IOException e) {
				e.printStackTrace();
				FileSystemHelper.deleteFile(fullPath);
				FileSystemHelper.deleteFile(path + File.separatorChar +docNode.getSourceBlobId());
				return null;
			}
		}
		return null;
	}

	/**
	 * Finishes the host activity; syncDOC calls it with null for unknown types.
	 */
	public void docShowBack(View v) {
		getActivity().finish();
	}

	public String getDocPath() {
		return this.docPath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == INTENT_OPEN_WITH) {
			getActivity().finish();
			return;
		}
	}

	@Override
	public boolean onBackPressed() {
		if (this.fragment != null)
			return this.fragment.onBackPressed();
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hostActivity = (DocRenderHostActivity) getActivity();
		this.fragmentManager = getActivity().getSupportFragmentManager();
		Bundle bundle = getActivity().getIntent().getExtras();
		isThirdOpen = bundle.getBoolean("intent_third_open", false);
		syncIntent(bundle);
		syncDOC(bundle);
	}

	/**
	 * Returns early while fragmentManager is unset. The zipTAG and jsonTAG cases keep the progress
	 * visible because extraction follows them.
	 */
	private UIHandler.Callback _handlerCallback = new UIHandler.Callback() {
		@SuppressWarnings("unchecked")
		@Override
		public void onHandlerMessage(Object sender, UIHandler handler, Message msg) {
			if (fragmentManager == null) return;
			switch (msg.what) {
                case imgTAG:
                    LoadingProgress.dismissLoadingProgress();
                    String image_path = (String) msg.obj;
                    showImageDocument(image_path);
                    break;
                case gifTAG:
                    LoadingProgress.dismissLoadingProgress();
                    String gif_path = (String) msg.obj;
                    showGIFDocument(gif_path);
                    break;
                case mediaTAG:
                case audioTAG:
                    LoadingProgress.dismissLoadingProgress();
                    String media_path = (String) msg.obj;
                    showMedia(media_path);
                    break;
                case openWithTAG:
                    LoadingProgress.dismissLoadingProgress();
                    String unsupport_path =(String) msg.obj;
                    showUnSupportDocument(unsupport_path);
                    break;
                case urlTAG:
                    String url_path = (String) msg.obj;
                    showUrlDocument(url_path);
                    break;
                case articleTAG:  // deCryptFile finished
                    LoadingProgress.dismissLoadingProgress();
                    String article_path = (String) msg.obj;
                    showNewsCenterArticle(article_path);
                    break;
                case zipTAG:  // deCryptFile finished
                    String zip_path = (String) msg.obj;
                    UnZipContent(zip_path);
                    break;
                case unZipTAG:  // UnZipContent finished
                    LoadingProgress.dismissLoadingProgress();
                    String unzip_path = (String) msg.obj;
                    showNewsCenterZip(unzip_path);
                    break;
                // Shows the message text when one is attached, otherwise the generic failure
                // string, and then closes the activity.
                case ERROR:
                    LoadingProgress.dismissLoadingProgress();
                    if (msg.obj != null) {
                        UIViewUtils.showToast(getActivity(), (String) msg.obj);
                    } else {
		                UIViewUtils.showToast(getActivity(), getString(R.string.open_failed));
                    }
                    getActivity().finish();
					break;

                case jsonTAG:
                    String jsonPath = (String) msg.obj;
                    UnZipContent(jsonPath);
                    break;
                case apkTAG:
                    break;
			}
		}
	};
	/**
	 * Must be declared after _handlerCallback, because field initializers run in order and an
	 * earlier position would wrap a null callback. Both references are weak.
	 */
	private UIHandler _handler = new UIHandler(new WeakReference<Object>(this),
			new WeakReference<>(_handlerCallback));


	@Override
	public void onDestroy() {
		super.onDestroy();
		// A null type means nothing was opened from the intent, so the store-wide cleanup is
		// skipped.
		if (type != null) {
			// delete all decrypted and shared files
			LocalFileStore.sharedInstance().deleteAllDecryptedFiles();
			ShareFileStore.sharedInstance().deleteAllSharedFiles();
		}
	}

	/**
	 * Forwards the new name only to the hosted viewer; docNode keeps the old name.
	 */
	public void onRenameSuccess(String newFileName) {
		if (fragment != null) {
			fragment.onDocNameChanged(newFileName);
		}
	}

	/**
	 * Implemented by the host activity; getRenderFragmentContainer supplies the container id used
	 * by every add transaction.
	 */
	public interface DocRenderHostActivity {
		int getRenderFragmentContainer();

		void setOnOpenWithAvailableReadyListener(Runnable1<Boolean> onOpenWithAvailReadyListener);
	}
}
