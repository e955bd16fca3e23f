/*
 * Builds the tag views and label maps for the search filter. getCustomTag inflates a tag layout;
 * getDefaultTag builds one in code, tinted with the app's custom color and with a down arrow at
 * its end. Both filter-location methods map search app types to display labels in a LinkedHashMap,
 * whose insertion order is the display order. One builds a fixed list gated by the user context;
 * the other reads the values of an AppTypes facet.
 */
package com.jalvovel.zenvovia.globalsearch.filter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.domain.search.SearchAppType;
import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.fms.FmsViewHelper;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;

import java.util.LinkedHashMap;

public class FilterManager {

    /**
     * Inflating with a null parent means any layout params on the layout's root are not applied
     * until a caller adds the view to a parent.
     */
    public static View getCustomTag(Context context, String text) {
        View v = LayoutInflater.from(context).inflate(R.layout.search_filter_custom_tag_layout, null);
        TextView tag = v.findViewById(R.id.item_tag);
        tag.setMaxWidth(context.getResources().getDimensionPixelOffset(R.dimen.global_search_custom_tag_max_width));
        tag.setText(text);
        return v;
    }

    public static TextView getDefaultTag(Context context){
        TextView tag = new TextView(context);
        tag.setBackgroundResource(R.drawable.filter_document_type);
        // SRC_IN keeps the background's shape and replaces its colors with the custom color.
        tag.getBackground().setColorFilter(Utility.getCustomColor(), PorterDuff.Mode.SRC_IN);
        Drawable downArrow = ContextCompat.getDrawable(context, R.mipmap.globalsearch_down);
        // Drawables passed to setCompoundDrawables need explicit bounds; here they come from the
        // drawable's minimum size.
        downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());
        tag.setCompoundDrawables(null, null, downArrow, null);
        tag.setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.global_search_default_tag_padding_drawable));
        tag.setTextColor(ContextCompat.getColor(context, R.color.white));
        tag.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.global_search_default_tag_padding_left),
                context.getResources().getDimensionPixelOffset(R.dimen.global_search_default_tag_padding_top),
                context.getResources().getDimensionPixelOffset(R.dimen.global_search_default_tag_padding_right),
                context.getResources().getDimensionPixelOffset(R.dimen.global_search_default_tag_padding_bottom));
        return tag;
    }

    /**
     * Insertion order sets display order: NewsCenter first when it is shown, then ZenvoVia,
     * WorkSpace and All.
     */
    public static LinkedHashMap<SearchAppType, String> getFilterLocation(){
        LinkedHashMap<SearchAppType, String> location = new LinkedHashMap<>();
        // The other three entries are added unconditionally.
        if (SeismicApp.instance().getUserContext().getNewsCenter().isNewsCenterShow()) {
            location.put(SearchAppType.NewsCenter, AppContext.instance().getString(R.string.filter_location_nc));
        }
        location.put(SearchAppType.ZenvoVia, AppContext.instance().getString(R.string.filter_location_dc));
        location.put(SearchAppType.WorkSpace, AppContext.instance().getString(R.string.filter_location_ws));
        location.put(SearchAppType.All, AppContext.instance().getString(R.string.filter_location_all));
       return location;
    }

    /**
     * Returns an empty map for a null facet or any key other than AppTypes. Otherwise it adds one
     * entry per recognized value, in facet order, and skips unknown values.
     */
    public static LinkedHashMap<SearchAppType, String> getFilterLocation4Elastic(SearchFacet facet){
        LinkedHashMap<SearchAppType, String> location = new LinkedHashMap<>();
        if (facet != null && facet.getKey().equals("AppTypes")) { //elastic
            for (SearchFacet.ValueItem appType : facet.getValues()) {
                // A repeated type only replaces its label; a LinkedHashMap keeps an entry at the
                // position where it was first inserted.
                switch (appType.getValue()) {
                    case "All":
                        location.put(SearchAppType.All, AppContext.instance().getString(R.string.document_type_filter_all));
                        break;
                    case "NewsCenter":
                        location.put(SearchAppType.NewsCenter, AppContext.instance().getString(R.string.filter_location_nc));
                        break;
                    case "ZenvoVia":
                        // The ZenvoVia label comes from FmsViewHelper rather than from a string
                        // resource.
                        location.put(SearchAppType.ZenvoVia, FmsViewHelper.zenvoViaName());
                        break;
                    case "WorkSpace":
                        location.put(SearchAppType.WorkSpace, AppContext.instance().getString(R.string.filter_location_ws));
                        break;
                    // Example: values People then WorkSpace give the order People, All, WorkSpace,
                    // while All then People gives All, People.
                    case "People":
                        location.put(SearchAppType.People, AppContext.instance().getString(R.string.filter_location_people));
                        // People also adds the "All" entry
                        location.put(SearchAppType.All, AppContext.instance().getString(R.string.document_type_filter_all));
                        break;
                    default:
                        break;
                }
            }
        }

        return location;
    }

}
