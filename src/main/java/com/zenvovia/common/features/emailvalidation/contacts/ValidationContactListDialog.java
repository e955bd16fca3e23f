/*
 * Builds a dialog entirely in code that lists validation recipients, optionally with the
 * validation's overall message and each recipient's own message. showData copies the starting
 * selection into a local list. The adapter adds recipients to that list and removes them as check
 * boxes change, and the confirm button hands a copy of it to the listener. The three constructor
 * flags stay fixed for the dialog's life and decide both the rows the adapter draws and what the
 * bottom button does.
 */
package com.zenvovia.common.features.emailvalidation.contacts;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvovia.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the recipients of one validation group. A selectable list has a check box per recipient
 * and a confirm button that hands the ticked recipients to the listener.
 */
public class ValidationContactListDialog extends Dialog {

    private final boolean allSelected;
    private final boolean selectable;
    private final boolean showMessage;

    /**
     * @param allSelected every recipient starts ticked
     * @param selectable  recipients can be ticked and the choice confirmed
     * @param showMessage each recipient shows the validation's message for it
     */
    public ValidationContactListDialog(Context context, boolean allSelected, boolean selectable, boolean showMessage) {
        super(context, R.style.AlertIOSStyle);
        this.allSelected = allSelected;
        this.selectable = selectable;
        this.showMessage = showMessage;
    }

    /**
     * Shorter form with no overall message and no preselection; only allSelected can tick
     * recipients at the start.
     */
    public void showData(String title, List<ValidationContactVO> contacts, OnSelectListener listener) {
        showData(title, null, contacts, null, listener);
    }

    public void showData(String title, ValidationGlobalVO globalMessage, List<ValidationContactVO> contacts,
                         List<ValidationContactVO> selected, OnSelectListener listener) {
        Context context = getContext();
        // Owned by this call to showData and changed by the adapter. When allSelected is set, the
        // selected argument is ignored.
        final List<ValidationContactVO> checked = new ArrayList<>();
        if (allSelected) {
            checked.addAll(contacts);
        } else if (selected != null) {
            checked.addAll(selected);
        }

        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(padding, padding, padding, padding);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);

        // The message line is added only when the message is non-empty, so a null globalMessage
        // adds nothing.
        if (globalMessage != null && !TextUtils.isEmpty(globalMessage.getMessage())) {
            TextView messageTv = new TextView(context);
            messageTv.setText(globalMessage.getMessage());
            messageTv.setPadding(0, dp(8), 0, 0);
            root.addView(messageTv);
        }

        ListView listView = new ListView(context);
        listView.setAdapter(new ContactAdapter(contacts, checked));
        // Height 0 with weight 1 lets the list fill the space left between the title and the
        // button inside the fixed dialog height, scrolling past it.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // With a listener set, pressing the button does not close the dialog itself; with no
        // listener it only cancels.
        if (selectable) {
            button.setText(R.string.OK);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    // A copy is passed, so ticks made later in the still-open dialog do not change
                    // the list the listener received.
                    listener.onSelected(new ArrayList<>(checked));
                } else {
                    cancel();
                }
            });
        } else {
            button.setText(R.string.cancel);
            button.setOnClickListener(v -> cancel());
        }
        root.addView(button);

        // Sized to five sixths of the screen width and half its height; for example, a 1080 by
        // 2340 pixel screen gives a 900 by 1170 content area.
        setContentView(root, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 5 / 6,
                context.getResources().getDisplayMetrics().heightPixels / 2));
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel: at density 1.33, 12 dp is 15.96
     * and becomes 16.
     */
    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds a new row view on every getView call instead of reusing convertView, so each check
     * box's listener is bound to that row's own recipient.
     */
    private class ContactAdapter extends BaseAdapter {
        private final List<ValidationContactVO> contacts;
        private final List<ValidationContactVO> checked;

        ContactAdapter(List<ValidationContactVO> contacts, List<ValidationContactVO> checked) {
            this.contacts = contacts;
            this.checked = checked;
        }

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ValidationContactVO vo = contacts.get(position);
            // A row shows only the e-mail when the name is null, empty or blank, and otherwise the
            // name above the e-mail.
            String text = TextUtils.isEmpty(vo.getName()) || vo.getName().trim().isEmpty()
                    ? vo.getEmail() : vo.getName() + "\n" + vo.getEmail();
            if (showMessage && !TextUtils.isEmpty(vo.getMessage())) {
                text = text + "\n" + vo.getMessage();
            }
            TextView row;
            if (selectable) {
                CheckBox checkBox = new CheckBox(parent.getContext());
                // The tick comes from checked, not from the view, so rows that scroll back into
                // view show the current choice. contains uses equals, which ValidationContactVO
                // does not override, so preselected entries show ticked only if they are the same
                // objects as those in contacts.
                checkBox.setChecked(checked.contains(vo));
                checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) {
                        // The contains check keeps checked free of duplicates, so the listener
                        // never receives the same recipient twice.
                        if (!checked.contains(vo)) {
                            checked.add(vo);
                        }
                    } else {
                        checked.remove(vo);
                    }
                });
                row = checkBox;
            } else {
                row = new TextView(parent.getContext());
            }
            row.setText(text);
            row.setPadding(0, dp(8), 0, dp(8));
            return row;
        }
    }

    /**
     * Receives the ticked recipients in the order they entered the selection, with preselected
     * ones first, when the confirm button is pressed.
     */
    public interface OnSelectListener {
        void onSelected(List<ValidationContactVO> selected);
    }
}
