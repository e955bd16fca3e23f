/*
 * Turns search results into ContentVo rows for the content picker and picks document icons for
 * them. toContentVo copies the fields of a SearchedDocument and builds a display path from its
 * major location through getParentPath. It then packs the major and minor version with a
 * ContentLocationParam from toLocationVo into SearchItemParams. getDocumentIcon swaps dynamic
 * PPT/PPTX and DOC/DOCX formats for their live-document types before asking DocumentUtil for a
 * resource id. All members are static, and the private constructor blocks instances.
 */
package com.jalvovel.zenvovia.contentpicker;

import com.zenvovia.common.domain.search.SearchedDocument;
import com.zenvovia.common.domain.search.SearchedItemLocation;
import com.zenvovia.common.fms.FmsViewHelper;
import com.zenvovia.common.util.DocumentUtil;
import com.jalvovel.zenvovia.contentpicker.content.ContentLocationParam;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.content.search.SearchItemParams;
import com.jalvovel.zenvovia.gateway.DocumentType;

public class ContentPickerMapper {
    public static final String FOLDER_FORMAT = "folder";
    public static final String ZENVOVIA_APPTYPE = "ZenvoVia";
    public static final String WORKSPACE_APPTYPE = "WorkSpace";

    public static final String[] SUPPORT_FORMATS = new String[]{"MP4", "M4V", "AVI", "MPG", "MPA", "MEP", "RA", "RM",
            "RAM", "WMV", "ASF", "MOV", "VOB", "3GP", "V3GP", "MPEG4", "YOUTUBE", "VIMEO", "MP3", "URL", "JPG", "JPEG",
            "PNG", "GIF", "PDF", "PPT", "PPTX", "DOC", "DOCX", "XLSX", "XLS", "XLSM", "GDOC", "GSLIDES",
            "KEY", "MICROAPP", "ZIP", "HTMLARCHIVEZIP", "STATIC_FOLDER"};

    private ContentPickerMapper() {

    }

    /**
     * Only when isDynamic is true, PPT or PPTX becomes LIVEDOC_PPT and DOC or DOCX becomes
     * LIVEDOC_DOC; every other format, including null, is passed through unchanged. The match uses
     * equals on enum names, so it is case-sensitive: "pptx" is not remapped.
     */
    public static int getDocumentIcon(String format, String contentType, boolean isDynamic) {
        if (isDynamic) {
            if (DocumentType.PPT.name().equals(format) || DocumentType.PPTX.name().equals(format)) {
                format = DocumentType.LIVEDOC_PPT.name();
            } else if (DocumentType.DOC.name().equals(format) || DocumentType.DOCX.name().equals(format)) {
                format = DocumentType.LIVEDOC_DOC.name();
            }
        }
        return DocumentUtil.getResourceIdByType(format, contentType);
    }

    /**
     * Backslashes are first turned into "/". Then every occurrence of "/" + name is removed, not
     * only the last segment, and an empty result becomes "/". Example: "Docs\Plans\a.pdf" with
     * name "a.pdf" becomes "Docs/Plans/a.pdf" and then "Docs/Plans".
     */
    public static String getParentPath(String fullPath, String name) {
        String separator = "/";
        String uniformPath = fullPath.replace("\\", separator);
        // A path that is only the separator is the root, so it is returned as is and never passed
        // to the replace step.
        if (uniformPath.equals(separator)) {
            return separator;
        }
        String displayPath = uniformPath.replace("/" + name, "");
        if (displayPath.isEmpty()) {
            displayPath = separator;
        }
        return displayPath;
    }

    /**
     * The major location and its app type must be non-null, because getFullPath and appType.equals
     * are called on them without checks.
     */
    public static ContentVo<SearchItemParams> toContentVo(SearchedDocument searchedDocument) {
        ContentVo<SearchItemParams> contentVo = new ContentVo<>();
        contentVo.setName(searchedDocument.getName());
        contentVo.setFolder(searchedDocument.isFolder());
        contentVo.setContentObjectId(searchedDocument.getContentId());
        contentVo.setContentObjectVersionId(searchedDocument.getVersionId());
        contentVo.setFormat(searchedDocument.getFormat());
        contentVo.setDocumentFormat(searchedDocument.getDocumentFormat());
        contentVo.setContentType(searchedDocument.getContentType());
        contentVo.setLastModified(searchedDocument.getLastUpdatedTime());
        contentVo.setSize(searchedDocument.getSize());
        contentVo.setDynamic(searchedDocument.isDynamic());
        contentVo.setFullPathId(searchedDocument.getMajorLocation().getFullPath());
        contentVo.setSourceBlobId(searchedDocument.getSourceBlobId());
        contentVo.setThumbnailBlobId(searchedDocument.getThumbnailId());

        SearchedItemLocation searchedItemLocation = searchedDocument.getMajorLocation();
        String appType = searchedItemLocation.getAppType();
        contentVo.setAppType(appType);
        // The display path is built per app type: ZenvoVia uses the app name from FmsViewHelper
        // plus the repository name; WorkSpace removes the "\RootFolder" segment; any other type
        // puts its raw app type in front of the path name.
        if (appType.equals(ZENVOVIA_APPTYPE)) {
            // Example with app name "App", repository "Repo", path name "\Folder\f.pdf" and name
            // "f.pdf": "App/Repo\Folder\f.pdf" becomes "App/Repo/Folder/f.pdf" and then
            // "App/Repo/Folder".
            String fullPath = getParentPath(FmsViewHelper.getAppName(searchedItemLocation.getAppType()) +
                    "/" + searchedItemLocation.getRepositoryName() + searchedItemLocation.getFullPathName(), searchedDocument.getName());
            contentVo.setDisplayPath(fullPath);
        } else if (appType.equals(WORKSPACE_APPTYPE)) {
            // Only the backslash form "\RootFolder" is stripped, and no separator is put after the
            // app type. Example: "\RootFolder\Team\a.doc" becomes "WorkSpace\Team\a.doc", which
            // getParentPath turns into "WorkSpace/Team".
            String fullPath = getParentPath(searchedItemLocation.getAppType() +
                    searchedItemLocation.getFullPathName().replace("\\RootFolder", ""), searchedDocument.getName());
            contentVo.setDisplayPath(fullPath);
        } else {
            String fullPath = getParentPath(searchedItemLocation.getAppType() +
                    searchedItemLocation.getFullPathName(), searchedDocument.getName());
            contentVo.setDisplayPath(fullPath);
        }
        contentVo.setDeliveryOptionIds(searchedItemLocation.getDeliveryOptionWhitelist());
        // The params keep the version numbers and the full location next to the flattened display
        // fields, so later steps can read both.
        contentVo.setParams(new SearchItemParams(searchedDocument.getMajorVersion(), searchedDocument.getMinorVersion(), toLocationVo(searchedItemLocation)));
        return contentVo;
    }

    /**
     * The constructor takes (appType, fullPathId, fullPathName, profileId, profileVersionId,
     * profileName, ...). The location's repository id therefore fills profileVersionId, and its
     * repository name fills profileName.
     */
    private static ContentLocationParam toLocationVo(SearchedItemLocation searchedItemLocation) {
        return new ContentLocationParam(searchedItemLocation.getAppType(), searchedItemLocation.getFullPath(),
                searchedItemLocation.getFullPathName(), searchedItemLocation.getProfileId(), searchedItemLocation.getRepositoryId(),
                searchedItemLocation.getRepositoryName(), searchedItemLocation.getDeliveryOptionWhitelist(), searchedItemLocation.getDeliveryOptionBlacklist());
    }
}
