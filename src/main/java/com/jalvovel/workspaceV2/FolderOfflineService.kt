/*
 * Prepares workspace folders for offline use in a background Android service. For each requested
 * folder id, if it has no stored offline record, the service stores one. It then lists the
 * folder's items through RxJava, records every subfolder and queues it for the same walk on the
 * shared IO task pool. Unless only the structure is being checked, it also starts offline
 * downloads for files that qualify. If a record already exists, the walk is skipped and only the
 * files listed under the stored records are offered for download. A local broadcast receiver
 * registered in onCreate turns file download status changes into folder status updates. A
 * focus-check mode instead scans one folder, or the root, once: it marks that folder Waiting or
 * Downloaded and posts the total item size on the REFRESH_FOLDER event channel.
 */
package com.jalvovel.workspaceV2

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils

import com.zenvovia.common.app.SeismicApp
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvovel.zenvovia.business.datamodel.DownloadOperation
import com.jalvovel.zenvovia.business.docdownload.DocDownloadingStatus
import com.jalvovel.zenvovia.business.user.UserContext
import com.jalvovel.zenvovia.foundation.AsyncTool
import com.jalvovel.zenvovia.foundation.LocalBroadcastReceivers
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.repository.workspace2.RepoWorkSpace2
import com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline.EntityFolderOfflineInfo
import com.jalvovel.offline.DocOfflineManager
import com.jalvovel.workspaceV2.entity.EntityWSUIContent

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import java.io.IOException

/**
 * 离线文件夹检查服务。
 * 输入文件夹ID，递归检查子目录并保存到数据库，需要时离线下载其中的文件。
 * 如果已经有文件夹本身的缓存记录，只在需要时直接下载其中的文件。
 * 监听文件下载状态，在目录内文件都下载完毕后，更新目录下载状态。
 */
class FolderOfflineService : Service() {

    /**
     * Created in onCreate from the user's credential. When onCreate finds no user context it never
     * sets this field, and the guard in onStartCommand returns before any code reads it.
     */
    lateinit var repoWorkspace2: RepoWorkSpace2
    /**
     * Read from each start intent and defaults to true. While true, checkFolderTask only records
     * folders, and onStartCommand skips createDownloadTask for folders that already have records.
     */
    private var checkFolderConstructionOnly = true
    /**
     * Owns the one receiver registered in onCreate, so onDestroy can remove it with unregisterAll.
     */
    private val localBroadcastReceivers: LocalBroadcastReceivers =  LocalBroadcastReceivers(this)
    /**
     * Its tenant is passed to every listing call, and the whole object is passed to takeOffline.
     */
    var userContext: UserContext? = null
    /**
     * Passed to every listing; a start intent without it returns before any work is queued.
     */
    var spaceId: String? = null
    /**
     * The !! makes the parentId extra mandatory on every start. It becomes the first segment of
     * new paths, and in focus mode an empty value selects the root scan.
     */
    private lateinit var parentId: String
    /**
     * Only the root scan reads this, through a !!, so focus mode with an empty parentId needs the
     * data_type extra.
     */
    private var dataType: String? = null
    private var focusCheckFolderConstruction = false

    /**
     * 检查目录。不管是否需要下载的文件，都要递归到最底层，确定目录的存在性。一旦出现失败就报错。
     */
    private fun addCheckFolderTask(path: String, folderId: String) {
        // Only queues checkFolderTask on the IO pool and returns at once, so sibling folders are
        // checked concurrently in no fixed order.
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, Runnable {
            checkFolderTask(path, folderId)
        })
    }

    /**
     * 检查当前目录下的文件：存在未下载且可下载的文件时，将目录标为等待状态，并上报文件总大小。
     */
    @SuppressLint("CheckResult", "AutoDispose")
    private fun checkCurrentFolderTask(path: String, folderId: String) {
        // Lists at most 1000 items from offset 0, sorted by the given format key; the items arrive
        // in the first element of the result pair.
        repoWorkspace2.getFolderItemsWithDelivery(
            userContext!!.credential.tenant,
            spaceId,
            "Format:ASC",
            folderId,
            0,
            1000,
            true,
            true
        ).observeOn(Schedulers.io()).subscribe({
            // Adds content.size for every listed item, folders included. For example, files of 300
            // and 700 plus one folder give 1000 plus whatever size the conversion assigns the
            // folder.
            var totalSize = 0L
            if (it.first.isNotEmpty()) {
                val files = Observable.fromIterable(it.first)
                    .filter { !it.isFolder }
                    .toList()
                    .blockingGet()
                // With only subfolders listed, the id in the first item's parent field is marked
                // Downloaded and the method returns without posting a size.
                if (files==null|| files.size==0){
                    val parentId = it.first[0].parent
                    updateFolderDownloadStatus(
                        folderId = parentId,
                        DownloadOperation.DownloadStatus.Downloaded.toString()
                    )
                    return@subscribe
                }
                var firstFile = false
                it.first.forEach {
                    val content = WSModelConvert.convertToUIData(it, applicationContext)
                    // Files already downloaded or not downloadable (NONE) are skipped; only the
                    // first file that qualifies sets Waiting, so the status is written once per
                    // scan.
                    if (!firstFile && content.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADED && content.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_NONE && content.permissions.contains(
                            ActionPermission.Download
                        )
                    ) {
                        firstFile = true
                        updateFolderDownloadStatus(
                            folderId =folderId,
                            DownloadOperation.DownloadStatus.Waiting.toString()
                        )
                    }
                    totalSize += content.size
                }
            } else {
                // An empty folder is marked Downloaded under its own id, and a size of 0 is still
                // posted below.
                updateFolderDownloadStatus(
                    folderId = folderId,
                    DownloadOperation.DownloadStatus.Downloaded.toString()
                )
            }
            // Reached in both the mixed-content and the empty cases, so the event always carries
            // the folder id that was passed in.
            reportDocSizeChanged(folderId, totalSize)
        }, {
            deleteFolderFromDB(folderId = folderId)
            // The error is logged on the Rx scheduler thread, not passed to the caller; the record
            // is deleted so a later start rebuilds it.
            it.printStackTrace()
        })
    }

    /**
     * 监听下载任务状态。
     * 如果离线任务中某个文件未成功，该目录状态更新为该文件的下载状态。
     * 如果离线任务中某个文件完成了，并且整个目录都下载完成，该目录状态强制为downloaded。
     */
    private fun checkFolderDownloadStatus(folderVersionId: String, status: DocDownloadingStatus) {
        // Loads the items the repository returns for this version id and takes the first item's
        // parent as the folder whose status changes; the query itself runs on the IO scheduler.
        repoWorkspace2.getContentsUnderFolderByVersionId(folderVersionId).subscribeOn(Schedulers.io())
            .subscribe({
            if (it.isNotEmpty()) {
                // Any non-success status is copied onto the folder as status.toString(), so one
                // failing file changes the whole folder's state.
                if (status != DocDownloadingStatus.SUCCESS) {
                    //未成功时。用该状态更新所在目录的状态。
                    val parentId = it[0].parent
                    updateFolderDownloadStatus(parentId, status.toString())
                } else {
                    // Checks each item's stored download record in order. At the first one not
                    // Downloaded it returns with the folder left as it was; with three items where
                    // the second is Waiting, only two records are read.
                    var allFinished = true
                    it.forEach {
                        val downloadRecordByVersionId = DownloadOperation.getDownloadRecordByVersionId(it.versionId)
                        allFinished =
                            allFinished && downloadRecordByVersionId.status == DownloadOperation.DownloadStatus.Downloaded.toString()
                        if (!allFinished) {
                            return@subscribe
                        }
                    }
                    if (allFinished) {
                        //整个目录的文件都下载完成时。更新该目录的下载状态。
                        val parentId = it[0].parent
                        updateFolderDownloadStatus(
                            folderId = parentId,
                            DownloadOperation.DownloadStatus.Downloaded.toString()
                        )
                    }
                }
            }
        }, { it.printStackTrace() })
    }

    /**
     * 递归检查单个目录的数据。每个下一级的子目录，放入队列中递归查找。
     */
    @SuppressLint("CheckResult", "AutoDispose")
    private fun checkFolderTask(path: String, folderId: String) {
        // Uses the same 1000-item listing as checkCurrentFolderTask, so items beyond that count
        // are not visited at this level.
        repoWorkspace2.getFolderItemsWithDelivery(
            userContext!!.credential.tenant,
            spaceId,
            "Format:ASC",
            folderId,
            0,
            1000,
            true,
            true
        ).observeOn(Schedulers.io()).subscribe({
            if (it.first.isNotEmpty()) {
                // Collects the non-folder items only to decide whether this level holds any files.
                val files = Observable.fromIterable(it.first)
                    .filter { !it.isFolder }
                    .toList()
                    .blockingGet()
                if (files==null|| files.size==0){
                    // A folder holding only subfolders is marked Downloaded through its parent,
                    // and its subfolders are still walked below.
                    val parentId = it.first[0].parent
                    updateFolderDownloadStatus(
                        folderId = parentId,
                        DownloadOperation.DownloadStatus.Downloaded.toString()
                    )
                }
                // Folders and files are handled in one pass; a file check never waits for
                // subfolder walks, because those are only queued.
                it.first.forEach {
                    val content = WSModelConvert.convertToUIData(it, applicationContext)
                    if (it.isFolder) {
                        // Paths grow by one id per level, for example "p/a" with child "b" gives
                        // "p/a/b".
                        val subPath = String.format("%s/%s", path, content.id)
                        // The child record is requested in the Waiting state before its walk is
                        // queued, so an error in the child's listing has a record to delete.
                        saveFolderToDB(
                            EntityFolderOfflineInfo(
                                content.parentId,
                                content.id,
                                subPath,
                                DownloadOperation.DownloadStatus.Waiting.toString()
                            )
                        )
                        // Recursion goes through the task pool, not the call stack, so deep trees
                        // do not nest calls.
                        addCheckFolderTask(subPath, content.id)
                    } else if (content.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADED && content.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_NONE && content.permissions.contains(
                            ActionPermission.Download
                        ) && !checkFolderConstructionOnly
                    ) {
                        //真正下载文件。
                        val docDownloadDocInfo = WSModelConvert.covertToDocDownloadDocInfo(content)
                        // Hands the file to the offline manager with the user context; its
                        // progress later comes back through the broadcast receiver.
                        DocOfflineManager.instance().takeOffline(docDownloadDocInfo, userContext)
                    }
                }
            } else {
                updateFolderDownloadStatus(
                    folderId = folderId,
                    DownloadOperation.DownloadStatus.Downloaded.toString()
                )
            }
        }, {
            // Removes only the record keyed by this folder id, and the start command is not told
            // of the failure.
            deleteFolderFromDB(folderId = folderId)
            it.printStackTrace()
        })
    }

    /**
     * 检查根目录下的内容：存在未下载且可下载的文件时，将目录标为等待状态，并上报文件总大小。
     */
    @SuppressLint("CheckResult", "AutoDispose")
    private fun checkRootFolderTask(dataType: String, workspaceId: String) {
        // Lists the root items for the given data type; the status updates and the size event
        // below are keyed by workspaceId.
        repoWorkspace2.getRootItemsWithDelivery(
            userContext!!.credential.tenant,
            spaceId,
            dataType,
            "Format:ASC",
            workspaceId,
            0,
            1000,
            true,
            false,
            true
        ).observeOn(Schedulers.io()).subscribe({
            // Follows the same rules as checkCurrentFolderTask, keyed by workspaceId instead of a
            // folder id.
            var totalSize = 0L
            if (it.first.isNotEmpty()) {
                val files = Observable.fromIterable(it.first)
                    .filter { !it.isFolder }
                    .toList()
                    .blockingGet()
                if (files==null|| files.size==0){
                    val parentId = it.first[0].parent
                    updateFolderDownloadStatus(
                        folderId = parentId,
                        DownloadOperation.DownloadStatus.Downloaded.toString()
                    )
                    return@subscribe
                }
                var firstFile = false
                it.first.forEach {
                    val content = WSModelConvert.convertToUIData(it, applicationContext)
                    if (!firstFile && content.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADED && content.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_NONE && content.permissions.contains(
                            ActionPermission.Download
                        )
                    ) {
                        firstFile = true
                        updateFolderDownloadStatus(
                            folderId = workspaceId,
                            DownloadOperation.DownloadStatus.Waiting.toString()
                        )
                    }
                    totalSize += content.size
                }
            } else {
                updateFolderDownloadStatus(
                    folderId = workspaceId,
                    DownloadOperation.DownloadStatus.Downloaded.toString()
                )
            }
            reportDocSizeChanged(workspaceId, totalSize)
        }, {
            // A failed root listing deletes the record stored under workspaceId.
            deleteFolderFromDB(folderId = workspaceId)
            it.printStackTrace()
        })
    }

    /**
     * Runs one IO task that starts a listing per stored record. This listing passes false where
     * the check listings pass true, and it does not recurse into subfolders.
     */
    private fun createDownloadTask(folderDownloadTasks: List<EntityFolderOfflineInfo>) {
        AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, Runnable {
            folderDownloadTasks.forEach {
                // One listing is started per cached folder record; errors are logged.
                repoWorkspace2.getFolderItemsWithDelivery(
                    userContext!!.credential.tenant,
                    spaceId,
                    "Format:ASC",
                    it.folderId,
                    0,
                    1000,
                    false,
                    true
                ).observeOn(Schedulers.io()).subscribe({
                    it.first.forEach {
                        //对未下载且有下载权限的文件发起离线下载。
                        val content = WSModelConvert.convertToUIData(it, applicationContext)
                        // Unlike the walk, the item's isFolder is checked here in the same
                        // condition as the status and permission rules.
                        if (!content.isFolder && content.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_DOWNLOADED && content.downloadStatus != EntityWSUIContent.DOWNLOAD_STATUS_NONE && content.permissions.contains(
                                ActionPermission.Download
                            )
                        ) {
                            DocOfflineManager.instance().takeOffline(
                                WSModelConvert.covertToDocDownloadDocInfo(content),
                                userContext
                            )
                        }
                    }
                }, { it.printStackTrace() })
            }
        })
    }

    @SuppressLint("AutoDispose")
    private fun deleteFolderFromDB(folderId: String) {
        // Subscribes with no callbacks, so callers continue without waiting for the delete to
        // finish.
        repoWorkspace2.deleteFolderOfflineInfo(folderId).subscribe()
    }

    /**
     * 监听文件下载状态，用于给文件夹离线状态更新标记。
     */
    private fun registerDownloadBroadcast() {
        // Four actions are registered, but onReceive acts only on the status-changed one; the
        // others fall through the when.
        localBroadcastReceivers.register(
            arrayOf(
                "com.jalvovel.zenvovia.business.BC.downloading_status_changed",
                "com.jalvovel.zenvovia.business.BC.download_primary",
                "com.jalvovel.zenvovia.business.BC.downloading_progress",
                "com.jalvovel.zenvovia.workspace.operation.ContentRenameController.BroadcastDocRenamed"
            ), object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    when (intent.action) {
                        "com.jalvovel.zenvovia.business.BC.downloading_status_changed" -> {
                            //文件版本id，用于匹配是否给文件夹标记完成状态。
                            val folderVersionId =
                                intent.getStringExtra("com.jalvovel.zenvovia.business.EK.doc_version_id")
                            // The sender must include the status extra, since the cast to the
                            // non-null DocDownloadingStatus fails on a missing value.
                            val downloadingStatus =
                                intent.getSerializableExtra("com.jalvovel.zenvovia.business.EK.downloading_status") as DocDownloadingStatus
                            // A missing version id skips the folder check without error.
                            folderVersionId?.let { checkFolderDownloadStatus(it, downloadingStatus) }
                        }
                    }
                }
            }
        )
    }

    /**
     * Posts a JSONObject holding folderId and size through LiveEventBus to observers of
     * REFRESH_FOLDER.
     */
    private fun reportDocSizeChanged(folderId: String, totalSize: Long) {
        val json = JSONObject()
        json.put("folderId", folderId)
        json.put("size", totalSize)
        LiveEventBus.get<JSONObject>("REFRESH_FOLDER").post(json)
    }

    @SuppressLint("AutoDispose")
    private fun saveFolderToDB(folderOfflineInfo: EntityFolderOfflineInfo) {
        // Subscribes and returns at once; the save may still be pending when the caller queues the
        // folder's walk.
        repoWorkspace2.saveFolderOfflineInfo(folderOfflineInfo).subscribe()
    }

    private fun updateFolderDownloadStatus(folderId: String, status: String) {
        // Status strings are DownloadStatus or DocDownloadingStatus names from toString(), written
        // without waiting for completion.
        repoWorkspace2.updateFolderDownloadStatus(folderId, status).subscribe()
    }

    /**
     * Binding is refused, so the service is used only through startService and onStartCommand.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        // The receiver is registered before the user check, so it exists even when the service
        // stops itself, and onDestroy removes it.
        registerDownloadBroadcast()
        userContext = SeismicApp.instance().userContext
        if (userContext == null) {
            stopSelf()
            return
        }
        repoWorkspace2 = RepoWorkSpace2(userContext!!.credential)
        super.onCreate()
    }

    override fun onDestroy() {
        localBroadcastReceivers.unregisterAll()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Either folderId or folderIds must be present; both may be given, and both are then
        // processed.
        val folderId = intent.getStringExtra("folderId")
        val folderIds = intent.getStringArrayExtra("folderIds")
        // A missing parentId throws here, before the guard below runs.
        parentId = intent.getStringExtra("parentId")!!
        checkFolderConstructionOnly = intent.getBooleanExtra("checkFolderConstructionOnly", true)
        spaceId = intent.getStringExtra("spaceId")
        dataType = intent.getStringExtra("data_type")
        focusCheckFolderConstruction = intent.getBooleanExtra("focusCheck", false);
        // Returning early here also returns START_NOT_STICKY, like the normal path below, so a
        // killed process is not restarted.
        if ((folderId == null && folderIds == null) || spaceId == null || userContext == null || userContext!!.credential == null) {
            return START_NOT_STICKY
        }
        // Focus mode does one non-recursive scan and returns without storing records or
        // downloading.
        if (focusCheckFolderConstruction) {
            if (TextUtils.isEmpty(parentId)){
                AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, Runnable {
                    checkRootFolderTask(dataType!!, "")
                })
            }else {
                // The !! means focus mode with a non-empty parentId needs folderId; a start
                // carrying only folderIds fails here.
                val path = String.format("%s/%s", parentId, folderId!!)
                AsyncTool.sharedInstance().addTask(AsyncTool.ETaskType.IO_BOUND, Runnable {
                    checkCurrentFolderTask(path, folderId)
                })
            }
            return START_NOT_STICKY
        }
        // blockingFirst holds the thread running onStartCommand until the repository emits the
        // stored records.
        if (folderId != null) {
            val currentFolderOfflineInfo =
                repoWorkspace2.getCurrentFolderOfflineInfo(folderId).blockingFirst()
            // With no stored record, a Waiting record with path "parentId/folderId" is stored and
            // the recursive walk is queued.
            if (currentFolderOfflineInfo.isEmpty()) {
                val path = String.format("%s/%s", parentId, folderId)
                saveFolderToDB(
                    EntityFolderOfflineInfo(
                        parentId,
                        folderId,
                        path,
                        DownloadOperation.DownloadStatus.Waiting.toString()
                    )
                )
                // addCheckFolderTask only queues work, so failures later inside the subscriber
                // never reach this catch; they delete the record in the error callback.
                try {
                    addCheckFolderTask(path, folderId)
                } catch (e: IOException) {
                    UIViewUtils.showToast(baseContext, e.localizedMessage)
                    deleteFolderFromDB(folderId = folderId)
                }
            } else {
                // With stored records, nothing is re-walked; their files are downloaded only when
                // construction-only is off.
                if (!checkFolderConstructionOnly) {
                    //直接下载。
                    createDownloadTask(currentFolderOfflineInfo)
                }
            }
        }
        // Each id gets the same treatment as folderId, one blocking record lookup per id on the
        // calling thread.
        folderIds?.forEach {
            val currentFolderOfflineInfo =
                repoWorkspace2.getCurrentFolderOfflineInfo(it).blockingFirst()
            if (currentFolderOfflineInfo.isEmpty()) {
                val path = String.format("%s/%s", parentId, it)
                saveFolderToDB(
                    EntityFolderOfflineInfo(
                        parentId,
                        it,
                        path,
                        DownloadOperation.DownloadStatus.Waiting.toString()
                    )
                )
                addCheckFolderTask(path, it)
            } else {
                if (!checkFolderConstructionOnly) {
                    createDownloadTask(currentFolderOfflineInfo)
                }
            }
        }
        // Every path returns START_NOT_STICKY, so queued tasks are lost if the process dies.
        return START_NOT_STICKY
    }
}
