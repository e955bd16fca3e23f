/*
 * Maps a repository DocumentFormat to the resource id of its default icon. One switch groups
 * related formats onto a shared icon. Null, and any format not listed, falls back to
 * R.mipmap.unknown. Audio formats are the only case that depends on runtime state, because they
 * query the podcasting feature flag at call time.
 */
package com.zenvovia.common.util;

import com.zenvovia.common.R;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.repository.model.DocumentFormat;

public class DocumentUIUtils {
    public static int getResourceIdByType(DocumentFormat type) {
        // A null format would throw NullPointerException in the switch below, so it is caught here
        // and given the unknown icon.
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

            case LIVEDOC_DOCX:
                return R.mipmap.live_doc_doc;

            case PPT:
            case PPTX:
            case POTX:
                return R.mipmap.ppt;

            case LIVEDOC_PPTX:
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
                // blockingFirst blocks the calling thread until the flag observable emits. If the
                // observable completes without emitting, the FALSE default applies and audio
                // shares the video icon; an error from the observable is rethrown here.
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

            case LIVEDOC_FLOW:
                return R.drawable.livedoc_flow;

            case HTML_ARCHIVE:
                return R.mipmap.website;

            case KEY:
                return R.drawable.ic_keynote;

            case MICROAPP:
                return R.drawable.ic_microapp;

            case MSG:
                return R.mipmap.msg;

            // Covers every format not named above, so a format added to DocumentFormat shows the
            // unknown icon until it gets its own case.
            default:
                return R.mipmap.unknown;
        }
    }
}
