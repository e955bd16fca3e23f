package com.jalvovel.zenvovia.newsearch;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntitySearchCategory;
import com.jalvovel.zenvovia.repository.newsearch.entity.typeahead.EntitySearchTypeAhead;
import com.jalvovel.docshow.manager.UIManager;

import java.util.ArrayList;

/**
 * A single list mixing three row kinds: document titles, categories and type-ahead suggestions.
 */
public class SearchTypeAheadListAdapter extends BaseAdapter {
    private final int TYPE_DOC_ITEM = 0;
    private final int TYPE_CATEGORIES_ITEM = 1;
    private final int TYPE_SUGGESTION_ITEM = 2;
    private ArrayList<Object> objects;
    private String keyWords ;
    private ActionListener mActionListener;

    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public Object getItem(int i) {
        // Assumes setData has already been called; objects is null before that.
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {

        return 3;
    }

    /**
     * Categories map to category rows. Type-ahead entries whose source is "userview", and any
     * other object, fall through to the document title row. All other type-ahead entries are
     * suggestions.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = objects.get(position);
        if (object instanceof EntitySearchCategory) {
            return TYPE_CATEGORIES_ITEM;
        }else if (object instanceof EntitySearchTypeAhead){
            String source =((EntitySearchTypeAhead)object).getSource();
            if(!"userview".equals(source))
                return TYPE_SUGGESTION_ITEM;
        }
        return TYPE_DOC_ITEM;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case TYPE_CATEGORIES_ITEM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_categories_item, parent, false);
                }
                final EntitySearchCategory categoryItem =  (EntitySearchCategory) objects.get(position);
                ((TextView)convertView.findViewById(R.id.tv_categories_keyword)).setText(Html.fromHtml(categoryItem.getHighlightValue()));
                TextView tvCategoryName = (TextView)convertView.findViewById(R.id.tv_categories_name);
                tvCategoryName.setText("("+categoryItem.getName()+")");
                // The listener is replaced on every bind and reads objects at click time, so it
                // reports whatever item sits at that position then.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActionListener != null){
                            mActionListener.onCategoryItemClick((EntitySearchCategory)objects.get(position));
                        }
                    }
                });
                break;
            case TYPE_SUGGESTION_ITEM:
                TypeAheadViewHolder holder = null;
                // A recycled view is reused only if its tag holds a holder; otherwise a fresh
                // suggestion row is inflated.
                if (convertView != null && convertView.getTag() instanceof TypeAheadViewHolder)
                    holder = (TypeAheadViewHolder)convertView.getTag();
                else {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_typea_head_layout, null);
                    holder = new TypeAheadViewHolder(convertView);
                }

                // Only the first row hides its top divider. INVISIBLE keeps the divider's space so
                // row heights stay equal.
                if (position == 0){
                    holder.view_top_divider.setVisibility(View.INVISIBLE);
                }else {
                    holder.view_top_divider.setVisibility(View.VISIBLE);
                }

                holder.bindData((EntitySearchTypeAhead)objects.get(position), keyWords);
                convertView = holder.itemView;
                break;
            case TYPE_DOC_ITEM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggestion_title, parent, false);
                }
                ((TextView)convertView.findViewById(R.id.tv_search_type_name)).setText(objects.get(position).toString());

        }
        return convertView;
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Replaces the previous list with type-aheads first, then categories. Null or empty inputs are
     * skipped.
     */
    public void setData(ArrayList<EntitySearchTypeAhead> typeAheads, ArrayList<EntitySearchCategory> searchCategories ){
        objects = new ArrayList<>();
        if (typeAheads != null && typeAheads.size() > 0)
            objects.addAll(typeAheads);
        if (searchCategories != null && searchCategories.size() >0)
            objects.addAll(searchCategories);
    }

    public void setKeyWords(String keyWords){
        this.keyWords = keyWords;
    }

    /**
     * Stored as the view's tag. The typeAhead field is updated on every bind, so click listeners
     * set once report the current item.
     */
    private class TypeAheadViewHolder {
        private final View itemView;
        private final View view_top_divider;
        private ImageView ivIcon;
        private TextView tvName;
        private ImageView typeaheadIcon;
        private EntitySearchTypeAhead typeAhead;

        public TypeAheadViewHolder(View convertView){
            this.itemView = convertView;

            itemView.setTag(this);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            view_top_divider = itemView.findViewById(R.id.view_top_divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener !=null){
                        mActionListener.onItemClick(typeAhead);
                    }
                }
            });
            typeaheadIcon = itemView.findViewById(R.id.icon_typeahead_input);
            // The icon tap is separate from the row tap and goes to onTypeAheadInputClick.
            typeaheadIcon.setOnClickListener(this::onTypeAheadIconClick);
        }

        private void onTypeAheadIconClick(View view) {
            if (mActionListener != null) {
                mActionListener.onTypeAheadInputClick(typeAhead);
            }
        }

        /**
         * Source "user" shows a clock icon with the input button. "contentProperty" shows a
         * category icon with the button INVISIBLE, keeping its space. Any other source shows an
         * eye icon with the button.
         */
        public void bindData(EntitySearchTypeAhead typeAhead, String keyWords) {
            this.typeAhead = typeAhead;
            String type = typeAhead.getSource();

            if("user".equals(type)){
                ivIcon.setImageResource(R.drawable.ic_search_clock);
                typeaheadIcon.setVisibility(View.VISIBLE);
            }else if ("contentProperty".equals(type)){
                ivIcon.setImageResource(R.drawable.ic_search_category);
                typeaheadIcon.setVisibility(View.INVISIBLE);
            }else{
                ivIcon.setImageResource(R.drawable.ic_search_see);
                typeaheadIcon.setVisibility(View.VISIBLE);
            }
            // Matching is case-insensitive. An empty keyword, or no match, shows the plain text.
            if (!TextUtils.isEmpty(keyWords) && UIManager.checkContentKeyword(typeAhead.getText().toLowerCase(), keyWords.toLowerCase())){
                tvName.setText(UIManager.boldKeyWords(typeAhead.getText(),keyWords));
            }else{
                tvName.setText(typeAhead.getText());
            }
        }
    }

    public interface ActionListener {
        void onItemClick(EntitySearchTypeAhead typeAhead);
        void onCategoryItemClick(EntitySearchCategory category);
        void onTypeAheadInputClick(EntitySearchTypeAhead typeAhead);
    }
}
