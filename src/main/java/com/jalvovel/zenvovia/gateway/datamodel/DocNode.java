/*
 * Holds one document's metadata for both library and workspace content, and fills it from three
 * sources: server JSON through updateBasicInfoWithJSONObj, rows of the local user database through
 * the static loaders, and setters that ModelConverter calls. The loaders build a fresh node, set
 * the profile version ID, the version ID and the library flag in that order, and then load() picks
 * a table and has ModelConverter copy the matching row into the node. Database access goes through
 * DAOs held in static fields. These are opened for the user ID given to setUserId, so that ID must
 * be set before the first load. Format codes arrive either as numbers or as names, which
 * setWithServerFormatString turns into object type and format pairs; getDocumentType derives a
 * DocumentType from them and caches it.
 */
package com.jalvovel.zenvovia.gateway.datamodel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.jalvovel.zenvovia.foundation.JsonUtils;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.StringUtils;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CustPropertyJsonModel;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.auth.UserCredential;
import com.jalvovel.zenvovia.repository.zenvovia.content.DCDocumentDao;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHomeContentNode;
import com.jalvovel.zenvovia.repository.zenvovia.entity.HomeContentDao;
import com.jalvovel.zenvovia.repository.newscenter.EntityBelongChannelProfile;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.workspace.RepoWorkspace;
import com.jalvovel.zenvovia.repository.workspace.WSContentDao;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityCollaborationContentPermission;
import com.jalvovel.zenvovia.repository.workspace.entity.EntityWSContent;
import com.jalvovel.zenvovia.repository.workspace.entity.media.EntityWsMedia;
import com.jalvovel.zenvovia.repository.workspace2.entity.property.CustomProperty;

import androidx.core.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static DAOs and userId are class state and are not written when a node is serialized.
 * convertedCustProperties is transient, so it comes back null after Java deserialization; the
 * getters and setters that use it recreate it first.
 */
@Instrumented
public class DocNode implements Serializable {

    /**
     * Tells updateBasicInfoWithJSONObj which response shape it is parsing. Only ZenvoViaDocDetail
     * changes how Format is read.
     */
    public enum APIType {
        ZenvoViaDocDetail,

        PersonalSpaceDocDetail,

        PersonalSpaceCollectionStructure,

        UploadedResult,

        OriginDocumentBasicInfo,
    }

    /**
     * Each key must equal the server's spelling exactly, because org.json's has and get calls
     * match keys case-sensitively. Only VersionId and BasicInfo are visible outside the class.
     */
    public static final String APIKey_BasicInfo = "BasicInfo";
    public static final String APIKey_VersionId = "VersionId";
    private static final String APIKey_ContentThumbnailIds = "ContentThumbnailIds";
    private static final String APIKey_CreatedDate = "CreatedDate";
    private static final String APIKey_CreateByUserId = "CreateByUserId";
    private static final String APIKey_IsSharedToMe = "IsSharedToMe";
    private static final String APIKey_IsSharedToOther = "IsSharedToOther";
    private static final String APIKey_IsFollowed = "IsFollowed";
    private static final String APIKey_IsInheritFollowed = "IsInheritFollowed";
    private static final String APIKey_OriginCollaborationContentId = "OriginCollaborationContentId";
    private static final String APIKey_Type = "Type";
    private static final String APIKey_VersionNumber = "VersionNumber";
    private static final String APIKey_CustProperties = "CustProperties";
    private static final String APIKey_DeliveryOptions = "DeliveryOptions";
    private static final String APIKey_Permissions = "Permissions";
    private static final String APIKey_Description = "Description";
    private static final String APIKey_ZenvoViaFullPath = "ZenvoViaFullPath";
    private static final String APIKey_DocumentId = "DocumentId";
    private static final String APIKey_Format = "Format";
    private static final String APIKey_FullPath = "FullPath";
    private static final String APIKey_ID = "Id";
    private static final String APIKey_IsDynamic = "IsDynamic";
    private static final String APIKey_HtmlSiteAccessUrl = "HtmlSiteAccessUrl";
    private static final String APIKey_HtmlSiteStatus = "HtmlSiteStatus";
    private static final String APIKey_IsExpired = "IsExpired";
    private static final String APIKey_IsFavorite = "IsFavorite";
    private static final String APIKey_LastModified = "LastModified";
    private static final String APIKey_LastModifiedDate = "LastModifiedDate";
    private static final String APIKey_MajorVersion = "MajorVersion";
    private static final String APIKey_MinorVersion = "MinorVersion";
    private static final String APIKey_Name = "Name";
    private static final String APIKey_ObjectType = "ObjectType";
    private static final String APIKey_OfflineContentEndOfExpiredDate = "OfflineContentEndOfExpiredDate";
    private static final String APIKey_OfflineContentExpiredTimeSeconds = "OfflineContentExpiredTimeSeconds";
    private static final String APIKey_OfflineOptions = "OfflineOptions";
    private static final String APIKey_OriginLibraryContentId = "OriginLibraryContentId";
    private static final String APIKey_OriginLibraryContentVersionId = "OriginLibraryContentVersionId";
    private static final String APIKey_OriginContentProfileId = "OriginContentProfileId";
    private static final String APIKey_OriginUrl = "OriginUrl";
    private static final String APIKey_Rating = "Rating";
    private static final String APIKey_Size = "Size";
    private static final String APIKey_SourceBlobId = "SourceBlobId";
    private static final String APIKey_ThumbnailBlobId = "ThumbnailBlobId";
    private static final String APIKey_Url = "Url";
    private static final String APIKey_MP4ProgressiveBlobId = "MP4ProgressiveBlobId";
    private static final String APIKey_NativeFormat = "NativeFormat";

    /**
     * These DAOs are shared by every instance. Each one is opened on first use from the database
     * of the static userId and then kept in its field, so later lookups never reopen it.
     */
    private static DCDocumentDao dcDocumentDao;
    private static HomeContentDao homeContentDao;
    private static WSContentDao wsContentDao;

    /**
     * Read only while a DAO field is still null, so it has to hold the right user before any
     * database load runs.
     */
    private static String userId;

    /**
     * Holds the result of the media-service lookup in getMediaStatus. Once it reads READY in any
     * letter case, no further lookups are made.
     */
    private String MediaStatus;

    private ArrayList<String> ContentThumbnailIds;
    private String CreateByUserId;
    private String CreatedDate;
    /**
     * Boxed fields stay null until something sets them. Most getters turn null into false, 0 or
     * 0L, but getFollowed, getInheritFollowed, getHtmlSiteStatus and getVersionNumber return the
     * raw value, null included.
     */
    private Boolean IsExpired;
    private Boolean IsFollowed;
    private Boolean IsInheritFollowed;
    private String OriginCollaborationContentId;
    private ArrayList<EntityCollaborationContentPermission> Permissions;
    private String Description;
    private String ZenvoViaFullPath;
    private String DocumentId;
    private String OfflineContentEndOfExpiredDate;
    private String OwnerName;
    private String PublishTime;

    private String requestedId;

    private String HtmlSiteAccessUrl;
    private Integer HtmlSiteStatus;
    private String LastModifiedDate;
    private String OriginContentProfileId;
    private String OriginLibraryContentId;
    private String OriginLibraryContentVersionId;
    private Float Rating;
    private Long Size;
    private String SourceBlobId;
    private String ThumbnailBlobId;
    private Integer VersionNumber;
    private String VersionId;
    private String VersionDateCreated;
    private String VersionExpirationDate;
    private String ThumbnailUrl;
    private Boolean IsSharedToOther;
    private Boolean IsDynamic;
    private Boolean IsFavorite;

    private Boolean IsSharedToMe;
    private Integer Format;
    private String Name;
    private String Url;
    private CollaborationContentType Type;
    private Long OfflineContentExpiredTimeSeconds;
    private Integer OfflineOptions;
    private Integer ObjectType;
    private Integer MajorVersion;
    private String OriginUrl;
    private Integer MinorVersion;
    private String spaceId;
    private String UniversalLink;
    private String MP4ProgressiveBlobId;
    private String NativeFormat;
    /**
     * When this is null, getConvertedPDFId hands back the version ID for workspace nodes instead.
     */
    private String convertedPDFId;
    private ArrayList<String> availableOutputDefinitions;

    /**
     * getProfileVersionId uses this only when profileVersionId is empty, and then reads only the
     * first element.
     */
    private EntityBelongChannelProfile[] belongChannels;

    /**
     * Filled by the first getDocumentType call. Later changes to Format or ObjectType do not reset
     * it; only setDocumentType replaces it.
     */
    private DocumentType documentType;
    /**
     * Boxed so that an unset flag can be detected. isFromLibrary() reports null as true, while
     * load() unboxes the field directly.
     */
    private Boolean isFromLibrary;
    private int VersionType = 0;

    /**
     * Starts as an empty string rather than null, so getWsCommentId returns empty text until a
     * comment ID is set.
     */
    private String WsCommentId = "";

    private ArrayList<String> DeliveryOptions;

    /**
     * The raw server-form list. getCustProperties hands it to convertedCustProperties on each call
     * to produce the key-to-values map.
     */
    private ArrayList<CustPropertyJsonModel> CustProperties;

    /**
     * Java deserialization leaves transient fields null and does not run this initializer, which
     * is why both setCustProperties(HashMap) and getCustProperties check for null before using it.
     */
    private transient CustPropertyJsonModel.CustProperties convertedCustProperties =
            new CustPropertyJsonModel.CustProperties();

    private List<CustomProperty> customProperties;

    /**
     * Either set explicitly or, when still null, by setFromLibrary. canBeDeleted and
     * supportRenameAction both require it to be WorkSpace.
     */
    private SeismicProductType productType;

    /**
     * May hold the text workspace, which getProfileVersionId treats as having no profile and
     * clears on the first read.
     */
    private String profileVersionId;

    /**
     * Kept apart from ZenvoViaFullPath. getParentFolderId takes the last segment of this path.
     */
    private String fullPath;

    /**
     * Accepts a mix of objects and plain entries: an object adds its DeliveryOptionId, and any
     * other entry is read as text at that index. For [{"DeliveryOptionId":"d1"},"d2"] the result
     * is [d1, d2]. A failure such as an object without DeliveryOptionId is printed, and the
     * entries gathered so far are returned, so the list can be shorter than the array.
     */
    private ArrayList<String> convertToDeliveryOption(JSONArray deliveryOptions) throws JSONException {
        // A null array yields an empty list rather than null.
        if (deliveryOptions == null) {
            return new ArrayList<>();
        }

        ArrayList<String> stringArrayList = new ArrayList<>();
        try {
            for (int i = 0; i < deliveryOptions.length(); i++) {

                // optJSONObject returns null for an entry that is not an object instead of
                // throwing, which sends that entry to the text branch.
                JSONObject deliveryOptionObj = deliveryOptions.optJSONObject(i);

                if (deliveryOptionObj != null) {
                    stringArrayList.add(deliveryOptionObj.getString("DeliveryOptionId"));
                } else {
                    stringArrayList.add(deliveryOptions.getString(i));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringArrayList;
    }

    /**
     * Opens the DAO the first time it is needed and reuses it afterwards; getHomeContentDao and
     * getWsContentDao follow the same pattern for their tables.
     */
    private static DCDocumentDao getDcDocumentDao() {
        if (dcDocumentDao == null) {
            dcDocumentDao = UserDBManager.getUserDB(userId).zenvoViaDocDao();
        }
        return dcDocumentDao;
    }

    private static HomeContentDao getHomeContentDao() {
        if (homeContentDao == null) {
            homeContentDao = UserDBManager.getUserDB(userId).homeContentDao();
        }
        return homeContentDao;
    }

    /**
     * Turns an array of {"Key": k, "Value": [...]} objects into a map from each key to its list of
     * values. For [{"Key":"region","Value":["EU","US"]}] it returns {region=[EU, US]}. When a key
     * repeats, only the last entry's values remain, because put replaces the earlier list. A
     * missing Key or Value, or a Value that is not an array, throws JSONException to the caller.
     */
    public static HashMap<String, ArrayList<String>> getProperties(JSONArray properties) throws JSONException {

        HashMap<String, ArrayList<String>> newPropertiesList = new HashMap<>();

        ArrayList<String> valueList;

        for (int i = 0; i < properties.length(); i++) {
            // A new list is made for each property, so no two map entries share a list.
            valueList = new ArrayList<>();
            JSONObject property = properties.getJSONObject(i);

            JSONArray valueArray = property.getJSONArray("Value");
            for (int y = 0; y < valueArray.length(); y++) {
                valueList.add(valueArray.getString(y));
            }

            newPropertiesList.put(property.getString("Key"), valueList);
        }

        return newPropertiesList;

    }

    private static WSContentDao getWsContentDao() {
        if (wsContentDao == null) {
            wsContentDao = UserDBManager.getUserDB(userId).workSpaceContentDao();
        }
        return wsContentDao;
    }

    /**
     * Fills this node from the local user database by version ID. Library nodes try the ZenvoVia
     * document table first and fall back to the home content table; all other nodes read the
     * workspace table. It returns false when no row matches. It throws when VersionId is empty, so
     * callers must set the version ID first. isFromLibrary must already be set, because unboxing a
     * null Boolean here throws.
     */
    private boolean load() {
        String versionId = getVersionId();
        if (TextUtils.isEmpty(versionId)) {
            throw new RuntimeException("Should set version ID before loading doc node!");
        }

        // Library lookups use profileVersionId and versionId together, while the workspace lookup
        // uses versionId alone.
        if (isFromLibrary) {
            EntityDCDocument dublinCoreXmlMetadata = getDcDocumentDao().getDocumentByVersion(profileVersionId, versionId);
            if (dublinCoreXmlMetadata != null) {
                // The converter writes into this same object, so on success the caller's node
                // carries the row's data.
                ModelConverter.DCDocToDocNode(dublinCoreXmlMetadata, this);
                return true;
            } else {
                // Reached only when the ZenvoVia document table has no row for this profile and
                // version pair.
                EntityHomeContentNode hcDoc = getHomeContentDao().getHomeNode(profileVersionId, versionId);
                if (hcDoc != null) {
                    ModelConverter.HCDocToDocNode(hcDoc, this);
                    return true;
                }
            }
        } else {
            EntityWSContent wsDoc = getWsContentDao().getContentsByVersion(versionId);
            if (wsDoc != null) {
                ModelConverter.WSContentToDocNode(wsDoc, this);
                return true;
            }
        }

        // On this path the node keeps only the values that were set before load() ran.
        return false;
    }

    /**
     * Library lookup. It returns null, not a half-filled node, when no row exists.
     */
    public static DocNode loadZenvoViaDocFromDB(String channelProfileVersionId, String versionId) {
        return loadFromDB(channelProfileVersionId, versionId, true);
    }

    /**
     * Drops a node that failed to load, so null means no matching row. An empty versionId still
     * throws from load() rather than returning null.
     */
    public static DocNode loadFromDB(String channelProfileVersionId, String versionId, boolean isFromLibrary) {
        Pair<Boolean, DocNode> doc = tryLoadFromDB(channelProfileVersionId, versionId, isFromLibrary);
        return doc.first ? doc.second : null;
    }

    /**
     * The argument order differs from loadFromDB: versionId comes first, and libId is passed on as
     * the profile version ID, which the workspace lookup in load() does not use.
     */
    public static DocNode loadPersonalDocFromDB(String versionId, String libId) {
        return loadFromDB(libId, versionId, false);
    }

    /**
     * Returns the text after the last slash. For example "/a/b/c" gives "c", a path without a
     * slash comes back whole, "/a/b/" gives an empty string, and null stays null.
     */
    public static String nodeIDFromFullPath(String fullPath) {
        String nodeID = fullPath;
        if (nodeID != null) {
            int divider = nodeID.lastIndexOf('/');
            if (divider >= 0) {
                nodeID = nodeID.substring(divider + 1);
            }
        }
        return nodeID;
    }

    /**
     * Has no effect on a DAO that is already open, because each DAO getter reads userId only while
     * its field is still null.
     */
    public static void setUserId(String userId) {
        DocNode.userId = userId;
    }

    /**
     * The order of steps matters. setFromLibrary runs on a fresh node whose productType is null,
     * so it also sets productType to ZenvoVia or WorkSpace. The version ID has to be set before
     * load(), which throws when it is empty.
     */
    private static Pair<Boolean, DocNode> tryLoadFromDB(String channelProfileVersionId,
                                                       String versionId,
                                                       boolean isFromLibrary) {
        DocNode docNode = new DocNode();
        docNode.setProfileVersionId(channelProfileVersionId);
        docNode.setVersionId(versionId);
        docNode.setFromLibrary(isFromLibrary);
        boolean isLoadSuccess = docNode.load();

        return new Pair<>(isLoadSuccess, docNode);
    }

    /**
     * Library content never qualifies. A workspace node also needs DeleteSelf in its permission
     * list, and a null list counts as not having it.
     */
    public boolean canBeDeleted() {

        return this.getProductType() == SeismicProductType.WorkSpace &&
                containsPermission(EntityCollaborationContentPermission.DeleteSelf);

    }

    /**
     * A null permission list counts as not granted, so no permission is found.
     */
    public boolean containsPermission(EntityCollaborationContentPermission permission) {
        return getPermissions() != null && getPermissions().contains(permission);
    }

    /**
     * Two nodes are equal when their DocumentId strings match, whatever their versions or other
     * fields. An argument that is not a DocNode goes to Object.equals, which compares identity and
     * so returns false here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DocNode) {
            DocNode other = (DocNode) obj;
            return getDocumentId().equals(other.getDocumentId());
        }
        return super.equals(obj);
    }

    public ArrayList<String> getAvailableOutputDefinitions() {
        return availableOutputDefinitions;
    }

    public EntityBelongChannelProfile[] getBelongChannels() {
        return belongChannels;
    }

    public ArrayList<String> getContentThumbnailIds() {
        return ContentThumbnailIds;
    }

    /**
     * For a workspace node with no converted ID this returns the version ID. A library node, or
     * one whose flag is null and therefore treated as library, returns convertedPDFId as it
     * stands, which may be null.
     */
    public String getConvertedPDFId() {
        if (convertedPDFId == null && !isFromLibrary()) {
            return getVersionId();
        }

        return convertedPDFId;
    }

    public String getCreateByUserId() {
        return CreateByUserId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * Passes the raw list to the helper's getFrom on every call; this class does not cache the
     * result.
     */
    public HashMap<String, ArrayList<String>> getCustProperties() {
        if (convertedCustProperties == null) {
            convertedCustProperties = new CustPropertyJsonModel.CustProperties();
        }

        return convertedCustProperties.getFrom(CustProperties);
    }

    public List<CustomProperty> getCustomProperties() {
        return customProperties;
    }

    public String getDefOriginUrl() {
        return OriginUrl;
    }

    public ArrayList<String> getDeliveryOptionIDs() {
        return DeliveryOptions;
    }

    public String getDescription() {
        return Description;
    }

    public String getZenvoViaFullPath() {
        return ZenvoViaFullPath;
    }

    public String getDocumentId() {
        return DocumentId;
    }

    /**
     * Derived once from getFormat and getObjectType, then kept. After
     * setWithServerFormatString("PDF"), the first call resolves format 14 with object type 25, and
     * that result stays even if Format changes later.
     */
    public DocumentType getDocumentType() {
        if (documentType == null) {
            documentType = DocumentType.getType(getFormat(), getObjectType());
        }
        return documentType;
    }

    /**
     * Not cached, and it also passes isDynamic, so for the same node it can return a different
     * type than getDocumentType.
     */
    public DocumentType getDocumentTypeWithDynamic() {
        return DocumentType.getType(isDynamic(), getFormat(), getObjectType());
    }

    public Boolean getFollowed() {
        return IsFollowed;
    }

    /**
     * A null Format reads as 0, the same code setWithServerFormatString gives a name it does not
     * recognise.
     */
    public int getFormat() {
        return Format != null ? Format : 0;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getHtmlSiteAccessUrl() {
        return HtmlSiteAccessUrl;
    }

    public Integer getHtmlSiteStatus() {
        return HtmlSiteStatus;
    }

    public Boolean getInheritFollowed() {
        return IsInheritFollowed;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public String getMP4ProgressiveBlobId() {
        return MP4ProgressiveBlobId;
    }

    public int getMajorVersion() {
        return MajorVersion != null ? MajorVersion : 0;
    }

    /**
     * With a null credential this only reports the stored status and makes no lookup. With a
     * credential, a stored READY in any letter case is returned as it is. Otherwise non-video
     * nodes and nodes with no version ID get null, and video nodes ask the media service when
     * SeismicServiceMonitor reports it available.
     */
    public String getMediaStatus(UserCredential credential) {
        if (null == credential) {
            return MediaStatus;
        }

        if (!TextUtils.isEmpty(MediaStatus) && MediaStatus.equalsIgnoreCase("READY")) {
            return MediaStatus;
        } else {
            // This call also fills the cached documentType if it is not yet set.
            if (!getDocumentType().isVideo()) {
                return null;
            }
            String versionId = VersionId;
            if (null == versionId || versionId.length() == 0) {
                return null;
            }
            // Check the media service availability.
            if (SeismicServiceMonitor.isServiceAvailable()) {
                RepoWorkspace repoWorkspace = new RepoWorkspace(credential);

                // blockingFirst holds the calling thread until the stream emits or completes. It
                // returns the null default when the stream completes with no item, and the stored
                // status is then left as it was.
                EntityWsMedia response = repoWorkspace.documentMediaServiceInfo(VersionId).blockingFirst(null);
                if (null != response) {
                    MediaStatus = response.getStatus();
                    setMediaStatus(MediaStatus);
                }

                // This can still be an earlier stored value, or null, when the service returned
                // nothing. A status other than READY is fetched again on the next call.
                return MediaStatus;
            } else {
                return null;
            }
        }
    }

    public int getMinorVersion() {
        return MinorVersion != null ? MinorVersion : 0;
    }

    /**
     * Trimming applies only to what is returned; the stored Name keeps its original spacing.
     */
    public String getName() {
        return StringUtils.trim(Name);
    }

    public String getNativeFormat() {
        return NativeFormat;
    }

    public int getObjectType() {
        return ObjectType != null ? ObjectType : 0;
    }

    public String getOfflineContentEndOfExpiredDate() {
        return OfflineContentEndOfExpiredDate;
    }

    public long getOfflineContentExpiredTimeSeconds() {
        return OfflineContentExpiredTimeSeconds != null ? OfflineContentExpiredTimeSeconds.longValue() : 0L;
    }

    public int getOfflineOptions() {
        return OfflineOptions != null ? OfflineOptions : 0;
    }

    public String getOriginCollaborationContentId() {
        return OriginCollaborationContentId;
    }

    public String getOriginContentProfileId() {
        return OriginContentProfileId;
    }

    public String getOriginLibraryContentId() {
        return OriginLibraryContentId;
    }

    public String getOriginLibraryContentVersionId() {
        return OriginLibraryContentVersionId;
    }

    /**
     * When OriginUrl is empty and Url is not, this copies Url into OriginUrl, so calling the
     * getter changes state. With OriginUrl null and Url "u1", this call and every later one return
     * "u1". getDefOriginUrl returns the stored field without this fallback.
     */
    public String getOriginUrl() {
        if (TextUtils.isEmpty(OriginUrl) && !TextUtils.isEmpty(Url)) {
            setOriginUrl(Url);
            return Url;
        }

        return OriginUrl;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    /**
     * The last segment of fullPath. For "/root/f1" this is "f1", and it is null when fullPath is
     * null.
     */
    public String getParentFolderId() {
        return nodeIDFromFullPath(fullPath);
    }

    public ArrayList<EntityCollaborationContentPermission> getPermissions() {
        return Permissions;
    }

    public SeismicProductType getProductType() {
        return productType;
    }

    /**
     * The text workspace marks "no profile": it is cleared to null on the first read. An empty
     * value borrows the first belonging channel's published version ID without storing it, so the
     * result follows belongChannels until a profile version ID is set.
     */
    public String getProfileVersionId() {
        if (TextUtils.equals(profileVersionId, "workspace")) {
            profileVersionId = null;
            return null;
        } else {
            if (TextUtils.isEmpty(profileVersionId)) {
                if (belongChannels != null && belongChannels.length > 0) {
                    return belongChannels[0].getChannelProfilePublishedVersionId();
                }
            }
            return profileVersionId;
        }
    }

    public String getPublishTime() {
        return PublishTime;
    }

    /**
     * A null rating reads as 0.
     */
    public float getRating() {
        return Rating != null ? Rating : 0;
    }

    public String getRequestedId() {
        return requestedId;
    }

    /**
     * The return type is boxed, but the value is never null; an unset flag reads as false.
     */
    public Boolean getSharedToMe() {
        return IsSharedToMe != null ? IsSharedToMe : false;
    }

    public Boolean getSharedToOther() {
        return IsSharedToOther != null ? IsSharedToOther : false;
    }

    public long getSize() {
        return Size != null ? Size.longValue() : 0L;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public CollaborationContentType getType() {
        return Type;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    public String getUrl() {
        return Url;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionExpirationDate() {
        return VersionExpirationDate;
    }

    public String getVersionId() {
        return VersionId;
    }

    public Integer getVersionNumber() {
        return VersionNumber;
    }

    public int getVersionType() {
        return VersionType;
    }

    public String getWsCommentId() {
        return WsCommentId;
    }

    public boolean isDynamic() {
        return IsDynamic != null ? IsDynamic.booleanValue() : false;
    }

    public boolean isExpired() {
        return IsExpired != null ? IsExpired.booleanValue() : false;
    }

    public boolean isFavorite() {
        return IsFavorite != null ? IsFavorite.booleanValue() : false;
    }

    /**
     * A missing flag is logged and treated as library content, so unset nodes follow the ZenvoVia
     * path.
     */
    public boolean isFromLibrary() {
        if (isFromLibrary == null) {
            SMLog.e("DocNode", "isFromLibrary is null");
        }
        return isFromLibrary != null ? isFromLibrary.booleanValue() : true;
    }

    public void setAvailableOutputDefinitions(ArrayList<String> availableOutputDefinitions) {
        this.availableOutputDefinitions = availableOutputDefinitions;
    }

    public void setBelongChannels(EntityBelongChannelProfile[] belongChannels) {
        this.belongChannels = belongChannels;
    }

    public void setContentThumbnailIds(ArrayList<String> contentThumbnailIds) {
        ContentThumbnailIds = contentThumbnailIds;
    }

    public void setConvertedPDFId(String convertedPDFId) {
        this.convertedPDFId = convertedPDFId;
    }

    public void setCreateByUserId(String createByUserId) {
        CreateByUserId = createByUserId;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    /**
     * Hands the map and the current raw list to the helper, and stores the list it returns as the
     * new raw list.
     */
    public void setCustProperties(HashMap<String, ArrayList<String>> custProperties) {
        if (convertedCustProperties == null) {
            convertedCustProperties = new CustPropertyJsonModel.CustProperties();
        }

        CustProperties = convertedCustProperties.setCustProperties(custProperties, CustProperties);
    }

    public void setCustomProperties(List<CustomProperty> customproperties) {
        this.customProperties = customproperties;
    }

    public void setDeliveryOptions(ArrayList<String> deliveryOptions) {
        DeliveryOptions = deliveryOptions;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        ZenvoViaFullPath = zenvoViaFullPath;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setDynamic(boolean dynamic) {
        IsDynamic = dynamic;
    }

    public void setExpired(boolean expired) {
        IsExpired = expired;
    }

    public void setFavorite(boolean favorite) {
        IsFavorite = favorite;
    }

    public void setFollowed(Boolean followed) {
        IsFollowed = followed;
    }

    public void setFormat(int format) {
        Format = format;
    }

    /**
     * productType is set only while it is still null. A setProductType call made earlier therefore
     * wins, and calling this twice with different flags does not change productType the second
     * time.
     */
    public void setFromLibrary(boolean isFromLibrary) {
        this.isFromLibrary = isFromLibrary;
        if (this.productType == null) {
            this.productType = isFromLibrary ? SeismicProductType.ZenvoVia : SeismicProductType.WorkSpace;
        }
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
        HtmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public void setHtmlSiteStatus(Integer htmlSiteStatus) {
        HtmlSiteStatus = htmlSiteStatus;
    }

    public void setInheritFollowed(Boolean inheritFollowed) {
        IsInheritFollowed = inheritFollowed;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        LastModifiedDate = lastModifiedDate;
    }

    public void setMP4ProgressiveBlobId(String MP4ProgressiveBlobId) {
        this.MP4ProgressiveBlobId = MP4ProgressiveBlobId;
    }

    public void setMajorVersion(int majorVersion) {
        MajorVersion = majorVersion;
    }

    public void setMediaStatus(String mediaStatus) {
        MediaStatus = mediaStatus;
    }

    public void setMinorVersion(int minorVersion) {
        MinorVersion = minorVersion;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNativeFormat(String nativeFormat) {
        NativeFormat = nativeFormat;
    }

    public void setObjectType(int objectType) {
        ObjectType = objectType;
    }

    public void setOfflineContentEndOfExpiredDate(String offlineContentEndOfExpiredDate) {
        OfflineContentEndOfExpiredDate = offlineContentEndOfExpiredDate;
    }

    public void setOfflineContentExpiredTimeSeconds(long offlineContentExpiredTimeSeconds) {
        OfflineContentExpiredTimeSeconds = offlineContentExpiredTimeSeconds;
    }

    public void setOfflineOptions(int offlineOptions) {
        OfflineOptions = offlineOptions;
    }

    public void setOriginCollaborationContentId(String originCollaborationContentId) {
        OriginCollaborationContentId = originCollaborationContentId;
    }

    public void setOriginContentProfileId(String originContentProfileId) {
        OriginContentProfileId = originContentProfileId;
    }

    public void setOriginLibraryContentId(String originLibraryContentId) {
        OriginLibraryContentId = originLibraryContentId;
    }

    public void setOriginLibraryContentVersionId(String originLibraryContentVersionId) {
        OriginLibraryContentVersionId = originLibraryContentVersionId;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public void setPermissions(ArrayList<EntityCollaborationContentPermission> permissions) {
        Permissions = permissions;
    }

    public void setProductType(SeismicProductType productType) {
        this.productType = productType;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public void setRating(float rating) {
        Rating = rating;
    }

    public void setRequestedId(String requestedId) {
        this.requestedId = requestedId;
    }

    public void setSharedToMe(Boolean isSharedToMe) {
        IsSharedToMe = isSharedToMe;
    }

    public void setSharedToOther(Boolean isSharedToOther) {
        IsSharedToOther = isSharedToOther;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setThumbnailBlobId(String thumbnailBlobId) {
        ThumbnailBlobId = thumbnailBlobId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    public void setType(CollaborationContentType type) {
        Type = type;
    }

    public void setUniversalLink(String universalLink) {
        UniversalLink = universalLink;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setVersionDateCreated(String versionDateCreated) {
        VersionDateCreated = versionDateCreated;
    }

    public void setVersionExpirationDate(String versionExpirationDate) {
        VersionExpirationDate = versionExpirationDate;
    }

    public void setVersionId(String versionId) {
        VersionId = versionId;
    }

    public void setVersionNumber(Integer versionNumber) {
        VersionNumber = versionNumber;
    }

    public void setVersionType(int versionType) {
        VersionType = versionType;
    }

    /**
     * Turns a server format name, in any letter case, into an object type and format code pair.
     * Every branch writes both values and replaces earlier ones; for example "pdf" becomes "PDF"
     * and sets object type 25 and format 14. A name that is not in the switch gets format 0, while
     * null and "UNKNOWN" both get 99. The cached documentType is not reset here.
     */
    public void setWithServerFormatString(String formatString) {
        if (formatString == null) {
            // A null name is handled before the switch, which would throw on it, and gets the same
            // pair as "UNKNOWN".
            setObjectType(25);
            setFormat(99);
            return;
        }
        // Upper-casing with Locale.ENGLISH keeps the case mapping the same whatever the device
        // locale is, so each name always matches the same case label.
        switch (formatString.toUpperCase(Locale.ENGLISH)) {
            case "DOC":
                setObjectType(25);
                setFormat(3);
                break;
            case "DOCX":
                setObjectType(25);
                setFormat(4);
                break;
            case "DOCXTABLE":
                setObjectType(25);
                setFormat(31);
                break;
            case "DOT":
                setObjectType(25);
                setFormat(-15);
                break;
            case "DOTM":
                setObjectType(25);
                setFormat(-14);
                break;
            case "DOTX":
                setObjectType(25);
                setFormat(-13);
                break;
            case "FLOW":
                setObjectType(30);
                // The only case that reads its code from DocumentType instead of a literal.
                setFormat(DocumentType.FLOW.getI());
                break;
            case "GDOC":
                setObjectType(25);
                setFormat(58);
                break;
            case "GSHEET":
                setObjectType(25);
                setFormat(56);
                break;
            case "GSLIDES":
                setObjectType(25);
                setFormat(55);
                break;
            case "IMAGE":
                setObjectType(25);
                setFormat(16);
                break;
            case "JPEG":
                setObjectType(25);
                setFormat(6);
                break;
            case "JPG":
                setObjectType(25);
                setFormat(5);
                break;
            case "M4V":
                setObjectType(25);
                setFormat(23);
                break;
            case "MP3":
                setObjectType(25);
                setFormat(12);
                break;
            case "MP4":
                setObjectType(25);
                setFormat(11);
                break;
            case "MPEG4":
                setObjectType(25);
                setFormat(10);
                break;
            case "PNG":
                setObjectType(25);
                setFormat(7);
                break;
            case "POT":
                setObjectType(25);
                setFormat(-12);
                break;
            case "POTM":
                setObjectType(25);
                setFormat(-11);
                break;
            case "POTX":
                setObjectType(25);
                setFormat(46);
                break;
            case "PPT":
                setObjectType(25);
                setFormat(1);
                break;
            case "PPTM":
                setObjectType(25);
                setFormat(-18);
                break;
            case "PPTX":
                setObjectType(25);
                setFormat(2);
                break;
            case "PPTXTABLE":
                setObjectType(25);
                setFormat(30);
                break;
            case "RMVB":
                setObjectType(25);
                setFormat(-16);
                break;
            case "TIF":
                setObjectType(25);
                setFormat(18);
                break;
            case "TIFF":
                setObjectType(25);
                setFormat(19);
                break;
            case "V3GP":
                setObjectType(25);
                setFormat(43);
                break;
            case "VIMEO":
                setObjectType(25);
                setFormat(33);
                break;
            case "YOUTUBE":
                setObjectType(25);
                setFormat(32);
                break;
            case "APK":
                setObjectType(25);
                setFormat(-2);
                break;
            case "ARF":
                setObjectType(25);
                setFormat(51);
                break;
            case "ASF":
                setObjectType(25);
                setFormat(39);
                break;
            case "AVI":
                setObjectType(25);
                setFormat(9);
                break;
            case "BMP":
                setObjectType(25);
                setFormat(8);
                break;
            case "CSV":
                setObjectType(25);
                setFormat(49);
                break;
            case "EMF":
                setObjectType(25);
                setFormat(48);
                break;
            case "EXE":
                setObjectType(25);
                setFormat(52);
                break;
            case "GIF":
                setObjectType(25);
                setFormat(17);
                break;
            case "HTML":
                setObjectType(25);
                setFormat(53);
                break;
            case "JSON":
                setObjectType(25);
                setFormat(54);
                break;
            case "KEY":
                setObjectType(25);
                setFormat(57);
                break;
            case "M4A":
                setObjectType(25);
                setFormat(-8);
                break;
            case "MOV":
                setObjectType(25);
                setFormat(40);
                break;
            case "MPA":
                setObjectType(25);
                setFormat(35);
                break;
            case "MPE":
                setObjectType(25);
                setFormat(36);
                break;
            case "MPG":
                setObjectType(25);
                setFormat(34);
                break;
            case "MPEG":
                setObjectType(25);
                setFormat(-17);
                break;
            case "MSG":
                setObjectType(25);
                setFormat(-10);
                break;
            case "PDF":
                setObjectType(25);
                setFormat(14);
                break;
            case "RAM":
                setObjectType(25);
                setFormat(38);
                break;
            case "RM":
                setObjectType(25);
                setFormat(37);
                break;
            case "STATIC_JSON":
                setObjectType(25);
                setFormat(-19);
                break;
            case "TXT":
                setObjectType(25);
                setFormat(44);
                break;
            case "URL":
                setObjectType(25);
                setFormat(45);
                break;
            case "VOB":
                setObjectType(25);
                setFormat(41);
                break;
            case "WAV":
                setObjectType(25);
                setFormat(13);
                break;
            case "WMF":
                setObjectType(25);
                setFormat(47);
                break;
            case "WMV":
                setObjectType(25);
                setFormat(42);
                break;
            case "XML":
                setObjectType(25);
                setFormat(-20);
                break;
            case "XLS":
                setObjectType(25);
                setFormat(22);
                break;
            case "XLSM":
                setObjectType(25);
                setFormat(50);
                break;
            case "XLSX":
                setObjectType(25);
                setFormat(21);
                break;
            case "ZIP":
                setObjectType(25);
                setFormat(20);
                break;
            // Shares format 20 with ZIP and differs only in object type 37, so both fields are
            // needed to tell the two apart.
            case "HTMLARCHIVEZIP":
                setObjectType(37);
                setFormat(20);
                break;
            case "MICROAPP":
                setObjectType(25);
                setFormat(59);
                break;
            case "UNKNOWN":
                setObjectType(25);
                setFormat(99);
                break;
            case "BUNDLE":
                setObjectType(25);
                setFormat(15);
                break;
            // The LIVEDOC variants do not share an object type. DOCX uses 30 with format 4 and
            // PPTX uses 1 with format 2, the same format codes as plain DOCX and PPTX, while DOC
            // and PPT keep object type 25 with codes of their own.
            case "LIVEDOC_DOCX":
                setObjectType(30);
                setFormat(4);
                break;
            case "LIVEDOC_PPTX":
                setObjectType(1);
                setFormat(2);
                break;
            case "LIVEDOC_DOC":
                setObjectType(25);
                setFormat(96);
                break;
            case "LIVEDOC_PPT":
                setObjectType(25);
                setFormat(97);
                break;
            default:
                // Unlisted names still get object type 25, and format 0 is what getFormat also
                // reports for an unset Format.
                setObjectType(25);
                setFormat(0);
                break;
        }
    }

    public void setWsCommentId(String wsCommentId) {
        WsCommentId = wsCommentId;
    }

    /**
     * Like canBeDeleted, this requires WorkSpace content, but it checks ModifySelf instead of
     * DeleteSelf.
     */
    public boolean supportRenameAction() {
        return this.getProductType() == SeismicProductType.WorkSpace &&
                containsPermission(EntityCollaborationContentPermission.ModifySelf);
    }

    /**
     * Applies only the keys present in obj, so absent keys leave current values alone and one node
     * can be updated from several responses. Any JSONException, such as a value of the wrong type,
     * is printed and ends parsing at that point: setters already run keep their effect, and every
     * later key is skipped.
     */
    public void updateBasicInfoWithJSONObj(JSONObject obj, APIType apiType) {
        try {
            if (obj.has(APIKey_ContentThumbnailIds)) {
                setContentThumbnailIds(JsonUtils.jsonArrayToStringArray(obj.getJSONArray(APIKey_ContentThumbnailIds)));
            }
            if (obj.has(APIKey_CreatedDate)) {
                setCreatedDate(obj.getString(APIKey_CreatedDate));
            }
            if (obj.has(APIKey_CreateByUserId)) {
                setCreateByUserId(obj.getString(APIKey_CreateByUserId));
            }
            if (obj.has(APIKey_IsSharedToMe)) {
                setSharedToMe(obj.getBoolean(APIKey_IsSharedToMe));
            }
            if (obj.has(APIKey_IsSharedToOther)) {
                setSharedToOther(obj.getBoolean(APIKey_IsSharedToOther));
            }
            if (obj.has(APIKey_IsFollowed)) {
                setFollowed(obj.getBoolean(APIKey_IsFollowed));
            }
            if (obj.has(APIKey_IsInheritFollowed)) {
                setInheritFollowed(obj.getBoolean(APIKey_IsInheritFollowed));
            }
            if (obj.has(APIKey_OriginCollaborationContentId)) {
                setOriginCollaborationContentId(obj.getString(APIKey_OriginCollaborationContentId));
            }
            if (obj.has(APIKey_Type)) {
                String typeString = obj.getString(APIKey_Type);
                // Empty text and the literal text null, which is what a JSON null gives through
                // getString, are both skipped, so Type keeps its previous value.
                if (!TextUtils.isEmpty(typeString) && !"null".equalsIgnoreCase(typeString)) {
                    Gson gson = new Gson();
                    // Gson reads the Type text as JSON into a CollaborationContentType.
                    CollaborationContentType type = GsonInstrumentation.fromJson(gson, typeString, CollaborationContentType.class);
                    setType(type);
                }
            }
            if (obj.has(APIKey_VersionNumber)) {
                setVersionNumber(obj.getInt(APIKey_VersionNumber));
            }
            if (obj.has(APIKey_CustProperties)) {
                // A malformed CustProperties array throws out of getProperties and ends parsing
                // for every key after this one.
                setCustProperties(DocNode.getProperties(obj.getJSONArray(APIKey_CustProperties)));
            }
            if (obj.has(APIKey_DeliveryOptions)) {
                // optJSONArray returns null when the value is not an array, and DeliveryOptions is
                // then left unchanged.
                JSONArray deliveryArray = obj.optJSONArray(APIKey_DeliveryOptions);
                if (deliveryArray != null) {
                    setDeliveryOptions(convertToDeliveryOption(deliveryArray));
                }
            }
            if (obj.has(APIKey_Permissions)) {
                JSONArray permissionArray = obj.optJSONArray(APIKey_Permissions);
                if (permissionArray != null) {
                    // The array is written back to JSON text and read by Gson into a typed list,
                    // which replaces the earlier permissions.
                    Gson gson = new Gson();
                    ArrayList<EntityCollaborationContentPermission> permissions = GsonInstrumentation.fromJson(gson,
                            JSONArrayInstrumentation.toString(permissionArray),
                            new TypeToken<ArrayList<EntityCollaborationContentPermission>>() {
                            }.getType());
                    setPermissions(permissions);
                }
            }

            /*
             * Parse additional detailed information for doc.
             */
            if (obj.has(APIKey_Description)) {
                setDescription(obj.getString(APIKey_Description));
            }
            if (obj.has(APIKey_ZenvoViaFullPath)) {
                setZenvoViaFullPath(obj.getString(APIKey_ZenvoViaFullPath));
            }
            if (obj.has(APIKey_DocumentId)) {
                // DocumentId is set here and again from Id further down, so Id wins when both are
                // present: {"DocumentId":"d","Id":"i"} ends with DocumentId "i".
                setDocumentId(obj.getString(APIKey_DocumentId));
            }
            // The NativeFormat check runs before either Format path, so an M4A document always
            // ends up with format -8 whatever Format says. Only ZenvoViaDocDetail payloads carry
            // Format as a number; every other API type sends it as a format name, which
            // setWithServerFormatString maps to codes.
            if (obj.has(APIKey_Format)) {
                if (apiType == APIType.ZenvoViaDocDetail) {
                    if (obj.has(APIKey_NativeFormat) &&
                            obj.getString(APIKey_NativeFormat).equals(DocumentType.M4A.name())) {
                        setFormat(-8);
                    } else {
                        setFormat(obj.getInt(APIKey_Format));
                    }
                } else {
                    if (obj.has(APIKey_NativeFormat) &&
                            obj.getString(APIKey_NativeFormat).equals(DocumentType.M4A.name())) {
                        setFormat(-8);
                    } else {
                        setWithServerFormatString(obj.getString(APIKey_Format));
                    }
                }
            }
            if (obj.has(APIKey_FullPath)) {
                setFullPath(obj.getString(APIKey_FullPath));
            }
            if (obj.has(APIKey_ID)) {
                setDocumentId(obj.getString(APIKey_ID));
            }
            if (obj.has(APIKey_IsDynamic)) {
                setDynamic(obj.getBoolean(APIKey_IsDynamic));
            }
            if (obj.has(APIKey_HtmlSiteAccessUrl)) {
                setHtmlSiteAccessUrl(obj.getString(APIKey_HtmlSiteAccessUrl));
            }
            if (obj.has(APIKey_HtmlSiteStatus)) {
                setHtmlSiteStatus(obj.getInt(APIKey_HtmlSiteStatus));
            }
            if (obj.has(APIKey_IsExpired)) {
                setExpired(obj.getBoolean(APIKey_IsExpired));
            }
            if (obj.has(APIKey_IsFavorite)) {
                setFavorite(obj.getBoolean(APIKey_IsFavorite));
            }
            if (obj.has(APIKey_LastModified)) {
                // LastModifiedDate is read after LastModified, so it wins when both are present.
                setLastModifiedDate(obj.getString(APIKey_LastModified));
            }
            if (obj.has(APIKey_LastModifiedDate)) {
                setLastModifiedDate(obj.getString(APIKey_LastModifiedDate));
            }
            if (obj.has(APIKey_MP4ProgressiveBlobId)) {
                setMP4ProgressiveBlobId(obj.getString(APIKey_MP4ProgressiveBlobId));
            }
            if (obj.has(APIKey_MajorVersion)) {
                setMajorVersion(obj.getInt(APIKey_MajorVersion));
            }
            if (obj.has(APIKey_MinorVersion)) {
                setMinorVersion(obj.getInt(APIKey_MinorVersion));
            }
            if (obj.has(APIKey_Name)) {
                setName(obj.getString(APIKey_Name));
            }
            if (obj.has(APIKey_ObjectType)) {
                // ObjectType is read after Format, so an explicit ObjectType replaces the one
                // setWithServerFormatString chose. Format "DOCX" sets 25 and 4, and ObjectType 30
                // then leaves object type 30 with format 4.
                setObjectType(obj.getInt(APIKey_ObjectType));
            }
            if (obj.has(APIKey_OfflineContentEndOfExpiredDate)) {
                setOfflineContentEndOfExpiredDate(obj.getString(APIKey_OfflineContentEndOfExpiredDate));
            }
            if (obj.has(APIKey_OfflineContentExpiredTimeSeconds)) {
                setOfflineContentExpiredTimeSeconds(obj.getLong(APIKey_OfflineContentExpiredTimeSeconds));
            }
            if (obj.has(APIKey_OfflineOptions)) {
                setOfflineOptions(obj.getInt(APIKey_OfflineOptions));
            }
            if (obj.has(APIKey_OriginContentProfileId)) {
                setOriginContentProfileId(obj.getString(APIKey_OriginContentProfileId));
            }
            if (obj.has(APIKey_OriginLibraryContentId)) {
                setOriginLibraryContentId(obj.getString(APIKey_OriginLibraryContentId));
            }
            if (obj.has(APIKey_OriginLibraryContentVersionId)) {
                setOriginLibraryContentVersionId(obj.getString(APIKey_OriginLibraryContentVersionId));
            }
            if (obj.has(APIKey_OriginUrl)) {
                setOriginUrl(obj.getString(APIKey_OriginUrl));
            }
            if (obj.has(APIKey_Rating)) {
                // The JSON number is read as a double and narrowed to float.
                setRating((float) obj.getDouble(APIKey_Rating));
            }
            if (obj.has(APIKey_Size)) {
                setSize(obj.getLong(APIKey_Size));
            }
            if (obj.has(APIKey_SourceBlobId)) {
                setSourceBlobId(obj.getString(APIKey_SourceBlobId));
            }
            if (obj.has(APIKey_ThumbnailBlobId)) {
                setThumbnailBlobId(obj.getString(APIKey_ThumbnailBlobId));
            }
            if (obj.has(APIKey_Url)) {
                setUrl(obj.getString(APIKey_Url));
            }

            if (obj.has(APIKey_OriginUrl)) {
                setOriginUrl(obj.getString(APIKey_OriginUrl));
            }
            if (obj.has(APIKey_VersionId)) {
                // Applied last, so a JSONException on any earlier key leaves the previous version
                // ID in place.
                setVersionId(obj.getString(APIKey_VersionId));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes this node's MP4 blob ID to the home content row for VersionId. It opens the database
     * of the credential's user rather than using the static userId and cached DAOs. Nothing is
     * written when the blob ID is null or only whitespace, and the node itself is not changed.
     */
    public void updateMp4BlobId(UserCredential userCredential) {
        String versionId = VersionId;
        UserDB db = UserDBManager.getUserDB(userCredential.getUserId());
        if (MP4ProgressiveBlobId != null && !"".equals(MP4ProgressiveBlobId.trim())) {
            db.homeContentDao().updateMP4ProgressiveBlobId(versionId, MP4ProgressiveBlobId);
        }
    }

    /**
     * Stores the raw server-form list directly, bypassing the helper that the HashMap overload
     * uses. Because of the two overloads, a bare null argument does not compile without a cast.
     */
    public void setCustProperties(ArrayList<CustPropertyJsonModel> custProperties) {
        CustProperties = custProperties;
    }
}
