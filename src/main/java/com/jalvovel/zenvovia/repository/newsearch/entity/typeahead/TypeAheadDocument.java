/*
 * Describes the document behind a typeahead suggestion: name, profile and repository ids,
 * repository name, content id and type, two path fields, format, two link fields, thumbnail and
 * version ids, app type, and a major-location flag. Every field except IsMajorLocation is an
 * independent string, and each has a plain getter and setter with no validation. Unset strings
 * therefore read as null and the flag reads as false.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity.typeahead;

public class TypeAheadDocument {
	private String DocumentName;
	private String ProfileId;
	private String RepositoryId;
	private String ContentId;
	private String ContentType;
	/**
	 * FullPath and FullPathName are separate values; nothing here derives one from the other or
	 * keeps them in step.
	 */
	private String FullPath;
	private String FullPathName;
	private String Format;
	private String UrlLink;
	/**
	 * The accessors drop the field's Is prefix and are named isMajorLocation and setMajorLocation.
	 */
	private boolean IsMajorLocation;
	private String ThumbnailId;
	/**
	 * UrlObjectUrl and UrlLink are set independently; neither setter touches the other field.
	 */
	private String UrlObjectUrl;
	private String RepositoryName;
	private String VersionId;
	private String AppType;
	public String getAppType() {
		return AppType;
	}
	public String getContentId() {
		return ContentId;
	}
	public String getContentType() {
		return ContentType;
	}
	public String getDocumentName() {
		return DocumentName;
	}
	public String getFormat() {
		return Format;
	}
	public String getFullPath() {
		return FullPath;
	}
	public String getFullPathName() {
		return FullPathName;
	}
	public String getProfileId() {
		return ProfileId;
	}
	public String getRepositoryId() {
		return RepositoryId;
	}
	public String getRepositoryName() {
		return RepositoryName;
	}
	public String getThumbnailId() {
		return ThumbnailId;
	}
	public String getUrlLink() {
		return UrlLink;
	}
	public String getUrlObjectUrl() {
		return UrlObjectUrl;
	}
	public String getVersionId() {
		return VersionId;
	}
	public boolean isMajorLocation() {
		return IsMajorLocation;
	}
	public void setAppType(String appType) {
		AppType = appType;
	}
	public void setContentId(String contentId) {
		ContentId = contentId;
	}
	public void setContentType(String contentType) {
		ContentType = contentType;
	}
	public void setDocumentName(String documentName) {
		DocumentName = documentName;
	}
	public void setFormat(String format) {
		Format = format;
	}
	public void setFullPath(String fullPath) {
		FullPath = fullPath;
	}
	public void setFullPathName(String fullPathName) {
		FullPathName = fullPathName;
	}
	public void setMajorLocation(boolean isMajorLocation) {
		IsMajorLocation = isMajorLocation;
	}
	public void setProfileId(String profileId) {
		ProfileId = profileId;
	}
	public void setRepositoryId(String repositoryId) {
		RepositoryId = repositoryId;
	}
	public void setRepositoryName(String repositoryName) {
		RepositoryName = repositoryName;
	}
	public void setThumbnailId(String thumbnailId) {
		ThumbnailId = thumbnailId;
	}
	public void setUrlLink(String urlLink) {
		UrlLink = urlLink;
	}
	public void setUrlObjectUrl(String urlObjectUrl) {
		UrlObjectUrl = urlObjectUrl;
	}
	public void setVersionId(String versionId) {
		VersionId = versionId;
	}
}
