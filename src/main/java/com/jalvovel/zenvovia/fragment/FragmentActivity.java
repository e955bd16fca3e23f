/*
 * Shows one of four offline lists (downloading plus waiting, uploading, downloaded, uploaded) in a
 * single RecyclerView, and mSelectedListType decides which list refreshListUI hands to the shared
 * adapter. The user picks the list from a popup whose row positions double as the mode constants.
 * getData reads download records and rebuilds the upload lists on an IO worker, then swaps the
 * download lists on the UI thread. Local broadcasts about download and upload events either rerun
 * getData or patch single rows. The uploaded list merges in-memory records from the shared
 * UploadingTasks with database records loaded once, all under mUploadedLock. Deletes and clears
 * empty the shown list at once and leave the storage work to an IO task.
 */
package com.jalvovel.zenvovia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.view.adapter.PopupWindowListAdapter;
import com.zenvovia.common.view.adapter.RecyclerViewItemClickListener;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;
import com.jalvovel.zenvovia.adapter.RecyclerViewItemLongClickListener;
import com.jalvovel.zenvovia.business.UploadingTask;
import com.jalvovel.zenvovia.business.UploadingTasks;
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation;
import com.jalvovel.zenvovia.business.datamodel.UploadOperation;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingQueue;
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus;
import com.jalvovel.zenvovia.business.docdownload.DownloadDocInfo;
import com.jalvovel.zenvovia.domain.activity.DownLoadRecyclerViewAdapter;
import com.jalvovel.zenvovia.foundation.AsyncTool;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers;
import com.jalvovel.zenvovia.foundation.RunInUIThread;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.UIViewUtils;
import com.jalvovel.zenvovia.repository.DownloadRecordDBBean;
import com.jalvovel.zenvovia.repository.UploadedRecordDBBean;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;
import com.jalvovel.offline.DocOfflineManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The instrumentation annotation pairs with AsyncTaskInstrumentation, which is used to start the
 * document open task. The class implements OnClickListener only for the clear-list text.
 */
@Instrumented
public class FragmentActivity extends BaseFragment implements View.OnClickListener{

    /**
     * Used as the log tag for the upload progress line in the task-changed receiver.
     */
    private final String TAG = "Upload-Activity";
    private View downloadView;

    private RecyclerView downloadRecyclerView;
    /**
     * getData replaces this list wholesale on the UI thread, while deleteAllDownloadedTasks and
     * onDeleteDownloadRecord shrink it in place.
     */
    private ArrayList<DownloadRecordDBBean> downloadedRecords;
    /**
     * updateUploadingTasks rebuilds this list with only the tasks that are not completed, and
     * deleteFromUploadingList removes single rows; both run under mUploadedLock.
     */
    private ArrayList<UploadingTask> uploadingRecords;
    /**
     * Holds in-memory records first and database records after them. updateUploadedList and the
     * async load replace the list object, while the add, delete and clear paths change it in
     * place.
     */
    private ArrayList<UploadedRecordDBBean> mAllUploadedRecords; // 全部的上传记录
    private DownLoadRecyclerViewAdapter downloadAdapter;
    private ListView popListView;
    private PopupWindow popupWindow;
    private AlertDialog dialog;
    private LocalBroadcastReceivers localBroadcastReceivers;
    private TextView switchText;
    private TextView tvClearList;
    private ImageView switchArrow;
    /**
     * Hidden on every list switch in showWindow; nothing shown here makes it visible again.
     */
    private View mLayoutPauseMenu;

    /**
     * The app-wide task store, obtained in onCreate, so every method that reads it needs onCreate
     * to have run first.
     */
    private UploadingTasks _uploadingTasks;
    /**
     * Guards uploadingRecords, both uploaded lists and the two load flags, which are touched from
     * IO workers as well as from the UI thread.
     */
    private final Object mUploadedLock = new Object();
    private ArrayList<UploadedRecordDBBean> mUploadedRecordsInDB; // 从数据库Load回来的，但未包含_uploadingTasks里的记录
    /**
     * Set only when the database returned at least one record, so an empty table is queried again
     * on every updateUploadedList.
     */
    private boolean mHasLoadDBUploadRecords = false; // 是否已经Load过DB的上传记录
    /**
     * Cleared in a finally block, so a load that throws still lets a later call start a new one.
     */
    private boolean mIsLoadingDBUploadRecords = false; // 是否正在load UPLOAD的DB记录

    /**
     * These values equal the row positions added in showWindow, which assigns the tapped position
     * straight to mSelectedListType. Reordering the rows or these constants therefore changes
     * which list each row opens.
     */
    private static final int SELECTED_OFFLINE_STATE_DOWNLOADING = 0;
    private static final int SELECTED_OFFLINE_STATE_UPLOADING = 1;
    private static final int SELECTED_OFFLINE_STATE_DOWNLOADED = 2;
    private static final int SELECTED_OFFLINE_STATE_UPLOADED = 3;

    /**
     * Stays -1 until onCreateOfflineView selects downloading; with -1, refreshListUI matches no
     * case and only notifies the adapter.
     */
    private int mSelectedListType = -1;

    /**
     * Name and id are the same localized string, because showWindow marks the current row by
     * passing switchText's displayed text as the default id.
     */
    private HashMap<String, String> addItem(int id) {
        HashMap<String, String> map = new HashMap<String, String>();
        String str = getString(id);
        map.put("item_name", str);
        map.put("item_id", str);
        return map;
    }

    /**
     * Runs when an upload finishes, after the task has left the uploading list. It returns quietly
     * if the store no longer knows the id. It converts the task to its database form, and the list
     * refresh is posted to the UI thread.
     */
    private void addUploadedTask(final UUID id) {
        UploadingTask task = _uploadingTasks.getTask(id);
        if (task == null) {
            return;
        }
        final UploadedRecordDBBean record = UploadingTasks.createDbRecordByTask(task);

        synchronized (mUploadedLock) {
            // With no list yet, the new record goes first and any database records follow.
            // Otherwise it is prepended only if no equal record is present, so a repeated finish
            // broadcast adds nothing.
            if (mAllUploadedRecords == null) {
                mAllUploadedRecords = new ArrayList<UploadedRecordDBBean>();
                mAllUploadedRecords.add(record);
                if (mUploadedRecordsInDB != null) {
                    mAllUploadedRecords.addAll(mUploadedRecordsInDB);
                }
            } else {
                if (!mAllUploadedRecords.contains(record)) {
                    mAllUploadedRecords.add(0, record);
                }
            }
        }

        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                refreshListUI();
            }
        });
    }

    /**
     * The flag is tested and set under the lock, so at most one database load is in flight and a
     * second caller returns at once.
     */
    private void asyncLoadAllUploadedRecords() {
        synchronized (mUploadedLock) {
            if (mIsLoadingDBUploadRecords) {
                return;
            }
            mIsLoadingDBUploadRecords = true;
        }

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<UploadedRecordDBBean> recordsFromDB = _uploadingTasks.getUploadedRecordsFromDB();
                    // An empty result leaves mHasLoadDBUploadRecords false and mAllUploadedRecords
                    // untouched; the finally block still clears the loading flag.
                    if (recordsFromDB == null || recordsFromDB.isEmpty()) {
                        return;
                    }
                    ArrayList<UploadedRecordDBBean> recordsInMemory = _uploadingTasks.getUploadedRecordsInMemory();

                    // 把与内存中重复的数据剔除，以内存中数据为准
                    HashMap<String, UploadedRecordDBBean> dbRecordMap = new HashMap<String, UploadedRecordDBBean>();
                    // Builds an id lookup of the in-memory records. For example, memory {A,B} and
                    // database {B,C} reduce the database list to {C}, so a record is never listed
                    // twice.
                    for (int i = 0; i < recordsInMemory.size(); ++i) {
                        UploadedRecordDBBean record = recordsInMemory.get(i);
                        dbRecordMap.put(record.getId(), record);
                    }

                    for (int i = 0; i < recordsFromDB.size(); ++i) {
                        UploadedRecordDBBean record = recordsFromDB.get(i);
                        if (dbRecordMap.containsKey(record.getId())) {
                            // After remove(i) the next element shifts into slot i, so the index
                            // steps back one. With ids [B,C] and B in memory, i becomes -1, the
                            // loop raises it to 0, and C is then checked.
                            recordsFromDB.remove(i);
                            --i;
                        }
                    }

                    synchronized (mUploadedLock) {
                        // 防止与一些操作发生竞态
                        ArrayList<UploadedRecordDBBean> allRecords = new ArrayList<UploadedRecordDBBean>();
                        // The filtered database list is kept so later updateUploadedList calls can
                        // merge it again without another query.
                        mUploadedRecordsInDB = recordsFromDB;
                        mHasLoadDBUploadRecords = true;

                        allRecords.addAll(recordsInMemory);
                        allRecords.addAll(recordsFromDB);
                        // A new list object is assigned rather than the old one mutated. The UI
                        // refresh below then passes this object to the adapter.
                        mAllUploadedRecords = allRecords;

                        // Posted because this code runs on an IO worker and refreshListUI touches
                        // views.
                        RunInUIThread.smartRun(new Runnable() {
                            @Override
                            public void run() {
                                refreshListUI();
                            }
                        });
                    }
                } finally {
                    synchronized (mUploadedLock) {
                        mIsLoadingDBUploadRecords = false;
                    }
                }
            }
        });
    }

    /**
     * Snapshots the not-finished records and clears the live list so the screen empties at once.
     * The worker then deletes each record by version id for the current user and finally empties
     * the download queue.
     */
    private void clearAllDownloadingTasks() {
        //先将不管三七二十一，马上将notFinishedDownloadRecords的相关数据clear掉
        final ArrayList<DownloadRecordDBBean> originalNotFinishedDownloadRecords = (ArrayList<DownloadRecordDBBean>)notFinishedDownloadRecords.clone();
        notFinishedDownloadRecords.clear();
        refreshListUI();

        // The worker walks the clone, never the live list, which getData may refill on the UI
        // thread meanwhile.
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i<originalNotFinishedDownloadRecords.size(); i++){
                    DownloadOperation.deleteDownloadRecorder(originalNotFinishedDownloadRecords.get(i).getVersionId(), getUserId());
                }
                //clear all download task
                DocDownloadingQueue.instance().clearAllTasks();
            }
        });
    }

    /**
     * Clears the store's finished tasks and both local uploaded lists under the lock, refreshes
     * the screen and hides the clear text. The database is cleared afterwards on a worker.
     */
    private void clearAllUploadRecords() {
        synchronized (mUploadedLock) {
            // 需要即刻清理
            _uploadingTasks.clearAllUploadedTasks();
            // mAllUploadedRecords is non-null from onCreateOfflineView onwards; updateUploadedList
            // and the async load only ever replace it with another list.
            mAllUploadedRecords.clear();
            if (mUploadedRecordsInDB != null) {
                mUploadedRecordsInDB.clear();
            }
        }
        refreshListUI();
        tvClearList.setVisibility(View.INVISIBLE);

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                try {
                    UploadOperation.clearAllUploadRecords(getUserId());
                } catch (Exception e) {
                    UIViewUtils.showToast(SeismicApp.instance(), getString(R.string.clear_uploaded_records_failed));
                    refreshUploadingAndUploadedList(false, true);
                }
            }
        });
    }

    /**
     * Same snapshot-then-clear pattern as clearAllDownloadingTasks. Each offline copy is removed
     * by version id with the user credential, and one remove-offline broadcast goes out after the
     * whole loop.
     */
    private void deleteAllDownloadedTasks() {
        final ArrayList<DownloadRecordDBBean> originalDownloadedRecords = (ArrayList<DownloadRecordDBBean>)downloadedRecords.clone();
        downloadedRecords.clear();
        refreshListUI();

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < originalDownloadedRecords.size(); i++) {
                    DownloadRecordDBBean downloadRecord = originalDownloadedRecords.get(i);
                    DocOfflineManager.instance().asyncRemoveOffline(downloadRecord.getVersionId(), getUserCredential());
                }
                sendDocRemoveOfflineEvent();
            }
        });
    }

    /**
     * Removes the record from the store by id and from both local lists by equality. When nothing
     * is left it hides the clear text, then notifies the adapter without calling setRecords. The
     * database row is deleted afterwards on a worker.
     */
    private void deleteUploadRecord(final UploadedRecordDBBean record) {
        synchronized (mUploadedLock) {
            // 需要即刻删除
            _uploadingTasks.removeTask(record.getId());
            mAllUploadedRecords.remove(record);
            if (mUploadedRecordsInDB != null) {
                mUploadedRecordsInDB.remove(record);
            }
            if (mAllUploadedRecords.isEmpty()) {
                tvClearList.setVisibility(View.INVISIBLE);
            }
            downloadAdapter.notifyDataSetChanged();
        }

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                UploadOperation.clearUploadRecords(record.getId());
            }
        });
    }

    /**
     * Loads downloading, waiting and downloaded records for the current user on an IO worker and
     * rebuilds both upload lists there. The new download lists are applied on the UI thread before
     * one refreshListUI.
     */
    private void getData() {

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {

                  //Start downloading
                  final ArrayList<DownloadRecordDBBean> downloadingRecords = DownloadOperation.getDownloadingRecord(getUserId());
                  final ArrayList<DownloadRecordDBBean> waitingRecords = DownloadOperation.getDownloadWaitRecord(getUserId());

                  //Downloaded
                  final ArrayList<DownloadRecordDBBean> tempDownloadedRecords = DownloadOperation.getDownloadedRecord(getUserId());

                  // 已下载的记录一律标记为未过期
                  for (int i = 0; i < tempDownloadedRecords.size(); i++) {
                      final DownloadDocInfo downloadDocInfo = DownloadOperation.getDownloadDocInfo(tempDownloadedRecords.get(i).getVersionId());
                      // Clearing the flag here lets every loaded downloaded row pass the isExpire
                      // check in onClickDownloadedToOpenDoc.
                      tempDownloadedRecords.get(i).setExpire(false);
                  }

                // Both calls take mUploadedLock on this worker. The second may start the one-time
                // database load, which refreshes the screen again when it ends.
                updateUploadingTasks();
                updateUploadedList();

                RunInUIThread.smartRun(new Runnable() {
                    @Override
                    public void run() {
                       // The not-finished list is refilled in place, never reassigned, because
                       // getDownAndWaitRecords hands this same object to the adapter. Downloading
                       // rows come first, then waiting rows.
                       notFinishedDownloadRecords.clear();
                       notFinishedDownloadRecords.addAll(downloadingRecords);
                       notFinishedDownloadRecords.addAll(waitingRecords);
                       downloadedRecords = tempDownloadedRecords;
                       refreshListUI();
                    }
                });
            }
        });
    }

    //获取notFinished的download与wait项
    private ArrayList getDownAndWaitRecords(){
       // Returns the live list itself, so promoteWaitingDownloadItem and refreshListUI both point
       // the adapter at the object that getData refills.
       return notFinishedDownloadRecords;
    }

    /**
     * Builds the list-picker popup once per view. The half-width by quarter-height size set here
     * is overwritten in showWindow with a fixed dp size before every show.
     */
    private void initOfflineListSelectWindow() {
        View popupwindwow_list = LayoutInflater.from(getActivity()).inflate(
                R.layout.horizontal_popup_window_with_ios_layout, null);

        popListView = (ListView) popupwindwow_list
                .findViewById(R.id.select_content_profile_listview);

        WindowManager wm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // The fourth argument makes the popup focusable, so it takes input while open.
        popupWindow = new PopupWindow(popupwindwow_list, width / 2,
                height / 4, true);
        popupWindow.setTouchable(true);

        // Returning false lets every touch pass on to the popup's own content.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.menu));
        // Turns the arrow back down whenever the popup closes, matching the upward rotation set
        // when the switch row is tapped.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setRenderedRightDrawable(false);
            }
        });
    }

    /**
     * Compares each task's UUID string with the given id, and returns false for a null or empty
     * list.
     */
    private boolean isInUploadingList(String id) {
        if (uploadingRecords == null || uploadingRecords.size() == 0)
            return false;

        for (int i = 0; i < uploadingRecords.size(); ++i) {
            UUID uuid = uploadingRecords.get(i).getID();
            if (uuid.toString().equals(id))
                return true;
        }
        return false;
    }

    public static FragmentActivity newInstance() {
        return new FragmentActivity();
    }

    /**
     * Does nothing unless the record is not expired and its status text equals the Downloaded
     * enum's string. It looks up the stored document info by version id and builds DocumentInfo in
     * one of three forms chosen by product type. Only the last, workspace form carries the
     * document id.
     */
    private void onClickDownloadedToOpenDoc(final DownloadRecordDBBean record) {
        if (!record.isExpire()) {
            if (record.getStatus().equals(DownloadOperation.DownloadStatus.Downloaded.toString())) {

                final DownloadDocInfo downloadDocInfo =
                        DownloadOperation.getDownloadDocInfo(record.getVersionId());

                //Create document info to open
                DocumentInfo documentInfo;
                if (downloadDocInfo.getProductType().isFromZenvoVia()) {
                    documentInfo = new DocumentInfo(downloadDocInfo.getRepositoryId(),
                                                    downloadDocInfo.getVersionId(),
                                                    downloadDocInfo.getFullPath(),
                                                    SearchAppType.ZenvoVia);
                }  else if (downloadDocInfo.getProductType().isFromNewsCenter()) {
                    documentInfo = new DocumentInfo(downloadDocInfo.getRepositoryId(),
                                                    downloadDocInfo.getVersionId(),
                                                    downloadDocInfo.getFullPath(),
                                                    SearchAppType.NewsCenter);
                } else {
                    documentInfo = new DocumentInfo(downloadDocInfo.getDocumentId(),
                                                    downloadDocInfo.getRepositoryId(),
                                                    downloadDocInfo.getVersionId(),
                                                    downloadDocInfo.getFullPath(),
                                                    SearchAppType.WorkSpace);
                }

                //Open document
                AsyncTaskInstrumentation.execute(
                        new OpenDocTask((BaseActivity)getActivity()),
                        documentInfo);
            }
        }
    }

    /**
     * Inflates the offline view, tints the texts and the arrow with the custom color and selects
     * the downloading list first. It creates the adapter and the empty lists that every later
     * refresh relies on, then attaches the row listeners.
     */
    private void onCreateOfflineView(LayoutInflater inflater) {
        downloadView = inflater.inflate(R.layout.item_activity_viewpager_download, null);
        tvClearList = (TextView) downloadView.findViewById(R.id.tv_clear_list);

        tvClearList.setTextColor(Utility.getCustomColor());
        tvClearList.setOnClickListener(this);

        switchText = (TextView) downloadView.findViewById(R.id.switchStateText);
        switchArrow = (ImageView) downloadView.findViewById(R.id.switch_list_pop_window_arrow);
        switchText.setTextColor(Utility.getCustomColor());
        final int colors[] = new int[]{Utility.getCustomColor()};
        // A single empty state set matches every view state, so the arrow gets one tint whatever
        // state it is in.
        final int states[][] = new int[][]{new int[0]};
        switchArrow.setImageTintList(new ColorStateList(states, colors));

        setRenderedRightDrawable(false);
        switchText.setTextColor(Utility.getCustomColor());

        mSelectedListType = SELECTED_OFFLINE_STATE_DOWNLOADING;

        downloadView.findViewById(R.id.layout_switch_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRenderedRightDrawable(true);
                    showWindow(switchText);
                }
        });

        downloadRecyclerView = (RecyclerView) downloadView.findViewById(R.id.fragment_activity_recyclerview_downloading);
        downloadRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator)downloadRecyclerView.getItemAnimator();
        // Change animations are off so the frequent notifyItemChanged calls from progress updates
        // redraw the row in place without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);

        // The lists start empty so refreshListUI and the clear actions have non-null lists before
        // the first getData completes.
        downloadedRecords = new ArrayList<DownloadRecordDBBean>();
        uploadingRecords = new ArrayList<UploadingTask>();
        mAllUploadedRecords = new ArrayList<UploadedRecordDBBean>();

        // The adapter starts with its own empty list; refreshListUI later supplies the real one
        // through setRecords.
        downloadAdapter = new DownLoadRecyclerViewAdapter(getActivity(), new ArrayList<>());
        downloadRecyclerView.setAdapter(downloadAdapter);

        downloadAdapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemViewClicked(int position) {
                // Only downloaded rows open a document when tapped.
                if(mSelectedListType == SELECTED_OFFLINE_STATE_DOWNLOADED) {
                    // The position indexes the adapter's current records, and the cast holds
                    // because this branch runs only in downloaded mode.
                    final DownloadRecordDBBean downloadRecord = (DownloadRecordDBBean)downloadAdapter.getRecords().get(position);
                    onClickDownloadedToOpenDoc(downloadRecord);
                }
            }
        });

        downloadAdapter.setRightImageClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemViewClicked(int position) {
                // A tap on a row's right image moves that record to the head of the not-finished
                // list through promoteWaitingDownloadItem.
                DownloadRecordDBBean record = (DownloadRecordDBBean)downloadAdapter.getRecords().get(position);
                promoteWaitingDownloadItem(record);
            }
        });

        downloadAdapter.setItemLongClickListener(new RecyclerViewItemLongClickListener() {
            @Override
            public boolean onLongClick(int position) {
                // In uploading mode a long press is consumed with no action; in uploaded mode it
                // asks whether to delete the record.
                if (mSelectedListType != SELECTED_OFFLINE_STATE_DOWNLOADING && mSelectedListType != SELECTED_OFFLINE_STATE_DOWNLOADED) {
                    if (mSelectedListType == SELECTED_OFFLINE_STATE_UPLOADED) {
                        showUploadedDeleteDialog(position);
                    }
                    return true;
                }
                DownloadRecordDBBean record = (DownloadRecordDBBean)downloadAdapter.getRecords().get(position);
                // Waiting, Downloaded and Downloading rows all get the same delete dialog; any
                // other status gets no dialog, but the press is still consumed.
                switch (record.getStatus()) {
                    case "Waiting":
                        showDownloadedDeleteDialog(position);
                        break;
                    case "Downloaded":
                        showDownloadedDeleteDialog(position);
                        break;
                    case "Downloading":
                        showDownloadedDeleteDialog(position);
                        break;
                }
                return true;
            }
        });

        mLayoutPauseMenu = downloadView.findViewById(R.id.layout_pause_menu);
    }

    /**
     * Ignored in either upload mode. The worker always removes the queue task first, and then the
     * record leaves the list that matches its status. A downloaded record also triggers the
     * remove-offline broadcast; any other status changes no list.
     */
    private void onDeleteDownloadRecord(final DownloadRecordDBBean record) {
        if (mSelectedListType == SELECTED_OFFLINE_STATE_UPLOADING || mSelectedListType == SELECTED_OFFLINE_STATE_UPLOADED) {
            return;
        }

        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, new Runnable() {
            @Override
            public void run() {
                DocDownloadingQueue.instance().deleteDownloadTask(record.getVersionId());

                switch (record.getStatus()) {
                    case "Waiting":
                    case "Downloading": {
                        RunInUIThread.smartRun(new Runnable() {
                            @Override
                            public void run() {
                                notFinishedDownloadRecords.remove(record);
                                refreshListUI();
                            }
                        });
                        break;
                    }
                    case "Downloaded": {
                        sendDocRemoveOfflineEvent();
                        RunInUIThread.smartRun(new Runnable() {
                            @Override
                            public void run() {
                                downloadedRecords.remove(record);
                                refreshListUI();
                            }
                        });
                        break;
                    }
                }
            }
        });
    }

    /**
     * Rebuilds every list through getData rather than reordering rows locally.
     */
    private void onDocDownloadingListReorder() {
        getData();
    }

    /**
     * Forwards the progress to the adapter's row for this version id; it returns early if the view
     * has not built the adapter yet.
     */
    private void onDocDownloadingProgressUpdated(String docVersionId, double progress) {
        if (downloadAdapter == null)
            return;
        downloadAdapter.updateDownloadProgress(docVersionId, progress);
    }

    /**
     * Reloads every list through getData whichever document or status changed.
     */
    private void onDocDownloadingStatusChanged(String docVersionId, DocDownloadingStatus status) {
        getData();
    }

    /**
     * Records that are not waiting are promoted through the download recorder, and waiting ones
     * through the queue, which acts only if the record is still waiting. The record then moves to
     * index 0, so [A,B,C] with C promoted becomes [C,A,B].
     */
    private void promoteWaitingDownloadItem(DownloadRecordDBBean record) {
        if (!DownloadOperation.DownloadStatus.Waiting.toString().equals(record.getStatus())) {
            DownloadOperation.promoteDownloadRecorder(record.getVersionId());
        }
        else {
            DocDownloadingQueue.instance().promoteDocDownloadingIfStillWaiting(record.getVersionId());
        }

        notFinishedDownloadRecords.remove(record);
        notFinishedDownloadRecords.add(0, record);

        // Points the adapter at the not-finished list whatever mode is currently selected.
        downloadAdapter.setRecords(getDownAndWaitRecords());
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the list for the current mode and always ends with a full notify, so it must run on
     * the UI thread. In downloaded mode it can only hide the clear text; showWindow is what shows
     * it.
     */
    private void refreshListUI() {
        switch (mSelectedListType) {
            case SELECTED_OFFLINE_STATE_DOWNLOADING:
                downloadAdapter.setRecords(getDownAndWaitRecords());
                break;
            case SELECTED_OFFLINE_STATE_UPLOADING:
                downloadAdapter.setRecords(uploadingRecords);
                break;
            case SELECTED_OFFLINE_STATE_DOWNLOADED:
                downloadAdapter.setRecords(downloadedRecords);
                if (downloadAdapter.getItemCount() == 0) {
                    tvClearList.setVisibility(View.INVISIBLE);
                }
                break;
            case SELECTED_OFFLINE_STATE_UPLOADED:
                downloadAdapter.setRecords(mAllUploadedRecords);
                break;
        }
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the chosen upload lists on the calling thread under mUploadedLock, then posts the
     * screen refresh to the UI thread.
     */
    private void refreshUploadingAndUploadedList(boolean refreshUploading, boolean refreshUpload) {
        if (refreshUploading) {
            updateUploadingTasks();
        }

        if (refreshUpload) {
            updateUploadedList();
        }

        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                refreshListUI();
            }
        });
    }

    /**
     * Sends the remove-offline action with no extras through the local broadcast manager.
     */
    private void sendDocRemoveOfflineEvent() {
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(new Intent("intent_docs_remove_offline"));
    }

    private void setRenderedRightDrawable(boolean isUp) {
        // The arrow points up, at 180 degrees, while the popup is open and down otherwise.
        switchArrow.setRotation(isUp ? 180f : 0f);
    }

    /**
     * Returns if the shown list is empty. The dialog is not cancelable, so only its buttons close
     * it, and the button colors are set after show() because AlertDialog creates its buttons only
     * when shown.
     */
    private void showClearAllUploadRecordsDialog() {
        if (downloadAdapter.getRecords().isEmpty()){
            return ;
        }

        dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.clear_all)
                .setMessage(R.string.sure_to_clear_all)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        clearAllUploadRecords();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false).show();

        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Utility.getCustomColor());
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Utility.getCustomColor());
    }

    /**
     * Same guard and non-cancelable dialog as the upload clear, but it deletes every downloaded
     * offline copy.
     */
    private void showDownloadedDeleteAllDialog() {
        if (downloadAdapter.getRecords().isEmpty()){
            return ;
        }

        dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.text_menu_delete_all)
                .setMessage(R.string.sure_to_delete_all)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllDownloadedTasks();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false).show();

        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Utility.getCustomColor());
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Utility.getCustomColor());
    }

    private void showDownloadedDeleteDialog(int position) {
        // The record is captured when the dialog opens. This dialog keeps the default cancelable
        // setting, unlike the clear-all dialogs.
        final DownloadRecordDBBean record = (DownloadRecordDBBean)downloadAdapter.getRecords().get(position);
        dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.delete)
                .setMessage(R.string.sure_to_delete)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        onDeleteDownloadRecord(record);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();

        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Utility.getCustomColor());
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Utility.getCustomColor());
    }

    /**
     * Returns if the shown list is empty; on confirmation it clears every downloading and waiting
     * record.
     */
    private void showDownloadingClearAllDialog() {
        if (downloadAdapter.getRecords().isEmpty()){
            return ;
        }

        dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.delete)
                .setMessage(R.string.sure_to_clear_all)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        clearAllDownloadingTasks();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false).show();

        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Utility.getCustomColor());
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Utility.getCustomColor());
    }

    private void showUploadedDeleteDialog(final int position) {
        // The cast requires uploaded mode, which is the only mode whose long press opens this
        // dialog.
        final UploadedRecordDBBean record = (UploadedRecordDBBean)downloadAdapter.getRecords().get(position);
        dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.delete)
                .setMessage(R.string.tips_confirm_delete_upload_record)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record was taken from the shown list when the dialog opened, so
                        // list changes in between do not change which record is deleted.
                        deleteUploadRecord(record);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();

        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Utility.getCustomColor());
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Utility.getCustomColor());
    }

    /**
     * Offers delete on the positive button, promote on the neutral button and cancel, all acting
     * on the record captured when the dialog opens.
     */
    private void showWaitingDownloadOperation(int position) {
        final DownloadRecordDBBean record = (DownloadRecordDBBean)downloadAdapter.getRecords().get(position);

        dialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.select_operation)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onDeleteDownloadRecord(record);
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.waiting_download_promote, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        promoteWaitingDownloadItem(record);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();

        dialog.getButton(dialog.BUTTON_POSITIVE).setTextColor(Utility.getCustomColor());
        dialog.getButton(dialog.BUTTON_NEGATIVE).setTextColor(Utility.getCustomColor());
        dialog.getButton(dialog.BUTTON_NEUTRAL).setTextColor(Utility.getCustomColor());
    }

    /**
     * Builds a new list of in-memory uploaded records and adds the database records only once they
     * are loaded. Before the first load finishes, the list holds memory records alone, and the
     * async load later replaces it.
     */
    private void updateUploadedList() {

        synchronized (mUploadedLock) {
            ArrayList<UploadedRecordDBBean> allRecords = new ArrayList<UploadedRecordDBBean>();

            ArrayList<UploadedRecordDBBean> fromMemory = _uploadingTasks.getUploadedRecordsInMemory();
            if (fromMemory != null) {
                allRecords.addAll(fromMemory);
            }

            if (!mHasLoadDBUploadRecords) {
                // asyncLoadAllUploadedRecords takes mUploadedLock again, which works because Java
                // monitors are reentrant; the load itself runs on a worker afterwards.
                asyncLoadAllUploadedRecords();
            } else if (mUploadedRecordsInDB != null){
                allRecords.addAll(mUploadedRecordsInDB);
            }
            mAllUploadedRecords = allRecords;
        }
    }

    /**
     * A null task list leaves the previous uploadingRecords in place. Otherwise the list is
     * rebuilt, sized for all tasks, with completed tasks skipped.
     */
    private void updateUploadingTasks() {

        synchronized (mUploadedLock) {
            ArrayList<Map.Entry<UUID, UploadingTask>> tasks = _uploadingTasks.getAllTasks();
            if (tasks == null)
                return;

            uploadingRecords = new ArrayList<UploadingTask>(tasks.size());
            for (int i = 0; i < tasks.size(); ++i) {
                UploadingTask task = tasks.get(i).getValue();
                if (!task.isCompleted()) {
                    uploadingRecords.add(task);
                }
            }
        }
    }

    /**
     * Removes the first task whose UUID equals the id. It animates the row removal at that index
     * only while the uploading list is on screen; in other modes the next refreshListUI shows the
     * change.
     */
    public void deleteFromUploadingList(UUID id) {
        synchronized (mUploadedLock) {
            if (uploadingRecords == null || uploadingRecords.isEmpty()) {
                return;
            }

            for (int i = 0; i < uploadingRecords.size(); ++i) {
                UploadingTask task = uploadingRecords.get(i);
                if(id.equals(task.getID())) {
                    uploadingRecords.remove(task);

                    if (downloadAdapter != null && mSelectedListType ==SELECTED_OFFLINE_STATE_UPLOADING) {
                        downloadAdapter.notifyItemRemoved(i);
                    }

                    return;
                }
            }
        }
    }

    public void downloadFinishNotice(String guid){
        // Any open dialog is closed first, so none stays open over rows the reload replaces.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Reloads after a 500 ms delay, and only once the view has created the adapter.
        RunInUIThread.delayRun(500, new Runnable() {
            @Override
            public void run() {
                if (downloadAdapter != null)
                    getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Downloading mode clears unfinished downloads and uploaded mode clears upload records.
        // Every other mode, downloaded included, asks to delete all downloaded copies; in
        // uploading mode the text stays hidden.
        if (v.getId() == R.id.tv_clear_list) {
            if (mSelectedListType == SELECTED_OFFLINE_STATE_DOWNLOADING) {
                showDownloadingClearAllDialog();
            } else if (mSelectedListType == SELECTED_OFFLINE_STATE_UPLOADED) {
                showClearAllUploadRecordsDialog();
            } else {
                showDownloadedDeleteAllDialog();
            }
        }
    }

    /**
     * One instance for the fragment's life; it is only cleared and refilled, never reassigned, so
     * the reference that getDownAndWaitRecords hands out stays current.
     */
    private ArrayList<DownloadRecordDBBean> notFinishedDownloadRecords = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Takes the shared store with the application context, so it does not hold on to this
        // fragment's activity.
        this._uploadingTasks = UploadingTasks.sharedInstance(getContext().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and adapter are built before the receivers are registered, because
        // registerReceivers ends with getData, whose result feeds the adapter.
        onCreateOfflineView(inflater);
        initOfflineListSelectWindow();
        registerReceivers();
        return downloadView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations from onCreateView; each new view registers through a new
        // LocalBroadcastReceivers instance.
        localBroadcastReceivers.unregisterAll();
    }

    /**
     * Registers eight local receivers: four for document download events and four for upload task
     * events. It then starts the first data load.
     */
    public void registerReceivers() {
        localBroadcastReceivers = new LocalBroadcastReceivers(getContext());
        localBroadcastReceivers.register("com.jalvovel.zenvovia.business.BC.downloading_list_reorder", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onDocDownloadingListReorder();
            }
        });
        localBroadcastReceivers.register("com.jalvovel.zenvovia.business.BC.downloading_status_changed", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String docVersionId = intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                DocDownloadingStatus status = (DocDownloadingStatus)intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.downloading_status");
                onDocDownloadingStatusChanged(docVersionId, status);
            }
        });
        localBroadcastReceivers.register("com.jalvovel.zenvovia.business.BC.download_primary", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadDocInfo downloadDocInfo = (DownloadDocInfo)intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.download_node");
                // Takes the carried document offline for the current user; this receiver changes
                // no list itself.
                DocOfflineManager.instance().takeOffline(downloadDocInfo, getUserContext());
            }
        });
        localBroadcastReceivers.register("com.jalvovel.zenvovia.business.BC.downloading_progress", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String docId = intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id");
                double progress = intent.getDoubleExtra("com.jalvovel.zenvovia.business.EK.downloading_progress", 0);
                onDocDownloadingProgressUpdated(docId, progress);
            }
        });

        localBroadcastReceivers.register("com.jalvovel.zenvovia.broadcast.uploading_task_started", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUploadingAndUploadedList(true, false);
            }
        });
        localBroadcastReceivers.register("com.jalvovel.zenvovia.broadcast.uploading_task_changed", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UUID taskId = (UUID)intent.getSerializableExtra("uuid");
                // The fraction becomes a truncated percentage, so 0.257 gives 25.
                int progress = (int) (intent.getDoubleExtra("progress", 0) * 100);
                updateUploadProgress(taskId.toString(), progress);
                SMLog.d(TAG, "Uploading progress = " + progress + ", taskID = " + taskId.toString());
            }
        });
        localBroadcastReceivers.register("com.jalvovel.zenvovia.broadcast.uploading_task_finished", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UUID taskId = (UUID)intent.getSerializableExtra("uuid");
                // The task leaves the uploading list first and is then added to the uploaded list
                // under the same UUID.
                deleteFromUploadingList(taskId);
                addUploadedTask(taskId);
            }
        });
        localBroadcastReceivers.register("com.jalvovel.zenvovia.broadcast.uploading_task_list_changed", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUploadingAndUploadedList(true, true);
            }
        });

        getData();
    }

    /**
     * Builds four picker rows in the same order as the mode constants and resizes the popup to 200
     * by 193 dp before each show. The row matching the current switch text is highlighted.
     */
    public void showWindow(View parent) {
        final ArrayList<HashMap> list = new ArrayList<>();
        list.add(addItem(R.string.activity_offline_txt_downloading));
        list.add(addItem(R.string.activity_offline_txt_uploading));
        list.add(addItem(R.string.activity_offline_txt_downloaded));
        list.add(addItem(R.string.activity_offline_txt_uploaded));

        popupWindow.setHeight(CommonUtils.dip2pxInt(getActivity(), 193));
        popupWindow.setWidth(CommonUtils.dip2pxInt(getActivity(), 200));
        final PopupWindowListAdapter adapter = new PopupWindowListAdapter(getActivity(), list);

        adapter.setDefaultId(switchText.getText().toString());
        adapter.setShowDefault(true);
        popListView.setAdapter(adapter);
        popListView.setDivider(null);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                popupWindow.dismiss();

                // Choosing the current list only closes the popup. Any other choice hides the
                // clear text and pause menu before the chosen mode sets them up again.
                if (position == mSelectedListType) {
                    return;
                }

                mSelectedListType = position;
                tvClearList.setVisibility(View.INVISIBLE);
                mLayoutPauseMenu.setVisibility(View.GONE);
                switch (position) {
                    case SELECTED_OFFLINE_STATE_DOWNLOADING: {
                        tvClearList.setText(getString(R.string.text_menu_clear_all));
                        switchText.setText(R.string.activity_offline_txt_downloading);
                        refreshListUI();
                        break;
                    }
                    case SELECTED_OFFLINE_STATE_UPLOADING: {
                        refreshListUI();
                        switchText.setText(R.string.activity_offline_txt_uploading);
                        break;
                    }
                    case SELECTED_OFFLINE_STATE_DOWNLOADED: {
                        // Shows "delete all" only when downloaded records exist. The uploaded
                        // branch checks the adapter's count after refreshing, so it sees the
                        // merged upload list.
                        if (downloadedRecords != null && downloadedRecords.size() > 0) {
                            tvClearList.setVisibility(View.VISIBLE);
                            tvClearList.setText(getString(R.string.text_menu_delete_all));
                        }
                        switchText.setText(R.string.activity_offline_txt_downloaded);
                        refreshListUI();
                        break;
                    }
                    case SELECTED_OFFLINE_STATE_UPLOADED: {
                        refreshListUI();
                        if (downloadAdapter.getItemCount() > 0) {
                            tvClearList.setVisibility(View.VISIBLE);
                            tvClearList.setText(getString(R.string.text_menu_clear_all));
                        }
                        switchText.setText(R.string.activity_offline_txt_uploaded);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // 设置好参数之后再show，位置在锚点视图下方
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // With RIGHT gravity the x offset is measured in from the screen's right edge, and y puts
        // the popup 5 px below the anchor: an anchor at y 200 with height 48 gives y 253.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT,
                parent.getWidth() - popupWindow.getWidth() - 5, location[1] + parent.getHeight() + 5);
    }

    /**
     * Runs on the UI thread and acts only while the uploading list is shown. It finds the row by
     * task id string, updates that row's progress and notifies only its position.
     */
    public void updateUploadProgress(final String docId, final int progress) {
        RunInUIThread.smartRun(new Runnable() {
            @Override
            public void run() {
                if (downloadAdapter == null || mSelectedListType != SELECTED_OFFLINE_STATE_UPLOADING) {
                    return;
                }

                synchronized (mUploadedLock) {
                    // Values above 99 are dropped; finished uploads are handled by the finish
                    // broadcast, which removes the row.
                    if (progress > 99) {
                        return;
                    }

                    int count = uploadingRecords == null ? 0 : uploadingRecords.size();
                    for (int i = 0; i < count; ++i) {
                        UploadingTask task = uploadingRecords.get(i);
                        if (docId.equals(task.getID().toString())) {
                            downloadAdapter.updateUploadProgress(docId, progress);
                            downloadAdapter.notifyItemChanged(i);
                            return ;
                        }
                    }
                }
            }
        });
    }
}
