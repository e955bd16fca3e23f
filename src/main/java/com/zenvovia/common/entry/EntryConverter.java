/*
 * Builds selection entries from gateway nodes: each DocNode becomes a DocumentSelectEntry and each
 * FolderNode becomes a FolderSelectEntry. Entries can be built one at a time or for a whole list.
 * The list methods keep input order and call the single-item converter for each element. Each call
 * creates new entry objects, and whatever the node's getters return is handed to the entry's
 * setters as is.
 */
package com.zenvovia.common.entry;

import com.zenvovia.common.util.FolderUtil;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.FolderNode;

import java.util.ArrayList;

public class EntryConverter {


    public static ArrayList<DocumentSelectEntry> toDocEntries(ArrayList<DocNode> docNodes) {
        ArrayList<DocumentSelectEntry> entries = new ArrayList<>();
        // A null list throws NullPointerException at the for-each, and an empty list gives an
        // empty result.
        for (DocNode doc : docNodes) {
            entries.add(toSelectEntry(doc));
        }
        return entries;
    }

    public static ArrayList<FolderSelectEntry> toFolderEntries(ArrayList<FolderNode> fds) {
        ArrayList<FolderSelectEntry> folders = new ArrayList<FolderSelectEntry>();
        for (FolderNode fd : fds) {
            folders.add(toFolderEntry(fd));
        }
        return folders;
    }

    public static FolderSelectEntry toFolderEntry(FolderNode fdn) {
        FolderSelectEntry fd = new FolderSelectEntry();
        fd.setId(fdn.getId());
        fd.setName(fdn.getName());
        fd.setSystemType(fdn.getSystemType());
        fd.setFullPath(fdn.getFullPath());
        fd.setGlobal(fdn.isGlobal());
        fd.setLastModified(fdn.getLastModified());
        // The folder type for the icon is read back through a ViewBindDataFolder built around fdn,
        // not taken from fdn directly. FolderUtil.getResourceIdByType then maps that type to the
        // icon id.
        ViewBindDataFolder vb = new ViewBindDataFolder();
        vb.setFolderStructureRoot(fdn);
        fd.setIconId(FolderUtil.getResourceIdByType(vb.getFolderStructureRoot()
                .getFolderType()));
        return fd;
    }

    public static DocumentSelectEntry toSelectEntry(DocNode node) {
        // The returned entry is not selected, has rename support off and has TypeIcon 0, because
        // no line below sets those fields. PrimaryBlobID, OriginUrl and HtmlSiteAccessUrl stay
        // null.
        DocumentSelectEntry entry = new DocumentSelectEntry();
        entry.setDynamic(node.isDynamic());
        entry.setName(node.getName());
        entry.setFromLibrary(node.isFromLibrary());
        entry.setProductType(node.getProductType());
        entry.setUrl(node.getUrl());
        entry.setAvailableOutputDefinitions(node.getAvailableOutputDefinitions());
        entry.setBelongChannels(node.getBelongChannels());
        entry.setConvertedPDFId(node.getConvertedPDFId());
        entry.setSize(node.getSize());
        entry.setDeliveryOptionIds(node.getDeliveryOptionIDs());
        entry.setProfileVersionId(node.getProfileVersionId());
        entry.setDeliveryOptionIds(node.getDeliveryOptionIDs());
        entry.setSourceBlobId(node.getSourceBlobId());
        entry.setMajorVersion(node.getMajorVersion());
        entry.setMinorVersion(node.getMinorVersion());
        entry.setZenvoViaFullPath(node.getZenvoViaFullPath());
        entry.setDocumentId(node.getDocumentId());
        entry.setVersionId(node.getVersionId());
        entry.setThumbnailBlobId(node.getThumbnailBlobId());
        entry.setRequestedId(node.getRequestedId());
        entry.setFullPath(node.getFullPath());
        entry.setType(node.getType());
        entry.setDocumentType(node.getDocumentType());
        entry.setOriginCollaborationContentId(node.getOriginCollaborationContentId());
        return entry;
    }

}
