/*
 * Resolves document types from DocNode data and derives per-type UI decisions: the default icon
 * resource, whether a document may be downloaded, and whether it may be sent live. A DocNode
 * becomes a DocumentType from its format and object type. The DocumentType icon lookup then passes
 * the enum constant's name into the string-keyed switch, so those string cases must stay spelled
 * like the enum constants. A separate switch covers the DocumentTypeV1 model, and audio icons read
 * the podcasting feature flag synchronously on each lookup.
 */
package com.zenvovia.common.util;

import android.text.TextUtils;

import com.zenvovia.common.R;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DocumentTypeV1;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.CustomizedSettingsInfo;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.datamodel.SeismicProductType;

import java.util.Locale;

public class DocumentUtil {

    /**
     * doc must be non-null; only its format and object type are read, and the pair is resolved by
     * the int overload so both entry points agree.
     */
    public static final DocumentType getDocumentType(DocNode doc) {
        int format = doc.getFormat();
        int objectType = doc.getObjectType();
        return getDocumentType(format, objectType);
    }

    /**
     * Get the resource Id for the default icon image of a document
     */
    public static int getResourceIdByType(DocumentType type) {
       // Passing false means JSON gets no special case, so JSON resolves through the string switch
       // to the article icon.
       return getResourceIdByType(type, false);
    }

    /**
     * Logic that controls if users can download the document or not
     */
    public static boolean isCanDownload(DocNode doc, boolean isAdmin) {
        // doc must be non-null. Its type, progressive MP4 blob id, offline option and dynamic flag
        // are gathered here, so the rule itself lives in one overload that callers without a
        // DocNode can also use.
        return isCanDownload(
          getDocumentType(doc),
          doc.getMP4ProgressiveBlobId(),
          doc.getOfflineOptions(),
          doc.isDynamic(),
          isAdmin
        );
    }

    /**
     * Tells if a document is not supported by the app
     *
     * Currently every document is treated as supported.
     */
    public static boolean isNonSupport(DocNode docNode, boolean isMobileEnabled) {
        getDocumentType(docNode);
        return false;
    }

    /**
     * Tells if the document can be shared or not based on content different than mobile-specific ones
     */
    public static boolean isNonSupportForLiveSend(DocumentType type) {
        // type must be non-null, since switching on a null enum throws NullPointerException. The
        // listed types fall through to false, and every type not listed reaches the return true
        // after the switch.
        switch(type){
            case PDF:
            case PNG:
            case JPG:
            case JPEG:
            case GIF:

            case MOV:
            case WMV:
            case MP3:
            case MP4:
            case WAV:
            case AVI:

            case XLS:
            case XLSX:
            case XLSM:

            case DOCX:

            case PPTX:

            case URL:
            case YOUTUBE:
            case VIMEO:

            case ZIP:
            case HTMLARCHIVEZIP:

                return false;
        }
        return true;
    }
    /**
     * The constant is on the left of each equals, so a null product type matches neither constant
     * and the result is true.
     */
    public static boolean isNotFromNewsCenter(SeismicProductType seismicProductType) {
        return (!SeismicProductType.NewsCenter.equals(seismicProductType) &&
                !SeismicProductType.LandingPageNewsCenter.equals(seismicProductType));
    }

    public static final DocumentType getDocumentType(int format, int objectType) {
        return DocumentType.getType(format, objectType);
    }

    /**
     * Get the resource Id for the default icon image of a document
     * @param ignoreJsonType : TODO Hack for special cases - Draft & Task
     */
    public static int getResourceIdByType(DocumentType type, boolean ignoreJsonType) {
        // If type is null this check is false and type.name() below throws NullPointerException,
        // so callers must pass a non-null type.
        if(ignoreJsonType && DocumentType.JSON.equals(type)) //For scenarios where type is given but for which using the unknown is the expected result, ie: drafts & task
            return R.mipmap.unknown;

        // The empty doctype means the doctype-dependent branches never fire on this route: ZIP
        // always maps to the zip icon, and ARTICLE, HTML or JSON always map to the article icon.
        // For example, DocumentType.JSON with ignoreJsonType false gives R.mipmap.article.
        return DocumentUtil.getResourceIdByType(type.name(), "");
    }

    @Deprecated
    public static int getResourceIdByType(String type, String doctype) {
        if (type == null) {
            return R.mipmap.unknown;
        }

        // Upper-casing with Locale.ENGLISH makes the match case-insensitive and independent of the
        // device locale, so "pdf" and "Pdf" both reach the PDF case.
        switch (type.toUpperCase(Locale.ENGLISH)) {
            case "IMAGE":
            case "BMP":
            case "GIF":
            case "JPEG":
            case "JPG":
            case "PNG":
            case "TIFF":
                return R.mipmap.image;

            case "PDF":
                return R.mipmap.pdf;

            case "DOC":
            case "DOTX":
            case "DOCX":
                return R.mipmap.doc;

            case "LIVEDOC_DOCX":
            case "LIVEDOC_DOC":
                return R.mipmap.live_doc_doc;

            case "PPT":
            case "PPTX":
            case "POTX":
                return R.mipmap.ppt;

            case "LIVEDOC_PPTX":
            case "LIVEDOC_PPT":
                return R.mipmap.live_doc_ppt;

            case "XLS":
            case "CSV":
            case "XLSX":
            case "XLSM":
                return R.mipmap.xls;

            case "MPG":
            case "MP4":
            case "MPA":
            case "MPE":
            case "RM":
            case "RAM":
            case "WMV":
            case "VOB":
            case "ASF":
            case "MOV":
            case "AVI":
            case "M4V":
            case "V3GP":
                return R.mipmap.video;

            case "MP3":
            case "M4A":
            case "WAV":
                // This is the same synchronous podcasting flag read as in the enum-based lookups;
                // FALSE is the result when the observable completes without emitting.
                if (FeatureFlagManager.get().isPodCastingEnabled(false, false).blockingFirst(Boolean.FALSE)) {
                    return R.mipmap.pod_casting;
                }
                return R.mipmap.video;

            case "YOUTUBE":
                return R.mipmap.youtube;

            case "VIMEO":
                return R.mipmap.vimeo;

            case "URL":
                return R.mipmap.hyper_link;

            case "ZIP":
                // TextUtils.isEmpty also covers null, so a missing doctype keeps the plain zip
                // icon and doctype.equals below never runs on null.
                if(TextUtils.isEmpty(doctype))
                    return R.mipmap.zip;

                // Only these two doctype values switch a ZIP to the website icon; any other
                // non-empty doctype keeps the zip icon.
                if(doctype.equals("14") || doctype.equals("37")){
                    return R.mipmap.website;
                }

                return R.mipmap.zip;

            case "GDOC":
                return R.mipmap.google_doc;

            case "GSHEET":
                return R.mipmap.google_sheets;

            case "GSLIDES":
                return R.mipmap.google_slides;

            case "ARTICLE":
            case "HTML":
            case "JSON":
                // The constant-first equals keeps a null doctype from throwing; null falls through
                // to the article icon.
                if("39".equals(doctype)) //To distinguish between a BUNDLE web page and a MICROAPP page (which has json as the MIME type but not from ZIP)
                    return R.mipmap.unknown;

                if("16".equals(doctype)) //Root page case - Do NOT show folder icons for doCollab root bundle pages
                    return R.mipmap.unknown;

                return R.mipmap.article;

            case "FLOW":
                return R.drawable.livedoc_flow;

            case "HTMLARCHIVEZIP":
                return R.mipmap.website;

            case "EMAILTEMPLATE":
                return R.mipmap.unknown;

            case "BUNDLE":
                return R.mipmap.unknown;

            case "KEY":
                return R.drawable.ic_keynote;

            case "MICROAPP":
                return R.mipmap.tiled;

            case "MSG":
                return R.mipmap.msg;

            case "GFORM":
                return R.mipmap.google_form;

            case "UNKNOWN":
                return  R.mipmap.unknown;

            // Covers names not listed, so an unrecognised type string shows the unknown icon
            // rather than failing.
            default:
                return R.mipmap.unknown;
        }
    }

    /**
     * Logic that controls if users can download the document or not
     */
    public static boolean isCanDownload(DocumentType documentType, String mp4ProgressiveBlobId, int offlineOption, boolean isDynamicPackage, boolean isAdmin) {
        if (documentType == null) {
            return false;
        } else {
            // downloadable types, matched by their position in DocumentType
            switch (documentType.ordinal()) {
                // The case labels are ordinal positions, so this list depends on the declaration
                // order of DocumentType. Inserting, removing or reordering constants there changes
                // which types are downloadable without any edit here. Matching ordinals only pass
                // the type check; the final return still applies.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 11:
                case 12:
                case 14:
                case 16:
                case 17:
                case 20:
                case 21:
                case 22:
                case 28:
                case 33:
                case 34:
                case 35:
                case 38:
                case 43:
                case 44:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 60:
                case 61:
                case 63:

                    break;

                // Admins bypass the blob requirement. For example, an empty mp4ProgressiveBlobId
                // with isAdmin false returns false at once, while the same input with isAdmin true
                // goes on to the final check.
                case 36: // it could be downloaded if the mp4 is available
                    if (TextUtils.isEmpty(mp4ProgressiveBlobId) && !isAdmin)
                        return false;
                    break;

                default:
                    return false;
            }

            // A type that passed the switch is still refused for dynamic packages, or when the
            // offline option equals OFFLINE_OPTION_NOT_ALLOWED; both conditions must hold for the
            // result to be true.
            return !isDynamicPackage && offlineOption != CustomizedSettingsInfo.OFFLINE_OPTION_NOT_ALLOWED;
        }
    }

    /**
     * Get the resource Id for the default icon image of a document
     */
    public static int getResourceIdByType(DocumentTypeV1 type) {
        // A null type returns the unknown icon before the switch could throw.
        if (type == null) {
            return R.mipmap.unknown;
        }

        switch (type) {
            case IMAGE:
            case BMP:
            case GIF:
            case JPEG:
            case JPG:
            case PNG:
            case TIFF:
                return R.mipmap.image;

            case PDF:
                return R.mipmap.pdf;

            case DOC:
            case DOTX:
            case DOCX:
                return R.mipmap.doc;

            // DOCUMENT and PRESENTATION reuse the live-doc icons that the string switch gives to
            // LIVEDOC_DOCX and LIVEDOC_PPTX.
            case DOCUMENT:
                return R.mipmap.live_doc_doc;

            case PPT:
            case PPTX:
            case POTX:
                return R.mipmap.ppt;

            case PRESENTATION:
                return R.mipmap.live_doc_ppt;

            case XLS:
            case CSV:
            case XLSX:
            case XLSM:
                return R.mipmap.xls;

            case MPG:
            case MP4:
            case MPA:
            case MPE:
            case RM:
            case RAM:
            case WMV:
            case VOB:
            case ASF:
            case MOV:
            case AVI:
            case M4V:
            case V3GP:
                return R.mipmap.video;

            case MP3:
            case M4A:
            case WAV:
                if (FeatureFlagManager.get().isPodCastingEnabled(false, false).blockingFirst(Boolean.FALSE)) {
                    return R.mipmap.pod_casting;
                }
                return R.mipmap.video;

            case YOUTUBE:
                return R.mipmap.youtube;

            case VIMEO:
                return R.mipmap.vimeo;

            case URL:
                return R.mipmap.hyper_link;

            case ZIP:
                return R.mipmap.zip;

            case GDOC:
                return R.mipmap.google_doc;

            case GSHEET:
                return R.mipmap.google_sheets;

            case GSLIDES:
                return R.mipmap.google_slides;

            case ARTICLE:
            case PAGE:
                return R.mipmap.article;

            case FLOW:
                return R.drawable.livedoc_flow;

            case HTML_ARCHIVE:
                return R.mipmap.website;

            case KEY:
                return R.drawable.ic_keynote;

            // This model maps MICROAPP to R.drawable.ic_microapp, while the string-keyed switch
            // maps "MICROAPP" to R.mipmap.tiled, so the icon depends on which overload a caller
            // uses.
            case MICROAPP:
                return R.drawable.ic_microapp;

            case MSG:
                return R.mipmap.msg;

            default:
              return R.mipmap.unknown;
        }
    }
}
