package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import com.jalvovel.zenvovia.repository.workspace2.entity.EntityWsProperty;

import java.util.HashMap;

/**
 * Only getters are exposed, so fields are filled by direct field writes such as Gson's. Primitive
 * flags default to false and Type to 0 when their keys are absent.
 */
public class EntityWS2File {


    /// <summary>
    ///             The folder identifier in which the file is stored
    ///         </summary>
    private String Parent;


    /// <summary>
    ///             Gets or sets the version ID
    ///         </summary>
    private String VersionId;


    /// <summary>
    ///             Gets or sets the last modified user by file
    ///         </summary>
    /**
     * 文档最后修改者信息
     */
    private EntityWsProperty LastModifiedBy;


    /// <summary>
    ///             Gets or sets the owner of the file
    ///         </summary>
    private EntityWsProperty Owner;
    /**
     * Creator, Owner and LastModifiedBy are separate objects. Any of them may be null.
     */
    private EntityWsProperty Creator;

    /**
     * 文档格式，例如“pdf”/"jpg"
     */
    private String Format;


    /// <summary>
    ///             Gets or sets the LockedBy date.
    ///         </summary>
    private String LockedDate;


    /// <summary>
    ///             Gets or sets the LockedBy user of the file
    ///         </summary>
    private EntityWsProperty LockedBy;


    /// <summary>
    ///             Gets or sets a value indicating whether file is currently locked
    ///         </summary>
    private boolean IsLocked;


    /// <summary>
    ///             Gets or sets a value indicating if this file is shared to others.
    ///         </summary>
    private boolean IsSharedToOthers;

    /**
     * 同步文档唯一标识
     */
    private String SyncConfigId;
    /**
     * 是否已关注
     */
    private boolean IsFollowed;
    /**
     * 是否继承父集关注
     */
    private boolean IsInheritFollowed;
    /**
     * 外部文档内容标识
     */
    private String ExternalContentId;
    /**
     * 外部文档来源地址
     */
    private String ExternalContentSourceUrl;
    /**
     * 文档状态
     */
    private String Status;
    /**
     * 共享文档链接
     */
    private String ShareLink;
    /**
     * 文档类型
     */
    private int Type;


    /**
     * Both IsShareToMe and IsSharedToMe are kept. isShareFile checks each, so either key marks the
     * file as shared.
     */
    private boolean IsShareToMe;

    private boolean IsSharedToMe;

    /**
     * 描述
     */
    private String Description;
    /**
     * 是否添加在我的工作区
     */
    private boolean IsAddToWKS;
    /**
     * 标题：Content Name
     */
    private String Name;


    /// <summary>
    ///             Gets or sets the version editing
    ///         </summary>
    private HashMap<String, String> VersionEditing;

    /**
     * OriginContentId and Id are held apart. Nothing here ties one to the other.
     */
    private String OriginContentId;
    private String Id;
    /**
     * 最后一次修改时间
     */
    private String LastModified;
    /**
     * 最新版本的ID
     */
    private String LatestVersionId;
    /**
     * 文档是否有独立权限
     */
    private boolean IsUniquePermission;
    /**
     * 文档是否为全局文档
     */
    private boolean IsGlobal;
    /**
     * 检测是否有新的External Version
     */
    private boolean HasNewExternalVersion;

    public EntityWsProperty getCreator() {
        return Creator;
    }

    public String getDescription() {
        return Description;
    }

    public String getExternalContentId() {
        return ExternalContentId;
    }

    public String getExternalContentSourceUrl() {
        return ExternalContentSourceUrl;
    }

    public String getFormat() {
        return Format;
    }

    public String getId() {
        return Id;
    }

    public String getLastModified() {
        return LastModified;
    }

    public EntityWsProperty getLastModifiedBy() {
        return LastModifiedBy;
    }

    public String getLatestVersionId() {
        return LatestVersionId;
    }

    public EntityWsProperty getLockedBy() {
        return LockedBy;
    }

    public String getLockedDate() {
        return LockedDate;
    }

    public String getName() {
        return Name;
    }

    public String getOriginContentId() {
        return OriginContentId;
    }

    public EntityWsProperty getOwner() {
        return Owner;
    }

    public String getParent() {
        return Parent;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public String getStatus() {
        return Status;
    }

    public String getSyncConfigId() {
        return SyncConfigId;
    }

    public int getType() {
        return Type;
    }

    /**
     * Returns the stored map itself, so callers' changes alter this object. It is null when
     * absent.
     */
    public HashMap<String, String> getVersionEditing() {
        return VersionEditing;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isAddToWKS() {
        return IsAddToWKS;
    }

    public boolean isFollowed() {
        return IsFollowed;
    }

    public boolean isGlobal() {
        return IsGlobal;
    }

    public boolean isHasNewExternalVersion() {
        return HasNewExternalVersion;
    }

    public boolean isInheritFollowed() {
        return IsInheritFollowed;
    }

    public boolean isLocked() {
        return IsLocked;
    }

    /**
     * True when any one of the three share flags is set. For example, IsSharedToOthers alone gives
     * true.
     */
    public boolean isShareFile() {
        return IsShareToMe || IsSharedToMe || IsSharedToOthers;
    }

    public boolean isShareToMe() {
        return IsShareToMe;
    }

    public boolean isSharedToMe() {
        return IsSharedToMe;
    }

    public boolean isSharedToOthers() {
        return IsSharedToOthers;
    }

    public boolean isUniquePermission() {
        return IsUniquePermission;
    }
}
