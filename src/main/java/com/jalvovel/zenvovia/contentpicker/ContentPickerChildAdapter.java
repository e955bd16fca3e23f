/*
 * Binds each content item in a picker row's preview list: name, path, icon, and either a selection
 * check box or a locked overlay. Selection state lives in the shared SelectMap, keyed by content
 * object version id. The check box writes to it on click and observes it, so selections made
 * elsewhere show here too.
 */
package com.jalvovel.zenvovia.contentpicker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.util.DocumentUIUtils;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.select.SelectMap;
import com.jalvovel.zenvovia.widget.EllipsizeTextView;
import com.jalvovel.zenvovia.widget.contentoperation.TitleTruncationUseCase;

public class ContentPickerChildAdapter extends BaseQuickAdapter<ContentVo<?>, BaseViewHolder> {

    private final LifecycleOwner owner;

    public ContentPickerChildAdapter(LifecycleOwner owner) {
        super(R.layout.content_picker_child_layout);
        this.owner = owner;
    }

    private void initCheckBox(CheckBox checkBox, ContentVo<?> vo) {
        checkBox.setVisibility(View.VISIBLE);
        final String verId = vo.getContentObjectVersionId();
        checkBox.setTag(verId);
        // The tag holds the version id this check box currently shows. The observer below compares
        // against it, so a callback registered for an earlier item of a recycled view does not
        // change the check box of the item now bound.
        checkBox.setChecked(SelectMap.call().get(verId) != null);

        // sync selection status
        SelectMap.call().observe(verId).observe(owner, selectInfo -> {
            if (selectInfo.getContentVersionId().equals(checkBox.getTag())) {
                checkBox.setChecked(selectInfo.isSelected());
            }
        });

        checkBox.setOnClickListener(v -> {
            // A check box has already toggled when its click listener runs, so isChecked gives the
            // new state to store.
            if (checkBox.isChecked()) {
                SelectMap.call().put(vo.getContentObjectVersionId(), vo);
            } else {
                SelectMap.call().remove(vo.getContentObjectVersionId());
            }
        });
    }

    private void initSelectable(BaseViewHolder holder, float alpha) {
        holder.setAlpha(R.id.name_tv, alpha);
        holder.setAlpha(R.id.path_tv, alpha);
        holder.setAlpha(R.id.icon_iv, alpha);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentVo vo) {
        EllipsizeTextView nameTv = holder.getView(R.id.name_tv);

        TitleTruncationUseCase titleTruncationUseCase = new TitleTruncationUseCase();
        titleTruncationUseCase.invoke(nameTv,mContext);

        holder.setText(R.id.name_tv, vo.getName());
        holder.setText(R.id.path_tv, vo.getDisplayPath());
        // The default icon comes from the format, content type and dynamic flag, and a non-null
        // document format overrides it.
        int iconRes = ContentPickerMapper.getDocumentIcon(vo.getFormat(), vo.getContentType(), vo.isDynamic());
        holder.setImageResource(R.id.icon_iv, iconRes);
        if (vo.getDocumentFormat() != null) {
            holder.setImageResource(R.id.icon_iv, DocumentUIUtils.getResourceIdByType(vo.getDocumentFormat()));
        }

        CheckBox checkBox = holder.getView(R.id.content_cb);
        FrameLayout lockedLayout = holder.getView(R.id.locked_layout);
        if (vo.isSelectable()) {
            initSelectable(holder, 1.0f);
            initCheckBox(checkBox, vo);
            lockedLayout.setVisibility(View.GONE);
        } else {
            // Unselectable items are dimmed to 0.6, show the lock overlay and hide the check box,
            // so no selection listener is set for them.
            initSelectable(holder, 0.6f);
            lockedLayout.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }
    }
}
