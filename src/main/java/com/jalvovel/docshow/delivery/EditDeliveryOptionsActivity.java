/*
 * Lets the user drag delivery options into a favourite group and the rest, for the options the
 * caller passes in. onCreate builds the list, hooks the two buttons and then merges the saved
 * order with those options. Done turns list positions back into favourite flags. It stores the
 * order in user preferences and returns the saved options as the activity result. Cancel finishes
 * without setting a result.
 */
package com.jalvovel.docshow.delivery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvovia.common.model.DocShowViewData;
import com.zenvovia.common.tool.touchhelper.SimpleItemTouchHelperCallback;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.deliver.adapter.EditDeliveryOptionAdapter;
import com.jalvovel.zenvovia.deliver.edit.EntityDeliveryOptionView;
import com.jalvovel.zenvovia.deliver.quickshare.untils.QuickShareUtils;
import com.jalvovel.zenvovia.repository.userinfo.UserInfoPrefs;
import com.jalvovel.docshow.BaseActivity;
import com.jalvovel.docshow.R;

import java.io.Serializable;
import java.util.ArrayList;

@Instrumented
public class EditDeliveryOptionsActivity extends BaseActivity implements View.OnClickListener, EditDeliveryOptionAdapter.OnStartDragListener {

    private ItemTouchHelper touchHelper;

    private TextView cancel;
    private TextView done;
    private RecyclerView editDeliveryOptionContent;
    private EditDeliveryOptionAdapter adapter;
    private ArrayList<EntityDeliveryOptionView> optionViews;

    /**
     * The options travel as the serializable extra deliveryOptions, which syncIntent reads back.
     * The result arrives under requestCode.
     */
    public static void goToEditDeliveryPage(Activity context, ArrayList<EntityDeliveryOptionView> optionViews, DocShowViewData node, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, EditDeliveryOptionsActivity.class);
        intent.putExtra("deliveryOptions", optionViews);
        intent.putExtra("node", node);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts from the saved order when one is stored, and from the default order otherwise. Then
     * it keeps only entries equal to an option the caller passed, since retainAll compares with
     * equals.
     */
    private void syncDeliveryOptions() {
        ArrayList<EntityDeliveryOptionView> options = new ArrayList<>();
        String orderBase64 = UserInfoPrefs.instance().getDeliveryOrderEncrypt();
        if(TextUtils.isEmpty(orderBase64)) {
            options.clear();
            options.addAll(QuickShareUtils.initializeDeliveryOptionsInEditPage(this));
        } else {
            options.clear();
            options.addAll(QuickShareUtils.calculateDeliveryOptionsInEditPage(this, orderBase64));
        }

        options.retainAll(optionViews);

        ArrayList<EntityDeliveryOptionView> favoriteOptions = new ArrayList<>();
        ArrayList<EntityDeliveryOptionView> commonOptions = new ArrayList<>();
        for (EntityDeliveryOptionView option : options) {

            if(option == null) {
                continue;
            }
            if(optionViews.contains(option)) {
                // The share callback is copied from the matching entry the caller supplied.
                int index = optionViews.indexOf(option);
                option.setSupport(true);

                /* 分享到回调 */
                option.setOption(optionViews.get(index).getOption());
            } else {
                option.setSupport(false);
            }

            // Each group keeps its relative order, so favourites stay in their saved sequence.
            if(option.isFavorite()) {
                favoriteOptions.add(option);
            } else {
                commonOptions.add(option);
            }
        }

        ArrayList<EntityDeliveryOptionView> deliveryOptions = new ArrayList<>();
        deliveryOptions.addAll(QuickShareUtils.syncDeliveryBackground(favoriteOptions));
        // A divider entry sits between the two groups, and onClick treats the entry whose icon is
        // 0 as this divider. For example, favourites A and B with common option C give A, B,
        // divider, C.
        deliveryOptions.add(new EntityDeliveryOptionView(getString(R.string.other_delivery_option_tip), "OtherDelivery"));
        deliveryOptions.addAll(QuickShareUtils.syncDeliveryBackground(commonOptions));
        adapter.setOptions(deliveryOptions);
    }

    private void syncEvent() {
        cancel.setOnClickListener(this);
        done.setOnClickListener(this);
    }

    private void syncIntent() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras or passed options there is nothing to edit, so the screen closes at once.
        if(bundle == null) {
            finish();
            return;
        }

        Serializable data = bundle.getSerializable("deliveryOptions");
        if(data == null) {
            finish();
            return;
        }
        optionViews = (ArrayList<EntityDeliveryOptionView>) data;

        syncDeliveryOptions();
    }

    private void syncView() {
        cancel = (TextView) findViewById(R.id.edit_delivery_option_cancel);
        done = (TextView) findViewById(R.id.edit_delivery_option_done);
        editDeliveryOptionContent = (RecyclerView) findViewById(R.id.edit_delivery_option_content);

        // Passing this activity as the drag listener lets the adapter's drag handles reach
        // onStartDrag and the touch helper created below.
        adapter = new EditDeliveryOptionAdapter(this, this);
        LinearLayoutManager head = new LinearLayoutManager(this);
        editDeliveryOptionContent.setAdapter(adapter);
        editDeliveryOptionContent.setLayoutManager(head);

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.custom_delivery_divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        editDeliveryOptionContent.addItemDecoration(divider);

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter, this);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(editDeliveryOptionContent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.edit_delivery_option_cancel) {
            finish();
        } else if(id == R.id.edit_delivery_option_done) {
            ArrayList<EntityDeliveryOptionView> options = adapter.getOptions();
            // The last entry with icon 0 marks the divider. Every entry before it becomes a
            // favourite and the rest do not. For A, B, divider, C, otherIndex is 2, so A and B
            // become favourites. With no icon-0 entry, otherIndex stays 0 and nothing is a
            // favourite.
            int otherIndex = 0;
            for (int i = 0; i < options.size(); i++) {
                EntityDeliveryOptionView option = options.get(i);
                if(option.getIcon() == 0) {
                    otherIndex = i;
                }
            }
            for (int i = 0; i < options.size(); i++) {
                if(i < otherIndex) {
                    options.get(i).setFavorite(true);
                } else {
                    options.get(i).setFavorite(false);
                }
            }

            ArrayList<EntityDeliveryOptionView> needSaveData = new ArrayList<>();
            // Entries with icon 0 are dropped, so A, B, divider, C saves and returns A, B, C.
            for (int i = 0; i < options.size(); i++) {
                EntityDeliveryOptionView view = options.get(i);
                if(view.getIcon() != 0) {
                    needSaveData.add(view);
                }
            }
            Gson gson = new Gson();
            String json = GsonInstrumentation.toJson(gson, needSaveData);
            /* 持久化保存用户自定义分享下排序信息 */
            UserInfoPrefs.instance().saveDeliveryOrderEncrypt(json);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("deliveryOptions", needSaveData);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_delivery_options);
        // syncView runs first because syncIntent fills the adapter that syncView creates.
        syncView();
        syncEvent();
        syncIntent();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Called by the adapter when a drag handle is pressed, and lets the touch helper move that
        // row.
        touchHelper.startDrag(holder);
    }
}
