/*
 * Static helpers for search result lists: they mark keywords in titles with bold or highlight
 * spans, turn a searched document into a DocumentInfo built from its major location, and load a
 * list item's icon. The TextView overloads first run the case-insensitive match in
 * checkContentKeyword and call the Utility span builders only when it passes; otherwise they set
 * the plain text unchanged.
 */
package com.jalvovel.docshow.manager;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.common.domain.search.SearchedDocument;
import com.zenvovia.common.domain.search.SearchedItemLocation;
import com.zenvovia.common.imageservice.ImageService;
import com.zenvovia.common.util.Utility;
import com.jalvovel.docshow.open.DocumentInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

public class UIManager {

    /**
     * @param fileNameOrTitle find full file name or title.
     * @param keyWords keyword.
     * @return the text with the keywords in bold.
     */

    public static SpannableStringBuilder boldKeyWords(String fileNameOrTitle, String keyWords) {
        return  Utility.boldKeyWords(fileNameOrTitle, keyWords);
    }

    /**
     * True only when both strings are non-empty and the title contains the keyword ignoring case;
     * for example "Report.PDF" with "pdf" gives true, while a null title or a null keyword gives
     * false.
     */
    public static boolean checkContentKeyword(String myTitle, String keyWords){
        if(!TextUtils.isEmpty(myTitle) && !TextUtils.isEmpty(keyWords) && myTitle.toLowerCase().contains(keyWords.toLowerCase())){
            return true;
        } else {
            return false;
        }
    }

    public static DocumentInfo convertToDocInfo(SearchedDocument document){
        SearchedItemLocation majorLocation = document.getMajorLocation();
        // Returns null when the document has no major location, so callers must handle a null
        // result.
        return majorLocation == null ? null : new DocumentInfo(document.getContentId(), majorLocation.getRepositoryId(), majorLocation.getVersionId(),
                majorLocation.getFullPath(), majorLocation.getAppTypeEnum());
    }

    public static SpannableStringBuilder highLightKeyWords(String fileNameOrTitle, String keyWords){
        return  Utility.highLightKeyWords(fileNameOrTitle, keyWords);
    }

    public static void loadSearchedListItemIcon(String docId, ImageView imageView, String repoId) {
        // Unsupported ids get the error image; otherwise the old drawable is cleared first so the
        // view does not keep showing its previous image while the new one loads.
        if(Utility.isSupportedID(docId)) {
            imageView.setImageDrawable(null);
            String imageUrl = ImageService.imageUrlBaseLegacy(repoId, docId);
            ImageLoader imageLoader = ImageLoader.getInstance();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The view must already have layout params, since their width and height size the
            // image options passed to the loader.
            imageLoader.displayImage(imageUrl, imageView, Utility.getListUIImageOptions(layoutParams.width, layoutParams.height));
        } else {
            Utility.showErrorImage(docId, imageView);
        }
    }

    public static boolean boldKeyWords(TextView textView, String auxViewName, String keyWords){
        // auxViewName must be non-null because it is lowercased before the check; the return value
        // tells the caller whether bold spans were applied.
        if(TextUtils.isEmpty(keyWords) || !checkContentKeyword(auxViewName.toLowerCase(), keyWords.toLowerCase())){
            textView.setText(auxViewName);
            return false;
        } else {
            textView.setText(boldKeyWords(auxViewName, keyWords));
            return true;
        }
    }

    public static boolean highLightKeyWords(TextView textView, String auxViewName, String keyWords){
        // Same flow as the bold overload, but applies highlight spans; returns false when the
        // plain text was set.
        if(TextUtils.isEmpty(keyWords) || !checkContentKeyword(auxViewName.toLowerCase(), keyWords.toLowerCase())){
            textView.setText(auxViewName);
            return false;
        } else {
            textView.setText(highLightKeyWords(auxViewName, keyWords));
            return true;
        }
    }
}
