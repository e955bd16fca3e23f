/*
 * Document formats, each pairing a content-type label with a format string, plus lookups that turn
 * external label and format pairs back into constants. parse has two paths: an empty content type
 * looks the format up by constant name, while a non-empty one scans for a matching pair. tryParse
 * is a plain name lookup that yields null instead of UNKNOWN. Several constants share a format
 * string, such as LIVEDOC_PPT and PPT, so only the content type tells them apart.
 */
package com.jalvovel.zenvovia.repository.model;

public enum DocumentFormat {

    EMAIL_TEMPLATE("EmailTemplate", "JSON"),
    HTML_ARCHIVE("HTMLArchive", "ZIP"),
    PAGE("Page", "JSON"),
    LIVEDOC_FLOW("FlowPresentation", "FLOW"),
    ARTICLE("Article", "HTML"),
    MICROAPP("MicroApp","MICROAPP"),
    LIVEDOC_PPT("Presentation", "PPT"),
    LIVEDOC_PPTX("Presentation", "PPTX"),
    LIVEDOC_DOC("Document", "DOC"),
    LIVEDOC_DOCX("Document", "DOCX"),
    DEFAULT("", ""),
    JSON("", "JSON"),
    PPT("", "PPT"),
    PPTX("", "PPTX"),
    PPTM("", "PPTM"),
    DOC("", "DOC"),
    DOCX("", "DOCX"),
    JPG("", "JPG"),
    JPEG("", "JPEG"),
    PNG("", "PNG"),
    BMP("", "BMP"),
    AVI("", "AVI"),
    MPEG4("", "MPEG4"),
    MPEG("", "MPEG"),
    MP4("", "MP4"),
    MP3("", "MP3"),
    M4A("", "M4A"),
    M4V("", "M4V"),
    WMV("", "WMV"),
    PDF("", "PDF"),
    BUNDLE("", "BUNDLE"),
    IMAGE("", "IMAGE"),
    GIF("", "GIF"),
    TIF("", "TIF"),
    TIFF("", "TIFF"),
    ZIP("", "ZIP"),
    XLS("", "XLS"),
    XLSX("", "XLSX"),
    PPTXTABLE("", "PPTXTABLE"),
    DOCXTABLE("", "DOCXTABLE"),
    MSG("", "MSG"),
    POT("", "POT"),
    POTX("", "POTX"),
    POTM("", "POTM"),
    WMF("", "WMF"),
    EMF("", "EMF"),
    KEY("", "KEY"),
    BMPF("", "BMPF"),
    ICO("", "ICO"),
    CUR("", "CUR"),
    XBM("", "XBM"),
    DOT("", "DOT"),
    DOTX("", "DOTX"),
    DOTM("", "DOTM"),
    DOCM("", "DOCM"),
    XLSM("", "XLSM"),
    ARF("", "ARF"),
    EXE("", "EXE"),
    APK("", "APK"),
    CSV("", "CSV"),
    URL("", "URL"),
    GDOC("", "GDOC"),
    GSHEET("", "GSHEET"),
    GSLIDES("", "GSLIDES"),
    GFORM("", "GFORM"),
    MPG("", "MPG"),
    MPA("", "MPA"),
    MPE("", "MPE"),
    ASF("", "ASF"),
    MOV("", "MOV"),
    VOB("", "VOB"),
    V3GP("", "V3GP"),
    RM("", "RM"),
    RMVB("", "RMVB"),
    RAM("", "RAM"),
    WAV("", "WAV"),
    YOUTUBE("", "YouTube"),
    VIMEO("", "Vimeo"),
    SEISMIC3D("", "SEISMIC3D"),
    TXT("", "TXT"),
    XML("", "XML"),
    UNKNOWN("", "UNKNOWN"),
    OTHER("", "OTHER"),
    AnyOtherFormat("", "AnyOtherFormat");

    private String contentType;
    private String format;

    DocumentFormat(String contentType, String format) {
        this.contentType = contentType;
        this.format = format;
    }

    /**
     * With an empty contentType, format must equal a constant name exactly, so "PDF" gives PDF,
     * while "pdf" is logged and gives UNKNOWN. An empty format gives UNKNOWN, never DEFAULT.
     * Otherwise the label is compared ignoring case and the format exactly, so ("presentation",
     * "PPTX") gives LIVEDOC_PPTX.
     */
    public static DocumentFormat parse(String contentType, String format) {
        DocumentFormat[] formats = DocumentFormat.values();
        if ("".equals(contentType)) {
            try {
                if (!"".equals(format)) {
                    return DocumentFormat.valueOf(format);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return UNKNOWN;
            }
        } else {
            for (DocumentFormat fmt : formats) {
                // Because contentType is non-empty here, constants with a blank label, such as PDF
                // or DEFAULT, can never match on this path.
                if (fmt.contentType.equalsIgnoreCase(contentType) && fmt.format.equals(format)) {
                    return fmt;
                }
            }
        }

        return UNKNOWN;
    }

    /**
     * Matches constant names, not format strings, so "YOUTUBE" finds YOUTUBE but "YouTube" gives
     * null.
     */
    public static DocumentFormat tryParse(String id) {
        try {
            return DocumentFormat.valueOf(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public String getContentType() {
        return contentType;
    }

    public String getFormat() {
        return format;
    }

    /**
     * Covers only the four Office-based LIVEDOC constants; LIVEDOC_FLOW returns false.
     */
    public boolean isLiveDoc() {
        return DocumentFormat.LIVEDOC_DOC == this ||
                DocumentFormat.LIVEDOC_DOCX == this ||
                DocumentFormat.LIVEDOC_PPT == this ||
                DocumentFormat.LIVEDOC_PPTX == this;
    }
}
