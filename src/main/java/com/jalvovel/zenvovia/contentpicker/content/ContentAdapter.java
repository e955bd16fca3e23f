/*
 * Binds ContentVo rows into list items, choosing for each row its icon, whether the path shows,
 * its dimming and its selection checkbox. Selection state lives in the shared SelectMap, keyed by
 * content version id. Binding reads that state, a checkbox click writes it, and a LiveData
 * observer tied to owner updates the box when the map changes elsewhere. Folders never show a
 * checkbox. A file shows one only when it is selectable; otherwise it is dimmed and shows a locked
 * overlay.
 */
package com.jalvovel.zenvovia.contentpicker.content;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.util.DocumentUIUtils;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.ContentPickerMapper;
import com.jalvovel.zenvovia.contentpicker.select.SelectInfo;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class ContentAdapter extends BaseQuickAdapter<ContentVo<?>, BaseViewHolder> {

    /**
     * Lifecycle used for the LiveData observers that each checkbox binding registers; LiveData
     * drops them when this owner is destroyed.
     */
    private final LifecycleOwner owner;

    public ContentAdapter(LifecycleOwner owner) {
        super(R.layout.content_item_layout);
        this.owner = owner;
    }

    public ContentAdapter(int layoutResId, LifecycleOwner owner) {
        super(layoutResId);
        this.owner = owner;
    }

    /**
     * The tag records which version id this recycled checkbox shows now. Observers registered on
     * earlier bindings stay attached, so the observer compares the event's id with the tag before
     * touching the box. Without that check, an old row's event would flip a checkbox that now
     * shows a different row.
     */
    private void initCheckBox(CheckBox selectionCb, ContentVo<?> contentVo) {
        selectionCb.setVisibility(View.VISIBLE);
        selectionCb.setTag(contentVo.getContentObjectVersionId());
        // A non-null entry in SelectMap means selected, so a rebound row shows the state chosen on
        // any earlier binding.
        selectionCb.setChecked(SelectMap.call().get(contentVo.getContentObjectVersionId()) != null);
        MutableLiveData<SelectInfo> mutableLiveData = SelectMap.call().observe(contentVo.getContentObjectVersionId());
        mutableLiveData.observe(owner, new Observer<SelectInfo>() {
            @Override
            public void onChanged(SelectInfo selectInfo) {
                if (selectInfo.getContentVersionId().equals(selectionCb.getTag())) {
                    selectionCb.setChecked(selectInfo.isSelected());
                }
            }
        });
        // A CheckBox toggles before its click listener runs, so isChecked here is already the new
        // state that gets written to SelectMap.
        selectionCb.setOnClickListener(view -> {
            if (selectionCb.isChecked()) {
                SelectMap.call().put(contentVo.getContentObjectVersionId(), contentVo);
            } else {
                SelectMap.call().remove(contentVo.getContentObjectVersionId());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentVo item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        new TitleTruncationUseCase().invoke(nameTv, mContext);
        helper.setText(R.id.name_tv, item.getName());
        CheckBox selectionCb = helper.getView(R.id.selection_cb);
        FrameLayout lockedLayout = helper.getView(R.id.locked_layout);
        if (item.isFolder()) { // if item is a folder
            initSelectable(helper, 1f);
            // BaseQuickAdapter's setGone takes a visibility flag: false hides the path for
            // folders, and true shows it for files.
            helper.setGone(R.id.path_tv, false);
            // set folder icon
            helper.setImageResource(R.id.icon_iv, item.getFolderResId() != 0 ? item.getFolderResId() : R.mipmap.default_folder);
            selectionCb.setVisibility(View.GONE);
            lockedLayout.setVisibility(View.GONE);
        } else { //if item is a file
            helper.setGone(R.id.path_tv, true);
            helper.setText(R.id.path_tv, item.getDisplayPath());
            int iconResId = ContentPickerMapper.getDocumentIcon(item.getFormat(), item.getContentType(), item.isDynamic());
            // A non-null documentFormat takes priority; the icon worked out from format, content
            // type and dynamic flag is used only when it is null.
            helper.setImageResource(R.id.icon_iv, item.getDocumentFormat() != null ? DocumentUIUtils.getResourceIdByType(item.getDocumentFormat()) : iconResId);
            if (item.isSelectable()) {
                initSelectable(helper, 1f);
                //show check box
                initCheckBox(selectionCb, item);
                lockedLayout.setVisibility(View.GONE);
            } else {
                // Unselectable files get 0.6 alpha. The other branches reset alpha to 1f because a
                // recycled holder would otherwise keep a dimmed value from its last row.
                initSelectable(helper, 0.6f);
                lockedLayout.setVisibility(View.VISIBLE);
                selectionCb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same alpha to the icon and to the path layout.
     */
    private void initSelectable(BaseViewHolder helper, float alpha) {
        helper.setAlpha(R.id.icon_iv, alpha);
        helper.setAlpha(R.id.path_layout, alpha);
    }
}
