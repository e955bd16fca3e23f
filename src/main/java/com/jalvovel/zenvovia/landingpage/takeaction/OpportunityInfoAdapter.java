/*
 * Shows each opportunity as a card in a RecyclerView: the folder name, a stacked row of up to five
 * collaborator avatars, and either a list of its top activities or an empty-state panel. The
 * adapter holds the list given to setData and hands each entry to MyStuffHolder.setData when
 * bound. That method fills the card and remembers the entry, so a tap on the card opens its detail
 * page. Tapping an activity row asks for storage permission and then opens that document. The
 * context captured in onCreateViewHolder is shared by all holders for string lookups, so binding
 * relies on a holder having been created first.
 */
package com.jalvovel.zenvovia.landingpage.takeaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.ViewBindDataDoc;
import com.zenvovia.common.multilang.I18NHelper;
import com.zenvovia.common.permission.PermissionCallback;
import com.zenvovia.common.permission.PermissionUtils;
import com.zenvovia.common.view.CollaboratorView;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunitiesActionType;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunityActivity;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunityCollaborator;
import com.jalvovel.zenvovia.repository.landingpage.entity.opportunity.OpportunityInfo;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.open.DocumentInfo;
import com.jalvovel.docshow.open.OpenDocTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OpportunityInfoAdapter extends RecyclerView.Adapter {
    /**
     * Taken from the parent in onCreateViewHolder and used by the holders to load strings; it
     * stays null until the first holder is created.
     */
    private Context context;
    private ArrayList<OpportunityInfo> opportunityInfos = new ArrayList<>();
    /**
     * Avatar slots shown per card; when there are more collaborators than this, the last slot
     * becomes a "+N" counter.
     */
    private static final int MAX_AVATAR_SIZE = 5;
    /**
     * Upper bound for N in that counter, so it never reads more than "+99".
     */
    private static final int MAX_MORE_AVATAR_NUMBER = 99;
    @Override
    public int getItemCount() {
        return opportunityInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder MyStuffHolder, int position) {
        // Every holder comes from onCreateViewHolder, so this cast to MyStuffHolder holds.
        MyStuffHolder myStuffHolder = (OpportunityInfoAdapter.MyStuffHolder)MyStuffHolder;
        myStuffHolder.setData(opportunityInfos.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on every creation, so all holders share the context of the most recent parent.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.uclp_opportunities_item, parent,false);
        return new MyStuffHolder(view);
    }

    public class MyStuffHolder extends RecyclerView.ViewHolder {
        public TextView opportunity_name;
        public LinearLayout activities;
        public FrameLayout avatars;
        private OpportunityInfo info;
        public MyStuffHolder(View v) {
            super(v);
            // Tagging the root view with its holder lets code that only has the view find the
            // holder again.
            v.setTag(this);
            opportunity_name = v.findViewById(R.id.opportunity_name);
            avatars = v.findViewById(R.id.avatars_layout);
            activities = v.findViewById(R.id.top_activities_layout);
            // The listener reads info at tap time, so the page opened is for whichever opportunity
            // was last bound to this holder.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpportunityDetailActivity.gotoPage(activities.getContext(), info);
                }
            });
        }

        /**
         * Rebuilds the avatar stack from scratch; removing old children first keeps a recycled
         * card from piling up avatars of earlier opportunities.
         */
        private void addCollaborators(FrameLayout linearLytAvatar, ArrayList<OpportunityCollaborator> collaborators) {
            linearLytAvatar.removeAllViews();
            int showAvatarSize = Math.min(collaborators.size(), MAX_AVATAR_SIZE);
            for (int i = 0; i < showAvatarSize; i++) {
                View view = LayoutInflater.from(linearLytAvatar.getContext()).inflate(R.layout.uclp_collabortor_item, linearLytAvatar, false);
                CollaboratorView avatar = view.findViewById(R.id.userAvatar);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)avatar.getLayoutParams();
                int margin = avatar.getResources().getDimensionPixelOffset(R.dimen.landing_page_avatar_margin);
                // Each avatar sits at a left offset of margin*i inside the FrameLayout, so they
                // overlap in a row; for example, the fifth avatar (i = 4) is shifted by four
                // margins.
                layoutParams.setMargins(margin*i, 0, 0, 0);
                // The last slot turns into a counter only when the list overflows. With 8
                // collaborators, 4 avatars show plus "+4", since 8 - 5 + 1 counts everyone not
                // drawn. With 200 collaborators the count is 196, which is capped to "+99".
                if (collaborators.size() > MAX_AVATAR_SIZE && i == MAX_AVATAR_SIZE-1) {
                    int rest = collaborators.size() - MAX_AVATAR_SIZE + 1;
                    if (rest > MAX_MORE_AVATAR_NUMBER) {
                        rest = MAX_MORE_AVATAR_NUMBER;
                    }
                    avatar.setText("+" + rest);
                } else {
                    avatar.setData(collaborators.get(i));
                }
                linearLytAvatar.addView(view);
            }
            return;
        }

        /**
         * Rebuilds the activity rows for one card and skips FormData versions, so a list made only
         * of form data leaves the area blank instead of showing the empty panel.
         */
        private void addTopActivities(LinearLayout linearLytAvatar, ArrayList<OpportunityActivity> comments) {
            linearLytAvatar.removeAllViews();
            for (final OpportunityActivity docInfo: comments) {
                if (docInfo.getVersionType() == OpportunityActivity.OpportunityVersionType.FormData) {
                    continue;
                }

                View view = LayoutInflater.from(linearLytAvatar.getContext()).inflate(R.layout.uclp_top_activity_item, linearLytAvatar, false);
                ImageView img = view.findViewById(R.id.activity_icon);
                // The icon comes from the document type derived from the activity's format, with
                // the dynamic flag passed as false and an empty object type.
                img.setImageResource(ViewBindDataDoc.getResourceIdByType(DocumentType.ConvertDocumentType(docInfo.getFormat(), false), ""));

                TextView title = view.findViewById(R.id.activity_name);
                (new TitleTruncationUseCase()).invoke(title, context);
                title.setText(docInfo.getObjectName());

                TextView tv = view.findViewById(R.id.activity_description);
                // Month names follow the language from I18NHelper rather than the device default;
                // the description reads as the action word, a space, then the date.
                SimpleDateFormat spf = new SimpleDateFormat("MMM dd,yyyy", I18NHelper.toLocale());
                tv.setText(getActionTypeShowString(docInfo.getActionType())
                        .concat(" ").concat(spf.format(docInfo.getDateActionTime())));
                linearLytAvatar.addView(view);

                // docInfo is final so each row's listener keeps its own activity.
                view.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // The permission helper and OpenDocTask take a BaseActivity, so a tap from
                        // any other kind of context does nothing.
                        if (v.getContext() instanceof BaseActivity) {
                            BaseActivity context = (BaseActivity)v.getContext();
                            PermissionUtils.actionWithStoragePerm(context, new PermissionCallback() {
                                @Override
                                public void granted() {
                                    // The document opens in the background only after storage
                                    // permission is granted, using the activity's object version
                                    // id and id.
                                    AsyncTaskInstrumentation.execute(new OpenDocTask(context),
                                            new DocumentInfo[]{DocumentInfo.forWorkSpaceDoc(docInfo.getObjectVersionId(), docInfo.getId())});
                                }
                            });
                        }

                    }
                });
            }
            return;
        }

        /**
         * CreateDocument maps to the "created" text; every other action type, including null, maps
         * to the "update" text.
         */
        private String getActionTypeShowString(OpportunitiesActionType actionType) {
            if (actionType == OpportunitiesActionType.CreateDocument) {
                return context.getString(R.string.take_action_type_text_created);
            }
            return context.getString(R.string.take_action_type_text_update);
        }


        /**
         * Null data leaves the card, and the info a tap would open, as they were. Null
         * collaborator or activity lists skip their sections, keeping whatever the recycled view
         * last showed.
         */
        public void setData(OpportunityInfo data) {
            if (data == null) {
                return;
            }
            info = data;
            opportunity_name.setText(data.getContextualFolderName());
            if (data.getCollaborators() != null) {
                addCollaborators(avatars, data.getCollaborators());
            }

            if (data.getTopActivities() != null) {
                // An empty list hides the activities area and shows the empty panel as a
                // non-clickable tip with the folder image.
                if (data.getTopActivities().size() == 0) {
                    View opportunityNoData = itemView.findViewById(R.id.top_activities_content);
                    opportunityNoData.setVisibility(View.GONE);

                    EmptyDataLayout layout = itemView.findViewById(R.id.empty_layout);
                    layout.setVisibility(View.VISIBLE);
                    layout.setTips(context.getString(R.string.empty_opportunity_tips));
                    layout.setImage(R.mipmap.empty_folder);
                    layout.setClickable(false);
                } else {
                    // top_activities_content is made visible again here, and the empty layout set
                    // up for an earlier item is hidden.
                    itemView.findViewById(R.id.top_activities_content).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.empty_layout).setVisibility(View.GONE);
                    addTopActivities(activities, data.getTopActivities());
                }

            }

        }
    }

    /**
     * Package-private, so only classes in this package create the adapter; it starts with an empty
     * list.
     */
    OpportunityInfoAdapter() {

    }

    /**
     * Keeps the caller's list itself and redraws every row. The list must not be null, since
     * getItemCount calls size on it.
     */
    public void setData(ArrayList<OpportunityInfo> arr) {
        opportunityInfos = arr;
        notifyDataSetChanged();
    }
}
