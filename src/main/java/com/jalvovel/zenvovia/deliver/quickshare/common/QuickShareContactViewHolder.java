/*
 * Binds one contact row with the keywords bolded in the name and email, plus an icon for the
 * contact type. A click anywhere on the row goes to the ViewHolderListener with
 * View.OnClickListener.class, and the list adapter then looks up the contact by position.
 */
package com.jalvovel.zenvovia.deliver.quickshare.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.zenvovia.common.contact.view.SMViewHolder;
import com.zenvovia.common.contact.view.ViewHolderListener;
import com.zenvovia.common.util.Utility;
import com.jalvovel.zenvovia.gateway.TypedContact;

public class QuickShareContactViewHolder extends SMViewHolder<TypedContact> {
    TextView name;
    TextView email;
    ImageView typeIcon;



    public QuickShareContactViewHolder(View itemView, Class<TypedContact> dataType, ViewHolderListener listener) {
        super(itemView, dataType, listener);
        name = (TextView) itemView.findViewById(R.id.item_livesend_email_select_name);
        email = (TextView) itemView.findViewById(R.id.item_livesend_email_select_email);
        typeIcon = (ImageView) itemView.findViewById(R.id.item_livesend_contact_type);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolderListener<QuickShareContactViewHolder> listener = getListener();
                if (listener != null) {
                    listener.onCallListener(QuickShareContactViewHolder.this, View.OnClickListener.class, v);
                }

            }
        });
    }

    /**
     * Narrows the base listener to this holder's type through a raw cast, so the click handler can
     * pass this holder.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ViewHolderListener<QuickShareContactViewHolder> getListener() {
        return (ViewHolderListener<QuickShareContactViewHolder>) (ViewHolderListener) super.getListener();
    }


    @Override
    public void onBindData(TypedContact item) {
        name.setText(Utility.boldKeyWords(item.getName(), item.keyWords));
        email.setText(Utility.boldKeyWords(item.getEmail(), item.keyWords));
        Integer resId = getIconByContactType(item.type);
        if (resId != null) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(resId);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows without an icon stay
            // aligned.
            typeIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps four contact types to icons; any other type returns null and the icon is hidden.
     */
    private Integer getIconByContactType(TypedContact.ContactType ct) {
        switch (ct) {
            case CT_Seismic:
                return R.mipmap.contact_seismic_icon;
            case CT_Local:
                return R.mipmap.contact_local_icon;
            case CT_History:
                return R.mipmap.contact_history_icon;
            case CT_Salesforce:
                return R.mipmap.contact_salesforce_icon;
        }
        return null;
    }

}
