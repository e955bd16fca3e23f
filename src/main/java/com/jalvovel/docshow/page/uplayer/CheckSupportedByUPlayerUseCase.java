/*
 * Decides whether a document can be opened in UPlayer from an edit-PDF flag and the document type.
 */
package com.jalvovel.docshow.page.uplayer;

import com.jalvovel.zenvovia.gateway.DocumentType;

public class CheckSupportedByUPlayerUseCase {
    public boolean invoke(DocumentType type, boolean isEditPDF) {
        // The flag is checked before the type, so even a PDF gives false while it is set.
        if (isEditPDF) {
            return false;
        }
        // Every listed label falls through to the one return true, so the category comments only
        // group labels. A new supported type needs just another case label before that return.
        switch (type) {
            /* Video */
            case WMV:
            case MOV:
            case MPG:
            case VOB:
            case ASF:
            /* Audio */
            case MP3:
            /* Video */
            case MP4:
            case AVI:
            /* Video */
            case VIMEO:
            case YOUTUBE:
            case MICROAPP:
                /* Link */
            case URL:
            case HTMLARCHIVEZIP:
                /* File */
            case KEY:
            case TXT:
            case DOT:
            case DOCX:
            case DOC:
            case PPT:
            case PPTX:
            case PDF:
                /* Image */
            case BMP:
            case GIF:
            case PNG:
            case JPG:
            case JPEG:
            case TIF:
            case TIFF:
                return true;

            default:
                return false;
        }
    }
}
