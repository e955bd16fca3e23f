/*
 * Binds each workflow template to a row showing its name, the name of its next step and a spinner
 * of that step's reviewers. The spinner's selection is read from and written back to the step
 * state, so the chosen reviewer lives in the model rather than in the recycled row view.
 */
package com.zenvovia.common.features.workflow.widget.submitapproval.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.R;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfReviewMemberState;
import com.zenvovia.common.features.workflow.widget.submitapproval.flow.state.WfTemplateState;
import com.jalvovel.zenvovia.foundation.util.ScreenUtil;

import io.reactivex.Observable;

public class WfAdapter extends BaseQuickAdapter<WfTemplateState, BaseViewHolder> {
    public WfAdapter() {
        super(R.layout.workflow_step_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WfTemplateState item) {
        helper.setText(R.id.workflow_name_tv, item.getName());
        helper.setText(R.id.workflow_step_name_tv, item.getNextStep().getName());

        AppCompatSpinner spinner = helper.getView(R.id.review_members_sp);
        // Drops the reviewer list 32dp below the spinner's top, converted to pixels for the
        // current screen.
        spinner.setDropDownVerticalOffset(ScreenUtil.dpToPx(32));
        // Reviewer names are listed in reviewMembers order, so a spinner position is also an index
        // into that list.
        ArrayAdapter adapter = new ArrayAdapter(this.mContext, R.layout.workflow_review_member_item_layout, Observable.fromIterable(item.getNextStep().getReviewMembers()).map(WfReviewMemberState::getName).toList().blockingGet());

        spinner.setAdapter(adapter);
        // Restores the stored choice, which is 0 for a step whose reviewer has not been changed.
        spinner.setSelection(item.getNextStep().getSelectedReviewerIndex());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is stored on the shared step state instead of the view, so it
                // survives rebinding; a new adapter is set back to the stored position first.
                item.getNextStep().setSelectedReviewerIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
