/*
 * Wraps a DocNode for list display by copying its fields in the constructor and then deriving view
 * state: an icon resource, a download status and progress, and expiry, unsupported-format and
 * visibility flags. initFromDocNode builds the copy and calls initDocStatus with the service
 * availability, whether the node is a WorkSpace product and the offline-docs preference. Until
 * initDocStatus runs, the derived fields keep their Java defaults. The download status codes
 * decide which take-offline or remove-offline entry the action-list methods add. Download
 * callbacks can update status and progress later through the public setters.
 */
package com.zenvovia.common.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.zenvovia.common.R;
import com.zenvovia.common.delivery.DocumentAction;
import com.zenvovia.common.delivery.RequestDeliveryOption;
import com.zenvovia.common.util.DocHelper;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewBindDataDoc extends DocNode implements Serializable {

	private boolean isVisible;

	/**
	 * Download status codes. DOWNLOAD_STATUS_NONE means the document cannot be downloaded at all.
	 * DOWNLOAD_STATUS_ALLOW means it can be downloaded, but no downloaded, downloading or waiting
	 * record exists for it.
	 */
	public static final int DOWNLOAD_STATUS_NONE = 0;
	public static final int DOWNLOAD_STATUS_DOWNLOADED = 1;
	public static final int DOWNLOAD_STATUS_DOWNLOADING = 2;
	public static final int DOWNLOAD_STATUS_DOWNLOADWAITING = 3;
	public static final int DOWNLOAD_STATUS_ALLOW = 4;

	private int downloadStatus;

	/**
	 * Percent value. initDocStatus scales the queue's fraction by 100 and truncates it, so 0.456
	 * becomes 45.
	 */
	private int downloadProgress;

	/**
	 * Drawable resource picked from the document type; it is set only in initDocStatus.
	 */
	private int docTypeResource;

	private boolean isExpire;

	/**
	 * 是否是不支持的格式
	 */
	private boolean isNonSupport;

	/**
	 * Starts as an empty string, so it is not null unless a caller passes null to its setter.
	 */
	private String currentUserWSParentFolderId = "";

	/**
	 * Copies the source node field by field, so a DocNode field without a line here keeps its
	 * default. Media status is read with a null argument, and the origin url comes from
	 * getDefOriginUrl. None of the derived view state is set here.
	 */
	public ViewBindDataDoc(DocNode doc) {
		super();

		this.setProductType(doc.getProductType());
		this.setProfileVersionId(doc.getProfileVersionId());
		this.setVersionId(doc.getVersionId());
		this.setCreatedDate(doc.getCreatedDate());
		this.setDeliveryOptions(doc.getDeliveryOptionIDs());
		this.setDescription(doc.getDescription());
		this.setZenvoViaFullPath(doc.getZenvoViaFullPath());
		this.setDocumentId(doc.getDocumentId());
		this.setDocumentType(doc.getDocumentType());
		this.setDynamic(doc.isDynamic());
		this.setExpired(doc.isExpired());
		this.setFavorite(doc.isFavorite());
		this.setFormat(doc.getFormat());
		this.setFromLibrary(doc.isFromLibrary());
		this.setLastModifiedDate(doc.getLastModifiedDate());
		this.setMajorVersion(doc.getMajorVersion());
		this.setMP4ProgressiveBlobId(doc.getMP4ProgressiveBlobId());
		this.setName(doc.getName());
		this.setObjectType(doc.getObjectType());
		this.setOfflineContentEndOfExpiredDate(doc.getOfflineContentEndOfExpiredDate());
		this.setOfflineContentExpiredTimeSeconds(doc.getOfflineContentExpiredTimeSeconds());
		this.setOfflineOptions(doc.getOfflineOptions());
		this.setOriginContentProfileId(doc.getOriginContentProfileId());
		this.setOriginLibraryContentId(doc.getOriginLibraryContentId());
		this.setOriginLibraryContentVersionId(doc.getOriginLibraryContentVersionId());
		this.setOriginUrl(doc.getDefOriginUrl());
		this.setUrl(doc.getUrl());
		this.setRating(doc.getRating());
		this.setVersionDateCreated(doc.getVersionDateCreated());
		this.setSize(doc.getSize());
		this.setMediaStatus(doc.getMediaStatus(null));
		this.setSourceBlobId(doc.getSourceBlobId());
		this.setThumbnailBlobId(doc.getThumbnailBlobId());
		this.setThumbnailUrl(doc.getThumbnailUrl());
		this.setBelongChannels(doc.getBelongChannels());
		this.setVersionExpirationDate(doc.getVersionExpirationDate());
		this.setConvertedPDFId(doc.getConvertedPDFId());
		this.setCustProperties(doc.getCustProperties());
		this.setPermissions(doc.getPermissions());
		this.setFullPath(doc.getFullPath());
		this.setCreateByUserId(doc.getCreateByUserId());
		this.setOriginCollaborationContentId(doc.getOriginCollaborationContentId());
		this.setType(doc.getType());
		this.setSharedToMe(doc.getSharedToMe());
		this.setSharedToOther(doc.getSharedToOther());
		this.setVersionNumber(doc.getVersionNumber());
		this.setVersionType(doc.getVersionType());
		this.setWsCommentId(doc.getWsCommentId());
		this.setSpaceId(doc.getSpaceId());
		this.setUniversalLink(doc.getUniversalLink());
		this.setCustomProperties(doc.getCustomProperties());
		this.setOwnerName(doc.getOwnerName());
	}

	public String getCurrentUserWSParentFolderId() {
		return currentUserWSParentFolderId;
	}

	public int getDownloadProgress() {
		return downloadProgress;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * Maps the stored download record for this version id to a status code. A missing record, or a
	 * stored status other than Downloaded, Downloading or Waiting, falls through to
	 * DOWNLOAD_STATUS_ALLOW. Any record found must have a non-null status, because
	 * getStatus().equals is called on it.
	 */
	private int initDownloadStatusByDB() {
		// 从数据库中检测下载状态result
		DownloadRecordDBBean bean = DownloadOperation.getDownloadRecordByVersionId(this.getVersionId());
		if (bean != null) {
			if (bean.getStatus().equals(DownloadOperation.DownloadStatus.Downloaded.toString())) {
				return DOWNLOAD_STATUS_DOWNLOADED;
			}
			else if (bean.getStatus().equals(DownloadOperation.DownloadStatus.Downloading.toString())) {
				return DOWNLOAD_STATUS_DOWNLOADING;
			}
			else if (bean.getStatus().equals(DownloadOperation.DownloadStatus.Waiting.toString())) {
				return DOWNLOAD_STATUS_DOWNLOADWAITING;
			}
		}
		return DOWNLOAD_STATUS_ALLOW;
	}

	/**
	 * The service-unavailable check is passed as isOffline. A WorkSpace product type is passed as
	 * isMenuRenameEnabled, which initDocStatus also uses as its WorkSpace flag for the icon,
	 * download and expiry checks.
	 */
	public static ViewBindDataDoc initFromDocNode(DocNode node) {
		boolean isOfflineDocsShow = new SaveSharedPreferences(AppContext.instance()).getIsofflinedocshow();
		ViewBindDataDoc doc = new ViewBindDataDoc(node);
		doc.initDocStatus(!SeismicServiceMonitor.isServiceAvailable(),
				node.getProductType() == SeismicProductType.WorkSpace, isOfflineDocsShow);
		return doc;
	}

	/**
	 * Removes from the list every document whose version id matches one of the delivery options.
	 */
	public static List<? extends DocNode> removeDocsById(List<? extends DocNode> docs,
			List<? extends RequestDeliveryOption> options) {
		// For each option, this removes only the first document with that version id and then
		// breaks, which also avoids skipping an index after the removal. The list is changed in
		// place and the same reference is returned. Example: versions [a, b, a] with option a
		// become [b, a]. A null docs or options list returns docs untouched.
		if (docs != null && options != null) {
			for (int i = 0; i < options.size(); i++) {
				String versionId = options.get(i).getVersionId();
				for (int j = 0; j < docs.size(); j++) {
					if (docs.get(j).getVersionId().equals(versionId)) {
						docs.remove(j);
						break;
					}
				}
			}
		}
		return docs;
	}

	/**
	 * @param isOffline
	 *            服务是否不可用
	 * @param isMenuRenameEnabled
	 *            是否是Workspace文件
	 * @param isOfflineDocsShown
	 *            是否显示离线文件
	 */
	public void initDocStatus(boolean isOffline, boolean isMenuRenameEnabled, boolean isOfflineDocsShown) {
		/**
		 * 根据附件类型得到类型资源
		 */
		setDocTypeResource(getResourceIdByType(this, isMenuRenameEnabled));
		/**
		 * 设置下载状态和进度
		 */
		// 是否可以下载
		if (!DocumentUtil.isCanDownload(this, isMenuRenameEnabled)) {
			// Non-downloadable documents get NONE and zero progress, so neither action list adds
			// an offline entry for them.
			setDownloadStatus(DOWNLOAD_STATUS_NONE);
			setDownloadProgress(0);
		} else {
			// Progress is read from the live download queue and the status from the database
			// record; a queue fraction of 0.5 gives 50.
			setDownloadProgress((int) (DocDownloadingQueue.instance().getDownloadProgress(getVersionId()) * 100.0));
			setDownloadStatus(initDownloadStatusByDB());
		}

		setExpire(DocHelper.checkDocExpired(this, isOffline, isMenuRenameEnabled));
		// The second argument is the inverse of the WorkSpace flag, i.e. true for documents that
		// are not from WorkSpace.
		setNonSupport(DocumentUtil.isNonSupport(this, !isMenuRenameEnabled));

		// 在线、已下载或者勾选了显示离线文档的情况下文档可见
		if (!isOffline || getDownloadStatus() == DOWNLOAD_STATUS_DOWNLOADED || isOfflineDocsShown) {
			setVisible(true);
		} else {
			// Reached only when the service is down, the document is not downloaded and the
			// preference is off, for example a document in status ALLOW. Once the same document is
			// DOWNLOADED, it becomes visible.
			setVisible(false);
		}
	}

	/**
	 * Treats any node not from a library as a WorkSpace document when picking the icon.
	 */
	public static int getResourceIdByType(DocNode node) {
		return getResourceIdByType(node.getDocumentType(), !node.isFromLibrary());
	}

	public static int getResourceIdByType(DocNode node, boolean isFromWorkspace) {
		return getResourceIdByType(node.getDocumentType(), isFromWorkspace);
	}

	@Deprecated
	public static int getResourceIdByType(DocumentType type, boolean isFromWorkspace) {
		return DocumentUtil.getResourceIdByType(type, isFromWorkspace);
	}

	public static int getResourceIdByType(String docType, String fileSuffix) {
		return DocumentUtil.getResourceIdByType(docType, fileSuffix);
	}

	private void setDocTypeResource(int docTypeResource) {
		this.docTypeResource = docTypeResource;
	}

	public int getDocTypeResource() {
		return docTypeResource;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public void setDownloadProgress(int downloadProgress) {
		this.downloadProgress = downloadProgress;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setCurrentUserWSParentFolderId(String currentUserWSParentFolderId) {
		this.currentUserWSParentFolderId = currentUserWSParentFolderId;
	}

	private void setExpire(boolean isExpire) {
		this.isExpire = isExpire;
	}

	public boolean isExpire() {
		return isExpire;
	}

	/**
	 * Checks the product type of this object but the permission of the passed doc; both must hold.
	 */
	public boolean canBeDeleted(ViewBindDataDoc doc) {
		// from WS的情况下，有删除的权限
		return (getProductType() == SeismicProductType.WorkSpace)
				&& doc.containsPermission(EntityCollaborationContentPermission.DeleteSelf);
	}

	/**
	 * Both action-list builders call this on top of their own WorkSpace check.
	 */
	@Override
	public boolean supportRenameAction() {
		// from WS的情况下，有修改的权限
		return (getProductType() == SeismicProductType.WorkSpace)
				&& containsPermission(EntityCollaborationContentPermission.ModifySelf);
	}

	private Pair<DocumentAction, String> getAction(DocumentAction menuOption, String name) {
		return new Pair<DocumentAction, String>(menuOption, name);
	}

	/**
	 * Always starts with the detail entry. When supportOffline is set, one offline entry is added
	 * according to downloadStatus. ALLOW gives take-offline and DOWNLOADED gives remove-offline;
	 * downloading, waiting and NONE add nothing. Labels are resolved through the given context's
	 * resources.
	 */
	public ArrayList<Pair<DocumentAction, String>> getDocumentCartActionList(Context context,
			ViewBindDataDoc docNode, boolean supportOffline) {
		ArrayList<Pair<DocumentAction, String>> list = new ArrayList<Pair<DocumentAction, String>>();
		list.add(getAction(DocumentAction.Option_Detail, context.getResources().getString(
				R.string.secondary_menu_view_detail)));
		if (supportOffline) {
			switch (downloadStatus) {
			case DOWNLOAD_STATUS_ALLOW:
				list.add(getAction(DocumentAction.Option_Take_Offline, context.getResources().getString(
						R.string.secondary_menu_take_offline)));
				break;
			// Uses the same action id as the ALLOW case; only the label tells taking offline apart
			// from removing it.
			case DOWNLOAD_STATUS_DOWNLOADED:
				list.add(getAction(DocumentAction.Option_Take_Offline, context.getResources().getString(
						R.string.secondary_menu_remove_offline)));
				break;
			case DOWNLOAD_STATUS_DOWNLOADING:
			case DOWNLOAD_STATUS_DOWNLOADWAITING:
			default:
				break;
			}
		}
		// only Workspace docs can be renamed
		if (getProductType() == SeismicProductType.WorkSpace && supportRenameAction()) {
			list.add(getAction(DocumentAction.Option_Rename, context.getResources().getString(
					R.string.secondary_menu_rename)));
		}
		return list;
	}

	public ArrayList<Pair<DocumentAction, String>> getDocumentCartActionList(Context context, ViewBindDataDoc docNode) {
		return getDocumentCartActionList(context, docNode, true);
	}

	/**
	 * 获取各种文件的选项列表
	 */
	public ArrayList<Pair<DocumentAction, String>> getActionList(Context context, ViewBindDataDoc docNode) {
		return getActionList(context, docNode, true, true);
	}

	/***
	 * @param canTakeOffline
	 *            Whether can take offline
	 * @param isSupportRenameAction
	 *            是否检测重命名选项
	 */
	public ArrayList<Pair<DocumentAction, String>> getActionList(Context context, ViewBindDataDoc docNode,
			boolean canTakeOffline, boolean isSupportRenameAction) {
		// Unlike the cart list, WorkSpace documents get no detail entry. The offline entry is also
		// skipped for email templates and for documents with no type. Example: a WorkSpace
		// document that is DOWNLOADED and has ModifySelf gives [remove-offline, rename].
		ArrayList<Pair<DocumentAction, String>> list = new ArrayList<Pair<DocumentAction, String>>();
		if (getProductType() != SeismicProductType.WorkSpace) {
			list.add(getAction(DocumentAction.Option_Detail, context.getResources().getString(
					R.string.secondary_menu_view_detail)));
		}
		if (canTakeOffline && !isKnownTypeButNotSupported()) {
			switch (downloadStatus) {
			case DOWNLOAD_STATUS_ALLOW:
				list.add(getAction(DocumentAction.Option_Take_Offline, context.getResources().getString(
						R.string.secondary_menu_take_offline)));
				break;
			case DOWNLOAD_STATUS_DOWNLOADED:
				list.add(getAction(DocumentAction.Option_Take_Offline, context.getResources().getString(
						R.string.secondary_menu_remove_offline)));
				break;
			case DOWNLOAD_STATUS_DOWNLOADING:
			case DOWNLOAD_STATUS_DOWNLOADWAITING:
			default:
				break;
			}
		}
		// only Workspace docs can be renamed
		if (isSupportRenameAction && getProductType() == SeismicProductType.WorkSpace && supportRenameAction()) {
			list.add(getAction(DocumentAction.Option_Rename, context.getResources().getString(
					R.string.secondary_menu_rename)));
		}
		return list;
	}

	/**
	 * Any value above 99 marks the document downloaded, so 100 completes it while 99 only updates
	 * the progress.
	 */
	public void setDownloadProgressAndStatus(int downloadProgress) {
		setDownloadProgress(downloadProgress);
		if (downloadProgress > 99) {
			setDownloadStatus(DOWNLOAD_STATUS_DOWNLOADED);
		}
	}

	/**
	 * Maps download-queue states to status codes. Any other state, null included, becomes ALLOW,
	 * which brings back the take-offline entry.
	 */
	public void setDownloadStatus(DocDownloadingStatus status) {
		if (status == DocDownloadingStatus.SUCCESS) {
			setDownloadStatus(DOWNLOAD_STATUS_DOWNLOADED);
		} else if (status == DocDownloadingStatus.DOWNLOADING) {
			setDownloadStatus(DOWNLOAD_STATUS_DOWNLOADING);
		} else if (status == DocDownloadingStatus.WAITING) {
			setDownloadStatus(DOWNLOAD_STATUS_DOWNLOADWAITING);
		} else {
			setDownloadStatus(DOWNLOAD_STATUS_ALLOW);
		}
	}

	/**
	 * Now it by default the {@link SelectStatus#None}
	 */
	private SelectStatus selectType = SelectStatus.None;

	/**
	 * Turning selection on resets the state to unSelect even if the item was selected; turning it
	 * off returns it to None.
	 */
	public void setIsSelectModelAvailable(boolean availableState) {
		if (availableState) {
			selectType = SelectStatus.unSelect;
		} else {
			selectType = SelectStatus.None;
		}
	}

	public SelectStatus getSelectType() {
		return selectType;
	}

	public void setSelectType(SelectStatus selectType) {
		this.selectType = selectType;
	}

	/**
	 * True only for DOWNLOADED; documents that are downloading or waiting do not count.
	 */
	public boolean isContentOffline() {
		return getDownloadStatus() == DOWNLOAD_STATUS_DOWNLOADED;
	}

	public void setNonSupport(boolean isNonSupportFile) {
		this.isNonSupport = isNonSupportFile;
	}

	public boolean isNonSupport() {
		return isNonSupport;
	}

	/**
	 * A null document type counts as not supported as well. For such a document, getActionList
	 * adds no offline entry and isNotSupportOpen returns true.
	 */
	private boolean isKnownTypeButNotSupported() {
		// Now the DocType EmailTemplate is not support
		return getDocumentType() == DocumentType.EMAILTEMPLATE || getDocumentType() == null;
	}

	/**
	 * @return true if document type is 'unknown' or 'email template'
	 */
	public boolean isNotSupportOpen() {
		return isKnownTypeButNotSupported();
	}

	/**
	 * Show the tips for if document is Video and from Workspace and user want
	 * to take offline
	 * 
	 * @return TRUE if need show this tips
	 */
	public boolean showTipsForWSVideoUnableTakeOffline(Activity activity) {
		// Shows the toast and returns true only for the matching video types. A null type, or a
		// non-video type, returns false without any toast.
		DocumentType docType = getDocumentType();
		if (docType != null && docType.isVideo()) {
			// 除MP4、WMV、AVI外的视频，且既不来自Library也没有Library源版本时不能离线
			if (docType != DocumentType.MP4 && docType != DocumentType.WMV && docType != DocumentType.AVI
					&& TextUtils.isEmpty(this.getOriginLibraryContentVersionId()) && !this.isFromLibrary()) {
				UIViewUtils.showToast(activity, activity.getString(R.string.tips_can_not_takeoffline_video));
				return true;
			}
		}
		return false;
	}
}
