/*
 * A workspace list built in code: a swipe-refresh RecyclerView over WorkSpaceAdapter, above a
 * footer toolbar for multi-select actions. The fragment emits WorkSpaceEvent objects through
 * onNext, which a Binder maps to WorkSpaceFeature wishes. It receives WSState objects in accept,
 * where each state type (load, delete, shortcut delete, rename, create folder, hide, link upload)
 * updates the rows or shows a toast. The arguments give the tab type, space id and folder id, and
 * no load is sent until both ids exist. Picked files and photos go to DocService, and an upload
 * broadcast for this folder reloads the list.
 */
package com.jalvovel.workspaceV2;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.badoo.mvicore.android.lifecycle.CreateDestroyBinderLifecycle;
import com.badoo.mvicore.binder.Binder;
import com.badoo.mvicore.binder.Connection;
import com.jalvovel.offline.DocOfflineManager;
import com.jalvovel.offline.service.DocService;
import com.jalvovel.workspaceV2.adapter.WorkSpaceAdapter;
import com.jalvovel.workspaceV2.entity.EntityWSUIContent;
import com.jalvovel.workspaceV2.event.WorkSpaceEvent;
import com.jalvovel.workspaceV2.feature.WorkSpaceFeature;
import com.jalvovel.workspaceV2.multiselect.EntityMultiSelect;
import com.jalvovel.workspaceV2.multiselect.MultiSelectControllerV2;
import com.jalvovel.workspaceV2.multiselect.MultiSelectPageV2;
import com.jalvovel.workspaceV2.multiselect.WorkspaceFooterToolbarv2;
import com.jalvovel.workspaceV2.offline.FragmentOfflineWork;
import com.jalvovel.workspaceV2.offline.OfflineEventHandler;
import com.jalvovel.workspaceV2.push.WS2PushHandler;
import com.jalvovel.workspaceV2.push.WS2PushWork;
import com.jalvovel.workspaceV2.state.CreateFolderState;
import com.jalvovel.workspaceV2.state.DeleteShortCutState;
import com.jalvovel.workspaceV2.state.DeleteState;
import com.jalvovel.workspaceV2.state.HideState;
import com.jalvovel.workspaceV2.state.RenameState;
import com.jalvovel.workspaceV2.state.UploadUrlState;
import com.jalvovel.workspaceV2.state.WSLoadDataState;
import com.jalvovel.workspaceV2.state.WSState;
import com.jalvovel.workspaceV2.subfolder.WSSubFolderActivity;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.widget.dialog.AlertOKCancelListener;
import com.jalvovel.zenvovia.widget.dialog.CommonDialog;
import com.jalvovel.zenvovia.widget.dialog.SimpleAlertConfirmListener;
import com.jalvovel.zenvovia.workspace.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.DialogUtils;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.ObservableSourceFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * One workspace list: the items of a tab's root or of a sub folder, loaded through WorkSpaceFeature,
 * with pull refresh, paging, multi-select and the item actions; the hosting page is told of
 * selection changes.
 */
public class FragmentDataList extends ObservableSourceFragment<WorkSpaceEvent> implements Consumer<WSState> {

    /**
     * Every load event sends this name-ascending sort, and onCreateView sets the adapter's sort
     * type to match.
     */
    private static final String SORT = "Name:ASC";
    /**
     * Request codes that let onActivityResult tell a file pick from a camera shot.
     */
    private static final int REQUEST_PICK_FILE = 601;
    private static final int REQUEST_TAKE_PICTURE = 602;

    /**
     * The hosting page. The selection controller is built from it, and it is told to leave
     * multi-select after a successful delete.
     */
    private final MultiSelectPageV2 parentView;
    public WorkSpaceAdapter mWSAdapter;
    public MultiSelectControllerV2 selectController;
    /**
     * spaceId and parentId come from the arguments in onViewCreated, and loadData sends nothing
     * while either is null.
     */
    private String spaceId;
    private String parentId;
    /**
     * May be null; root loads then use the MyFiles type.
     */
    private DataType dataType;
    private SwipeRefreshLayout refreshLayout;
    private WorkspaceFooterToolbarv2 footerToolbar;
    private View emptyView;
    /**
     * Where the camera writes, kept from showTakePicture until onActivityResult.
     */
    private Uri pictureUri;
    /**
     * A PublishSubject, so a subscriber sees only the deletes that happen after it subscribes.
     */
    private final PublishSubject<Boolean> deleteSubject = PublishSubject.create();
    /**
     * Created in onViewCreated and released in onDestroyView.
     */
    private LocalBroadcastReceivers uploadReceivers;

    public FragmentDataList(MultiSelectPageV2 parentView) {
        this.parentView = parentView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The refresh layout gets weight 1 in the vertical root below, so it fills whatever height
        // the footer leaves.
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // onLoadState gives this text view to the adapter when a load leaves no rows.
        TextView empty = new TextView(inflater.getContext());
        empty.setText(R.string.empty_folder_tips);
        empty.setGravity(Gravity.CENTER);
        emptyView = empty;

        mWSAdapter = new FragmentDataListWidgetAdapter(this);
        // rows are requested by name (SORT); each row shows its last-modified date
        mWSAdapter.setSortType(WSContentSort.SortType.Name);
        // The adapter reports selection changes to this controller, which works with the parent
        // page.
        selectController = new MultiSelectControllerV2(parentView);
        mWSAdapter.setMultiSelectActionListener(selectController);
        recyclerView.setAdapter(mWSAdapter);
        // Scrolling to the end asks for the next page, and pulling asks for the first page again.
        mWSAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        refreshLayout.setOnRefreshListener(() -> loadData(true));

        // The footer holds the multi-select actions and shows only while selecting.
        footerToolbar = new WorkspaceFooterToolbarv2(inflater.getContext());
        footerToolbar.setVisibility(View.GONE);
        // Both footer buttons run helpers that hold this fragment.
        footerToolbar.setDeleteClickListener(new DeleteRunnable(this));
        footerToolbar.setTakeOfflineClickListener(new FolderOfflineConfirmRunnable(this));
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(footerToolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onDestroyView() {
        // The upload receiver registered in onViewCreated is released together with the view, so a
        // broadcast cannot reach a list whose views are gone.
        uploadReceivers.unregisterAll();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The expected arguments are data_type (a DataType), INTENT_FOLDER_ID and space_id.
        // Without arguments all three stay null and every load returns at once.
        Bundle args = getArguments();
        if (args != null) {
            dataType = (DataType) args.getSerializable("data_type");
            parentId = args.getString("INTENT_FOLDER_ID");
            spaceId = (String) args.getSerializable("space_id");
        }

        // One feature per view; the Binder connects on the view lifecycle's create and disconnects
        // on its destroy.
        WorkSpaceFeature feature = new WorkSpaceFeature(getUserContext());
        Binder binder = new Binder(new CreateDestroyBinderLifecycle(getViewLifecycleOwner().getLifecycle()));
        WorkSpaceFeature.AllWorkSpaceEvent2Wish event2Wish = new WorkSpaceFeature.AllWorkSpaceEvent2Wish();
        // Events emitted through onNext become wishes via AllWorkSpaceEvent2Wish before they reach
        // the feature.
        binder.bind(new Connection<WorkSpaceEvent, WorkSpaceFeature.WorkSpaceWish>(this, feature,
                source -> Observable.wrap(source).map(event2Wish::invoke)));
        // With no transformer, every feature state reaches accept unchanged.
        binder.bind(new Connection<WSState, WSState>(feature, this, null));

        // Deletes posted on the delete_file bus are handled by DeleteObserver, including the posts
        // accept makes for this list.
        LiveEventBus.get("delete_file").observe(getViewLifecycleOwner(), new DeleteObserver(this));
        new WS2PushHandler(getContext(), getViewLifecycleOwner(), new WS2PushWork(this));
        new OfflineEventHandler(getContext(), getViewLifecycleOwner(), new FragmentOfflineWork(mWSAdapter));
        // a file uploaded to this folder is listed
        uploadReceivers = new LocalBroadcastReceivers(getContext());
        uploadReceivers.register(DocService.UPLOAD_SUCCESS_REFRESH_VIEW, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only an upload whose parentId extra equals this list's folder reloads the list.
                // TextUtils.equals also treats two nulls as equal.
                if (TextUtils.equals(parentId, intent.getStringExtra("parentId"))) loadData(true);
            }
        });
        // the bindings connect when the view's lifecycle is created, after this method
        view.post(() -> loadData(true));
    }

    /** Emits the event to this list's feature; the helpers of this package send through it. */
    @Override
    public void onNext(WorkSpaceEvent event) {
        super.onNext(event);
    }

    /**
     * A sub folder list is told apart from a tab root only by the class of its host activity.
     */
    private boolean isSubFolder() {
        return getActivity() instanceof WSSubFolderActivity;
    }

    /** Loads the first page again when refresh is true, else the next page. */
    public void loadData(boolean refresh) {
        // Without both ids no request can be built, so the spinner is stopped here; otherwise a
        // pull would keep it spinning.
        if (spaceId == null || parentId == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        String tenant = getUserCredential().getTenant();
        // Sub folder events carry no tab type, while root events send the tab's type. For example,
        // a next page at the root of SharedWithMe sends LoadedMore with type "SharedWithMe", and
        // FromCRM sends an empty type.
        if (isSubFolder()) {
            onNext(refresh ? new WorkSpaceEvent.SubfolderPullRefresh(tenant, spaceId, SORT, parentId)
                    : new WorkSpaceEvent.SubfolderLoadedMore(tenant, spaceId, SORT, parentId));
        } else {
            String type = dataType == null ? DataType.MyFiles.getType() : dataType.getType();
            onNext(refresh ? new WorkSpaceEvent.PullRefresh(tenant, spaceId, type, SORT, parentId)
                    : new WorkSpaceEvent.LoadedMore(tenant, spaceId, type, SORT, parentId));
        }
    }

    private void loadMore() {
        loadData(false);
    }

    @Override
    public void accept(WSState state) {
        // Each WSState subtype is handled on its own branch, and any other subtype is ignored.
        if (state instanceof WSLoadDataState) {
            onLoadState((WSLoadDataState) state);
        } else if (state instanceof DeleteState) {
            DeleteState s = (DeleteState) state;
            // A finished delete posts a copy of the ids on delete_file, signals deleteEvent and
            // ends multi-select. In a sub folder, the folder's download info is also updated.
            if (s.getDeleteSuccess() && s.getDelIds() != null) {
                LiveEventBus.get("delete_file").post(new ArrayList<>(s.getDelIds()));
                deleteSubject.onNext(true);
                if (isSubFolder()) {
                    onNext(new WorkSpaceEvent.UpdateFolderDownloadInfoCauseDeleteDoc(getContext(), parentId, spaceId));
                }
                parentView.exitMultiSelect();
            } else if (!s.getDeleting() && s.getThrowable() != null) {
                Utility.showToastForKnownError(s.getThrowable());
            }
        } else if (state instanceof DeleteShortCutState) {
            DeleteShortCutState s = (DeleteShortCutState) state;
            // Shortcut deletes follow the same steps, without the folder download update.
            if (s.getDeleteSuccess() && s.getIds() != null) {
                LiveEventBus.get("delete_file").post(new ArrayList<>(s.getIds()));
                deleteSubject.onNext(true);
                parentView.exitMultiSelect();
            } else if (!s.getDeleting() && s.getThrowable() != null) {
                Utility.showToastForKnownError(s.getThrowable());
            }
        } else if (state instanceof RenameState) {
            RenameState s = (RenameState) state;
            if (s.getRenameSuccess()) {
                UIViewUtils.showToast(getContext(), R.string.tips_rename_success);
                // After a rename the list is loaded again from the first page.
                loadData(true);
            } else if (!s.getRenaming() && s.getThrowable() != null) {
                Utility.showToastForKnownError(s.getThrowable());
            }
        } else if (state instanceof CreateFolderState) {
            CreateFolderState s = (CreateFolderState) state;
            // Folder creation, hiding and link upload share onActionResult. A link upload passes
            // no message, so its failures are shown from the throwable.
            onActionResult(s.getCreating(), s.getSuccess(), s.getThrowable(), s.getErrorMsg());
        } else if (state instanceof HideState) {
            HideState s = (HideState) state;
            onActionResult(s.getHiding(), s.getSuccess(), s.getThrowable(), s.getErrorMsg());
        } else if (state instanceof UploadUrlState) {
            UploadUrlState s = (UploadUrlState) state;
            onActionResult(s.getUploading(), s.getSuccess(), s.getThrowable(), null);
        }
    }

    /** After a finished change the list is loaded again; a failure is told to the user. */
    private void onActionResult(boolean running, boolean success, Throwable throwable, String errorMsg) {
        // A state that is still running changes nothing. On failure, a non-empty errorMsg is
        // preferred over the throwable.
        if (running) return;
        if (success) {
            loadData(true);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            UIViewUtils.showToast(getContext(), errorMsg);
        } else if (throwable != null) {
            Utility.showToastForKnownError(throwable);
        }
    }

    private void onLoadState(WSLoadDataState state) {
        // While loading, the spinner shows only for a refresh. A loading state that already has an
        // error closes the load-more footer.
        if (state.isLoading()) {
            refreshLayout.setRefreshing(state.isRefresh());
            if (state.getError() != null) {
                mWSAdapter.loadMoreComplete();
            }
            return;
        }
        refreshLayout.setRefreshing(false);
        List<EntityWSContentV2> contents = state.getWsContentList();
        // A finished load without a list leaves the rows as they are.
        if (contents == null) return;
        // converted with each row's display flag (hidden items shown, to be shown again)
        WorkSpaceModelConvertUtil convert = new WorkSpaceModelConvertUtil();
        convert.updateWSModelConvertUtil(contents);
        ArrayList<EntityWSUIContent> items = convert.getContentListUIBeanList(true, getContext());
        // The two first-page wishes replace the rows, and any other wish appends them. For
        // example, a refresh with 0 items clears the list, while a next page with 0 items keeps
        // the rows.
        if (state.getWish() instanceof WorkSpaceFeature.WorkSpaceWish.LoadStoryList
                || state.getWish() instanceof WorkSpaceFeature.WorkSpaceWish.SubFolderLoadStoryList) {
            mWSAdapter.setNewData(items);
        } else {
            mWSAdapter.addData(items);
        }
        // The empty view is set only when no rows remain after the replace or append.
        if (mWSAdapter.getData().isEmpty()) {
            mWSAdapter.setEmptyView(emptyView);
        }
        // If there is more data, paging stays active; otherwise loadMoreEnd(true) stops further
        // page requests.
        if (state.getHasMore()) {
            mWSAdapter.loadMoreComplete();
        } else {
            mWSAdapter.loadMoreEnd(true);
        }
    }

    /** Emits true each time a delete from this list succeeded. */
    public Observable<Boolean> deleteEvent() {
        return deleteSubject;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Returns the same value as getParentId: the folder this list shows.
     */
    public String getFolderId() {
        return parentId;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public MultiSelectPageV2 getParentView() {
        return parentView;
    }

    /** Opens the document once storage permission is granted. */
    public void openDoc(EntityWSUIContent wsUiContent) {
        PermissionUtils.actionWithStoragePerm(getActivity(), new OpenDocPermissionCallback(this, wsUiContent));
    }

    /** A folder's details are shown by its sub folder screen, a document's by the document. */
    public void openDetail(EntityWSUIContent wsUiContent) {
        if (wsUiContent.isFolder()) {
            mWSAdapter.onItemViewClick(wsUiContent);
        } else {
            openDoc(wsUiContent);
        }
    }

    /** Removes the offline copy of a downloaded item, else takes it offline. */
    public void takeOffline(EntityWSUIContent wsUiContent, boolean downloaded) {
        // For taking offline, a folder goes to FolderOfflineService. A document is taken offline
        // only when the video check does not refuse it and the network is available.
        if (!downloaded) {
            if (wsUiContent.isFolder()) {
                startFolderOffline(wsUiContent.getId());
            } else if (!WsUtils.INSTANCE.checkWSVideoUnableTakeOffline(getContext(), wsUiContent)
                    && !WsUtils.INSTANCE.checkNetWorkUnavailable(getContext())) {
                new TakeOfflineRunnable(this, wsUiContent).run();
            }
            return;
        }
        // For removal, a folder asks the feature to delete its download info, and a document's
        // offline copy is removed by version id. In both cases TakeOfflineConsumer then updates
        // the row.
        if (wsUiContent.isFolder()) {
            List<EntityWSUIContent> folders = new ArrayList<>();
            folders.add(wsUiContent);
            onNext(new WorkSpaceEvent.DeleteFolderDownloadInfo(folders));
        } else {
            DocOfflineManager.instance().asyncRemoveOffline(wsUiContent.getVersionId(), getUserCredential());
        }
        // Observable.just with observeOn runs the consumer on the main thread, against the
        // adapter's current data list.
        Observable.just(wsUiContent).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TakeOfflineConsumer(mWSAdapter.getData(), this, wsUiContent));
    }

    private void startFolderOffline(String folderId) {
        Intent intent = new Intent(getContext(), FolderOfflineService.class);
        // The chosen folder is sent as a one-element folderIds array, with this list's own folder
        // as parentId.
        intent.putExtra("parentId", parentId);
        intent.putExtra("folderIds", new String[]{folderId});
        intent.putExtra("spaceId", spaceId);
        intent.putExtra("checkFolderConstructionOnly", false);
        getContext().startService(intent);
    }

    /** Starts the download of a document and shows it as waiting. */
    public void beginDownload(EntityWSUIContent wsUiContent) {
        DocOfflineManager.instance().takeOffline(WSModelConvert.covertToDocDownloadDocInfo(wsUiContent), getUserContext());
        // The row is updated on the main thread after the download is handed to DocOfflineManager.
        Observable.just(wsUiContent).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BeginDownloadConsumer(mWSAdapter.getData(), this, wsUiContent));
    }

    /** Checks again whether a folder entered from this list is still fully offline. */
    public void recalculateTakeFolderOffline(String parentId, String folderId, boolean focusCheck) {
        Intent intent = new Intent(getContext(), FolderOfflineService.class);
        // The parentId parameter is sent, not the field. Unlike startFolderOffline, a single
        // folderId goes with focusCheck, plus the tab's type name when it is known.
        intent.putExtra("parentId", parentId);
        intent.putExtra("folderId", folderId);
        intent.putExtra("spaceId", spaceId);
        intent.putExtra("focusCheck", focusCheck);
        if (dataType != null) intent.putExtra("data_type", dataType.name());
        getContext().startService(intent);
    }

    public void refreshWSItemOfflineStatus(String entityId) {
        List<EntityWSUIContent> data = mWSAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            EntityWSUIContent content = data.get(i);
            // A row matches when entityId equals its id or its version id. Each match is set back
            // to DOWNLOAD_STATUS_ALLOW and redrawn on its own.
            if (TextUtils.equals(entityId, content.getId()) || TextUtils.equals(entityId, content.getVersionId())) {
                content.setDownloadStatus(EntityWSUIContent.DOWNLOAD_STATUS_ALLOW);
                mWSAdapter.notifyItemChanged(i);
            }
        }
    }

    public void showTypeNewName(EntityWSUIContent wsUiContent) {
        DialogUtils.showInputTextDialog(getActivity(), getString(R.string.dialog_title_rename_doc), "",
                "", wsUiContent.getName(), new AlertOKCancelListener() {
                    @Override
                    public void onCancelClick(Dialog dialog, View view, String inputString) {
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, View view, String inputString) {
                        // An empty input or the unchanged name sends nothing; otherwise the input
                        // is trimmed before it is sent.
                        if (TextUtils.isEmpty(inputString) || TextUtils.equals(inputString, wsUiContent.getName())) {
                            return;
                        }
                        onNext(new WorkSpaceEvent.Rename(getUserCredential().getTenant(), spaceId, wsUiContent.getId(),
                                inputString.trim(), wsUiContent.isgSuiteCanRename()));
                    }
                });
    }

    public void showDeleteDialog(SimpleAlertConfirmListener listener) {
        // Cancel and Delete: the callers' listeners act on the confirm button.
        CommonDialog.createIOSStyleDialog(getActivity(), getString(R.string.dialog_title_confirmation),
                getString(R.string.sure_to_delete), 0, false, 0, R.string.cancel, R.string.delete, null, listener, false);
    }

    public void createFolder() {
        DialogUtils.showInputTextDialog(getActivity(), getString(R.string.menu_open_folder), "", "", "",
                new AlertOKCancelListener() {
                    @Override
                    public void onCancelClick(Dialog dialog, View view, String inputString) {
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, View view, String inputString) {
                        // A blank input such as three spaces shows the invalid-name toast and
                        // creates nothing.
                        if (TextUtils.isEmpty(inputString) || TextUtils.isEmpty(inputString.trim())) {
                            UIViewUtils.showToast(getContext(), R.string.personal_add_folder_invalid);
                            return;
                        }
                        // The folder is created inside this list's folder, and success reloads the
                        // list through onActionResult.
                        onNext(new WorkSpaceEvent.CreateFolder(spaceId, parentId, inputString.trim()));
                    }
                });
    }

    /** Asks for a link and adds it to this folder; the link's name is its last path part. */
    public void uploadUrl() {
        DialogUtils.showInputTextDialog(getActivity(), getString(R.string.share_link), "", "https://", "",
                new AlertOKCancelListener() {
                    @Override
                    public void onCancelClick(Dialog dialog, View view, String inputString) {
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, View view, String inputString) {
                        if (TextUtils.isEmpty(inputString)) return;
                        String url = inputString.trim();
                        Uri uri = Uri.parse(url);
                        // The name is the link's last path segment, otherwise its host, otherwise
                        // the whole link. A link whose path ends in guide.pdf is named guide.pdf,
                        // and a link with no path is named after its host.
                        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.getHost();
                        onNext(new WorkSpaceEvent.UploadUrl(name == null ? url : name, url, parentId,
                                getUserCredential().getTenant(), spaceId));
                    }
                });
    }

    public void addContent() {
        // Any openable file type can be picked, several at once where the picker allows it. The
        // result returns under REQUEST_PICK_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    public void showTakePicture() {
        // Each shot gets a new cache file named after the current time. FileProvider turns it into
        // a content uri, and the camera app receives write permission for that uri.
        File picture = new File(getContext().getCacheDir(), "ws_picture_" + System.currentTimeMillis() + ".jpg");
        pictureUri = FileProvider.getUriForFile(getContext(), "com.jalvovel.fileProvider", picture);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot uploads nothing.
        if (resultCode != Activity.RESULT_OK) return;
        ArrayList<Uri> uris = new ArrayList<>();
        // A photo uses the uri saved in showTakePicture, not the returned data.
        if (requestCode == REQUEST_TAKE_PICTURE && pictureUri != null) {
            uris.add(pictureUri);
        } else if (requestCode == REQUEST_PICK_FILE && data != null) {
            // Several picked files arrive as ClipData and a single pick as the data uri; for
            // example, three files give three uris.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) return;
        // All uris go to DocService as one upload into this list's folder. A matching
        // UPLOAD_SUCCESS_REFRESH_VIEW broadcast then reloads the list.
        Intent intent = new Intent(getContext(), DocService.class);
        intent.setAction(DocService.ACTION_UPLOAD_FILE);
        intent.putParcelableArrayListExtra(DocService.ACTION_UPLOAD_FILE_URLS, uris);
        intent.putExtra(DocService.ACTION_UPLOAD_FOLDER_ID, parentId);
        getContext().startService(intent);
    }

    public void searchInWS(String spaceFolderId, String folderId, String folderName) {
        // Opens the search screen by router path, scoped to the given folder and this list's
        // space.
        com.xiaojinzi.component.impl.Router.with(getContext())
                .putString("folder_id", folderId)
                .putString("space_id", spaceId)
                .putString("folder_name", folderName)
                .hostAndPath("SEARCH/NEW_SEARCH")
                .forward();
    }

    public void enterMultiSelect() {
        // While selecting, pull refresh is turned off and the footer is shown; exitMultiSelect
        // undoes both.
        mWSAdapter.setMultiSelectMode(true);
        refreshLayout.setEnabled(false);
        footerToolbar.setVisibility(View.VISIBLE);
    }

    public void exitMultiSelect() {
        mWSAdapter.setMultiSelectMode(false);
        refreshLayout.setEnabled(true);
        footerToolbar.setVisibility(View.GONE);
    }

    public void selectAll() {
        mWSAdapter.selectAll();
    }

    public void deselectAll() {
        mWSAdapter.deselectAll();
    }

    public boolean isMultiSelectMode() {
        return mWSAdapter.isMultiSelectMode();
    }

    public boolean isSelectedAll() {
        return mWSAdapter.isSelectedAll();
    }

    /** The footer's actions follow what the whole selection allows. */
    public void onSelectResultChange(MultiSelectControllerV2 logic) {
        footerToolbar.setDeleteEnabled(logic.canDelete());
        footerToolbar.setOfflineEnabled(logic.canDownload());
        footerToolbar.setSendEnabled(logic.enableQuickShare());
        footerToolbar.setMoreDeliverOptions(logic.getDeliverOptions());
    }

    public ArrayList<EntityMultiSelect> getSelectedItems() {
        // Returns a copy, so callers can change the list without touching the adapter's selection.
        return new ArrayList<>(mWSAdapter.getSelectedItems());
    }

    public MultiSelectControllerV2 getMultiSelectActionListener() {
        return selectController;
    }

    public void removeSelectedItems(EntityMultiSelect multiSelect) {
        mWSAdapter.removeSelectedItems(multiSelect);
    }

}
