package com.jalvovel.docshow.article.copylink;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvovel.docshow.R;

import java.util.ArrayList;

/**
 * @Title:  {@link ArticleMenuAdapter}
 * @Description:  {@link To show article delivery options}
 */
public class ArticleMenuAdapter extends RecyclerView.Adapter<ArticleMenuViewHolder> {

    private Context context;
    private ArrayList<String> deliveries;
    private ArticleMenuOption option;

    /**
     * @param position The position of the clicked delivery option
     * @param item The clicked view
     * */
    private void onItemClick(int position, View item) {
        // Clicks are ignored until an option listener is set.
        if(option != null) {
            option.copyLink(deliveries.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // setDeliveries must be called before the list is laid out, otherwise this throws on the
        // null list.
        return deliveries.size();
    }

    /**
     * @param deliveries Article delivery options
     * */
    public void setDeliveries(ArrayList<String> deliveries) {
        // Keeps the caller's list as it is, so later changes to it show up only after another
        // notify.
        this.deliveries = deliveries;
        notifyDataSetChanged();
    }

    /**
     * @param option Option with article delivery
     * */
    public void setOption(ArticleMenuOption option) {
        this.option = option;
    }

    @Override
    public void onBindViewHolder(ArticleMenuViewHolder holder, int position) {
        holder.name.setText(deliveries.get(position));
        // Captures the bound position; this holds because the list is replaced as a whole with
        // notifyDataSetChanged.
        holder.content.setOnClickListener(item -> onItemClick(position, item));
    }

    @Override
    public ArticleMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given in the constructor rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_article_menu, parent, false);
        return new ArticleMenuViewHolder(view);
    }

    /**
     * @Title:  {@link ArticleMenuOption}
     * @Description:  {@link To deliver article with option}
     */
    public interface ArticleMenuOption {
        void copyLink(String name);
    }

    /**
     * @param context The page context
     * */
    public ArticleMenuAdapter(Context context) {
        this.context = context;
    }
}
