/*
 * Shows a contact's avatar either as an image icon or as initials, switching between the two views
 * of one inflated layout. setContactIcon chooses the mode. A person gets an icon for its source
 * when the source is known and initials otherwise, and other records get an icon by object type.
 * setName performs the switch, showing initials for a contact and returning to the icon for null.
 */
package com.zenvovia.common.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvovia.common.R;
import com.zenvovia.common.contact.ContactPickerConstant;
import com.zenvovia.common.utility.NameUtils;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;

public class ContactIconView extends RelativeLayout {
    private ImageView iconIv;
    private LinearLayout nameLayout;
    private TextView nameTv;

    public ContactIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactIconView(Context context) {
        super(context);
        init(context);
    }

    public ContactIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.contact_picker_icon_layout, this, true);
        iconIv = (ImageView)findViewById(R.id.icon_iv);
        nameLayout = (LinearLayout) findViewById(R.id.name_layout);
        nameTv = (TextView) findViewById(R.id.name_tv);
    }

    /**
     * selection decides which field identifies the source: crmSourceType when true, the contact's
     * source otherwise.
     */
    public void setContactIcon(EntityContact contact, boolean selection) {
        if (ContactPickerConstant.isPerson(contact)) {
            String source;
            if (selection) {
                source = contact.getCrmSourceType();
            } else {
                source = contact.getSource();
            }
            // A null or empty source skips the switch and shows initials.
            if (!TextUtils.isEmpty(source)) {
                // Enters image mode first, and the default case may switch back to initials.
                setName(null);
                switch (source) {
                    case ContactPickerConstant.SALESFORCE_ARG:
                        iconIv.setImageResource(R.drawable.ic_salesforce);
                        break;
                    case ContactPickerConstant.DYNAMICS_ARG:
                        iconIv.setImageResource(R.drawable.ic_ms_dynamic);
                        break;
                    // Three spellings share one drawable, and DYNAMICS above sets the same
                    // drawable separately.
                    case ContactPickerConstant.MSDYNAMICSCRM_ARG: // fall through
                    case ContactPickerConstant.MICROSOFTDYNAMICCRM_ARG: // fall through
                    case ContactPickerConstant.MS_ARG:
                        iconIv.setImageResource(R.drawable.ic_ms_dynamic);
                        break;
                    case ContactPickerConstant.ORACLE_CX_ARG: // fall through
                    case ContactPickerConstant.ORACLE_ARG: // fall through
                    case ContactPickerConstant.ORACLECRM_ARG:
                        iconIv.setImageResource(R.drawable.ic_oracle);
                        break;
                    // Device contacts get the generic contact icon rather than initials.
                    case ContactPickerConstant.LOCAL_ARG:
                        iconIv.setImageResource(R.drawable.ic_contact);
                        break;
                    default:
                        // An unrecognized source shows initials when a first name or full name
                        // exists. Only a contact missing both gets the generic email icon, and a
                        // last name alone does not count.
                        if (TextUtils.isEmpty(contact.getFirstName()) && TextUtils.isEmpty(contact.getName())) {
                            // contact without name, display generic icon
                            iconIv.setImageResource(R.drawable.ic_email_contact);
                        } else {
                            // contact with name, display initials
                            setName(contact);
                        }
                        break;
                }
            } else {
                setName(contact);
            }
        } else {
            setName(null);
            // Non-person records are sorted by sourceObjectType. A null value throws in the
            // switch, and any unlisted type gets the generic email icon.
            String objectType = contact.getSourceObjectType();
            switch (objectType) {
                case ContactPickerConstant.ACCOUNT:
                    iconIv.setImageResource(R.drawable.ic_account);
                    break;
                case ContactPickerConstant.OPPORTUNITY:
                    iconIv.setImageResource(R.drawable.ic_opportunity);
                    break;
                case ContactPickerConstant.CAMPAIGN:
                    iconIv.setImageResource(R.drawable.ic_campaign);
                    break;
                default:
                    iconIv.setImageResource(R.drawable.ic_email_contact);
                    break;
            }
        }
    }

    /**
     * A non-null contact hides the icon and shows initials built from its first, last and full
     * name. Null restores image mode by hiding nameLayout.
     */
    private void setName(EntityContact contact) {
        if (contact != null) {
            iconIv.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            nameTv.setVisibility(View.VISIBLE);
            String nameInitials = NameUtils.getNameInitials(
                    contact.getFirstName(), contact.getLastName(), contact.getName());
            nameTv.setText(nameInitials);
        } else {
            iconIv.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
        }
    }
}
