/*
 * Shows each language's display name, coloring the current selection with the custom color and the
 * others with a dark list color. The data comes only from setData, which does not notify the list,
 * so setData is called before the adapter is attached.
 */
package com.jalvovel.zenvovia.setting.multilang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvovia.common.multilang.LanguageOption;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.setting.R;

import java.util.ArrayList;

class LanguageListAdapter extends BaseAdapter {

    private LanguageOption currentLanguage;
    private ArrayList<LanguageOption> mData;
    private LayoutInflater inflater;
    private Context context;
    private int unselectColor;
    private int selectColor;

    public LanguageListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        unselectColor = AppContext.instance().getResources().getColor(R.color.list_item_dark_black);
        selectColor = Utility.getCustomColor();
    }

    @Override
    public int getCount() {
        // Reports zero rows until setData supplies a list, so getItem and getView are not asked
        // for positions before then.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Each row is inflated once and its TextView is cached in a ViewHolder stored as the
        // view's tag; recycled views reuse that holder.
        if(convertView == null){
            convertView= inflater.inflate(R.layout.language_item_layout, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.language_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(mData.get(position).getDisplayName());
        // Selection is decided by equals against currentLanguage, and both branches set a color,
        // so a recycled row never keeps an old highlight.
        if (mData.get(position).equals(currentLanguage)) {
            holder.name.setTextColor(selectColor);
        } else {
            holder.name.setTextColor(unselectColor);
        }
        return convertView;
    }


    public final class ViewHolder{
        public TextView name;
    }

    public void setData(ArrayList<LanguageOption> languageOptions, LanguageOption currentLanguage) {
        this.mData = languageOptions;
        this.currentLanguage = currentLanguage;
    }
}
