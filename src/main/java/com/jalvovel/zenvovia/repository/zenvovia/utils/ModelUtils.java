/*
 * Builds the app's document model from a home content node and maps format names to integer codes.
 * convertToDCDoc copies the node field by field and calls documentTypeToInt for the format, so
 * every converted document carries both the format name and its code.
 */
package com.jalvovel.zenvovia.repository.zenvovia.utils;

import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDocument;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityHomeContentNode;

public class ModelUtils {

    private ModelUtils() {

    }


	/**
	 * Both ZenvoViaFullPath and FullPath get the same source path. NativeFormat keeps the raw
	 * format string, and Format gets its numeric code.
	 */
	public static EntityDCDocument convertToDCDoc(EntityHomeContentNode nodeContent) {
		EntityDCDocument dcDoc = new EntityDCDocument();

		dcDoc.setProfileVersionId(nodeContent.getProfileVersionId());
		dcDoc.setVersionId(nodeContent.getVersionId());
		// The node's content id becomes the document id.
		dcDoc.setDocumentId(nodeContent.getContentId());
		dcDoc.setName(nodeContent.getName());
		dcDoc.setSize(nodeContent.getSize());
		dcDoc.setSourceBlobId(nodeContent.getSourceBlobId());
		dcDoc.setThumbnailBlobId(nodeContent.getThumbnailBlobId());
		dcDoc.setObjectType(nodeContent.getObjectType());
		dcDoc.setNativeFormat(nodeContent.getFormat());
		dcDoc.setFormat(documentTypeToInt(nodeContent.getFormat()));
		dcDoc.setZenvoViaFullPath(nodeContent.getZenvoViaFullPath());
		dcDoc.setFullPath(nodeContent.getZenvoViaFullPath());
		dcDoc.setCreatedDate(nodeContent.getCreatedDate());
		dcDoc.setLastModifiedDate(nodeContent.getLastModifiedDate());
		dcDoc.setMP4ProgressiveBlobId(nodeContent.getMP4ProgressiveBlobId());
        dcDoc.setOriginUrl(nodeContent.getOriginUrl());
		dcDoc.setDynamic(nodeContent.getIsDynamic());
		dcDoc.setOfflineOptions(nodeContent.getOfflineOptions());
		return dcDoc;
	}

	/**
	 * Matching is exact and case-sensitive: "PDF" gives 14, but "pdf" falls to the default and
	 * gives 99. An explicit "UNKNOWN" and any unlisted name share 99. The name must be non-null,
	 * since a switch on a null String throws NullPointerException.
	 */
	public static int documentTypeToInt(String ext) {
		switch (ext) {
			case "DEFAULT":
				return 0;
			case "PPT":
				return 1;
			case "PPTX":
				return 2;
			case "DOC":
				return 3;
			case "DOCX":
				return 4;
			case "JPG":
				return 5;
			case "JPEG":
				return 6;
			case "PNG":
				return 7;
			case "BMP":
				return 8;
			case "AVI":
				return 9;
			// MPEG4 and MPEG are separate names with unrelated codes, 10 and -17.
			case "MPEG4":
				return 10;
			case "MP4":
				return 11;
			case "MP3":
				return 12;
			case "WAV":
				return 13;
			case "PDF":
				return 14;
			case "BUNDLE":
				return 15;
			case "IMAGE":
				return 16;
			case "GIF":
				return 17;
			case "TIF":
				return 18;
			case "TIFF":
				return 19;
			case "ZIP":
				return 20;
			case "XLSX":
				return 21;
			case "XLS":
				return 22;
			case "M4V":
				return 23;
			// The positive codes jump from 23 to 30, so no name maps to 24 through 29.
			case "PPTXTABLE":
				return 30;
			case "DOCXTABLE":
				return 31;
			case "YOUTUBE":
				return 32;
			case "VIMEO":
				return 33;
			case "MPG":
				return 34;
			case "MPA":
				return 35;
			case "MPE":
				return 36;
			case "RM":
				return 37;
			case "RAM":
				return 38;
			case "ASF":
				return 39;
			case "MOV":
				return 40;
			case "VOB":
				return 41;
			case "WMV":
				return 42;
			case "V3GP":
				return 43;
			case "TXT":
				return 44;
			case "URL":
				return 45;
			case "POTX":
				return 46;
			case "WMF":
				return 47;
			case "EMF":
				return 48;
			case "CSV":
				return 49;
			case "XLSM":
				return 50;
			case "ARF":
				return 51;
			case "EXE":
				return 52;
			case "HTML":
				return 53;
			case "JSON":
				return 54;
			case "GSLIDES":
				return 55;
			case "GSHEET":
				return 56;
			case "KEY":
				return 57;
			case "GDOC":
				return 58;
			case "MICROAPP":
				return 59;
			case "FLOW":
				return 60;
			// The negative codes are not contiguous (-2, -4, -6, -8, then -10 down to -20), so a
			// code cannot be derived from a name's position in this list.
			case "APK":
				return -2;
			case "HTMLARCHIVEZIP":
				return -4;
			case "EMAILTEMPLATE":
				return -6;
			case "M4A":
				return -8;
			case "MSG":
				return -10;
			case "POTM":
				return -11;
			case "POT":
				return -12;
			case "DOTX":
				return -13;
			case "DOTM":
				return -14;
			case "DOT":
				return -15;
			case "RMVB":
				return -16;
			case "MPEG":
				return -17;
			case "PPTM":
				return -18;
			case "STATIC_JSON":
				return -19;
			case "XML":
				return -20;
			// The three live document names take 96 to 98, just below the 99 used for unknown
			// formats.
			case "LIVEDOC_DOCX":
				return 96;
			case "LIVEDOC_PPTX":
				return 97;
			case "LIVEDOC":
				return 98;
			case "UNKNOWN":
				return 99;
			default:
				return 99;
		}
	}

}
