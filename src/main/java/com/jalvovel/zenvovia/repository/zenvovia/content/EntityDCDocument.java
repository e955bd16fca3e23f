/*
 * Holds one document as parsed from JSON by Gson, on top of the path and profile fields inherited
 * from EntityDCContent. SerializedName fixes the JSON keys for the Is-prefixed flags, Discussions,
 * Reviews, CustProperties and DeliveryOptions. Tags, Badges, Discussions and Reviews go through
 * the JsonElementToString adapter and are kept as strings. Every accessor only reads or writes its
 * field, with no checks or conversion, so the entity carries exactly what was parsed or set.
 */
package com.jalvovel.zenvovia.repository.zenvovia.content;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jalvovel.zenvovia.foundation.gson.JsonElementToString;

import java.util.List;
import java.util.Map;

/**
 * ZenvoViaFullPath, ProfileVersionId and the parent folder key come from EntityDCContent, whose
 * initExtraFields must run after the full path is set for the parent key to be filled.
 */
public class EntityDCDocument extends EntityDCContent {
  private float Rating;
  private String Url;
  private String LastModifiedDate;
  private String MediaServiceUrl;
  /**
   * Kept as a field distinct from MediaServiceUrl, each with its own getter and setter, so writing
   * one never changes the other.
   */
  private String MediaServciceUrl;
  private String MP4ProgressiveBlobId;
  private String ZenvoViaParentId;
  private String UrlMode;

  private String Name;
  private String HitResultName;

  private int PreviewOptions;
  private String Description;
  private String CID;
  private String ThumbnailBlobId;
  /**
   * Starts null and stays null when nothing assigns it, so callers need a null check before
   * iterating.
   */
  private List<String> ThumbnailBlobIds = null;
  private String convertedPDFId;
  private String VersionNotes;
  private String ExternalVersion;
  private String FullPath;
  private String convertedBlobId;

  /**
   * Gson uses the JsonElementToString adapter here instead of its default string handling, so the
   * value is whatever text that adapter produces for the Tags element.
   */
  @JsonAdapter(JsonElementToString.class)
  private String Tags;
  private String VersionDateCreated;
  private String VersionExpirationDate;
  private String VersionId;
  private int MajorVersion;
  private int MinorVersion;
  private String DocumentId;
  private int ObjectType;
  private String Origin_Type;
  private String Origin_Link;
  /**
   * Explicit null initializers here and below give the same value as Java's default for a
   * reference field.
   */
  private String OriginUrl = null;
  private String HighlightedDesc;
  private String HighlightedDocName = null;
  /**
   * Held as a long, so values larger than Integer.MAX_VALUE, 2147483647, fit without overflow.
   */
  private long Size;
  private String VersionLastModified;
  private String NativeFormat;
  private int Type;
  private int Format;
  private long OfflineContentExpiredTimeSeconds;
  private String OfflineContentEndOfExpiredDate;
  private String CheckedOutByUserName;
  private String CheckedOutByUserId;
  private String CheckedOutTime;
  private int OfflineOptions;
  private String LastViewed;
  private String WorkflowStatus = null;
  private String PublishTime;
  @JsonAdapter(JsonElementToString.class)
  private String Badges;
  /**
   * The JSON key is "Discussions", but the value passes through JsonElementToString and stays a
   * string; it is not turned into EntityDiscussion objects here.
   */
  @JsonAdapter(JsonElementToString.class)
  @SerializedName("Discussions")
  private String jsonDiscussions;
  @JsonAdapter(JsonElementToString.class)
  @SerializedName("Reviews")
  private String jsonReviews;
  /**
   * Each entry is an untyped Map, so under Gson's default settings nested JSON numbers arrive as
   * Double and nested objects as further maps.
   */
  @SerializedName("CustProperties")
  private List<Map> jsonCustomProperties;
  /**
   * The JSON key is "DeliveryOptions"; Gson fills this list directly, and it stays null when
   * nothing sets it.
   */
  @SerializedName("DeliveryOptions")
  private List<String> jsonDeliveryOptions;
  private String CreatedDate;
  private boolean HitByFullTextSearch;
  private String ContentSnippet;
  private int NumOfRequested;
  private String OwnerName = null;
  private String ArticleZipBlobId;
  private long MP4ProgressiveSize;
  private boolean EnablePageStreaming;
  private String SourceBlobId;
  private String UniversalLink;
  /**
   * SerializedName maps each Is-prefixed JSON key to a boolean field without the prefix; a missing
   * key or a JSON null leaves the field false.
   */
  @SerializedName("IsCheckedOut")
  private boolean CheckedOut;
  @SerializedName("IsDynamic")
  private boolean Dynamic;
  @SerializedName("IsPublished")
  private boolean Published;
  @SerializedName("IsMarkedAsNew")
  private boolean MarkedAsNew;
  @SerializedName("IsFavorite")
  private boolean Favorite;
  @SerializedName("IsShared")
  private boolean Shared;
  /**
   * Carries no Gson annotation, unlike the other structured fields above, so it is handled as a
   * plain string.
   */
  private String CustomPropertyXml;


  /**
   * ****************************getter and setter*****************************
   */

  public String getSourceBlobId() {
    return SourceBlobId;
  }

  /**
   * Belongs to this class alone; EntityDCDocDetail has its own SourceBlobId, and the two are not
   * linked.
   */
  public void setSourceBlobId(String SourceBlobId) {
    this.SourceBlobId = SourceBlobId;
  }

  public String getUniversalLink() {
    return UniversalLink;
  }

  public void setUniversalLink(String UniversalLink) {
    this.UniversalLink = UniversalLink;
  }

  /**
   * A missing Rating key leaves 0.0, which cannot be told apart from a real rating of zero.
   */
  public float getRating() {
    return Rating;
  }

  public void setRating(float v) {
    this.Rating = v;
  }

  public String getUrl() {
    return Url;
  }

  public void setUrl(String v) {
    this.Url = v;
  }

  public String getLastModifiedDate() {
    return LastModifiedDate;
  }

  public void setLastModifiedDate(String v) {
    this.LastModifiedDate = v;
  }

  public String getMP4ProgressiveBlobId() {
    return MP4ProgressiveBlobId;
  }

  public void setMP4ProgressiveBlobId(String v) {
    this.MP4ProgressiveBlobId = v;
  }

  /**
   * Reads the field filled from the IsDynamic key; isFavorite, isShared, isCheckedOut, isPublished
   * and isMarkedAsNew follow the same pattern with their own keys.
   */
  public boolean isDynamic() {
    return Dynamic;
  }

  public void setDynamic(boolean v) {
    this.Dynamic = v;
  }

  public boolean isFavorite() {
    return Favorite;
  }

  public void setFavorite(boolean v) {
    this.Favorite = v;
  }

  public String getZenvoViaParentId() {
    return ZenvoViaParentId;
  }

  public void setZenvoViaParentId(String v) {
    this.ZenvoViaParentId = v;
  }

  public boolean isShared() {
    return Shared;
  }

  public void setShared(boolean v) {
    this.Shared = v;
  }

  public String getUrlMode() {
    return UrlMode;
  }

  public void setUrlMode(String v) {
    this.UrlMode = v;
  }

  public String getName() {
    return Name;
  }

  public void setName(String v) {
    this.Name = v;
  }

  /**
   * HitResultName is a separate field from Name; setting one leaves the other unchanged.
   */
  public String getHitResultName() {
    return HitResultName;
  }

  public void setHitResultName(String v) {
    this.HitResultName = v;
  }

  public int getPreviewOptions() {
    return PreviewOptions;
  }

  public void setPreviewOptions(int v) {
    this.PreviewOptions = v;
  }

  public String getDescription() {
    return Description;
  }

  public void setDescription(String v) {
    this.Description = v;
  }

  public String getCID() {
    return CID;
  }

  public void setCID(String v) {
    this.CID = v;
  }

  public String getThumbnailBlobId() {
    return ThumbnailBlobId;
  }

  public void setThumbnailBlobId(String v) {
    this.ThumbnailBlobId = v;
  }

  public String getExternalVersion() {
    return ExternalVersion;
  }

  public void setExternalVersion(String v) {
    this.ExternalVersion = v;
  }

  public String getFullPath() {
    return FullPath;
  }

  public void setFullPath(String v) {
    this.FullPath = v;
  }
  public String getVersionNotes() {
    return VersionNotes;
  }

  public void setVersionNotes(String v) {
    this.VersionNotes = v;
  }

  public String getOriginUrl() {
    return OriginUrl;
  }

  public void setOriginUrl(String v) {
    this.OriginUrl = v;
  }

  public String getVersionDateCreated() {
    return VersionDateCreated;
  }

  public void setVersionDateCreated(String v) {
    this.VersionDateCreated = v;
  }

  public String getVersionExpirationDate() {
    return VersionExpirationDate;
  }

  public void setVersionExpirationDate(String v) {
    this.VersionExpirationDate = v;
  }

  public String getVersionId() {
    return VersionId;
  }

  public void setVersionId(String v) {
    this.VersionId = v;
  }

  /**
   * MajorVersion and MinorVersion are separate ints; when nothing sets them both stay 0, so a 0
   * and 0 pair may mean no version data rather than a real version.
   */
  public int getMajorVersion() {
    return MajorVersion;
  }

  public void setMajorVersion(int v) {
    this.MajorVersion = v;
  }

  public int getMinorVersion() {
    return MinorVersion;
  }

  public void setMinorVersion(int v) {
    this.MinorVersion = v;
  }

  public String getDocumentId() {
    return DocumentId;
  }

  public void setDocumentId(String v) {
    this.DocumentId = v;
  }

  public int getObjectType() {
    return ObjectType;
  }

  public void setObjectType(int v) {
    this.ObjectType = v;
  }

  public String getHighlightedDesc() {
    return HighlightedDesc;
  }

  public void setHighlightedDesc(String v) {
    this.HighlightedDesc = v;
  }

  /**
   * Returns the stored long as is; no unit conversion is applied on read or write.
   */
  public long getSize() {
    return Size;
  }

  public void setSize(long v) {
    this.Size = v;
  }

  public String getVersionLastModified() {
    return VersionLastModified;
  }

  public void setVersionLastModified(String v) {
    this.VersionLastModified = v;
  }

  public String getNativeFormat() {
    return NativeFormat;
  }

  public void setNativeFormat(String v) {
    this.NativeFormat = v;
  }

  public int getType() {
    return Type;
  }

  public void setType(int v) {
    this.Type = v;
  }

  public int getFormat() {
    return Format;
  }

  public void setFormat(int v) {
    this.Format = v;
  }

  public boolean isCheckedOut() {
    return CheckedOut;
  }

  public void setCheckedOut(boolean v) {
    this.CheckedOut = v;
  }

  public boolean isPublished() {
    return Published;
  }

  public void setPublished(boolean v) {
    this.Published = v;
  }

  /**
   * Returns the string JsonElementToString produced for the Tags element, not a list; callers
   * needing individual tags must parse it themselves.
   */
  public String getTags() {
    return Tags;
  }

  public void setTags(String v) {
    this.Tags = v;
  }

  public String getCheckedOutByUserName() {
    return CheckedOutByUserName;
  }

  public void setCheckedOutByUserName(String v) {
    this.CheckedOutByUserName = v;
  }

  public String getCheckedOutTime() {
    return CheckedOutTime;
  }

  public void setCheckedOutTime(String v) {
    this.CheckedOutTime = v;
  }

  public String getCheckedOutByUserId() {
    return CheckedOutByUserId;
  }

  public void setCheckedOutByUserId(String v) {
    this.CheckedOutByUserId = v;
  }

  public String getPublishTime() {
    return PublishTime;
  }

  public void setPublishTime(String v) {
    this.PublishTime = v;
  }

  public String getLastViewed() {
    return LastViewed;
  }

  public void setLastViewed(String v) {
    this.LastViewed = v;
  }

  public String getOwnerName() {
    return OwnerName;
  }

  public void setOwnerName(String v) {
    this.OwnerName = v;
  }

  public String getWorkflowStatus() {
    return WorkflowStatus;
  }

  public void setWorkflowStatus(String v) {
    this.WorkflowStatus = v;
  }

  /**
   * Expiry is held twice, as a long and as a date string; the two are set independently and
   * nothing here keeps them in step.
   */
  public long getOfflineContentExpiredTimeSeconds() {
    return OfflineContentExpiredTimeSeconds;
  }

  public void setOfflineContentExpiredTimeSeconds(long v) {
    this.OfflineContentExpiredTimeSeconds = v;
  }

  public String getOfflineContentEndOfExpiredDate() {
    return OfflineContentEndOfExpiredDate;
  }

  public void setOfflineContentEndOfExpiredDate(String v) {
    this.OfflineContentEndOfExpiredDate = v;
  }

  /**
   * Held as a long like Size, separate from MP4ProgressiveBlobId, and both are set independently.
   */
  public long getMP4ProgressiveSize() {
    return MP4ProgressiveSize;
  }

  public void setMP4ProgressiveSize(long v) {
    this.MP4ProgressiveSize = v;
  }

  public String getConvertedBlobId() {
    return convertedBlobId;
  }

  public void setConvertedBlobId(String v) {
    this.convertedBlobId = v;
  }

  /**
   * Starts null and stays null unless set, unlike HighlightedDesc, which has no initializer but
   * also defaults to null.
   */
  public String getHighlightedDocName() {
    return HighlightedDocName;
  }

  public void setHighlightedDocName(String v) {
    this.HighlightedDocName = v;
  }

  public String getOrigin_Type() {
    return Origin_Type;
  }

  public void setOrigin_Type(String v) {
    this.Origin_Type = v;
  }

  public String getOrigin_Link() {
    return Origin_Link;
  }

  public void setOrigin_Link(String v) {
    this.Origin_Link = v;
  }

  public int getOfflineOptions() {
    return OfflineOptions;
  }

  public void setOfflineOptions(int v) {
    this.OfflineOptions = v;
  }

  public boolean isMarkedAsNew() {
    return MarkedAsNew;
  }

  public void setMarkedAsNew(boolean v) {
    this.MarkedAsNew = v;
  }

  /**
   * Like Tags, holds the string produced by JsonElementToString for the Badges element rather than
   * a parsed structure.
   */
  public String getBadges() {
    return Badges;
  }

  public void setBadges(String v) {
    this.Badges = v;
  }

  /**
   * Only a raw string is stored; no XML parsing happens in this class.
   */
  public String getCustomPropertyXml() {
    return CustomPropertyXml;
  }

  public void setCustomPropertyXml(String v) {
    this.CustomPropertyXml = v;
  }

  public String getCreatedDate() {
    return CreatedDate;
  }

  public void setCreatedDate(String v) {
    this.CreatedDate = v;
  }

  public boolean isHitByFullTextSearch() {
    return HitByFullTextSearch;
  }

  public void setHitByFullTextSearch(boolean v) {
    this.HitByFullTextSearch = v;
  }

  public String getContentSnippet() {
    return ContentSnippet;
  }

  public void setContentSnippet(String v) {
    this.ContentSnippet = v;
  }



  public int getNumOfRequested() {
    return NumOfRequested;
  }

  public void setNumOfRequested(int numOfRequested) {
    NumOfRequested = numOfRequested;
  }

  /**
   * A missing key leaves false, the same as an explicit false.
   */
  public boolean isEnablePageStreaming() {
    return EnablePageStreaming;
  }

  public void setEnablePageStreaming(boolean enablePageStreaming) {
    EnablePageStreaming = enablePageStreaming;
  }

  public String getArticleZipBlobId() {
    return ArticleZipBlobId;
  }

  public void setArticleZipBlobId(String articleZipBlobId) {
    ArticleZipBlobId = articleZipBlobId;
  }

  public String getMediaServiceUrl() {
    return MediaServiceUrl;
  }

  public void setMediaServiceUrl(String mediaServiceUrl) {
    MediaServiceUrl = mediaServiceUrl;
  }

  /**
   * Pairs only with the MediaServciceUrl field; getMediaServiceUrl reads the other field.
   */
  public String getMediaServciceUrl() {
    return MediaServciceUrl;
  }

  public void setMediaServciceUrl(String mediaServciceUrl) {
    MediaServciceUrl = mediaServciceUrl;
  }

  /**
   * Returns the list reference itself, so changes made by the caller alter this entity; may be
   * null.
   */
  public List<String> getThumbnailBlobIds() {
    return ThumbnailBlobIds;
  }

  public void setThumbnailBlobIds(List<String> thumbnailBlobIds) {
    ThumbnailBlobIds = thumbnailBlobIds;
  }

  /**
   * Returns the list of untyped maps as stored; callers must cast values, and with Gson defaults
   * numbers come back as Double.
   */
  public List<Map> getJsonCustomProperties() {
    return jsonCustomProperties;
  }

  public void setJsonCustomProperties(List<Map> jsonCustomProperties) {
    this.jsonCustomProperties = jsonCustomProperties;
  }

  public List<String> getJsonDeliveryOptions() {
    return jsonDeliveryOptions;
  }

  public void setJsonDeliveryOptions(List<String> jsonDeliveryOptions) {
    this.jsonDeliveryOptions = jsonDeliveryOptions;
  }

  /**
   * The raw discussions text from the "Discussions" key; callers needing discussion objects must
   * convert it themselves.
   */
  public String getJsonDiscussions() {
    return jsonDiscussions;
  }

  public void setJsonDiscussions(String jsonDiscussions) {
    this.jsonDiscussions = jsonDiscussions;
  }

  /**
   * The raw reviews text from the "Reviews" key, produced by JsonElementToString and never parsed
   * here.
   */
  public String getJsonReviews() {
    return jsonReviews;
  }

  public void setJsonReviews(String jsonReviews) {
    this.jsonReviews = jsonReviews;
  }

  /**
   * Marked deprecated but still backed by a live field that is read and written like any other.
   */
  @Deprecated
  public String getConvertedPDFId() {
    return convertedPDFId;
  }

  @Deprecated
  public void setConvertedPDFId(String convertedPDFId) {
    this.convertedPDFId = convertedPDFId;
  }

}
