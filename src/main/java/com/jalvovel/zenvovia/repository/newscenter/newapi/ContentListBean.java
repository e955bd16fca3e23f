/*
 * Models one content item in a news list: its ids, versions, format and type, name, links,
 * thumbnail data, publish and version-created times as strings, author, article metadata and the
 * channel profiles it belongs to. It implements FormatInfo by returning the Type and Format fields
 * from contentType() and format(). Two checks, isArticleV2 and isEmailTemplate, compare those same
 * two fields to fixed strings. ConvertUtils.createEntityStoryInfo reads most of its getters to
 * build an EntityStoryInfo, and EntityStory reuses it unchanged as a subclass.
 */
package com.jalvovel.zenvovia.repository.newscenter.newapi;

import com.jalvovel.zenvovia.repository.model.filter.FormatInfo;
import com.jalvovel.zenvovia.repository.newscenter.entity.ArticleMetadata;

import java.util.List;

public class ContentListBean implements FormatInfo {

    private boolean AllowDownload;
    /**
     * Inside this class the name ArticleMetadata means the field in expressions and the type in
     * declarations, and the same holds for Author, which is why the setters can use one word for
     * both.
     */
    private ArticleMetadata ArticleMetadata;
    private Author Author;
    /**
     * May be null or empty; ConvertUtils checks both before it reads the first entry and turns
     * either case into an empty array.
     */
    private List<BelongChannelProfileListBean> BelongChannelProfileList;
    private String ContentId;
    private String Description;
    private String Format;
    /**
     * Both version numbers are ints, so they read 0 when never set.
     */
    private int MajorVersion;
    private int MinorVersion;
    private String Name;
    private String OfflineSetting;
    private String OriginType;
    private String OriginUrl;
    private String ProfileFullPath;
    /**
     * Kept as text here; ConvertUtils passes it through GTMToLocal, which expects a date, a T, a
     * time, and six trailing characters that it drops.
     */
    private String PublishTime;
    private String SourceBlobId;
    private String SourceUrl;
    private String ThumbnailBlobId;
    private String ThumbnailRelativePathsWithSignature;
    private String ThumbnailUrl;
    private String Type;
    private String UniversalLink;
    private String Url;
    private String UrlMode;
    /**
     * Goes through the same GTMToLocal conversion as PublishTime, so it needs the same text shape.
     */
    private String VersionDateCreated;
    private String VersionId;

    /**
     * Leaves every field at its default of null, 0 or false for setters to fill.
     */
    public ContentListBean() {

    }
    /**
     * Returns Type, so contentType() and getType() always give the same value.
     */
    @Override
    public String contentType() {
        return Type;
    }

    /**
     * Returns Format, so format() and getFormat() always give the same value.
     */
    @Override
    public String format() {
        return Format;
    }

    public ArticleMetadata getArticleMetadata() {
        return ArticleMetadata;
    }

    public Author getAuthor() {
        return Author;
    }

    public List<BelongChannelProfileListBean> getBelongChannelProfileList() {
        return BelongChannelProfileList;
    }

    public String getContentId() {
        return ContentId;
    }

    public String getDescription() {
        return Description;
    }

    public String getFormat() {
        return Format;
    }

    public int getMajorVersion() {
        return MajorVersion;
    }

    public int getMinorVersion() {
        return MinorVersion;
    }

    public String getName() {
        return Name;
    }

    public String getOfflineSetting() {
        return OfflineSetting;
    }

    public String getOriginType() {
        return OriginType;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getProfileFullPath() {
        return ProfileFullPath;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public String getThumbnailBlobId() {
        return ThumbnailBlobId;
    }

    public String getThumbnailRelativePathsWithSignature() {
        return ThumbnailRelativePathsWithSignature;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public String getType() {
        return Type;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public String getVersionDateCreated() {
        return VersionDateCreated;
    }

    public String getVersionId() {
        return VersionId;
    }

    public boolean isAllowDownload() {
        return AllowDownload;
    }

    /**
     * True only when Format is exactly JSON and Type is exactly PAGE. Putting the constant first
     * makes a null field give false instead of throwing, and the match is case sensitive, so json
     * or Page give false.
     */
    public boolean isArticleV2() {
        return "JSON".equals(Format) && "PAGE".equals(Type);
    }

    /**
     * Same test as isArticleV2 but with Type EMAILTEMPLATE. Since Type cannot equal both strings,
     * at most one of the two checks is true for an item.
     */
    public boolean isEmailTemplate() {
        return "JSON".equals(Format) && "EMAILTEMPLATE".equals(Type);
    }

    public void setAllowDownload(boolean AllowDownload) {
        this.AllowDownload = AllowDownload;
    }

    public void setArticleMetadata(ArticleMetadata ArticleMetadata) {
        this.ArticleMetadata = ArticleMetadata;
    }

    public void setAuthor(Author Author) {
        this.Author = Author;
    }

    public void setBelongChannelProfileList(List<BelongChannelProfileListBean> BelongChannelProfileList) {
        this.BelongChannelProfileList = BelongChannelProfileList;
    }

    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setFormat(String Format) {
        this.Format = Format;
    }

    public void setMajorVersion(int MajorVersion) {
        this.MajorVersion = MajorVersion;
    }

    public void setMinorVersion(int MinorVersion) {
        this.MinorVersion = MinorVersion;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setOfflineSetting(String OfflineSetting) {
        this.OfflineSetting = OfflineSetting;
    }

    public void setOriginType(String OriginType) {
        this.OriginType = OriginType;
    }

    public void setOriginUrl(String OriginUrl) {
        this.OriginUrl = OriginUrl;
    }

    public void setProfileFullPath(String ProfileFullPath) {
        this.ProfileFullPath = ProfileFullPath;
    }

    public void setPublishTime(String PublishTime) {
        this.PublishTime = PublishTime;
    }

    public void setSourceBlobId(String SourceBlobId) {
        this.SourceBlobId = SourceBlobId;
    }

    public void setSourceUrl(String SourceUrl) {
        this.SourceUrl = SourceUrl;
    }

    public void setThumbnailBlobId(String ThumbnailBlobId) {
        this.ThumbnailBlobId = ThumbnailBlobId;
    }

    public void setThumbnailRelativePathsWithSignature(String ThumbnailRelativePathsWithSignature) {
        this.ThumbnailRelativePathsWithSignature = ThumbnailRelativePathsWithSignature;
    }

    public void setThumbnailUrl(String ThumbnailUrl) {
        this.ThumbnailUrl = ThumbnailUrl;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setUniversalLink(String UniversalLink) {
        this.UniversalLink = UniversalLink;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public void setUrlMode(String UrlMode) {
        this.UrlMode = UrlMode;
    }

    public void setVersionDateCreated(String VersionDateCreated) {
        this.VersionDateCreated = VersionDateCreated;
    }

    public void setVersionId(String VersionId) {
        this.VersionId = VersionId;
    }
}
