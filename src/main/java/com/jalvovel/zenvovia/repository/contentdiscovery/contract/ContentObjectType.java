/*
 * Names the numeric string codes that identify content kinds and groups them with static
 * predicates. Codes are compared with String.equals, so every check throws NullPointerException on
 * a null id. IsContent, IsDynamic and IsLiveComponent combine the smaller groups. IsImage pairs
 * the static-content check with a file-extension test.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery.contract;

import android.text.TextUtils;

public class ContentObjectType {

	/**
	 * Codes are strings, not ints, so callers must pass the exact text, for example "1", not " 1"
	 * or "01".
	 */
	public static final String CONTENT_TYPE_LIVEDOC_PRESENTATION = "1";
	public static final String CONTENT_TYPE_LIVEDOC_MSWORD = "2";
	public static final String CONTENT_TYPE_STATIC_CONTENT = "3";
	public static final String CONTENT_TYPE_LIVECOMPONENT_CHART ="4";
	public static final String CONTENT_TYPE_LIVECOMPONENT_SLIDE = "5";
	public static final String CONTENT_TYPE_LIVECOMPONENT_TEXT = "6";
	public static final String CONTENT_TYPE_LIVECOMPONENT_IMAGE = "7";
	public static final String CONTENT_TYPE_LIVECOMPONENT_TABLE = "8";
	public static final String CONTENT_TYPE_LIVECOMPONENT_SMARTART= "9";

	public static final String CONTENT_TYPE_SHARED_DATASOURCE="10";
	public static final String CONTENT_TYPE_LIVECOMPONENT_EXCEL_CHART = "11";

	public static final String CONTENT_TYPE_ARTICLE="12";
	public static final String CONTENT_TYPE_PAGE="13";
	public static final String CONTENT_TYPE_HTML_ARCHIVE="14";
	public static final String CONTENT_TYPE_PAGE_COMPONENT="15";
	public static final String CONTENT_TYPE_EMAIL_TEMPLATE="16";
	public static final String CONTENT_TYPE_EMAIL_COMPONENT="17";
	public static final String CONTENT_TYPE_KIT = "18";
	public static final String CONTENT_TYPE_MICROAPP = "19";
	public static final String CONTENT_TYPE_LIVEDOC_FLOW = "20";

	/**
	 * These folder codes sit apart from the content range and are matched by none of the
	 * predicates below.
	 */
	public static final String CONTENT_TYPE_DYNAMIC_FOLDER = "97";
	public static final String CONTENT_TYPE_LIBRARY_FOLDER = "98";
	public static final String CONTENT_TYPE_ZENVOVIA_FOLDER = "99";

	/**
	 * Returns true for codes 1 to 9, 11 to 14 and 16 to 19. It returns false for 10, 15, 20 and
	 * the folder codes 97 to 99. For example, "15" gives false and "16" gives true.
	 */
	public static boolean IsContent(String contentTypeId) {
		return IsLiveDoc(contentTypeId) || contentTypeId.equals(CONTENT_TYPE_STATIC_CONTENT) ||
				contentTypeId.equals(CONTENT_TYPE_ARTICLE) ||
				IsLiveComponent(contentTypeId) || contentTypeId.equals(CONTENT_TYPE_PAGE) ||
				contentTypeId.equals(CONTENT_TYPE_HTML_ARCHIVE) || contentTypeId.equals(CONTENT_TYPE_EMAIL_COMPONENT) ||
				contentTypeId.equals(CONTENT_TYPE_EMAIL_TEMPLATE) || contentTypeId.equals(CONTENT_TYPE_KIT) ||
				contentTypeId.equals(CONTENT_TYPE_MICROAPP);
	}

	/**
	 * Matches exactly the union of IsLiveDoc and IsLiveComponent: codes 1, 2, 4 to 9 and 11. It
	 * excludes static content, so "3" gives false.
	 */
	public static boolean IsDynamic(String contentTypeId) {
		return contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_CHART) || contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_EXCEL_CHART) 
				|| contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_IMAGE)
				|| contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_SLIDE) || contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_SMARTART)
				|| contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_TABLE) || contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_TEXT)
				|| contentTypeId.equals(CONTENT_TYPE_LIVEDOC_MSWORD) || contentTypeId.equals(CONTENT_TYPE_LIVEDOC_PRESENTATION);
	}

	/**
	 * Covers codes 4 to 9 plus 11; code 10 between them is not included.
	 */
	public static boolean IsLiveComponent(String contentTypeId) {
		return contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_CHART) || contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_IMAGE) 
				|| contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_SLIDE) || contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_SMARTART)
				|| contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_TABLE) || contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_TEXT)
				|| contentTypeId.equals(CONTENT_TYPE_LIVECOMPONENT_EXCEL_CHART);

	}
	
	public static boolean IsLiveDoc(String contentTypeId) {
		return contentTypeId.equals(CONTENT_TYPE_LIVEDOC_MSWORD) || contentTypeId.equals(CONTENT_TYPE_LIVEDOC_PRESENTATION);
	}
	
	public static boolean IsStaticContent(String contentTypeId) {
		return contentTypeId.equals(CONTENT_TYPE_STATIC_CONTENT);
	}

	/**
	 * Both parts must hold, so a "PNG" file under code "1" still gives false.
	 */
	public static boolean IsImage(String contentType, String fileFormat) {
		return IsStaticContent(contentType) && IsImage(fileFormat);
	}

	/**
	 * Matching is case-insensitive through upper-casing, so "jpeg" becomes "JPEG" and gives true.
	 * A null or empty format gives false without reaching the switch, and formats outside the
	 * list, such as "SVG", fall through to false.
	 */
	public static boolean IsImage(String fileFormat) {
		if(!TextUtils.isEmpty(fileFormat)) {
			switch (fileFormat.toUpperCase()) {
				case "BMP":
				case "JPG":
				case "PNG":
				case "GIF":
				case "TIF":
				case "WMF":
				case "EMF":
				case "JPEG":
				case "TIFF":
					return true;
			}
		}
		return false;
	}
}
