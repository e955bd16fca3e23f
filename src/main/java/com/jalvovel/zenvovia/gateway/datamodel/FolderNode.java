package com.jalvovel.zenvovia.gateway.datamodel;

import android.content.Intent;
import android.text.TextUtils;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.CommonUtils;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.FolderStructureRoot;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Represents a ZenvoVia "folder".
 */
public class FolderNode extends FolderStructureRoot {

    /**
     * Extra data key for broadcast intent sent when workspace folder changes.
     * This key represents ID of a folder.
     */
    public static final String EXTRA_KEY_FOLDER_ID =
            "com.jalvovel.zenvovia.gateway.EK.folder_id";

    /**
     * Extra data key for broadcast intent sent when workspace folder changes.
     * This key represents type of changes. The value is instance of
     * {@link FolderChangeType}
     */
    public static final String EXTRA_KEY_FOLDER_CHANGE_TYPE =
            "com.jalvovel.zenvovia.gateway.EK.folder_change_type";

    /**
     * Extra data key for broadcast intent sent when workspace folder get request is failed.
     * The value is the error exception of type Exception.
     */

    public static final String EXTRA_KEY_ERROR_EXCEPTION =
            "com.jalvovel.zenvovia.gateway.EK.error_exception";

    /**
     * Indicates that a workspace folder has changed, and the notifier is willing to inform
     * this to other components.
     *
     * <p>
     * <p>
     * This intent includes a bundle of extra data with the following mapping:
     * <ul>
     * <li>{@link #EXTRA_KEY_FOLDER_ID} - The id of the folder.</li>
     * <li>{@link #EXTRA_KEY_FOLDER_CHANGE_TYPE} - A instance
     * of {@link FolderChangeType}</li>
     * </ul>
     */
    public static final String BROADCAST_WORKSPACE_FOLDER_CHANGED =
            "com.jalvovel.zenvovia.gateway.BC.workspace_folder_changed";
    public static final String COMESFROM_Workspace = "workspace";
    private static final String TAG = StringUtils.calcTAG(FolderNode.class);

    public final static String ID_ZENVOVIA_HOME = "zenvovia_home";
    public final static String ID_ZENVOVIA_ALL_CONTENT = "zenvovia_all_content";
    private static final int UNKNOWN_INT_VALUE = -1;
    protected String LastModified;
    protected String Name;
    private CollaborationContentType Type;
    private ArrayList<DocNode> Documents;
    private ArrayList<FolderNode> SubFolders;
    private ArrayList<EntityCollaborationContentPermission> Permissions;
    private String Id;
    private String OriginCollaborationContentId;
    /**
     * The system type of the folder, see {@link FolderResourceType}.
     */
    private String systemType;
    private boolean IsFollowed;
    private boolean IsInheritFollowed;
    private boolean isSharedToMe;
    private boolean isSharedToOther;
    private boolean retrievedChildren = false;//是否已获取所有的子节点
    private int subDocsCount = UNKNOWN_INT_VALUE;
    private int subFoldersCount = UNKNOWN_INT_VALUE;
    private long subDocsTotalSize;
    private String subItemsLastModified;
    private String ZenvoViaFullPath;
    private String WsCommentId = "";
    private String comesFrom;
    private boolean isGlobal;

    /**
     * Rewrites the first path segment to the workspace root id kept in shared preferences. For
     * example "x/a/b" becomes "root/a/b" when the stored root is "root". A path with no slash is
     * returned unchanged. A null path throws.
     */
    public static String convertFullPathRootIDToWorkSpace(String fullPath){
        String workspaceRootID = new SaveSharedPreferences(AppContext.instance()).getWorkspaceRootFolderID();
        if(!fullPath.contains("/")){
            return fullPath;
        }
        String rootNodeID = fullPath.substring(0,fullPath.indexOf("/"));
        if(!rootNodeID.equals(workspaceRootID)){
            String postStr = fullPath.substring(fullPath.indexOf("/"),fullPath.length());
            return workspaceRootID+postStr;
        }
        return fullPath;

    }

    /**
     * Depth is the count of '/' characters, plus one for workspace paths. For example "/a/b" gives
     * 2 for ZenvoVia and 3 for workspace. A null path gives 0 in both cases.
     */
    public static int getFullPathLen(boolean zenvoVia, String fullPath) {
        int result = (zenvoVia ? 0 : 1);// if is workspace, first '/' will be treat as one
        if (fullPath != null) {
            //"/ebf6b7fe-45af-4c4b-86ad-fc952e9264e4/696dc44d-9b46-4972-9a22-d8b2d6b83bd7
            return result + StringUtils.countOccurrences(fullPath, '/');
        }
        return 0;
    }

    /**
     * ZenvoVia parent components carry a two-character prefix that is stripped. A component of
     * length 2 or less, or null, gives null. Workspace paths return the parent component as is.
     */
    public static String getParentID(boolean zenvoVia, String zenvoViaPath, String wsPath) {
        if (zenvoVia) {
            String parentId = CommonUtils.getParentComponent(zenvoViaPath);
            //parentId may be: dt->dt, df->df
            if (parentId != null && parentId.length() > 2) {
                return parentId.substring(2);
            }

        } else {
            return CommonUtils.getParentComponent(wsPath);
        }
        return null;
    }

    /**
     * This is a plain prefix test, so "/ab/x" counts as inside "/a". Null on either side gives
     * false.
     */
    public static boolean isParentFolder(String itemPath, String folderPath) {
        if (itemPath == null || folderPath == null) {
            return false;
        }
        return itemPath.startsWith(folderPath);
    }

    /**
     * Returns the text after the last '/'. A path ending in '/' gives "", a path with no slash is
     * returned whole, and null gives null.
     */
    public static String nodeIDFromFullPath(String path) {
        if (path != null) {
            int posOfLastSlash = path.lastIndexOf('/');
            if (posOfLastSlash >= 0) {
                return path.substring(posOfLastSlash + 1);
            } else {
                return path;
            }
        }
        return null;
    }

    /**
     * Send a local broadcast for a folder changed event.
     *
     * @param folderId The id of the changed folder.
     */
    public static void sendChangedBroadcast(String folderId) {
        Intent changedIntent = new Intent(BROADCAST_WORKSPACE_FOLDER_CHANGED);
        changedIntent.putExtra(FolderNode.EXTRA_KEY_FOLDER_ID, folderId);
        changedIntent.putExtra(FolderNode.EXTRA_KEY_FOLDER_CHANGE_TYPE,
                FolderChangeType.Normal);
        // Sends a local broadcast through the app context, so only receivers inside this process
        // get it.
        LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(changedIntent);
    }

    /**
     * Same broadcast as a normal change, but with the RequestFailed type and the exception
     * attached. A null exception is still put in the extras.
     */
    public static void sendChangedFailedBroadcast(String folderId, Exception e) {
        Intent changedIntent = new Intent(BROADCAST_WORKSPACE_FOLDER_CHANGED);
        changedIntent.putExtra(FolderNode.EXTRA_KEY_FOLDER_ID, folderId);
        changedIntent.putExtra(FolderNode.EXTRA_KEY_FOLDER_CHANGE_TYPE,
                FolderChangeType.RequestFailed);
        changedIntent.putExtra(FolderNode.EXTRA_KEY_ERROR_EXCEPTION,
                e);
        if (e != null) {
            e.printStackTrace();
        }
        LocalBroadcastManager.getInstance(AppContext.instance()).sendBroadcast(changedIntent);
    }

    /**
     * Copies comesFrom onto every child document as its profile version id. This only runs for
     * ZenvoVia folders that have a non-null comesFrom and at least one document.
     */
    private void setProfileVersionIdValueToDocs() {
        String fromStr = this.comesFrom;
        ArrayList<DocNode> docs = Documents;
        // detect needed data
        // docnode itself should follow the comesfrom parent folder
        // when it is a zenvoVia
        if (fromStr == null || !isZenvoViaObject() ||
                docs == null || docs.size() <= 0) {
            return;
        }
        for (int i = 0; i < docs.size(); ++i) {
            DocNode node = docs.get(i);
            node.setProfileVersionId(fromStr);
        }
    }

    /**
     * Returns false when the permission list has not been set.
     */
    public boolean containsPermission(EntityCollaborationContentPermission permission) {
        return getPermissions() != null && getPermissions().contains(permission);
    }

    /**
     * use the folder's id as comparation
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        // Only Id is compared; two null Ids are equal. hashCode is overridden to match.
        if (o instanceof FolderNode) {
            FolderNode otherFolder = (FolderNode) o;
            return TextUtils.equals(getId(), otherFolder.getId());
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return Id != null ? Id.hashCode() : 0;
    }

    public String getComesFrom() {
        return comesFrom;
    }

    //就是返回自己的全路径
    public String getZenvoViaFullPath() {
        return getFullPath();
    }

    public ArrayList<DocNode> getDocuments() {
        return Documents;
    }

    /**
     * An empty systemType means the shared flags decide the type. An unknown systemType, or one
     * whose name matches SharedFolder, falls back to Normal.
     */
    public FolderResourceType getFolderType() {
        if (TextUtils.isEmpty(systemType)) {
            if (isSharedToMe) {
                return FolderResourceType.SharedFolder;
            }
            if (isSharedToOther) {
                return FolderResourceType.SharedFolder;
            }
            return FolderResourceType.Normal;
        }
        if (systemType.equals(FolderResourceType.Salesforce.name())) {
            return FolderResourceType.Salesforce;
        }

        if (systemType.equals(FolderResourceType.MicrosoftDynamicCRM.name())) {
            return FolderResourceType.MicrosoftDynamicCRM;
        }
        return FolderResourceType.Normal;
    }

    /**
     * Keeps ZenvoViaFullPath and FullPath in sync. If only one is set, the other is copied from
     * it. If both are set and differ, this throws. If both are null, both become "".
     */
    @Override
    public String getFullPath() {
        boolean isZenvoViaEmpty = TextUtils.isEmpty(this.ZenvoViaFullPath);
        boolean isFullPathEmpty = TextUtils.isEmpty(this.FullPath);
        // When one path is "" and the other is null, no branch copies, so the null check below
        // resets both to "".
        if (isZenvoViaEmpty && !isFullPathEmpty) {
            ZenvoViaFullPath = FullPath;
        } else if (!isZenvoViaEmpty && isFullPathEmpty) {
            FullPath = ZenvoViaFullPath;
        } else if (!isZenvoViaEmpty && !isFullPathEmpty) {
            if (!TextUtils.equals(ZenvoViaFullPath, FullPath)) {
                //怎么可能同时存在的。
                throw new RuntimeException("Folder node has different doc center path and full path.");
            }
        }

        if (ZenvoViaFullPath == null || FullPath == null) {
            ZenvoViaFullPath = "";
            FullPath = "";
        }

        return (isZenvoViaObject() ? ZenvoViaFullPath : FullPath);
    }

    public String getId() {
        return Id;
    }

    public String getLastModified() {
        return LastModified;
    }

    /**
     * Trims on read, so Name set straight on the field may still carry spaces.
     */
    public String getName() {
        return StringUtils.trim(this.Name);
    }

    public String getOriginCollaborationContentId() {
        return OriginCollaborationContentId;
    }

    public ArrayList<EntityCollaborationContentPermission> getPermissions() {
        return Permissions;
    }

    /**
     * Counts only the children loaded in the lists, not subDocsCount or subFoldersCount.
     */
    public int getSubContentCount() {
        int result = 0;

        if (SubFolders != null) {
            result += SubFolders.size();
        }

        if (Documents != null) {
            result += Documents.size();
        }

        return result;
    }

    public int getSubDocsCount() {
        return subDocsCount;
    }

    public long getSubDocsTotalSize() {
        return subDocsTotalSize;
    }

    public int getSubFoldersCount() {
        return subFoldersCount;
    }

    public ArrayList<FolderNode> getSubFoldersWithoutDBLoading() {
        return SubFolders;
    }

    public String getSubItemsLastModified() {
        return this.subItemsLastModified;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public CollaborationContentType getType() {
        return Type;
    }

    public String getWsCommentId() {
        return WsCommentId;
    }

    public boolean hasAddPermission() {
        if (this.getPermissions() == null) {
            return false;
        }
        for (EntityCollaborationContentPermission permission : this.getPermissions()) {
            if (permission.equals(EntityCollaborationContentPermission.AddOrModifyDescendent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Anything not tagged "workspace", including a null comesFrom, counts as ZenvoVia.
     */
    public boolean isZenvoViaObject() {
        return !TextUtils.equals(comesFrom, COMESFROM_Workspace);
    }

    //如果ID是空的。那么就是DocCenter根目录
    public boolean isZenvoViaRootFolder() {
        return TextUtils.isEmpty(getId());
    }

    public boolean isFollowed() {
        return IsFollowed;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public void setGlobal(boolean global) {
        isGlobal = global;
    }

    public boolean isInheritFollowed() {
        return IsInheritFollowed;
    }

    /**
     * If the object has no name, then it is a place holder for a pending request.
     *
     * @return true if the name is null, else false.
     */
    boolean isPendingRequestPlaceholder() {
        return this.getName() == null;
    }

    public boolean isRetrievedChildren() {
        return retrievedChildren;
    }

    public boolean isSharedToMe() {
        return isSharedToMe;
    }

    public void setSharedToMe(boolean isSharedToMe) {
        this.isSharedToMe = isSharedToMe;
    }

    public boolean isSharedToOther() {
        return isSharedToOther;
    }

    public void setSharedToOther(boolean isSharedToOther) {
        this.isSharedToOther = isSharedToOther;
    }

    /**
     * Setting the source pushes it straight down to any loaded documents.
     */
    public void setComesFrom(String comesFrom) {
        this.comesFrom = comesFrom;
        setProfileVersionIdValueToDocs();
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        ZenvoViaFullPath = zenvoViaFullPath;

        FullPath = zenvoViaFullPath;
    }

    /**
     * The count follows the list: null makes it -1 (unknown) and an empty list makes it 0. The
     * profile version id is then copied onto the new documents.
     */
    public void setDocNodes(ArrayList<DocNode> documents) {
        this.Documents = documents;

        this.subDocsCount = (documents != null ? documents.size() : UNKNOWN_INT_VALUE);

        setProfileVersionIdValueToDocs();
    }

    public void setFollowed(boolean followed) {
        IsFollowed = followed;
    }

    @Override
    public void setFullPath(String fullPath) {
        FullPath = fullPath;

        ZenvoViaFullPath = fullPath;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setInheritFollowed(boolean inheritFollowed) {
        IsInheritFollowed = inheritFollowed;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    /**
     * Throws on a null name. Call this only for real folders, because placeholders keep Name null.
     */
    public void setName(String name) {
        this.Name = (name.trim());
    }

    public void setOriginCollaborationContentId(String originCollaborationContentId) {
        OriginCollaborationContentId = originCollaborationContentId;
    }

    public void setPermissions(ArrayList<EntityCollaborationContentPermission> permissions) {
        Permissions = permissions;
    }

    public void setRetrievedChildren(boolean retrievedChildren) {
        this.retrievedChildren = retrievedChildren;
    }

    public void setSubDocsTotalSize(long subDocsTotalSize) {
        this.subDocsTotalSize = subDocsTotalSize;
    }

    /**
     * A null list makes the count -1 (unknown), and setting the list overwrites any count given
     * through setSubFoldersCount.
     */
    public void setSubFolders(ArrayList<FolderNode> subFolders) {
        SubFolders = subFolders;
        this.subFoldersCount = (subFolders != null ? subFolders.size() : UNKNOWN_INT_VALUE);
    }

    /**
     * Set the sub-folder count.
     *
     * @param count Value of the count. -1 means unknown.
     *
     * @see {@link #subFoldersCount}
     */
    public void setSubFoldersCount(int count) {
        this.subFoldersCount = count;
    }

    public void setSubItemsLastModified(String subItemsLastModified) {
        this.subItemsLastModified = subItemsLastModified;
    }

    public void setType(CollaborationContentType type) {
        Type = type;
    }

    public void setWsCommentId(String wsCommentId) {
        WsCommentId = wsCommentId;
    }

    /**
     * Null lists show as -1 in the sizes. This calls getFullPath, which can change both paths or
     * throw.
     */
    @Override
    public String toString() {
        return String.format(Locale.US,
                "%s: name:%s, id:%s, subDocCount:%d, subFolderCount:%d, retrivedAllChilden:%s, lastModified:%s, SubFolders size:%d, Documents size:%d, fullpath:%s",
                super.toString(),
                getName(),
                getId(),
                subDocsCount,
                subFoldersCount,
                (retrievedChildren ? "true" : "false"),
                getLastModified() != null ? getLastModified() : "<lastModified is null>",
                (SubFolders != null ? SubFolders.size() : UNKNOWN_INT_VALUE),
                (Documents != null ? Documents.size() : UNKNOWN_INT_VALUE),
                getFullPath());
    }

    /**
     * Replaces the contained doc that has the same version id with the given doc.
     * @param newDoc
     * @return true if the doc is contained, else false.
     */
    public boolean updateSubDocNodeIfContained(DocNode newDoc){
        // The same instance already present counts as contained and is left alone. Otherwise the
        // first entry with an equal version id, null included, is replaced in place.
        if (newDoc == null || this.Documents == null || this.Documents.isEmpty() ){
            return false;
        }
        String targetDocVersionId = newDoc.getVersionId();
        for ( int i= 0 ; i < this.Documents.size() ; i++) {
            DocNode oldDoc = this.Documents.get(i);
            if (oldDoc == newDoc){
                return true;
            }
            if (oldDoc != null && TextUtils.equals(oldDoc.getVersionId(), targetDocVersionId) ){
                this.Documents.set(i,newDoc);
                return true;
            }
        }
        return false;
    }

    public enum FolderChangeType {
        Normal,
        RequestFailed,
    }
}
