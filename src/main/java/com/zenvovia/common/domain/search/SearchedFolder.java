/*
 * Holds one folder hit from a search result: its id, name, content type, format, highlights and a
 * single location. The folder type is kept as an EntitySearchFolderType but is set and read as an
 * int index, just as in SearchedDocument.
 */
package com.zenvovia.common.domain.search;

import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchFolderType;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchedFolder implements Serializable {

    private String ContentType;
    private EntitySearchFolderType FolderType;
    private String Format;
    private ArrayList<SearchHighLights> Highlights;
    private SearchedItemLocation Location;
    private String Name;
    private String contentId;

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return ContentType;
    }

    /**
     * Throws NullPointerException while FolderType is null, so setFolderType must run first.
     */
    public int getFolderType() {
        return FolderType.getIndex();
    }

    public String getFormat() {
        return Format;
    }

    public ArrayList<SearchHighLights> getHighlights() {
        return Highlights;
    }

    public SearchedItemLocation getLocation() {
        return Location;
    }

    public String getName() {
        return Name;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public void setFolderType(int folderType) {
        FolderType = EntitySearchFolderType.toEnum(folderType);
    }

    public void setFormat(String format) {
        Format = format;
    }

    public void setHighlights(ArrayList<SearchHighLights> highlights) {
        Highlights = highlights;
    }

    public void setLocation(SearchedItemLocation location) {
        Location = location;
    }

    public void setName(String name) {
        Name = name;
    }

    @Override
    public String toString() {
        // FolderType is not part of this text, so two folders that differ only in type print the
        // same.
        return "SearchedFolder{" +
                "contentId='" + contentId + '\'' +
                ", ContentType='" + ContentType + '\'' +
                ", Format='" + Format + '\'' +
                ", Highlights=" + Highlights +
                ", Location=" + Location +
                ", Name='" + Name + '\'' +
                '}';
    }
}
