package com.zenvovia.common.model;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.gateway.DocumentType;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum DocumentTypeV1 {
    EMAIL_TEMPLATE("EmailTemplate", "JSON"),
    HTML_ARCHIVE("HTMLArchive", "ZIP"),
    STATIC_JSON("StaticContent", "JSON"),
    PAGE("Page", "JSON"),

    ARTICLE("Article", "HTML"),
    PRESENTATION("Presentation", "PPTX"),
    DOCUMENT("Document", "DOCX"),
    ZIP("", "ZIP"),
    PDF("", "PDF"),
    MSG("", "MSG"),
    PPTX("", "PPTX"),
    POTX("", "POTX"),
    PPT("", "PPT"),
    KEY("", "KEY"),
    JPEG("", "JPEG"),
    JPG("", "JPG"),
    PNG("", "PNG"),
    GIF("", "GIF"),
    BMP("", "BMP"),
    BMPF("", "BMPF"),
    TIF("", "TIF"),
    TIFF("", "TIFF"),
    ICO("", "ICO"),
    CUR("", "CUR"),
    XBM("", "XBM"),
    IMAGE("", "IMAGE"),
    DOC("", "DOC"),
    DOCX("", "DOCX"),
    DOTX("", "DOTX"),
    DOCM("", "DOCM"),
    XLS("", "XLS"),
    XLSX("", "XLSX"),
    XLSM("", "XLSM"),
    CSV("", "CSV"),
    URL("", "URL"),
    GDOC("", "GDOC"),
    MICROAPP("MicroApp", "MICROAPP"),
    GSHEET("", "GSHEET"),
    GSLIDES("", "GSLIDES"),
    GFORM("", "GFORM"),

    MP4("", "MP4"),
    MP3("", "MP3"),
    M4A("", "M4A"),
    WMV("", "WMV"),
    AVI("", "AVI"),
    MPEG4("", "MPEG4"),
    M4V("", "M4V"),
    MPG("", "MPG"),
    MPA("", "MPA"),
    ASF("", "ASF"),
    MOV("", "MOV"),
    VOB("", "VOB"),
    BUNDLE("", "BUNDLE"),
    /**
     * A Java identifier cannot begin with a digit, so the 3GP format lives under the name V3GP.
     * hasReaderApps builds its lookup from the name, so it looks up "v3gp" rather than "3gp".
     */
    V3GP("", "3GP"),
    MPE("", "MPE"),

    RM("", "RM"),
    RAM("", "RAM"),
    WAV("", "WAV"),

    //support for HTML embed video
    YOUTUBE("", "YouTube"),
    VIMEO("", "Vimeo"),
    SEISMIC3D("", "SEISMIC3D"),

    TXT("", "TXT"),

    UNKNOWN("", "UNKNOWN"),

    //one for LiveDoc source format = Content
    FLOW("FlowPresentation", "FLOW"),

    OTHER("", "OTHER"),

    AnyOtherFormat("", "AnyOtherFormat");

    /**
     * Membership here decides isThirdOpen. Adding a type makes isThirdOpen return false for it,
     * and every type left out returns true.
     */
    private static final Set<DocumentTypeV1> openableDocTypeList = new HashSet<DocumentTypeV1>(Arrays.asList(
            // Document types
            PDF,

            // Image Types
            IMAGE,
            PNG,
            JPEG,
            JPG,
            BMP,

            // Office Files
            PPTX,
            DOCX,
            PPT,
            DOC,

            // Videos
            MP4,
            WMV,
            AVI,

            // Others
            YOUTUBE,
            VIMEO,
            URL,

            // Native Support
            PRESENTATION,
            DOCUMENT,
            ARTICLE,
            PAGE,

            // Gsuite Support
            GSLIDES,
            GSHEET,

            // Not opened in a 3rd party app
            KEY,
            GDOC,
            ZIP,
            HTML_ARCHIVE

            ));

    private static final Set<DocumentTypeV1> videoDocTypeList = new HashSet<DocumentTypeV1>(Arrays.asList(AVI, MP4, MPEG4, MPG, RM, V3GP, WAV, WMV));
    /**
     * The video set plus the two embedded-video types. A type added to the video set needs adding
     * here too if isMedia should report it.
     */
    private static final Set<DocumentTypeV1> mediaDocTypeList = new HashSet<DocumentTypeV1>(Arrays.asList(AVI, MP4, MPEG4, MPG, RM, V3GP, WAV, WMV, YOUTUBE, VIMEO));
    private static final Set<DocumentTypeV1> GsuiteTypeList = new HashSet<DocumentTypeV1>(Arrays.asList(GDOC, GSHEET, GSLIDES));
    private static final Set<DocumentTypeV1> HtmlSiteTypeList = new HashSet<DocumentTypeV1>(Arrays.asList(HTML_ARCHIVE));
    private static final Set<DocumentTypeV1> unopenableVideoDocTypeList = new HashSet<DocumentTypeV1>(Arrays.asList(AVI, WAV));

    /**
     * An anonymous HashSet subclass copies the video set, and its instance initialiser removes AVI
     * and WAV, leaving MP4, MPEG4, MPG, RM, V3GP and WMV. Static fields initialise in textual
     * order, so this must stay below unopenableVideoDocTypeList, which has to exist when removeAll
     * runs.
     */
    private static final Set<DocumentTypeV1> openableVideoDocTypeList = new HashSet<DocumentTypeV1>(videoDocTypeList) {
        {
            removeAll(unopenableVideoDocTypeList);
        }
    };


    private String sourceObjectType;
    private String sourceFormat;

    private DocumentTypeV1(String objectType, String format) {
        this.sourceObjectType = objectType;
        this.sourceFormat = format;
    }

    /**
     * Returns UNKNOWN for a null format. Otherwise the object-type parameter may be null; it then
     * simply fails to match any constant that has an object type.
     */
    public static DocumentTypeV1 toDocumentType(
            String format,
            String objectType
    ) {
        // none format
        if (format == null) {
            return UNKNOWN;
        }

        // The "Content" check is case-sensitive and runs before the loop, because neither
        // HTMLARCHIVEZIP nor a Content object type appears among the constants' own values. For
        // example, ("HTMLARCHIVEZIP", "Content") gives HTML_ARCHIVE, while the same format with
        // any other object type falls through to UNKNOWN.
        if (TextUtils.equals(objectType, "Content")) {
            if (TextUtils.equals(format, "HTMLARCHIVEZIP")) {
                return HTML_ARCHIVE;
            }
            if (TextUtils.equals(format, FLOW.sourceFormat)) {
                return FLOW;
            }
        }

        // Scans the constants in declaration order, trimming the format and comparing
        // case-insensitively. ("PPTX", "Presentation") stops at PRESENTATION. ("pptx ", "Other")
        // skips PRESENTATION and matches PPTX. ("JSON", "Other") matches nothing, because every
        // JSON constant has an object type.
        for (DocumentTypeV1 docType : DocumentTypeV1.values()) {
            // match on format only when the type has no object type
            if (docType.sourceObjectType.equals("")) {
                if (docType.sourceFormat.equalsIgnoreCase(format.trim())) {
                    return docType;
                }
            } else {
                if (docType.sourceFormat.equalsIgnoreCase(format.trim()) && docType.sourceObjectType.equalsIgnoreCase(objectType)) {
                    return docType;
                }
            }
        }

        return DocumentTypeV1.UNKNOWN;
    }

    /**
     * Constants without a case here, such as STATIC_JSON, POTX, BMPF, ICO, DOTX, GFORM, M4A and
     * SEISMIC3D, fall to the default and become UNKNOWN. PAGE maps to JSON and the two native
     * types map to the LIVEDOC values.
     */
    public DocumentType convertToDocumentType() {
        switch (this) {
            case PPTX:
                return DocumentType.PPTX;
            case DOCX:
                return DocumentType.DOCX;
            case PPT:
                return DocumentType.PPT;
            case DOC:
                return DocumentType.DOC;
            case DOCUMENT:
                return DocumentType.LIVEDOC_DOC;
            case PRESENTATION:
                return DocumentType.LIVEDOC_PPT;
            case KEY:
                return DocumentType.KEY;
            case JPG:
                return DocumentType.JPG;
            case JPEG:
                return DocumentType.JPEG;
            case PNG:
                return DocumentType.PNG;
            case BMP:
                return DocumentType.BMP;
            case AVI:
                return DocumentType.AVI;
            case MPEG4:
                return DocumentType.MPEG4;
            case MP4:
                return DocumentType.MP4;
            case MP3:
                return DocumentType.MP3;
            case WAV:
                return DocumentType.WAV;
            case PDF:
                return DocumentType.PDF;
            case BUNDLE:
                return DocumentType.BUNDLE;
            case IMAGE:
                return DocumentType.IMAGE;
            case GIF:
                return DocumentType.GIF;
            case TIF:
                return DocumentType.TIF;
            case TIFF:
                return DocumentType.TIFF;
            case ZIP:
                return DocumentType.ZIP;
            case XLSX:
                return DocumentType.XLSX;
            case XLS:
                return DocumentType.XLS;
            case M4V:
                return DocumentType.M4V;
            case YOUTUBE:
                return DocumentType.YOUTUBE;
            case VIMEO:
                return DocumentType.VIMEO;
            case MPG:
                return DocumentType.MPG;
            case MPA:
                return DocumentType.MPA;
            case MPE:
                return DocumentType.MPE;
            case RM:
                return DocumentType.RM;
            case RAM:
                return DocumentType.RAM;
            case ASF:
                return DocumentType.ASF;
            case MOV:
                return DocumentType.MOV;
            case VOB:
                return DocumentType.VOB;
            case WMV:
                return DocumentType.WMV;
            case V3GP:
                return DocumentType.V3GP;
            case TXT:
                return DocumentType.TXT;
            case URL:
                return DocumentType.URL;
            case CSV:
                return DocumentType.CSV;
            case XLSM:
                return DocumentType.XLSM;
            case ARTICLE:
                return DocumentType.ARTICLE;
            case PAGE:
                return DocumentType.JSON;
            case GSLIDES:
                return DocumentType.GSLIDES;
            case GSHEET:
                return DocumentType.GSHEET;
            case GDOC:
                return DocumentType.GDOC;
            case MICROAPP:
                return DocumentType.MICROAPP;
            case EMAIL_TEMPLATE:
                return DocumentType.EMAILTEMPLATE;
            case MSG:
                return DocumentType.MSG;
            case HTML_ARCHIVE:
                return DocumentType.HTMLARCHIVEZIP;
            case FLOW:
                return DocumentType.FLOW;
            default:
                return DocumentType.UNKNOWN;
        }
    }

    /**
     * Asks the package manager whether any activity accepts ACTION_VIEW for this type's MIME type,
     * and returns true when at least one resolves.
     */
    public boolean hasReaderApps() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.addCategory(Intent.CATEGORY_DEFAULT);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The extension comes from the lowercased constant name, not sourceFormat, so YOUTUBE
        // looks up "youtube". An extension MimeTypeMap does not know yields a null MIME type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.toString().toLowerCase());
        // The intent pairs a file-scheme URI with the MIME type, so the match depends on
        // activities registered for viewing that type of file.
        Uri fileUri = Uri.fromFile(new File(""));
        browserIntent.setDataAndType(fileUri, mimeType);
        // MATCH_ALL also includes activities that are not the default handler, so a single capable
        // app is enough.
        List<ResolveInfo> infoList = AppContext.instance().getPackageManager().queryIntentActivities(browserIntent, PackageManager.MATCH_ALL);

        return infoList != null && !infoList.isEmpty();
    }

    public boolean isArticle() {
        return this == PAGE || this == ARTICLE;
    }

    public boolean isGsuite() {
        return GsuiteTypeList.contains(this);
    }

    public boolean isHtmlSite() {
        return HtmlSiteTypeList.contains(this);
    }

    public boolean isLiveDoc() {
        return this == DOCUMENT || this == PRESENTATION;
    }

    public boolean isMedia() {
        return mediaDocTypeList.contains(this);
    }

    public boolean isOpenableVideo() {
        return openableVideoDocTypeList.contains(this);
    }

    /**
     * True for every type outside the openable set, for example XLSX, MP3 and TXT.
     */
    public boolean isThirdOpen() {
        return !openableDocTypeList.contains(this);
    }

    public boolean isVideo() {
        return videoDocTypeList.contains(this);
    }

    /**
     * True only for the four Office formats, the two native types and KEY.
     */
    public boolean needConvertToPDF() {
        switch (this) {
            case PPTX:
            case DOCX:
            case PPT:
            case DOC:
            case DOCUMENT:
            case PRESENTATION:
            case KEY:
                return true;
            default:
                return false;
        }
    }
}
