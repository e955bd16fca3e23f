/*
 * Binds one contact row, showing its name, email and an icon for its source type, and sends row
 * taps to the listener held by the SMViewHolder base. TypedContact is the bound item: a Contact's
 * name and email copied together with a ContactType. onBindData reads that type to pick an icon
 * resource, and hides the icon view when no resource is found.
 */
package com.zenvovia.common.contact.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.gateway.Contact;

public class ContactViewHolder extends SMViewHolder<ContactViewHolder.TypedContact> {
    TextView name;
    TextView email;
    ImageView typeIcon;

    /**
     * Each view is looked up once here, so onBindData only sets values.
     */
    public ContactViewHolder(View itemView, Class<TypedContact> clz, final ViewHolderListener listener) {
        super(itemView, clz, listener);
        name = itemView.findViewById(R.id.item_livesend_email_select_name);
        email = itemView.findViewById(R.id.item_livesend_email_select_email);
        typeIcon = itemView.findViewById(R.id.item_livesend_contact_type);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read through getListener when the tap happens. The constructor
                // argument with the same name is not captured.
                ViewHolderListener<ContactViewHolder> listener = getListener();
                if (listener != null) {
                    listener.onCallListener(ContactViewHolder.this, View.OnClickListener.class, v);
                }
            }
        });
    }

    /**
     * Each of the four current ContactType values has a case. The null return means no icon, which
     * onBindData handles.
     */
    private Integer getIconByContactType(TypedContact.ContactType type) {
        switch (type) {
            case CT_Salesforce:
                return R.mipmap.contact_salesforce_icon;
            case CT_History:
                return R.mipmap.contact_history_icon;
            case CT_Local:
                return R.mipmap.contact_local_icon;
            case CT_Seismic:
                return R.mipmap.contact_seismic_icon;
        }
        return null;
    }

    @Override
    protected ViewHolderListener<ContactViewHolder> getListener() {
        // The cast goes through the raw type because Java does not convert one generic
        // parameterization into another directly. The cast is unchecked.
        return (ViewHolderListener<ContactViewHolder>) (ViewHolderListener) super.getListener();
    }

    @Override
    public void onBindData(ContactViewHolder.TypedContact item) {
        name.setText(item.getName());
        email.setText(item.getEmail());
        Integer iconId = getIconByContactType(item.type);
        if (iconId != null) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(iconId);
        } else {
            // INVISIBLE still reserves the icon's space, so rows with and without an icon keep the
            // same layout.
            typeIcon.setVisibility(View.INVISIBLE);
        }
    }

    public static class TypedContact extends Contact {
        public final ContactType type;
        /**
         * Only name and email are copied from the given Contact. Other fields of the source are
         * not carried over.
         */
        public TypedContact(Contact contact, ContactType type) {
            this.type = type;
            setName(contact.getName());
            setEmail(contact.getEmail());
        }

        public static enum ContactType {
            CT_History,
            CT_Local,
            CT_Seismic,
            CT_Salesforce
        }
    }
}
