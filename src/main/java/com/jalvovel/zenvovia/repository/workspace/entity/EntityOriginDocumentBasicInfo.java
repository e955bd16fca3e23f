/*
 * Holds the basic information of a document as Gson fields with plain getters and setters, and
 * adds one derived read, getUrlFromOriginLink, which parses the XML string kept in OriginLink and
 * takes the Url attribute from its first ExternalContentLink element. Flags such as checked-out,
 * published and marked-as-new are boxed Booleans, so each can be null when no value was set, while
 * the counters and sizes are primitives that start at zero. Nothing is cached: every call to
 * getUrlFromOriginLink parses the current OriginLink again, so a call to setOriginLink takes
 * effect on the next read.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class EntityOriginDocumentBasicInfo {
    /**
     * Boxed rather than primitive, so null means no value was set; a caller that unboxes the
     * result of getCheckedOut without a null check would get a NullPointerException.
     */
    private Boolean IsCheckedOut;
    private String CheckedOutByUserId;
    private String CheckedOutByUserName;
    private String CheckedOutTime;
    private String ContentSnippet;
    /**
     * The annotation makes Gson read and write this field under the key Origin_Link instead of the
     * field name; the value is an XML fragment that getUrlFromOriginLink parses.
     */
    @SerializedName("Origin_Link")
    private String OriginLink;
    private String CustomPropertyXml;
    private String ZenvoViaFullPath;
    private String ZenvoViaParentId;
    private Boolean EnablePageStreaming;
    private String ExternalVersion;
    private String FullPath;
    private String HighlightedDesc;
    private String HighlightedDocName;
    private String HitResultName;
    private Boolean IsMarkedAsNew;
    /**
     * Primitive, so it stays 0 when never set, and an unset value cannot be told apart from an
     * explicit zero.
     */
    private int NumOfRequested;
    private String MediaServciceUrl;
    private String NativeFormat;
    private Boolean IsPublished;
    private String PublishTime;
    /**
     * Primitive long like MP4ProgressiveSize below, so it is 0 both when unset and when set to
     * zero.
     */
    private long Size;
    private String SourceBlobId;

    private String Url;
    private String Origin_Type;
    private String UrlMode;
    private String VersionLastModified;
    /**
     * Kept separately from OriginLink: this value is returned as stored, while the URL inside
     * OriginLink is only reached by parsing it.
     */
    private String OriginUrl;
    private String MP4ProgressiveBlobId;
    private long MP4ProgressiveSize;
    private String WorkflowStatus;

    public Boolean getCheckedOut() {
        return IsCheckedOut;
    }

    public String getCheckedOutByUserId() {
        return CheckedOutByUserId;
    }

    public String getCheckedOutByUserName() {
        return CheckedOutByUserName;
    }

    public String getCheckedOutTime() {
        return CheckedOutTime;
    }

    public String getContentSnippet() {
        return ContentSnippet;
    }

    public String getCustomPropertyXml() {
        return CustomPropertyXml;
    }

    public String getZenvoViaFullPath() {
        return ZenvoViaFullPath;
    }

    public String getZenvoViaParentId() {
        return ZenvoViaParentId;
    }

    public Boolean getEnablePageStreaming() {
        return EnablePageStreaming;
    }

    public String getExternalVersion() {
        return ExternalVersion;
    }

    public String getFullPath() {
        return FullPath;
    }

    public String getHighlightedDesc() {
        return HighlightedDesc;
    }

    public String getHighlightedDocName() {
        return HighlightedDocName;
    }

    public String getHitResultName() {
        return HitResultName;
    }

    public String getMP4ProgressiveBlobId() {
        return MP4ProgressiveBlobId;
    }

    public long getMP4ProgressiveSize() {
        return MP4ProgressiveSize;
    }

    public Boolean getMarkedAsNew() {
        return IsMarkedAsNew;
    }

    public String getMediaServciceUrl() {
        return MediaServciceUrl;
    }

    public String getNativeFormat() {
        return NativeFormat;
    }

    public int getNumOfRequested() {
        return NumOfRequested;
    }

    public String getOriginLink() {
        return OriginLink;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public String getOrigin_Type() {
        return Origin_Type;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public Boolean getPublished() {
        return IsPublished;
    }

    public long getSize() {
        return Size;
    }

    public String getSourceBlobId() {
        return SourceBlobId;
    }

    public String getUrl() {
        return Url;
    }

    /**
     * Returns the Url attribute of the first ExternalContentLink start tag in OriginLink, or null
     * when OriginLink is null, the XML cannot be parsed, no such tag exists or the tag has no Url
     * attribute. For example, an OriginLink whose root holds two ExternalContentLink elements with
     * Url values a and b returns a, because the loop stops at the first match.
     */
    public String getUrlFromOriginLink() {
        if (getOriginLink() == null) {
            return null;
        }
        // The string is turned into bytes so the pull parser can read it as a stream; the finally
        // block closes this stream on every exit path, including the early return inside the loop.
        InputStream stream = new ByteArrayInputStream(getOriginLink().getBytes());
        try {
            XmlPullParserFactory lFactory = XmlPullParserFactory.newInstance();
            XmlPullParser lParser = lFactory.newPullParser();
            lParser.setInput(stream, "UTF-8");

            int eventType = lParser.getEventType();
            // Walks the parse events in document order; elements with other names, text and end
            // tags are passed over until a match is found or the end of the document is reached.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("ExternalContentLink".equals(lParser.getName())) {
                        // Passing null as the namespace matches the attribute name without a
                        // namespace; the parser returns null when the tag lacks a Url attribute.
                        return lParser.getAttributeValue(null, "Url");
                    }
                }
                eventType = lParser.next();
            }
        } catch (Exception e) {
            return null;
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the whole document was read without finding an ExternalContentLink
        // element.
        return null;
    }

    public String getUrlMode() {
        return UrlMode;
    }

    public String getVersionLastModified() {
        return VersionLastModified;
    }

    public String getWorkflowStatus() {
        return WorkflowStatus;
    }

    public void setCheckedOut(Boolean checkedOut) {
        IsCheckedOut = checkedOut;
    }

    public void setCheckedOutByUserId(String checkedOutByUserId) {
        CheckedOutByUserId = checkedOutByUserId;
    }

    public void setCheckedOutByUserName(String checkedOutByUserName) {
        CheckedOutByUserName = checkedOutByUserName;
    }

    public void setCheckedOutTime(String checkedOutTime) {
        CheckedOutTime = checkedOutTime;
    }

    public void setContentSnippet(String contentSnippet) {
        ContentSnippet = contentSnippet;
    }

    public void setCustomPropertyXml(String customPropertyXml) {
        CustomPropertyXml = customPropertyXml;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        ZenvoViaFullPath = zenvoViaFullPath;
    }

    public void setZenvoViaParentId(String zenvoViaParentId) {
        ZenvoViaParentId = zenvoViaParentId;
    }

    public void setEnablePageStreaming(Boolean enablePageStreaming) {
        EnablePageStreaming = enablePageStreaming;
    }

    public void setExternalVersion(String externalVersion) {
        ExternalVersion = externalVersion;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public void setHighlightedDesc(String highlightedDesc) {
        HighlightedDesc = highlightedDesc;
    }

    public void setHighlightedDocName(String highlightedDocName) {
        HighlightedDocName = highlightedDocName;
    }

    public void setHitResultName(String hitResultName) {
        HitResultName = hitResultName;
    }

    public void setMP4ProgressiveBlobId(String MP4ProgressiveBlobId) {
        this.MP4ProgressiveBlobId = MP4ProgressiveBlobId;
    }

    public void setMP4ProgressiveSize(long MP4ProgressiveSize) {
        this.MP4ProgressiveSize = MP4ProgressiveSize;
    }

    public void setMarkedAsNew(Boolean markedAsNew) {
        IsMarkedAsNew = markedAsNew;
    }

    public void setMediaServciceUrl(String mediaServciceUrl) {
        MediaServciceUrl = mediaServciceUrl;
    }

    public void setNativeFormat(String nativeFormat) {
        NativeFormat = nativeFormat;
    }

    public void setNumOfRequested(int numOfRequested) {
        NumOfRequested = numOfRequested;
    }

    public void setOriginLink(String originLink) {
        OriginLink = originLink;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public void setOrigin_Type(String origin_Type) {
        Origin_Type = origin_Type;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public void setPublished(Boolean published) {
        IsPublished = published;
    }

    public void setSize(long size) {
        Size = size;
    }

    public void setSourceBlobId(String sourceBlobId) {
        SourceBlobId = sourceBlobId;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUrlMode(String urlMode) {
        UrlMode = urlMode;
    }

    public void setVersionLastModified(String versionLastModified) {
        VersionLastModified = versionLastModified;
    }

    public void setWorkflowStatus(String workflowStatus) {
        WorkflowStatus = workflowStatus;
    }
}
