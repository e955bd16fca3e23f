/*
 * Binds typeahead contact suggestions to list rows, giving each row an icon, a display name, a
 * bracketed type label and an optional email and company line. setQueryWord supplies the term that
 * boldKeyWord highlights in the name, email and company, so it takes effect on rows bound
 * afterwards. The three show methods clear the data and install a placeholder view.
 */
package com.zenvovia.common.contact.typeahead;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvovia.common.R;
import com.zenvovia.common.contact.ContactPickerConstant;
import com.zenvovia.common.contact.view.ContactIconView;
import com.zenvovia.common.util.Utility;
import com.zenvovia.common.utility.NameUtils;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;

import java.util.ArrayList;

public class ContactPickerTypeAheadAdapter extends BaseQuickAdapter<EntityContact, BaseViewHolder> {

    private String mQueryWord;

    public ContactPickerTypeAheadAdapter() {
        super(R.layout.contact_picker_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, EntityContact item) {
        // The selection area is always hidden in typeahead rows.
        helper.setGone(R.id.selection_layout, false);
        ContactIconView contactIconView = helper.getView(R.id.thumb_iv);
        // Passing true makes ContactIconView read crmSourceType for person contacts.
        contactIconView.setContactIcon(item, true);

        // The name falls back to the email, then to one built from first and last name when both
        // are empty.
        String name = TextUtils.isEmpty(item.getName())? item.getEmail(): item.getName();
        name = TextUtils.isEmpty(name) ? NameUtils.getName(item.getFirstName(), item.getLastName(), name) : name;
        helper.setText(R.id.username_tv, boldKeyWord(name));

        String sourceObjectType = initContactType(item);
        helper.setText(R.id.source_type_tv, sourceObjectType);

        String email = TextUtils.isEmpty(item.getEmail()) ? "" : item.getEmail();
        String accountName = TextUtils.isEmpty(item.getCompany()) ? "" : item.getCompany();
        // The detail line is hidden when there is neither email nor company. It is also hidden
        // when the contact has no name, since the email is then already shown as the name.
        if (email.isEmpty() && accountName.isEmpty()) {
            helper.setGone(R.id.email_layout, false);
        } else {
            if (TextUtils.isEmpty(item.getName())) {
                helper.setGone(R.id.email_layout, false);
            } else {
                helper.setGone(R.id.email_layout, true);
                boolean isEmailEmpty = TextUtils.isEmpty(email);
                boolean isAccountEmpty = TextUtils.isEmpty(accountName);
                helper.setGone(R.id.email_layout, true);
                helper.setText(R.id.email_tv, isEmailEmpty ? email : boldKeyWord(email));
                helper.setText(R.id.account_name_tv, isAccountEmpty ? accountName : boldKeyWord(accountName));
                // The separator appears only when both email and company are present.
                helper.setGone(R.id.separate_tv, !isEmailEmpty && !isAccountEmpty);
            }
        }
    }

    /**
     * Returns the bracketed type label. CONTACT with a null or "unknown" crmSourceType gives
     * "(Recipient)", while CONTACT with any other crmSourceType gives "(Contact)".
     */
    private String initContactType(EntityContact item) {
        String sourceObjectType = item.getSourceObjectType();
        // If a contact's crmSourceType is missing or unknown, show its objectType as "RECIPIENT".
        if ((ContactPickerConstant.CONTACT.equals(sourceObjectType)) &&
                (item.getCrmSourceType() == null ||
                        item.getCrmSourceType().equalsIgnoreCase("unknown"))) {
            sourceObjectType = "RECIPIENT";
        }
        sourceObjectType = ContactPickerConstant.sourceObjectTypeTitle(sourceObjectType);
        return sourceObjectType;
    }

    public void setQueryWord(String queryWord) {
        mQueryWord = queryWord;
    }

    /**
     * Without a query word the text is returned unbolded.
     */
    private CharSequence boldKeyWord(String origin) {
        return !TextUtils.isEmpty(mQueryWord) ? Utility.boldKeyWords(origin, mQueryWord) : origin;
    }

    /**
     * All three show methods empty the list and set the given view as its empty view, so they
     * differ only in the view the caller passes.
     */
    public void showEmpty(View view) {
        setNewData(new ArrayList<>());
        setEmptyView(view);
    }

    public void showLoading(View view) {
        setNewData(new ArrayList<>());
        setEmptyView(view);
    }

    public void showNullView(View view) {
        setNewData(new ArrayList<>());
        setEmptyView(view);
    }
}
