/*
 * Describes one downloadable front-end resource file from the article service's resource lists.
 * Its identity rests on FileName alone, which is what lets ArticleApi.getOnlineResource drop
 * repeats when it merges lists.
 */
package com.jalvovel.zenvovia.repository.article;

import android.net.Uri;

import java.util.Objects;

public class EntityResourceFile {
    private String FileName;
    private String Url;
    private String FileType;

    public static final String FILE_TYPE_JS = "js";
    public static final String FILE_TYPE_CSS = "css";

    public String getFileName() {
        return FileName;
    }

    public String getFileType() {
        return FileType;
    }

    /**
     * Takes the last path segment of Url and ignores the query and fragment; for example,
     * /static/app.1a2b.js?v=3 gives app.1a2b.js.
     */
    public String getUniqueUrlFileName() {
        final Uri urlUri = Uri.parse(this.Url);
        return urlUri.getLastPathSegment();
    }

    public String getUrl() {
        return Url;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Hashes only FileName to stay consistent with equals, so entries that differ only in Url or
     * FileType collide and compare equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(FileName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntityResourceFile file = (EntityResourceFile) o;
        return Objects.equals(FileName, file.FileName);
    }
}
