/*
 * Binds favorite-content items into horizontal cards and opens the document behind a tapped card.
 * The host passes a list through setData, which replaces the held list and redraws everything.
 * Each holder shows an icon chosen from format, dynamic flag and object type, the name, and an
 * action label with a localized short date. A tap hands the holder's current item to
 * openFavoriteDoc, which runs format checks and asks for storage permission. Once permission is
 * granted, it cancels any earlier open task held by the adapter and starts a new one.
 */
package com.jalvovel.zenvovia.landingpage.mystuff;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.landingpage.OpenLandingPageDocTask;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.landingpage.EntityFavoriteContentItem;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FavoriteContentAdapter extends RecyclerView.Adapter<FavoriteContentAdapter.MyStuffHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and read by holders for title truncation, so it
     * is only set once a holder has been created.
     */
    private Context context;
    /**
     * Held by reference, not copied; setData has to run before the RecyclerView asks for a count.
     */
    private ArrayList<EntityFavoriteContentItem> contentItems;
    /**
     * The last open task started from any card of this adapter, kept so that a later tap can
     * cancel it.
     */
    private OpenLandingPageDocTask openDocTask;

    /**
     * 客户端系统日期格式
     */
    private SimpleDateFormat sdfClient = new SimpleDateFormat("MMM d, yy", I18NHelper.toLocale());

    /**
     * Package-private; the list arrives later through setData.
     */
    FavoriteContentAdapter() {
    }

    @Override
    public int getItemCount() {
        return contentItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyStuffHolder holder, int position) {
        EntityFavoriteContentItem item = contentItems.get(position);
        holder.setData(item);
    }

    @NonNull
    @Override
    public MyStuffHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here because the constructor receives none.
        this.context = parent.getContext();
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.uclp_my_stuff_item, parent, false);
        return new MyStuffHolder(item);
    }

    /**
     * notifyDataSetChanged redraws every row, since no per-item difference is computed.
     */
    public void setData(@NonNull ArrayList<EntityFavoriteContentItem> contentItems) {
        this.contentItems = contentItems;
        notifyDataSetChanged();
    }

    /**
     * Non-static so it can read the adapter's context and formatter and call openFavoriteDoc.
     */
    public class MyStuffHolder extends RecyclerView.ViewHolder {
        public ImageView item_icon;
        public TextView item_name;
        public TextView item_operation;
        private EntityFavoriteContentItem data;

        public MyStuffHolder(@NonNull View itemView) {
            super(itemView);
            // Tagging the view with its holder lets the holder be looked up from the view alone.
            itemView.setTag(this);
            item_icon = itemView.findViewById(R.id.item_icon);
            item_name = itemView.findViewById(R.id.item_name);
            item_operation = itemView.findViewById(R.id.item_operation);
            // The listener reads the data field at tap time, not when it is created, so a recycled
            // holder opens whichever item was bound to it last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFavoriteDoc(data, view);
                }
            });
        }

        public void setData(EntityFavoriteContentItem item) {
            data = item;
            // The icon depends on the document type converted from format and dynamic flag, plus
            // the object type passed as a string.
            this.item_icon.setImageResource(ViewBindDataDoc.getResourceIdByType(DocumentType.ConvertDocumentType(item.getFormat(), item.isDynamic()), String.valueOf(item.getObjectType())));
            // Truncation is set up on the name view before the text is assigned.
            new TitleTruncationUseCase().invoke(item_name, context);
            item_name.setText(item.getName());
            try {
                // Action time arrives as an ISO timestamp string; on success the label is the
                // action enum's name, a space, then the date in the month-abbreviation, day,
                // two-digit-year pattern.
                Date date = ISODateTime.parse(item.getActionTime());
                item_operation.setText(item.getActionEnum().name() + " " + sdfClient.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                item_operation.setText(item.getActionEnum().name() + " " + item.getActionTime());
            }
        }
    }

    private void openFavoriteDoc(EntityFavoriteContentItem data, View view) {
        // Null data, from a holder tapped before any binding, is ignored.
        if (data == null) {
            return;
        }
        // JSON items with object type 39 are not opened; the not-supported tip for the
        // email-template type is shown instead.
        if ("JSON".equalsIgnoreCase(data.getFormat()) && data.getObjectType() == 39) {
            Utility.showTipsOpenNotSupport(view.getContext(), DocumentType.EMAILTEMPLATE);
            return;
        }

        // Opening only happens when the view sits in MainActivity; in any other host the tap does
        // nothing.
        if (view.getContext() instanceof MainActivity) {
            PermissionUtils.actionWithStoragePerm((Activity) view.getContext(), new PermissionCallback() {
                @Override
                public void granted() {
                    // An earlier task that is not already cancelled is cancelled before the new
                    // one is created and replaces it in the field.
                    if (openDocTask != null && !openDocTask.isCancelled()) {
                        openDocTask.cancel(false);
                    }
                    // The profile version id comes from shared preferences at tap time, not from
                    // the item.
                    String profileVersionId = new SaveSharedPreferences(view.getContext()).getProfileVersionId();
                    // The host must also be a BaseActivity; the MainActivity check above is the
                    // only guard before this cast.
                    openDocTask = new OpenLandingPageDocTask(((BaseActivity) view.getContext()), data.getVersionId(), data.getId(), profileVersionId);
                    openDocTask.execute();
                }
            });
        }
    }
}
