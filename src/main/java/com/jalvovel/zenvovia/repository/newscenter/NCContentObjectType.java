/*
 * Collects the content type strings that NCModelConvertor switches on. They are matched as exact,
 * mixed-case values, so changing a constant changes which inputs are recognised.
 */
package com.jalvovel.zenvovia.repository.newscenter;

public class NCContentObjectType {
    public static final String CONTENT_TYPE_ARTICLE = "Article";
    public static final String CONTENT_TYPE_HTML_ARCHIVE = "HTMLArchive";
    public static final String CONTENT_TYPE_EMAIL_TEMPLATE = "EmailTemplate";
    public static final String CONTENT_TYPE_PAGE = "Page";
    public static final String CONTENT_TYPE_LIVEDOC_MSWORD = "Document";
    public static final String CONTENT_TYPE_LIVEDOC_FLOW = "FlowPresentation";
    public static final String CONTENT_TYPE_LIVEDOC_PRESENTATION = "Presentation";
    public static final String CONTENT_TYPE_STATIC_CONTENT = "StaticContent";
    public static final String CONTENT_TYPE_MICROAPP = "MicroApp";
}
