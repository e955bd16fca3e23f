/*
 * Holds the contact picker's shared constants and helpers that turn source and object-type strings
 * into display text and classify contacts. upperFirst and sourceObjectTypeTitle format labels, and
 * isPerson decides whether a contact is drawn as a person. localSourceObjectTypes and allTypes
 * build the entries for the device source and the all-types filter.
 */
package com.zenvovia.common.contact;

import android.content.Context;
import android.text.TextUtils;

import com.zenvovia.common.R;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectType;
import com.jalvovel.zenvovia.repository.contact.entity.EntitySourceObjectTypes;

import java.util.ArrayList;
import java.util.Locale;

public class ContactPickerConstant {

    //search request
    public static final int START_SEARCH = -1;
    public static final int SEARCH_CONTACT = 103;

    //max size of contact suggestions for contact list
    public static final int MAX_CONTACT_SUGGESTION = 3;
    public static final int MAX_SUGGESTION = 10;


    /*Source type related constant*/
    public static final String SALESFORCE_ARG = "SALESFORCE";
    /**
     * These source strings are matched exactly and case-sensitively in ContactIconView's switch,
     * and several spellings share one icon.
     */
    public static final String DYNAMICS_ARG = "DYNAMICS";
    public static final String MSDYNAMICSCRM_ARG = "MSDYNAMICSCRM";
    public static final String MICROSOFTDYNAMICCRM_ARG = "MICROSOFTDYNAMICCRM";
    public static final String MS_ARG = "MICROSOFT_DYNAMIC_CRM";
    public static final String ORACLE_CX_ARG = "ORACLE_CX";
    public static final String ORACLE_ARG = "ORACLE";
    public static final String ORACLECRM_ARG = "ORACLECRM";
    public static final String LOCAL_ARG = "local";

    /*SourceObjectType related constant*/
    public static final String PERSON = "PERSON";
    public static final String CONTACT = "CONTACT";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String OPPORTUNITY = "OPPORTUNITY";
    public static final String CAMPAIGN = "CAMPAIGN";

    public static final String HISTORY_ARG = "HISTORY";
    public static final String RECENTS_ARG = "RECENTS";
    public static final String ALL_SOURCES = "all_sources";
    public static final String ALL_TYPES = "all_types";
    public static final String NO_TYPES = "no_types";
    public static final String NO_CONNECTED_ACCOUNT = "no any connected account.";

    public static final String CONTACT_LIST = "contact_list";

    /**
     * Formats a source name for display. all_sources is returned unchanged, the local source
     * becomes the localized device-contacts string, and any other value is title-cased, so
     * "RECENTS" gives "Recents". A null origin throws in the switch, and an empty one throws in
     * substring.
     */
    public static String upperFirst(Context context, String origin) {
        String first;
        switch (origin) {
            case ALL_SOURCES:
                first = origin;
                break;
            case LOCAL_ARG:
                first = context.getString(R.string.device_contacts);
                break;
            default:
                first = origin.substring(0, 1).toUpperCase(Locale.ENGLISH) + origin.substring(1).toLowerCase(Locale.ENGLISH);
                break;
        }
        return first;
    }

    /**
     * Title-cases the type and wraps it in parentheses, so "CONTACT" gives "(Contact)". Null or
     * empty input yields an empty string. It uses the default locale, unlike upperFirst.
     */
    public static String sourceObjectTypeTitle(String sourceObjectType) {
        if (!TextUtils.isEmpty(sourceObjectType)) {
            String start = String.valueOf(sourceObjectType.charAt(0));
            return "(" + start.toUpperCase() + sourceObjectType.substring(1).toLowerCase() + ")";
        } else {
            return "";
        }
    }

    /**
     * A contact counts as a person if its source is local or its objectType is PERSON. getSource
     * must not be null, and getObjectType is read only for non-local sources.
     */
    public static boolean isPerson(EntityContact contact) {
        boolean personType = contact.getSource().equals(LOCAL_ARG) || contact.getObjectType().equals(PERSON);
        return personType;
    }

    /**
     * Builds the device-source entry with an empty type list. The context argument is not read.
     */
    public static EntitySourceObjectTypes localSourceObjectTypes(Context context) {
        EntitySourceObjectTypes localSourceType = new EntitySourceObjectTypes();
        localSourceType.setSourceType(LOCAL_ARG);
        ArrayList<EntitySourceObjectType> localSourceObjectTypes = new ArrayList<>();
        localSourceType.setSourceObjectTypesBySourceType(localSourceObjectTypes);
        return localSourceType;
    }

    /**
     * Label and sourceObjectType are both ALL_TYPES, and the argument is stored as the objectType.
     */
    public static EntitySourceObjectType allTypes(String address) {
        EntitySourceObjectType allTypes = new EntitySourceObjectType();
        allTypes.setLabel(ALL_TYPES);
        allTypes.setObjectType(address);
        allTypes.setSourceObjectType(ALL_TYPES);
        return allTypes;
    }
}
