/*
 * A bottom sheet that lists the current selection under a title showing the selected count.
 * createView builds the layout, embeds a ContentLayout fed by SelectSource and observes the shared
 * SelectMap LiveData to keep the title current. showSelect sets the title from the map size, then
 * shows the sheet.
 */
package com.jalvovel.zenvovia.contentpicker.select;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.contentpicker.content.ContentLayout;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.contentpicker.view.ContentPickerBaseBottomSheet;

import java.util.HashMap;

public class SelectContentDialog extends ContentPickerBaseBottomSheet {
    private TextView titleTv;

    public SelectContentDialog(FragmentActivity activity) {
        super(activity, null, new HashMap<>());
    }

    private void onSelectedChanged(HashMap<String, ContentVo<?>> v) {
        setSelectCount(v.size());
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void setSelectCount(int selectedCount) {
        // The plural string is used for more than one item and the singular for zero or one: 3
        // gives files_selected with 3, and 1 gives file_selected with 1.
        titleTv.setText(context.getString(selectedCount > 1 ? R.string.files_selected : R.string.file_selected, selectedCount));
    }


    @Override
    protected View createView() {
        View rootView = View.inflate(context, R.layout.select_content_layout, null);
        titleTv = rootView.findViewById(R.id.title_tv);
        // The observer is tied to the base sheet's context as lifecycle owner, not to the dialog,
        // so it stays registered as long as that owner lives.
        SelectMap.call().getLiveData().observe(context, this::onSelectedChanged);
        rootView.findViewById(R.id.close_iv).setOnClickListener(this::onCloseClicked);
        FrameLayout layout = rootView.findViewById(R.id.content_layout);
        ContentLayout contentLayout = new ContentLayout(context, new SelectSource(context), null, false);
        layout.addView(contentLayout);
        return rootView;
    }

    public void showSelect() {
        setSelectCount(SelectMap.call().size());
        show();
    }
}
