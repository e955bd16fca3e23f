/*
 * Integer codes for content object kinds; FormatFilter compares EMAIL_TEMPLATE against an int
 * content type.
 */
package com.jalvovel.zenvovia.repository.model;

public class ContentObjectType {
    public static final int FLOW = 30;
    public static final int ARTICLE = 35;
    public static final int PAGE = 36;
    public static final int HTMLARCHIVE = 37;
    public static final int EMAIL_TEMPLATE = 39;
    public static final int MICROAPP = 41;
}
