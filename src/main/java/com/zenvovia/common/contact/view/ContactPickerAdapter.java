/*
 * Binds EntityContact rows for a contact picker: the display name, source type, email and company,
 * with the current query word bolded, plus an optional check box for picking several people. The
 * selection lives in two maps: mSelections keyed by unique id, and mSelectionEmails keyed by
 * email, or by name when the email is empty. A person whose key is already held by another
 * selected contact is drawn disabled. Checking a box updates both maps, enables or disables
 * on-screen rows that share the key, then reports the selection size. controlSelections swaps the
 * list between the full data and the selection only.
 */
package com.zenvovia.common.contact.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.collection.ArrayMap;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.R;
import com.zenvovia.common.contact.ContactPickerConstant;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.NameUtils;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactPickerAdapter extends BaseQuickAdapter<EntityContact, BaseViewHolder> {

    /**
     * Receives the size of mSelections after each check box change.
     */
    public interface SelectionListener {
        void selectionSetChange(int size);
    }
    private SelectionListener mSelectionListener;

    /**
     * position stays -1 when the row is not a person, so applySelection skips it; enable means the
     * row should end up checked.
     */
    private static class Selection {
        private int position = -1;
        private boolean enable = false;
    }

    private final boolean mShowSelection;
    private boolean mSelectionState;
    /**
     * Insertion-ordered, so getSelections returns contacts in the order they were picked.
     */
    private final LinkedHashMap<String, EntityContact> mSelections;
    /**
     * Maps an email, or a name when the email is empty, to the selected contact that holds it;
     * used to disable duplicates.
     */
    private final ArrayMap<String, EntityContact> mSelectionEmails;
    /**
     * Holds the full list while controlSelections(true) shows only the selection.
     */
    private final List<EntityContact> mTempCacheList;
    private String mQueryWord;

    public ContactPickerAdapter(boolean showSelection) {
        super(R.layout.contact_picker_item_layout);
        mShowSelection = showSelection;
        mSelections = new LinkedHashMap<>();
        mSelectionEmails = new ArrayMap<>();
        mTempCacheList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityContact item) {
        ContactIconView iconView = (ContactIconView) helper.getView(R.id.thumb_iv);
        iconView.setContactIcon(item, false);

        // Name fallback: the name, else the email, else a name built from the first and last name.
        // Example: an empty name with email a@b gives "a@b".
        String userName = TextUtils.isEmpty(item.getName()) ?
                item.getEmail() : item.getName();

        userName = TextUtils.isEmpty(userName) ? NameUtils.getName(item.getFirstName(),
                item.getLastName(), userName) : userName;

        helper.setText(R.id.username_tv, boldKeyWord(userName));

        helper.setText(R.id.source_type_tv,
                ContactPickerConstant.sourceObjectTypeTitle(item.getSourceObjectType()));


        String email = TextUtils.isEmpty(item.getEmail()) ?
                "" : item.getEmail();
        String accountName = TextUtils.isEmpty(item.getCompany()) ?
                "" : item.getCompany();

        // BaseQuickAdapter's setGone(id, false) hides the view, so the email line disappears when
        // both the email and the company are empty.
        if (email.isEmpty() && accountName.isEmpty()) {
            helper.setGone(R.id.email_layout, false);
        } else {
            boolean emailEmpty = TextUtils.isEmpty(email);
            boolean accountEmpty = TextUtils.isEmpty(accountName);
            helper.setGone(R.id.email_layout, true);
            // Empty strings are set as they are; only non-empty text goes through boldKeyWord.
            helper.setText(R.id.email_tv, emailEmpty ? email : boldKeyWord(email));
            helper.setText(R.id.account_name_tv, accountEmpty ? accountName : boldKeyWord(accountName));
            // The separator shows only when both the email and the company are present.
            boolean separateVisible = !emailEmpty && !accountEmpty;
            helper.setGone(R.id.separate_tv, separateVisible);
        }

        if(mShowSelection) {
            helper.setGone(R.id.selection_layout, true);

            ImageView selectionIv = (ImageView) helper.getView(R.id.selection_iv);
            CheckBox selectionCb = (AppCompatCheckBox) helper.getView(R.id.selection_cb);
            View contentView = helper.getView(R.id.contact_picker_item_content);
            // Only persons get a check box; other rows show selection_iv instead.
            if(ContactPickerConstant.isPerson(item)) {
                selectionIv.setVisibility(View.GONE);
                selectionCb.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked so that binding a recycled holder
                // does not run onCheckChanged for the previous item.
                selectionCb.setOnCheckedChangeListener(null);
                EntityContact selected = mSelections.get(item.getUnique());
                selectionCb.setChecked(selected != null);
                // The contact itself is selected, so its box stays usable to allow unchecking.
                if (selected != null) {
                    selectionCb.setEnabled(true);
                    selectionCb.setClickable(true);
                    controlItem(contentView, selectionCb, true);
                } else {
                    // Not selected itself: if another selected contact holds the same email, or
                    // the same name, this row is disabled, shown with the resolved foreground, and
                    // its box is made invisible.
                    selected = mSelectionEmails.get(item.getEmail());
                    if(selected == null) {
                        selected = mSelectionEmails.get(item.getName());
                    }
                    boolean parentSelected = selected != null;
                    selectionCb.setEnabled(!parentSelected);
                    selectionCb.setClickable(!parentSelected);
                    controlItem(contentView, selectionCb, !parentSelected);

                }
                selectionCb.setOnCheckedChangeListener((buttonView,isChecked) -> onCheckChanged(buttonView, isChecked));
                // onCheckChanged reads the contact back from this tag.
                selectionCb.setTag(item);
            } else {
                selectionCb.setVisibility(View.GONE);
                selectionIv.setVisibility(View.VISIBLE);
            }

        } else {
            helper.setGone(R.id.selection_layout, false);
        }
    }

    private void onCheckChanged(CompoundButton selectionCb, boolean isChecked) {
        EntityContact selected = (EntityContact)selectionCb.getTag();
        setSelectionState(selected, isChecked);
        // Order matters: the maps are updated first, then rows that share the key are disabled
        // when checked and re-enabled when unchecked, then the listener gets the new count.
        changeSelectionEnable(selected, !isChecked);
        if(mSelectionListener != null) {
            mSelectionListener.selectionSetChange(mSelections.size());
        }
    }

    private CharSequence boldKeyWord(final String userName) {
        CharSequence content = userName;
        if(!TextUtils.isEmpty(mQueryWord)) {
            // Only a non-empty query is bolded; otherwise the plain text is returned.
            content = Utility.boldKeyWords(userName, mQueryWord);
        }
        return content;
    }


    /**
     * Peers are matched by the same email when the selected contact has one, otherwise by the same
     * name with no email; the selected contact itself is skipped by its unique id. The loop index
     * is passed on as the position.
     */
    private void changeSelectionEnable(EntityContact selected, boolean enable) {
        int index = 0;
        String emailStr = selected.getEmail();
        String name = selected.getName();
        List<EntityContact> contacts = getData();
        for (EntityContact contact : contacts) {
            String email = contact.getEmail();
            if (!TextUtils.isEmpty(emailStr)) {
                if (!TextUtils.isEmpty(email) && emailStr.equals(email) &&
                        !selected.getUnique().equals(contact.getUnique())) {
                    controlSelectCheckBox(index, enable);
                }
            } else {
                String name1 = contact.getName();
                if (!TextUtils.isEmpty(name1) && name1.equals(name) &&
                    TextUtils.isEmpty(contact.getEmail()) &&
                        !selected.getUnique().equals(contact.getUnique())) {
                    controlSelectCheckBox(index, enable);
                }
            }
            index++;
        }

    }

    private void controlSelectCheckBox(int pos, boolean enable) {
        // getViewByPosition gives null for rows that are not bound; those rows pick up their state
        // from the maps in their next convert.
        AppCompatCheckBox selectionCb = (AppCompatCheckBox) getViewByPosition(pos,
                R.id.selection_cb);
        if(selectionCb != null) {
            selectionCb.setEnabled(enable);
            selectionCb.setClickable(enable);
            View contentView = getViewByPosition(pos,
                    R.id.contact_picker_item_content);
            controlItem(contentView, selectionCb, enable);
        }
    }

    /**
     * Enabled gives the unresolved foreground and a visible box; disabled gives the resolved
     * foreground and an INVISIBLE box, which keeps the row's layout.
     */
    private void controlItem(View contentView, CheckBox selectionCb, boolean enable) {
        if(contentView == null) {
            return;
        }
        Drawable foreground = mContext.getResources().getDrawable(
                enable ? R.drawable.unresolved_foreground_bg :
                        R.drawable.resolved_foreground_bg, null);
        contentView.setForeground(foreground);
        selectionCb.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Runs on the main thread in selectAll; only rows with a bound, enabled check box are added,
     * so off-screen rows are not selected.
     */
    private Selection computeSelection(boolean selectAll, Integer position) throws Exception {
        Selection selection = new Selection();
        EntityContact item = getItem(position);
        if(item != null && ContactPickerConstant.isPerson(item)) {
            selection.position = position;
            // Same key rule as setSelectionState, so both paths fill the maps consistently.
            String key = getSelectionEmailsKey(item);
            if (selectAll) {
                CheckBox selectionCb = (AppCompatCheckBox) getViewByPosition(position,
                        R.id.selection_cb);
                if(selectionCb != null && selectionCb.isEnabled()) {
                    // A free key is the only case where a row is added. Example: two on-screen
                    // rows share an email; the first is added, and the second finds the key taken
                    // and stays out.
                    if(!mSelectionEmails.containsKey(key)) {
                        mSelections.put(item.getUnique(), item);
                        mSelectionEmails.put(key, item);
                        selection.enable = true;
                    }
                }
                // A row that is already checked also counts as enabled, so applySelection does not
                // uncheck it.
                if(!selection.enable && selectionCb != null && selectionCb.isChecked()) {
                    selection.enable = true;
                }

            } else {
                // Deselection clears the maps whether or not the row is on screen.
                mSelections.remove(item.getUnique());
                mSelectionEmails.remove(key);
            }
        }
        return selection;
    }

    private void applySelection(boolean selectAll, Selection selection) throws Exception {
        if(selection.position > -1) {
            CheckBox selectionCb = (AppCompatCheckBox) getViewByPosition(selection.position,
                    R.id.selection_cb);
            if(selectionCb != null) {
                // setChecked fires onCheckChanged, which writes the maps again and updates peers
                // and the listener. The guard avoids that work when the state already matches.
                boolean checked = selection.enable && selectAll;
                if(selectionCb.isChecked() != checked) {
                    selectionCb.setChecked(checked);
                }
            }
        }
    }

    private String getSelectionEmailsKey(EntityContact item) {
        // Email when present, else the name; two contacts with no email and the same name share
        // one key.
        return !TextUtils.isEmpty(item.getEmail()) ?
                item.getEmail() : item.getName();
    }

    private void setSelectionState(EntityContact selected, boolean isChecked) {
        String key = getSelectionEmailsKey(selected);
        if(isChecked) {
            mSelections.put(selected.getUnique(), selected);
            mSelectionEmails.put(key, selected);
        } else {
            mSelections.remove(selected.getUnique());
            mSelectionEmails.remove(key);
        }
    }

    /**
     * Only empties the maps; bound rows keep their current check state until they are rebound.
     */
    public void clearSelections() {
        mSelections.clear();
        mSelectionEmails.clear();
    }

    public void controlSelections(boolean enable) {
        if(enable) {
            // The current data is appended to the cache, so calls must alternate true and false or
            // the cache gains duplicate rows.
            mTempCacheList.addAll(getData());
            replaceData(getSelections());
        } else {
            // A copy is passed because the cache is cleared right after.
            replaceData(new ArrayList<>(mTempCacheList));
            mTempCacheList.clear();
        }
        mSelectionState = enable;
    }

    public List<EntityContact> getSelections() {
        return new ArrayList<>(mSelections.values());
    }

    /**
     * True only when at least one contact is picked.
     */
    public boolean hasSelections() {
        return mSelections != null && mSelections.size() > 0;
    }

    public boolean inSelectionState() {
        return mSelectionState;
    }

    /**
     * Builds one Selection per position on the main thread, then applies check states on the main
     * thread; disposal follows the owner's lifecycle.
     */
    public void selectAll(LifecycleOwner owner, final boolean selectAll) {
        // An exception in either step ends the stream, and printStackTrace is its only handling,
        // so later positions are not processed.
        Observable.range(0, getData().size())
                .observeOn(AndroidSchedulers.mainThread())
                .map(position -> computeSelection(selectAll, position))
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(selection -> applySelection(selectAll, selection),
                        throwable -> throwable.printStackTrace());
    }

    public void setQueryWord(String queryWord) {
        mQueryWord = queryWord;
    }

    public void setSelectionListener(SelectionListener listener) {
        mSelectionListener = listener;
    }

    public void showLoading(View loadingView) {
        // Clearing the data makes the adapter show the empty view, so loadingView is displayed
        // while results load.
        setNewData(new ArrayList<>());
        setEmptyView(loadingView);
    }

}
