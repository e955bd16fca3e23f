/*
 * Lists a user's recent document actions and opens the chosen document when a row is tapped.
 * onCreateViewHolder inflates a row and keeps the parent's context. onBindViewHolder hands each
 * item to MyStuffHolder.setData, which sets the icon, name and an action label with its date. A
 * tap sends the holder's current item to openRecentDoc. That method skips JSON email templates,
 * asks for storage permission, cancels any earlier open task, and starts a new one that posts a
 * click event when the service is up. setData must supply a list before the RecyclerView asks for
 * the count.
 */
package com.jalvovel.zenvovia.landingpage.mystuff;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.util.Utility;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.business.centralevents.v3.CentralEventsPosterV3;
import com.jalvovel.zenvovia.business.centralevents.v3.CentralEventsUtils;
import com.jalvovel.zenvovia.business.centralevents.v3.EventV3Model;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.datamodel.DocNode;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.landingpage.OpenLandingPageDocTask;
import com.jalvovel.zenvovia.repository.SaveSharedPreferences;
import com.jalvovel.zenvovia.repository.landingpage.DocActionType;
import com.jalvovel.zenvovia.repository.landingpage.EntityRecentActionItem;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecentActionAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference as passed to setData; getItemCount and onBindViewHolder read it directly,
     * with no null check.
     */
    private ArrayList<EntityRecentActionItem> rencentActionItems;
    /**
     * Pattern gives an abbreviated month, an unpadded day and a two-digit year, using the locale
     * from I18NHelper.
     */
    private SimpleDateFormat sdfClient = new SimpleDateFormat("MMM d, yy", I18NHelper.toLocale());
    /**
     * Set in onCreateViewHolder, so it is already set by the time any holder's setData uses it for
     * title truncation.
     */
    private Context context;
    private UserContext mUserContext;
    /**
     * Kept across taps so that a new open can cancel a previous task that is still running.
     */
    private OpenLandingPageDocTask openDocTask;

    /**
     * The user context supplies the credential and event data used when a click event is reported.
     */
    RecentActionAdapter(UserContext userContext) {
        mUserContext = userContext;
    }

    /**
     * Each holder keeps the item it was last bound to, so the click listener acts on whatever row
     * content is currently shown.
     */
    public class MyStuffHolder extends RecyclerView.ViewHolder {
        public ImageView item_icon;
        public TextView item_name;
        public TextView item_operation;
        private EntityRecentActionItem data;

        public MyStuffHolder(View view) {
            super(view);
            // Tagging the row with its holder lets code that has only the row view get back to the
            // holder.
            view.setTag(this);
            item_icon = (ImageView) view.findViewById(R.id.item_icon);
            item_name = (TextView) view.findViewById(R.id.item_name);
            item_operation = (TextView) view.findViewById(R.id.item_operation);
            // Created once per holder, but it reads data at click time, so a recycled row opens
            // its newly bound item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getAdapter().openRecentDoc(data, view);
                }
            });
        }

        final RecentActionAdapter getAdapter() {
            return RecentActionAdapter.this;
        }

        /**
         * Several send-like actions share one "sent" label, and Download and Opened have their own
         * strings. Any other enum constant falls back to its raw enum name.
         */
        public String getActionDisplayName(DocActionType docActionType) {
            String returnString = "";
            switch (docActionType) {
                case SendByEmail:
                case SendToLiveSend:
                case SendToLiveShare:
                case AddToCart:
                case AddToWorkSpace:
                case Published:
                case Other:
                    returnString = item_icon.getContext().getString(R.string.recent_action_type_text_sent);
                    break;
                case Download:
                    returnString = item_icon.getContext().getString(R.string.recent_action_type_text_downloaded);
                    break;
                case Opened:
                    returnString = item_icon.getContext().getString(R.string.recent_action_type_opened);
                    break;
                default:
                    returnString = docActionType.name();
                    break;
            }
            return returnString;
        }

        public void setData(EntityRecentActionItem d) {
            data = d;
            // The icon is chosen in two steps: format and the dynamic flag give a document type,
            // which is then combined with the object type as a string.
            String type = DocumentType.ConvertDocumentType(d.getFormat(), d.isDynamic());
            item_icon.setImageResource(ViewBindDataDoc.getResourceIdByType(type, String.valueOf(d.getObjectType())));
            // Truncation is configured on the view before the name is set.
            new TitleTruncationUseCase().invoke(item_name, context);
            item_name.setText(d.getName());
            // If the ISO time parses, the label is the action plus the reformatted date. On
            // ParseException the raw time string is shown instead, so the row is never left
            // without a label.
            try {
                Date date = ISODateTime.parse(d.getActionTime());
                item_operation.setText(getActionDisplayName(d.getActionEnum()) + " " + sdfClient.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                item_operation.setText(getActionDisplayName(d.getActionEnum()) + " " + d.getActionTime());
            }
        }

    }

    private void openRecentDoc(EntityRecentActionItem data, View view) {
        // A row clicked before it has been bound has no item and does nothing.
        if (data == null) {
            return;
        }
        // Putting the constant first means a null format simply fails the check.
        if ("JSON".equalsIgnoreCase(data.getFormat())) {
            // JSON items of object type 39 are email templates, which cannot be opened here
            if (data.getObjectType() == 39) {
                Utility.showTipsOpenNotSupport(view.getContext(),DocumentType.EMAILTEMPLATE);
                return;
            }
        }
        // Only a MainActivity context opens documents; from any other context the tap does
        // nothing. The later cast to BaseActivity relies on that context being one.
        if (view.getContext() instanceof MainActivity){
            PermissionUtils.actionWithStoragePerm((Activity) view.getContext(), new PermissionCallback() {
                @Override
                public void granted() {
                    // cancel(false) marks the previous task cancelled without interrupting it, so
                    // at most one task reference is live after each tap.
                    if (openDocTask != null && !openDocTask.isCancelled()) {
                        openDocTask.cancel(false);
                    }
                    // The profile version id is read fresh from shared preferences on every open.
                    SaveSharedPreferences ss = new SaveSharedPreferences(view.getContext());
                    String profileVersionID = ss.getProfileVersionId();
                    openDocTask =
                            new OpenLandingPageDocTask((BaseActivity) view.getContext(),
                                    data.getVersionId(), data.getId(), profileVersionID);
                    // The task calls back with the resolved DocNode, which supplies the
                    // identifiers for the click event.
                    openDocTask.setDAEventListener(new OpenLandingPageDocTask.DAEventListener() {
                        @Override
                        public void onZenvoViaClick(DocNode docNode) {
                            // The event is posted only while the service reports itself available,
                            // and on a new thread so the network post runs off the calling thread.
                            if (SeismicServiceMonitor.isServiceAvailable()) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // The event mixes sources: product type, path, document id
                                        // and type come from the DocNode, while the name and
                                        // version id come from the recent item. The list size,
                                        // LIST view mode and OPEN click type are added to these.
                                        CentralEventsPosterV3.instance(mUserContext.getCredential()).reportEvent(new CentralEventsUtils(mUserContext).getZenvoViaClickJsonObject(
                                                new EventV3Model(docNode.getProductType(), docNode.getZenvoViaFullPath(), docNode.getDocumentId(),
                                                        data.getName(), docNode.getDocumentType(), data.getVersionId()),
                                                getItemCount(), CentralEventsUtils.ViewMode.LIST, "name",
                                                CentralEventsUtils.ClickType.OPEN));
                                    }
                                }.start();

                            }

                        }
                    });
                    // The task is started through the instrumentation wrapper rather than by
                    // calling execute on it directly.
                    AsyncTaskInstrumentation.execute(openDocTask);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return rencentActionItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyStuffHolder) holder).setData(rencentActionItems.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for setData, which runs only on holders created by this method.
        this.context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uclp_my_stuff_item, parent, false);
        return new MyStuffHolder(newView);
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item diffing.
     */
    public void setData(ArrayList<EntityRecentActionItem> rencentActionItems) {
        this.rencentActionItems = rencentActionItems;
        notifyDataSetChanged();
    }

}
