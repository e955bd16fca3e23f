/*
 * Converts between the shapes a selected item takes in delivery: document nodes, delivery request
 * options and document select entries, plus folder data into folder request options. Both paths
 * into a RequestDeliveryOption choose the app-data and format-data subtypes from the product type
 * and the dynamic flag. toSelectEntry reads those subtypes back with instanceof checks. The list
 * methods convert element by element and keep the input order, so the output list has one result
 * per input at the same position.
 */
package com.zenvovia.common.delivery;

import com.zenvovia.common.entry.DocumentSelectEntry;
import com.zenvovia.common.entry.ViewBindDataFolder;
import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.util.FolderUtil;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;

import java.util.ArrayList;

public class DeliveryConverter {


    /**
     * Builds a request option from a document node; unlike toOption it also copies the rename and
     * delete support flags.
     */
    public static RequestDeliveryOption docNodeConvertToRequestDeliveryOption(
            DocNode documentData) {
        // News-center product types get NewsCenterAppData carrying the node's channels; any other
        // type gets plain AppData, which has no channels.
        AppData appData = documentData.getProductType().isFromNewsCenter() ? new NewsCenterAppData(documentData.getProductType(), documentData.getBelongChannels()) : new AppData(documentData.getProductType());
        // Dynamic documents get LiveDocFormatData with the requested ID and the converted PDF ID;
        // in the other branch isDynamic() is false, so FormatData always receives false there.
        FormatData formatData = documentData.isDynamic() ? new LiveDocFormatData(documentData.getDocumentType(), documentData.getRequestedId(), documentData.getConvertedPDFId()) : new FormatData(documentData.isDynamic(), documentData.getDocumentType());
        // Identity, size, blob and icon resource go to the constructor; every other field is
        // copied by a setter below.
        RequestDeliveryOption requestDeliveryOption = new RequestDeliveryOption(documentData.isFromLibrary(), appData, documentData.getName(), documentData.getVersionId(),
                documentData.getDocumentId(),
                documentData.getSize(), documentData.getSourceBlobId(), ViewBindDataDoc.getResourceIdByType(documentData),
                formatData);
        requestDeliveryOption.setDeliveryOptionIds(documentData.getDeliveryOptionIDs());
        requestDeliveryOption.setOriginUrl(documentData.getOriginUrl());
        requestDeliveryOption.setAvailableOutputDefinitions(documentData.getAvailableOutputDefinitions());
        requestDeliveryOption.setProfileVersionId(documentData.getProfileVersionId());
        requestDeliveryOption.setMajorVersion(documentData.getMajorVersion());
        requestDeliveryOption.setMinorVersion(documentData.getMinorVersion());
        requestDeliveryOption.setZenvoViaFullPath(documentData.getZenvoViaFullPath());
        requestDeliveryOption.setThumbnailBlobId(documentData.getThumbnailBlobId());
        requestDeliveryOption.setSupportRename(documentData.supportRenameAction());
        requestDeliveryOption.setSupportDelete(documentData.canBeDeleted());
        requestDeliveryOption.setFullPath(documentData.getFullPath());
        requestDeliveryOption.setType(documentData.getType());
        requestDeliveryOption.setOriginCollaborationContentId(documentData.getOriginCollaborationContentId());
        return requestDeliveryOption;
    }

    /**
     * Every folder field except the select type is read from the folder structure root, which must
     * be non-null.
     */
    public static RequestFolderDeliveryOption folderNodeConvertToRequestFolderDeliveryOption(ViewBindDataFolder folderData) {
        RequestFolderDeliveryOption requestDeliveryOption = new RequestFolderDeliveryOption();
        requestDeliveryOption.setFolderName(folderData.getFolderStructureRoot().getName());
        requestDeliveryOption.setSelectType(folderData.getSelectType());
        requestDeliveryOption.setId(folderData.getFolderStructureRoot().getId());
        requestDeliveryOption.setZenvoViaFullPath(folderData.getFolderStructureRoot().getZenvoViaFullPath());
        requestDeliveryOption.setOriginCollaborationContentId(folderData.getFolderStructureRoot().getOriginCollaborationContentId());
        requestDeliveryOption.setSharedToMe(folderData.getFolderStructureRoot().isSharedToMe());
        requestDeliveryOption.setType(folderData.getFolderStructureRoot().getType());
        requestDeliveryOption.setFolderIcon(FolderUtil.getResourceIdByType(folderData.getFolderStructureRoot().getFolderType()));
        requestDeliveryOption.setFullPath(folderData.getFolderStructureRoot().getFullPath());
        return requestDeliveryOption;
    }

    /**
     * Each ViewBindDataDoc is passed on as a DocNode; a null list is not checked, and the loop
     * throws NullPointerException.
     */
    public static ArrayList<RequestDeliveryOption> getRequestDeliveryOptions(ArrayList<ViewBindDataDoc> selectedRows) {
        ArrayList<RequestDeliveryOption> requestOptions = new ArrayList<>();
        requestOptions.clear();
        for (ViewBindDataDoc documentData : selectedRows) {
            requestOptions.add(docNodeConvertToRequestDeliveryOption(documentData));
        }
        return requestOptions;
    }

    /**
     * A null list yields an empty list rather than an exception.
     */
    public static ArrayList<RequestFolderDeliveryOption> getRequestFolderDeliveryOptions(ArrayList<ViewBindDataFolder> selectedRows) {
        ArrayList<RequestFolderDeliveryOption> requestOptions = new ArrayList<>();
        requestOptions.clear();
        if (selectedRows == null) {
            return requestOptions;
        }
        for (ViewBindDataFolder folderData : selectedRows) {
            requestOptions.add(folderNodeConvertToRequestFolderDeliveryOption(folderData));
        }
        return requestOptions;
    }

    /**
     * Converts each option with toSelectEntry, keeping order; the list must be non-null.
     */
    public static ArrayList<DocumentSelectEntry> toDocEntries(ArrayList<RequestDeliveryOption> options) {
        ArrayList<DocumentSelectEntry> selectEntries = new ArrayList<>();
        for (RequestDeliveryOption option : options) {
            selectEntries.add(toSelectEntry(option));
        }
        return selectEntries;
    }

    /**
     * Rebuilds a request option from a select entry; the subtypes are chosen again from the
     * entry's product type and dynamic flag, not from which fields were filled in.
     */
    public static RequestDeliveryOption toOption(DocumentSelectEntry entry) {
        AppData appData = entry.getProductType().isFromNewsCenter() ? new NewsCenterAppData(entry.getProductType(), entry.getBelongChannels()) : new AppData(entry.getProductType());
        FormatData formatData = entry.isDynamic() ? new LiveDocFormatData(entry.getDocumentType(), entry.getRequestedId(), entry.getConvertedPDFId()) : new FormatData(entry.isDynamic(), entry.getDocumentType());
        // The icon comes from the overload taking the document type and the negated from-library
        // flag, unlike the DocNode path, which passes the whole node.
        RequestDeliveryOption requestDeliveryOption = new RequestDeliveryOption(entry.isFromLibrary(), appData, entry.getName(), entry.getVersionId(),
                entry.getDocumentId(),
                entry.getSize(), entry.getSourceBlobId(),
                ViewBindDataDoc.getResourceIdByType(entry.getDocumentType(), !entry.isFromLibrary()), formatData);
        // The rename and delete support flags are not set on this path, so they keep whatever the
        // constructor leaves in them.
        requestDeliveryOption.setDeliveryOptionIds(entry.getDeliveryOptionIds());
        requestDeliveryOption.setOriginUrl(entry.getUrl());
        requestDeliveryOption.setAvailableOutputDefinitions(entry.getAvailableOutputDefinitions());
        requestDeliveryOption.setProfileVersionId(entry.getProfileVersionId());
        requestDeliveryOption.setMajorVersion(entry.getMajorVersion());
        requestDeliveryOption.setMinorVersion(entry.getMinorVersion());
        requestDeliveryOption.setZenvoViaFullPath(entry.getZenvoViaFullPath());
        requestDeliveryOption.setThumbnailBlobId(entry.getThumbnailBlobId());
        requestDeliveryOption.setFullPath(entry.getFullPath());
        requestDeliveryOption.setType(entry.getType());
        requestDeliveryOption.setOriginCollaborationContentId(entry.getOriginCollaborationContentId());
        return requestDeliveryOption;
    }

    /**
     * Converts each entry with toOption in order; a null list throws NullPointerException.
     */
    public static ArrayList<RequestDeliveryOption> toOptions(ArrayList<DocumentSelectEntry> entries) {
        ArrayList<RequestDeliveryOption> options = new ArrayList<>();
        options.clear();
        for (DocumentSelectEntry entry : entries) {
            options.add(toOption(entry));
        }
        return options;
    }

    /**
     * Flattens a request option into a select entry, copying the shared fields one to one so
     * toOption can build a request option from it again.
     */
    public static DocumentSelectEntry toSelectEntry(RequestDeliveryOption option) {
        DocumentSelectEntry selectEntry = new DocumentSelectEntry();
        selectEntry.setDynamic(option.isDynamic());
        selectEntry.setName(option.getName());
        selectEntry.setFromLibrary(option.isFromLibrary());
        selectEntry.setProductType(option.getProductType());
        selectEntry.setUrl(option.getOriginUrl());
        selectEntry.setAvailableOutputDefinitions(option.getAvailableOutputDefinitions());
        // Channels exist only on the news-center app data, so an entry made from plain AppData
        // keeps its channels unset.
        if (option.getAppData() instanceof NewsCenterAppData) {
            selectEntry.setBelongChannels(((NewsCenterAppData) option.getAppData()).getBelongChannels());
        }
        selectEntry.setSize(option.getSize());
        selectEntry.setProfileVersionId(option.getProfileVersionId());
        selectEntry.setDeliveryOptionIds(option.getDeliveryOptionIds());
        selectEntry.setSourceBlobId(option.getSourceBlobId());
        selectEntry.setMajorVersion(option.getMajorVersion());
        selectEntry.setMinorVersion(option.getMinorVersion());
        selectEntry.setZenvoViaFullPath(option.getZenvoViaFullPath());
        selectEntry.setDocumentId(option.getDocumentId());
        selectEntry.setVersionId(option.getVersionId());
        selectEntry.setThumbnailBlobId(option.getThumbnailBlobId());
        // The requested and converted PDF IDs are copied only from live-document format data; for
        // static documents they stay unset.
        if (option.getFormatData() instanceof LiveDocFormatData) {
            selectEntry.setRequestedId(((LiveDocFormatData) option.getFormatData()).getRequestedId());
            selectEntry.setConvertedPDFId(((LiveDocFormatData) option.getFormatData()).getConvertedPDFId());
        }
        selectEntry.setFullPath(option.getFullPath());
        selectEntry.setType(option.getType());
        selectEntry.setDocumentType(option.getDocumentType());
        selectEntry.setOriginCollaborationContentId(option.getOriginCollaborationContentId());
        return selectEntry;
    }
}
