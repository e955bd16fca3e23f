/*
 * A RecyclerView adapter showing each announcement's title, its start date in the device's date
 * format, and an unread mark until the announcement is viewed. setNewsInfos only swaps the list
 * reference, so a caller has to notify the adapter for the new list to show. Clicks are reported
 * by adapter position to an optional listener. formatDate is also used by the details page.
 */
package com.jalvovel.zenvovia.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.view.adapter.RecyclerViewItemClickListener;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.repository.news.EntityNewsInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * Announcement rows: title, start date, and a mark while the announcement is not yet viewed.
 */
public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<NewsRecyclerViewAdapter.NewsViewHolder> {
    private ArrayList<EntityNewsInfo> newsInfos;
    private RecyclerViewItemClickListener onItemClickListener;

    public NewsRecyclerViewAdapter(ArrayList<EntityNewsInfo> newsInfos) {
        this.newsInfos = newsInfos;
    }

    public void setNewsInfos(ArrayList<EntityNewsInfo> newsInfos) {
        // No notify call is made here; the change shows only after the caller refreshes the
        // adapter.
        this.newsInfos = newsInfos;
    }

    public void setOnItemClickListener(RecyclerViewItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public EntityNewsInfo getItem(int position) {
        // Unlike getItemCount, this has no null check: the position must fall inside a list that
        // has been set.
        return newsInfos.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return newsInfos == null ? 0 : newsInfos.size();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        EntityNewsInfo info = newsInfos.get(position);
        holder.title.setText(info.getTitle());
        holder.time.setText(formatDate(info.getStartDate()));
        // INVISIBLE rather than GONE keeps the mark's space, so read and unread rows line up.
        holder.unread.setVisibility(info.isViewed() ? View.INVISIBLE : View.VISIBLE);
        // The position is read when the click happens rather than captured at bind time, because
        // the bind position can be stale after items move.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemViewClicked(holder.getAdapterPosition());
            }
        });
    }

    /** The ISO date shown in the device's date format; a date that does not parse is shown as is. */
    static String formatDate(String isoDate) {
        if (isoDate == null) {
            return "";
        }
        try {
            // Only the date part is shown, in the default locale's medium style; the time of day
            // is dropped.
            return DateFormat.getDateInstance().format(ISODateTime.parse(isoDate));
        } catch (ParseException e) {
            // A value that ISODateTime cannot parse is shown raw rather than hidden.
            return isoDate;
        }
    }

    /**
     * Looks up the three views once for each inflated row, so binding does not search the row
     * again.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final View unread;

        NewsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            time = itemView.findViewById(R.id.news_time);
            unread = itemView.findViewById(R.id.news_unread);
        }
    }
}
