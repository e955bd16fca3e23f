/*
 * Holds one highlight entry of the landing page, as returned in a list by
 * LandingPageApi.getHighLightItems: a title, description, image and last-modified text, plus a
 * validity flag and a nested HighlightContent describing the linked document. The outer and nested
 * classes are both Serializable, so an item can go through Java serialization whole. That works
 * because every field is a String, boolean, int, ArrayList of String or the nested class itself.
 * Getters return the stored objects directly, and setters keep the reference they are given.
 */
package com.jalvovel.zenvovia.repository.landingpage;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityHighlightItem implements Serializable {

    /**
     * Being static nested, it carries no hidden reference to an outer EntityHighlightItem, so it
     * can be built or serialized on its own.
     */
    public static class HighlightContent implements Serializable{
        /**
         * ArrayList implements Serializable, so these list fields serialize with the object; a
         * field declared only as List would not guarantee that.
         */
        private ArrayList<String> DeliveryOptionIds;
        private String Description;
        private String ZenvoViaPath;
        /**
         * Booleans default to false and the version numbers to 0 when never set, so a missing
         * value reads the same as false or version 0.
         */
        private boolean IsDynamic;
        private String ExternalVideoUrl;
        private String Format;
        private String Id;
        private boolean IsFavorite;
        private int MajorVersion;
        private int MinorVersion;
        private String Name;
        /**
         * ObjectType is a String here, unlike the int ObjectType of the recent-action and
         * favourite entries.
         */
        private String ObjectType;
        private String OriginUrl;
        /**
         * Page thumbnails come as two separate lists, one of blob ids and one of URLs; nothing in
         * this class ties their lengths or order together.
         */
        private ArrayList<String> PagesThumbnailBlobIds;
        private ArrayList<String> PagesThumbnailUrls;
        private String SourceBlobId;
        private String ThumbnailBlobId;
        private String ThumbnailUrl;
        private String Url;
        private String UrlMode;
        private String VersionId;
        /**
         * MediaServciceUrl is spelled the same way in the field, the getter and the setter, so a
         * rename has to change all three, as well as any data mapped by field name.
         */
        private String MediaServciceUrl;

        /**
         * Returns the list itself, not a copy, so changes a caller makes to it show up in this
         * object.
         */
        public ArrayList<String> getDeliveryOptionIds() {
            return DeliveryOptionIds;
        }

        public String getDescription() {
            return Description;
        }

        public String getZenvoViaPath() {
            return ZenvoViaPath;
        }

        public String getExternalVideoUrl() {
            return ExternalVideoUrl;
        }

        public String getFormat() {
            return Format;
        }

        public String getId() {
            return Id;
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

        public String getObjectType() {
            return ObjectType;
        }

        public String getOriginUrl() {
            return OriginUrl;
        }

        public ArrayList<String> getPagesThumbnailBlobIds() {
            return PagesThumbnailBlobIds;
        }

        public ArrayList<String> getPagesThumbnailUrls() {
            return PagesThumbnailUrls;
        }

        public String getSourceBlobId() {
            return SourceBlobId;
        }

        public String getThumbnailBlobId() {
            return ThumbnailBlobId;
        }

        public String getThumbnailUrl() {
            return ThumbnailUrl;
        }

        public String getUrl() {
            return Url;
        }

        public String getUrlMode() {
            return UrlMode;
        }

        public String getVersionId() {
            return VersionId;
        }

        public boolean isDynamic() {
            return IsDynamic;
        }

        public boolean isFavorite() {
            return IsFavorite;
        }

        public String getMediaServciceUrl() {
            return MediaServciceUrl;
        }

        /**
         * Stores the given list reference without copying it, so later changes to that list also
         * change this object.
         */
        public void setDeliveryOptionIds(ArrayList<String> deliveryOptionIds) {
            DeliveryOptionIds = deliveryOptionIds;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setZenvoViaPath(String zenvoViaPath) {
            ZenvoViaPath = zenvoViaPath;
        }

        public void setDynamic(boolean dynamic) {
            IsDynamic = dynamic;
        }

        public void setExternalVideoUrl(String externalVideoUrl) {
            ExternalVideoUrl = externalVideoUrl;
        }

        public void setFavorite(boolean favorite) {
            IsFavorite = favorite;
        }

        public void setFormat(String format) {
            Format = format;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setMajorVersion(int majorVersion) {
            MajorVersion = majorVersion;
        }

        public void setMediaServciceUrl(String mediaServciceUrl) {
            MediaServciceUrl = mediaServciceUrl;
        }

        public void setMinorVersion(int minorVersion) {
            MinorVersion = minorVersion;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setObjectType(String objectType) {
            ObjectType = objectType;
        }

        public void setOriginUrl(String originUrl) {
            OriginUrl = originUrl;
        }

        public void setPagesThumbnailBlobIds(ArrayList<String> pagesThumbnailBlobIds) {
            PagesThumbnailBlobIds = pagesThumbnailBlobIds;
        }

        public void setPagesThumbnailUrls(ArrayList<String> pagesThumbnailUrls) {
            PagesThumbnailUrls = pagesThumbnailUrls;
        }

        public void setSourceBlobId(String sourceBlobId) {
            SourceBlobId = sourceBlobId;
        }

        public void setThumbnailBlobId(String thumbnailBlobId) {
            ThumbnailBlobId = thumbnailBlobId;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            ThumbnailUrl = thumbnailUrl;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public void setUrlMode(String urlMode) {
            UrlMode = urlMode;
        }

        public void setVersionId(String versionId) {
            VersionId = versionId;
        }
    }


    /**
     * ContentInfo is null until it is set or filled from a response, so callers reading document
     * details through it need to allow for that.
     */
    private HighlightContent ContentInfo;
    /**
     * ContentIsValid defaults to false, so an item whose flag was never set counts as not valid.
     */
    private boolean ContentIsValid;
    private String Description;
    private String Id;
    private String ImgBlobId;
    private String ImgUrl;
    /**
     * LastModified is kept as text; nothing here parses it into a date.
     */
    private String LastModified;
    private String Title;

    public HighlightContent getContentInfo() {
        return ContentInfo;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getImgBlobId() {
        return ImgBlobId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getLastModified() {
        return LastModified;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * This reads the ContentIsValid flag that is held apart from ContentInfo, so it can be checked
     * even when ContentInfo is null.
     */
    public boolean isContentIsValid() {
        return ContentIsValid;
    }

    public void setContentInfo(HighlightContent contentInfo) {
        ContentInfo = contentInfo;
    }

    public void setContentIsValid(boolean contentIsValid) {
        ContentIsValid = contentIsValid;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setImgBlobId(String imgBlobId) {
        ImgBlobId = imgBlobId;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setLastModified(String lastModified) {
        LastModified = lastModified;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
