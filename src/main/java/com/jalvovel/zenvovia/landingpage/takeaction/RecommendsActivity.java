/*
 * Full-screen list of the documents in one recommendation container, opened through gotoPage with
 * the container passed as a serializable intent extra. onCreate reads the container back, sets the
 * title, shows an empty panel when there are no documents, and hands the list to
 * RecommendDocAdapter. Each row shows the document's name, type icon and last-modified date.
 * Tapping a row opens the document; tapping its right-hand buttons goes through ItemListener to a
 * delivery popup for that document.
 */
package com.jalvovel.zenvovia.landingpage.takeaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.common.model.ViewBindDataDoc;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.foundation.time.ISODateTime;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.landingpage.OpenLandingPageDocTask;
import com.jalvovel.zenvovia.landingpage.ShowZenvoViaDocDeliveryPopupTask;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.ContextureRecommendationContainer;
import com.jalvovel.zenvovia.repository.landingpage.entity.recommendation.ContextureRecommendationContent;
import com.jalvovel.zenvovia.widget.EmptyDataLayout;
import com.jalvovel.zenvovia.widget.appbar.TitleBarStyle4;
import com.jalvovel.docshow.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RecommendsActivity extends BaseActivity {

    private TitleBarStyle4 view_title_bar;
    private ListView list_view;
    private RecommendDocAdapter mRecommendDocAdapter = new RecommendDocAdapter();
    private ItemListener itemListener;

    public static void gotoPage(Context context, ContextureRecommendationContainer container) {
        Intent intent = new Intent(context, RecommendsActivity.class);
        // Written under the same key that onCreate reads back with getSerializableExtra.
        intent.putExtra("RecommendationContainer", container);
        context.startActivity(intent);
    }

    public void onClickBack(View view) {
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunity_recommends);
        ContextureRecommendationContainer container = (ContextureRecommendationContainer)getIntent().getSerializableExtra("RecommendationContainer");
        // Without a container there is nothing to show, so the activity closes at once and skips
        // the rest of setup.
        if (container == null) {
            this.finish();
            return;
        }
        // The title bar id comes from the offline module's R class, not from this app's.
        view_title_bar = findViewById(com.jalvovel.offline.R.id.view_title_bar);
        view_title_bar.setTitle(container.getName());
        view_title_bar.setRightText("");

        list_view = findViewById(R.id.list_view);
        list_view.setAdapter(mRecommendDocAdapter);
        // Missing or empty documents hide the list and show the folder empty panel. The adapter is
        // still attached, and with null data its getCount returns 0.
        if (container.getDocuments() == null || container.getDocuments().size() == 0) {
            EmptyDataLayout layout = findViewById(R.id.empty_view);
            layout.setImage(R.mipmap.empty_folder);
            layout.setTips(getString(R.string.empty_folder_tips));
            list_view.setVisibility(View.GONE);
        }

        // A tap on a row's more-actions area runs the delivery popup task in the background with
        // the content converted to a doc node.
        itemListener = new ItemListener() {
            @Override
            public void onMoreActionClicked(ContextureRecommendationContent content) {
                AsyncTaskInstrumentation.execute(new ShowZenvoViaDocDeliveryPopupTask(RecommendsActivity.this,
                        DataConvertor.toDocNode(content)), new Void[0]);
            }
        };
        mRecommendDocAdapter.setMoreActionListener(itemListener);
        mRecommendDocAdapter.setData(container.getDocuments());

    }


    private interface ItemListener {
        void onMoreActionClicked(ContextureRecommendationContent content);
    }

    private class RecommendDocAdapter extends BaseAdapter {
        private ArrayList<ContextureRecommendationContent> mContents;
        private ItemListener moreActionListener;

        @Override
        public int getCount() {
            // Null contents count as an empty list.
            return mContents == null ? 0 : mContents.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null instead of throwing.
            return mContents == null || position >= getCount() ? null : mContents.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows get a holder, which tags itself onto the view; recycled rows fetch that
            // holder back through the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.uclp_recommend_doc_item, null, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // mContents is read here without a null check; rows are only asked for when getCount
            // is above zero, which needs a non-null list.
            holder.setData(mContents.get(position));
            return convertView;
        }

        /**
         * Stores the caller's list as is; no change notification is sent.
         */
        public void setData(ArrayList<ContextureRecommendationContent> data) {
            mContents = data;
        }

        public void setMoreActionListener(ItemListener listener) {
            moreActionListener = listener;
        }

        class ViewHolder {
            TextView tv_doc_name;
            ImageView iv_doc_type;
            TextView tv_description;
            View moreLayout;
            ContextureRecommendationContent content;
            /**
             * Every row uses the "update" wording, whatever the content's history.
             */
            String actionName = AppContext.instance().getString(R.string.take_action_type_text_update);

            /**
             * Dates here use the device's default locale.
             */
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy", Locale.getDefault());
            public ViewHolder(View view) {
                view.setTag(this);
                tv_doc_name = view.findViewById(R.id.tv_doc_name);
                tv_description = view.findViewById(R.id.tv_description);
                iv_doc_type = view.findViewById(R.id.iv_doc_type);
                moreLayout = view.findViewById(R.id.right_buttons);

                // content is read at tap time, so the document opened is the one last bound to
                // this row, identified by its version id, id and profile version id.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AsyncTaskInstrumentation.execute(new OpenLandingPageDocTask(RecommendsActivity.this, content.getVersionId(),
                                content.getId(), content.getProfileVersionId()));
                    }
                });
            }


            public void setData(final ContextureRecommendationContent data) {
                content = data;
                tv_doc_name.setText(data.getName());

                String actionTimeString = "";
                try {
                    // The last-modified date arrives as an ISO string. If it fails to parse, the
                    // date part stays empty and the row shows only the action word followed by a
                    // space.
                    Date actionTime = ISODateTime.parse(data.getLastModifiedDate());
                    actionTimeString = sdf.format(actionTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_description.setText(String.format("%s %s", actionName,  actionTimeString));
                // The icon depends on the format, the dynamic flag and the object type together.
                iv_doc_type.setImageResource(ViewBindDataDoc.getResourceIdByType(DocumentType.ConvertDocumentType(data.getFormat(), data.isDynamic()), data.getObjectType()));

                // The listener is replaced on every bind so that it carries this row's data; with
                // no listener set, taps are ignored.
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (moreActionListener != null) {
                            moreActionListener.onMoreActionClicked(data);
                        }
                    }
                });
            }
        }
    }
}
