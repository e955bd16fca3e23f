/*
 * Defines the document formats the app knows, each with an integer code, and converts between
 * server codes, format strings, file extensions and display names. getType turns a numeric code
 * plus an object type into a constant. Object types 25 and 23 use a direct table. Any other object
 * type first checks a few code and object-type pairings, then maps codes 1–4 to live-doc types,
 * then scans all constants by code. Static sets group the constants into video, audio, media, G
 * Suite and openable categories, and the instance predicates test membership in those sets.
 */
package com.jalvovel.zenvovia.gateway;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public enum DocumentType {
    DEFAULT(0), PPT(1), PPTX(2), DOC(3), DOCX(4), JPG(5), JPEG(6), PNG(7), BMP(8), AVI(9), 
    MPEG4(10), MP4(11), MP3(12), WAV(13), PDF(14), BUNDLE(15),IMAGE(16), GIF(17), TIF(18), TIFF(19), 
    ZIP(20), XLSX(21), XLS(22), M4V(23), PPTXTABLE(30), DOCXTABLE(31), YOUTUBE(32), VIMEO(33),MPG(34),
    MPA(35),MPE(36),RM(37),RAM(38),
    ASF(39),MOV(40),VOB(41),WMV(42),V3GP(43),TXT(44), URL(45), POTX(46),WMF(47),EMF(48),
    CSV(49),XLSM(50),ARF(51),EXE(52),ARTICLE(53) ,JSON(54), GSLIDES(55), GSHEET(56), KEY(57), 
    GDOC(58), MICROAPP(59), FLOW(60),
    LIVEDOC_DOC(96), LIVEDOC_PPT(97), LIVEDOC(98), UNKNOWN(99),
    OPEN_WITH(-1), APK(-2), HTMLARCHIVEZIP(-4) ,EMAILTEMPLATE(-6), M4A(-8),MSG(-10), POTM(-11), POT(-12),
    DOTX(-13), DOTM(-14), DOT(-15), RMVB(-16), MPEG(-17), PPTM(-18), STATIC_JSON(-19), XML(-20);
    
    private int value;
    /**
     * isThirdOpen is the negation of membership in this set, so any type left out of it, such as
     * XLSX or TXT, is treated as needing a third-party app.
     */
    private static final Set<DocumentType> openableDocTypeList = new HashSet<>(
            Arrays.asList(PDF, IMAGE, PNG, JPEG, JPG, GIF, BMP, PPTX, DOCX, PPT, DOC, MP4, MP3,
                    WMV, AVI, YOUTUBE, VIMEO, URL, LIVEDOC, LIVEDOC_PPT, LIVEDOC_DOC, ARTICLE, JSON,
                    GSLIDES, GSHEET, KEY, GDOC, MICROAPP, ZIP, MOV, MPG, VOB, ASF, HTMLARCHIVEZIP, FLOW));
    private static final Set<DocumentType> videoDocTypeList = new HashSet<>(
            Arrays.asList(AVI, MP4, MPEG4, MPG, RM, V3GP, WAV, MOV, ASF, VOB, WMV));
    private static final Set<DocumentType> supportVideoDocTypeList = new HashSet<>(
            Arrays.asList(AVI, MP4, MPG, MOV, ASF, VOB, WMV));
    private static final Set<DocumentType> audioDocTypeList = new HashSet<>(
            Arrays.asList(MP3));
    private static final Set<DocumentType> mediaDocTypeList = new HashSet<>(
            Arrays.asList(AVI, MP4, MPEG4, MP3, M4A, MPG, VOB, ASF, RM, V3GP, WAV, WMV, MOV, YOUTUBE, VIMEO));
    private static final Set<DocumentType> unsupportMediaDocTypeList = new HashSet<>(
            Arrays.asList(MPEG4, RM, WAV));
    private static final Set<DocumentType> GsuiteTypeList = new HashSet<>(
            Arrays.asList(GDOC, GSHEET, GSLIDES));
    private static final Set<DocumentType> HtmlSiteTypeList = new HashSet<>(
            Arrays.asList(HTMLARCHIVEZIP));

    // Video types that can't be opened in the current environment
    private static final Set<DocumentType> unopenableVideoDocTypeList = new HashSet<>(
            Arrays.asList(WAV));
    /**
     * Copy of videoDocTypeList with WAV removed, built in an instance initializer. It must stay
     * declared after both source sets: static fields initialize in textual order, and new
     * HashSet<>(null) throws NullPointerException.
     */
    private static final Set<DocumentType> openableVideoDocTypeList = new HashSet<DocumentType>(videoDocTypeList) {{
        removeAll(unopenableVideoDocTypeList);
    }};
    
    /**
     * Paired with FLOW's code (60) in getType. Only object type 30 with code 60 yields FLOW before
     * the generic live-doc handling.
     */
    public static final int LIVEDOC_FLOW_OBJECT_TYPE = 30;
    public static final String LIVEDOC_FLOW_NAME = "FLOW";

	DocumentType(int i){
		value = i;
	}
	
	/**
	 * Renames a format string for live documents, e.g. ("PPTX", true) gives "LIVEDOC_PPTX" and
	 * ("XLS", true) gives "LIVEDOC". strDocType must be non-null when livedoc is true, because
	 * switching on a null String throws NullPointerException.
	 */
	public static String ConvertDocumentType(String strDocType, boolean livedoc) {
		if( livedoc ) {
			switch (strDocType) {
				case "DOC":
					return "LIVEDOC_DOC";
				case "PPT":
					return "LIVEDOC_PPT";
				case "DOCX":
					return "LIVEDOC_DOCX";
				case "PPTX":
					return "LIVEDOC_PPTX";
				default:
					return "LIVEDOC";
			}
		}
		else {
			return strDocType;			
		}
	}

    /**
     * Gives a lowercase file extension. Image types collapse to "jpg" and G Suite types to "pdf".
     * The default branch uses toString, not name, so YOUTUBE gives "youtube", LIVEDOC_DOC gives
     * "docx" and MICROAPP gives "unknown".
     */
    public static String ConvertDocumentTypeToString(DocumentType documentType) {
    	if (documentType == null) {
    		return null;
    	}
    	
    	switch( documentType ) {
        case IMAGE:
        case JPG:
        case PNG:
        case JPEG:
        case BMP:
            return "jpg";
        case ARTICLE:
            return "html";
        case HTMLARCHIVEZIP:
        	return "zip";
        case GDOC:
        case GSHEET:        // convert gsuite docs to pdf files
        case GSLIDES:
            return "pdf";
        default:
            return documentType.toString().toLowerCase(Locale.ENGLISH);
    	}
    }

    /**
     * Matches the uppercased string against enum names, not toString output. "pptx" gives PPTX and
     * "YouTube" gives YOUTUBE, but "HTML" gives UNKNOWN because the constant is named ARTICLE. A
     * failed valueOf is logged and also yields UNKNOWN.
     */
    public static DocumentType fromFormatString(String formatString) {
        if (formatString == null) {
            return DocumentType.UNKNOWN;
        }
        try {
            return DocumentType.valueOf(formatString.toUpperCase(Locale.ENGLISH));
        } catch (Exception ex) {
            SMLog.e("VMDOcCenterDocument", ex, "getDocumentType() error");
        }
        return DocumentType.UNKNOWN;
    }
    
    /**
     * Example: getType(2, 25) returns PPTX from the table below, while getType(2, 10) returns
     * LIVEDOC_PPT. Code 54 gives JSON with object type 36 and EMAILTEMPLATE with object type 39.
     */
    public static DocumentType getType(int i, int objectType){
		if(objectType != 25 && objectType != 23) {
			if (objectType == 35 && i == 53) {
				return ARTICLE;
			}
			if (objectType == 36 && i == 54) {
				return JSON;
			}
			if (objectType == 39 && i == 54) {
				return EMAILTEMPLATE;
			}
			if (objectType == 37 && i == 20) {
				return HTMLARCHIVEZIP;
			}
			if (objectType == 41 && i == 59) {
				return MICROAPP;
			}
			if (objectType == LIVEDOC_FLOW_OBJECT_TYPE && i == FLOW.value) {
				return FLOW;
			}

			// None of the special pairings above use codes 1–4, so checking them first never hides
			// this mapping. Outside object types 25 and 23, plain PPT, PPTX, DOC and DOCX are
			// therefore never returned.
			if(i == 1 || i == 2){
			    return LIVEDOC_PPT;
			}else if(i == 3 || i == 4){
			    return LIVEDOC_DOC;
			}

			// The fallback scan covers every constant, e.g. code 21 with object type 10 gives
			// XLSX.
			return toDocumentType(i);
		}

		// Media Type has two ID: 25/23
    	switch(i){
    		case 0:
    			return DEFAULT;
    		case 1:
    			return PPT;
    		case 2:
    			return PPTX;
    		case 3:
    			return DOC;
    		case 4:
    			return DOCX;
    		case 5:
    			return JPG;
    		case 6:
    			return JPEG;    			
    		case 7:
    			return PNG;
    		case 8:
    			return BMP;
    		case 9:
    			return AVI;
    		case 10:
    			return MPEG4;
    		case 11:
    			return MP4;
    		case 12:
    			return MP3;
    		case 13:
    			return WAV;
    		case 14:
    			return PDF;
    		case 15:
    			return BUNDLE;
    			
    		case -2:
    			return APK;    			
    		case -1:
    			return OPEN_WITH;

    		case 16:
    			return IMAGE;
			case 17:
				return GIF;
			case 18:
				return TIF;
			case 19:
				return TIFF;
		    case 20:
		    	return ZIP;
		    case 21:
		    	return XLSX;
		    case 22:
		    	return XLS;
		    case 23:
		    	return M4V;
		    case 30:
				return PPTXTABLE;
		    case 31:
		    	return DOCXTABLE;
		    case 32:
		    	return YOUTUBE;
		    case 33:
		    	return VIMEO;
		    case 34:
		    	return MPG;
		    case 35:
		    	return MPA;
		    case 36:
		    	return MPE;
		    case 37:
		    	return RM;
		    case 38: return RAM;
		    case 39: return ASF;
		    case 40: return MOV;
		    case 41: return VOB;
		    case 42: return WMV;
		    case 43: return V3GP;
		    case 44: return TXT;
		    case 45: return URL;
		    case 46: return POTX;
		    case 47: return WMF;
		    case 48: return EMF;
		    case 49: return CSV;
		    case 50: return XLSM;
		    case 51: return ARF;
		    case 52: return EXE;
		    case 53: return ARTICLE;
	    	case 54: return JSON;
		    case 55: return GSLIDES;
		    case 56: return GSHEET;
		    case 57: return KEY;
		    case 58: return GDOC;
		    case 59: return MICROAPP;

			case -20: return XML;
			case -19: return STATIC_JSON;
		    case -18: return PPTM;
		    case -17: return MPEG;
		    case -16: return RMVB;
		    case -15: return DOT;
		    case -14: return DOTM;
		    case -13: return DOTX;
		    case -12: return POT;
		    case -11: return POTM;
		    case -10: return MSG;
			case -8: return M4A;			
			    			
		    case 96: return LIVEDOC_DOC;
		    case 97: return LIVEDOC_PPT;
		    case 98: return LIVEDOC;
		    case 99: return UNKNOWN;
    	}

		// Codes with no case in the table reach this line even though constants carry them, for
		// example 60 (FLOW), -4 and -6. So getType(60, 25) is UNKNOWN, while getType(60, 30) is
		// FLOW.
		return UNKNOWN;
    }

	/**
	 * When livedoc is true, objectType is ignored: codes 1–4 map to LIVEDOC_PPT or LIVEDOC_DOC,
	 * and every other code returns OPEN_WITH.
	 */
	public static DocumentType getType(boolean livedoc, int i, int objectType){
		if( livedoc ) {
			switch(i){
				case 1:
					return LIVEDOC_PPT;
				case 2:
					return LIVEDOC_PPT;
				case 3:
					return LIVEDOC_DOC;
				case 4:
					return LIVEDOC_DOC;

				default: return OPEN_WITH;
			}
		}
		else {
			return getType(i,objectType);			
		}
	}

	public int getI(){
		return value;
	}
	
	/**
	 * Linear scan over values(), which returns a fresh array on each call. An unmatched code such
	 * as 24 gives UNKNOWN.
	 */
	private static DocumentType toDocumentType(int i){
    	DocumentType [] v = values();
    	for(int ii = 0; ii < v.length; ii++){
    		if(v[ii].getI() == i) return v[ii];
    	}
    	return UNKNOWN;
	}
	
	/**
	 * Exact, case-sensitive match on name(), so "pdf" gives UNKNOWN here, unlike fromFormatString.
	 */
	private static DocumentType toDocumentType(String name){
		DocumentType [] v = values();
    	for(int i = 0; i < v.length; i++){
    		if(v[i].name().equals(name)) return v[i];
    	}
    	return UNKNOWN;
	}
	
	/**
	 * Differs from needConvertToPDF: this method includes the G Suite types but not the live-doc
	 * types, and KEY is in both.
	 */
	public boolean hasPDFVersion(){
		switch(this){
		case PPT:
		case PPTX:
		case DOC:
		case DOCX:
		
		case GSLIDES:
		case GSHEET:
		case KEY:
		case GDOC:
			return true;
		default:
			return false;
		}
	}
	
	public boolean isArticle(){
		return this == JSON || this == ARTICLE;
	}
	
	public boolean isAudio(){
		return audioDocTypeList.contains(this);
	}
	
	public boolean isGsuite(){
		return GsuiteTypeList.contains(this);
	}
	
	public boolean isHtmlSite(){
		return HtmlSiteTypeList.contains(this);
	}
	
	public boolean isLiveDoc(){
		return this == LIVEDOC 
			|| this == LIVEDOC_DOC 
			|| this == LIVEDOC_PPT;
	}
	
	public boolean isMedia(){
		return mediaDocTypeList.contains(this);
	}
	
	public boolean isOpenableVideo() {
		return openableVideoDocTypeList.contains(this);
	}
	
	public boolean isSupportVideo() {
		return supportVideoDocTypeList.contains(this);
	}
	
	/**
	 * True for every type missing from openableDocTypeList, including UNKNOWN and OPEN_WITH.
	 */
	public boolean isThirdOpen() {
		return !openableDocTypeList.contains(this);
	}
	
	/**
	 * MPEG4, RM and WAV are all in videoDocTypeList but not in supportVideoDocTypeList, so they
	 * count as video yet unsupported.
	 */
	public boolean isUnSupportVideo() {
		return unsupportMediaDocTypeList.contains(this);
	}
	
	public boolean isVideo(){
		return videoDocTypeList.contains(this);
	}

	/**
	 * Asks the package manager whether any activity handles ACTION_VIEW for this type's MIME type.
	 * The URI points to an empty path, so only the MIME type decides the match. The extension
	 * comes from toString lowercased with Locale.ENGLISH, so YOUTUBE looks up "youtube".
	 */
	public boolean localHasAnotherApplicationsToOpenCurrentDocument() {
		Intent localIntent = new Intent(Intent.ACTION_VIEW);
		localIntent.addCategory(Intent.CATEGORY_DEFAULT);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// For an extension the map does not know, such as "unknown", mime is null.
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(this.toString().toLowerCase(Locale.ENGLISH));
		localIntent.setDataAndType(Uri.fromFile(new File("")), mime);
		// MATCH_ALL asks the package manager not to filter the results, so any activity that
		// resolves the intent counts.
		List<ResolveInfo> localList = AppContext.instance().getPackageManager().queryIntentActivities(localIntent, PackageManager.MATCH_ALL);
		return localList != null && !localList.isEmpty();
	}

	/**
	 * The switch has no default case, so every other constant falls out of it to the false return.
	 */
	public boolean needConvertToPDF(){
		switch(this){
		case PPTX:
		case DOCX:
		case PPT:
		case DOC:
		
		case LIVEDOC:
		case LIVEDOC_DOC:
		case LIVEDOC_PPT:
    	case KEY:
    		return true;
		}
		
		return false;
	}
	
	public boolean needOriginal(){
		// Evaluated on each call. G Suite types need the original only while the service reports
		// itself available, whereas URL always does.
		return this == URL || (SeismicServiceMonitor.isServiceAvailable() && isGsuite());
	}
	
	@Override
	public String toString() {
		// Switches on the code rather than the name, so the result can differ from name(). Codes
		// 32 and 33 give mixed case, 53 gives "HTML", and codes 59 (MICROAPP) and -1 (OPEN_WITH)
		// have no case and fall through to "UNKNOWN".
		switch(value){
			case 0:
				return "DEFAULT";
			case 1:
				return "PPT";
			case 2:
				return "PPTX";
			case 3:
				return "DOC";
			case 4:
				return "DOCX";
			case 5:
				return "JPG";
			case 6:
				return "JPEG";
			case 7:
				return "PNG";
			case 8:
				return "BMP";
			case 9:
				return "AVI";
			case 10:
				return "MPEG4";
			case 11:
				return "MP4";
			case 12:
				return "MP3";
			case 13:
				return "WAV";
			case 14:
				return "PDF";
			case 15:
				return "BUNDLE";

			case 16:
				return "IMAGE";
			case 17:
				return "GIF";
			case 18:
				return "TIF";
			case 19:
				return "TIFF";
		    case 20:
		    	return "ZIP";
		    case 21:
		    	return "XLSX";
		    case 22:
		    	return "XLS";
			case 23:
				return "M4V";
		    case 30:
		    	return "PPTXTABLE";
		    case 31:
		    	return "DOCXTABLE";
		    case 32:
		    	return "YouTube";
		    case 33:
		    	return "Vimeo";
		    case 34:
		    	return "MPG";
		    case 35:
		    	return "MPA";
		    case 36:
		    	return "MPE";
		    case 37:
		    	return "RM";
		    case 38: return "RAM";
		    case 39: return "ASF";
		    case 40: return "MOV";
		    case 41: return "VOB";
		    case 42: return "WMV";
		    case 43: return "V3GP";
		    case 44: return "TXT";
		    case 45: return "URL";
		    case 46: return "POTX";
		    case 47: return "WMF";
		    case 48: return "EMF";
		    case 49: return "CSV";
		    case 50: return "XLSM";
		    case 51: return "ARF";
		    case 52: return "EXE";
		    case 53: return "HTML";
			case 54: return "JSON";
		    case 55: return "GSLIDES";
		    case 56: return "GSHEET";
			case 57: return "KEY";
		    case 58: return "GDOC";
			// FLOW (code 60) returns its constant name, "FLOW".
			case 60: return this.name();

			case -20: return "XML";
			case -19: return "STATIC_JSON";
			case -18: return "PPTM";
			case -17: return "MPEG";
			case -16: return "RMVB";
			case -15: return "DOT";
			case -14: return "DOTM";
			case -13: return "DOTX";
			case -12: return "POT";
			case -11: return "POTM";
			case -10: return "MSG";
			case -8: return "M4A";
			case -6: return "EMAILTEMPLATE";
			case -4: return "HTMLARCHIVEZIP";
			case -2: return "APK";

			// The live-doc codes report their Office names ("DOCX" for 96, "PPTX" for 97), which
			// ConvertDocumentTypeToString then lowercases into extensions.
			case 96: return "DOCX";
			case 97: return "PPTX";
			case 98: return "LIVEDOC";
			case 99: return "UNKNOWN";
		}

		return "UNKNOWN";
	}
}
