/*
 * Builds the delivery option rows shown on the delivery screens. The two calculate methods parse a
 * JSON list of option views, drop the rows of the two live-send types and insert one locally built
 * quick share row in their place, favorite when either live-send row was. The other helpers count
 * favorites, give the default edit-page rows, reorder selected rows by their index in the current
 * list, set corner backgrounds by list size, and turn an EntityContact into a TypedContact by its
 * source string.
 */
package com.jalvovel.zenvovia.deliver.quickshare.untils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.deliver.R;
import com.jalvovel.zenvovia.deliver.edit.EntityDeliveryOptionView;
import com.jalvovel.zenvovia.gateway.Contact;
import com.jalvovel.zenvovia.gateway.TypedContact;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.contact.entity.EntityContact;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@Instrumented
public class QuickShareUtils {


    /**
     * Only show one live send delivery option.
     *
     * @param json serialized delivery options
     * @return the parsed options with the live send options merged into one quick share option, or
     * deliveryOptions when json is empty;
     */

    public static ArrayList<EntityDeliveryOptionView> calculateDeliveryOptions(Context context, String json,
                                                                               ArrayList<EntityDeliveryOptionView> deliveryOptions) {
        // A null or empty json returns the passed list unchanged.
        if (!TextUtils.isEmpty(json)) {
            // The parameter is replaced by the parsed list, so the caller's list is never changed
            // on this path; the merged rows are written into the parsed list.
            deliveryOptions = GsonInstrumentation.fromJson(new Gson(), json,
                    new TypeToken<ArrayList<EntityDeliveryOptionView>>() {
                    }.getType());

            ArrayList<EntityDeliveryOptionView> dataList = new ArrayList<>();
            EntityDeliveryOptionView quickShareDeliveryOption = null;
            int opetion108Position = -1;
            int opetion113Position = -1;
            boolean hasOpetion108 = false;
            boolean hasOpetion113 = false;
            boolean opetion108Favorite = false;
            boolean opetion113Favorite = false;
            // Rows of either live-send type are not copied to dataList. When a type occurs more
            // than once, the last row sets its position and favorite flag.
            for (int i = 0; i < deliveryOptions.size(); i++) {
                EntityDeliveryOptionView currentPosition = deliveryOptions.get(i);
                DeliveryOption deliveryOption = currentPosition.getOption();
                if (deliveryOption != null && deliveryOption.getType() == DeliveryOption.SendToLiveSend) {

                    opetion108Favorite = currentPosition.isFavorite();
                    opetion108Position = i;
                    hasOpetion108 = true;
                } else if (deliveryOption != null && deliveryOption.getType() == DeliveryOption.SendGenerateLiveSendLink) {
                    opetion113Favorite = currentPosition.isFavorite();
                    opetion113Position = i;
                    hasOpetion113 = true;
                } else if (deliveryOption != null && deliveryOption.getType() == DeliveryOption.QuickShare) {
                    // This inserts at the source index, or at the end when fewer items are in
                    // dataList by then, for example after a skipped 108 or 113 row.
                    dataList.add(Math.min(i, dataList.size()), currentPosition);
                    continue;
                } else {
                    dataList.add(currentPosition);
                }
                // The quick share row is rebuilt on every later non-QuickShare row once a
                // live-send row has been seen, so its background comes from the last such row.
                if (hasOpetion113 || hasOpetion108) {
                    quickShareDeliveryOption = new EntityDeliveryOptionView(context.getResources().getString(R.string.quick_share),
                            context.getResources().getString(R.string.live_send_delivery_option_description_tip),
                            R.mipmap.dc_send_icon, false, null);
                    quickShareDeliveryOption.setBackground(currentPosition.getBackground());
                }
            }
            // A SendToLiveSend row decides the position; a SendGenerateLiveSendLink position is
            // used only when the former is absent. Both favorite flags feed the merged row.
            if (quickShareDeliveryOption != null && hasOpetion108) {

                quickShareDeliveryOption.setFavorite(opetion108Favorite || opetion113Favorite);
                if (opetion108Position > deliveryOptions.size()) {
                    dataList.add(opetion108Position - 1, quickShareDeliveryOption);
                } else if (opetion108Position > dataList.size()) {
                    dataList.add(quickShareDeliveryOption);
                } else {
                    dataList.add(opetion108Position, quickShareDeliveryOption);
                }
            }

            if (quickShareDeliveryOption != null && hasOpetion113 && !hasOpetion108) {

                quickShareDeliveryOption.setFavorite(opetion108Favorite || opetion113Favorite);
                if (opetion113Position > deliveryOptions.size()) {
                    dataList.add(opetion108Position - 1, quickShareDeliveryOption);
                } else if (opetion113Position > dataList.size()) {
                    dataList.add(quickShareDeliveryOption);
                } else {
                    dataList.add(opetion113Position, quickShareDeliveryOption);
                }
            }
            // The merged rows replace the parsed list's contents, and that list is returned.
            deliveryOptions.clear();
            deliveryOptions.addAll(dataList);

        }
        return deliveryOptions;
    }

    /**
     * Same merge as calculateDeliveryOptions, without the empty check: json must parse to a list,
     * since a null result fails at size().
     */
    public static ArrayList<EntityDeliveryOptionView> calculateDeliveryOptionsInEditPage(Context context, String json) {
        ArrayList<EntityDeliveryOptionView> deliveryOptions = null;
        deliveryOptions = GsonInstrumentation.fromJson(new Gson(), json,
                new TypeToken<ArrayList<EntityDeliveryOptionView>>() {
                }.getType());

        ArrayList<EntityDeliveryOptionView> dataList = new ArrayList<>();
        EntityDeliveryOptionView quickShareDeliveryOption = null;
        int opetion108Position = -1;
        int opetion113Position = -1;
        boolean hasOpetion108 = false;
        boolean hasOpetion113 = false;
        boolean opetion108Favorite = false;
        boolean opetion113Favorite = false;
        for (int i = 0; i < deliveryOptions.size(); i++) {
            EntityDeliveryOptionView currentPosition = deliveryOptions.get(i);
            DeliveryOption deliveryOption = currentPosition.getOption();
            if (deliveryOption != null && deliveryOption.getType() == DeliveryOption.SendToLiveSend) {

                opetion108Favorite = currentPosition.isFavorite();
                opetion108Position = i;
                hasOpetion108 = true;
            } else if (deliveryOption != null && deliveryOption.getType() == DeliveryOption.SendGenerateLiveSendLink) {
                opetion113Favorite = currentPosition.isFavorite();
                opetion113Position = i;
                hasOpetion113 = true;
            } else if (deliveryOption != null && deliveryOption.getType() == DeliveryOption.QuickShare) {
                dataList.add(Math.min(i, dataList.size()), currentPosition);
                continue;
            } else {
                dataList.add(currentPosition);
            }
            if (hasOpetion113 || hasOpetion108) {
                quickShareDeliveryOption = new EntityDeliveryOptionView(context.getResources().getString(R.string.quick_share),
                        context.getResources().getString(R.string.live_send_delivery_option_description_tip),
                        R.mipmap.dc_send_icon, false, null);
                quickShareDeliveryOption.setBackground(currentPosition.getBackground());
            }
        }
        if (quickShareDeliveryOption != null && hasOpetion108) {

            quickShareDeliveryOption.setFavorite(opetion108Favorite || opetion113Favorite);
            if (opetion108Position > deliveryOptions.size()) {
                dataList.add(opetion108Position - 1, quickShareDeliveryOption);
            } else if (opetion108Position > dataList.size()) {
                dataList.add(quickShareDeliveryOption);
            } else {
                dataList.add(opetion108Position, quickShareDeliveryOption);
            }
        }

        if (quickShareDeliveryOption != null && hasOpetion113 && !hasOpetion108) {

            quickShareDeliveryOption.setFavorite(opetion108Favorite || opetion113Favorite);
            if (opetion113Position > deliveryOptions.size()) {
                dataList.add(opetion108Position - 1, quickShareDeliveryOption);
            } else if (opetion113Position > dataList.size()) {
                dataList.add(quickShareDeliveryOption);
            } else {
                dataList.add(opetion113Position, quickShareDeliveryOption);
            }
        }
        deliveryOptions.clear();
        deliveryOptions.addAll(dataList);

        return deliveryOptions;
    }


    /**
     * Counts the favorite rows; null entries are skipped and an empty list gives 0.
     */
    public static int getFavoritesDeliveriesSize(ArrayList<EntityDeliveryOptionView> deliveryOptions) {
        ArrayList<EntityDeliveryOptionView> temp = new ArrayList<>();
        for (EntityDeliveryOptionView option : deliveryOptions) {
            if (option != null) {
                if (option.isFavorite()) {
                    temp.add(option);
                }
            }
        }
        return temp.size();
    }

    /**
     * Returns three fixed rows in this order: quick share and send-by-email as favorites, and mail
     * as not favorite.
     */
    public static ArrayList<EntityDeliveryOptionView> initializeDeliveryOptionsInEditPage(Context context) {
        ArrayList<EntityDeliveryOptionView> deliveryOptions = new ArrayList<>();
        EntityDeliveryOptionView quickShareFavorite = new EntityDeliveryOptionView(context.getResources().getString(R.string.quick_share),
                context.getResources().getString(R.string.live_send_delivery_option_description_tip),
                R.mipmap.dc_send_icon, true, null);
        deliveryOptions.add(quickShareFavorite);

        EntityDeliveryOptionView sendByEmailFavorite = new EntityDeliveryOptionView(context.getResources().getString(R.string.send_by_email_delivery_option_name_tip),
                context.getResources().getString(R.string.send_by_email_delivery_option_description_tip),
                R.mipmap.seismic_email_icon, true, null);

        deliveryOptions.add(sendByEmailFavorite);

        EntityDeliveryOptionView sendByEmail = new EntityDeliveryOptionView(context.getResources().getString(R.string.mail_option_name_tip),
                context.getResources().getString(R.string.mail_option_description_tip),
                R.mipmap.email_icon, false, null);

        deliveryOptions.add(sendByEmail);
        return deliveryOptions;

    }

    /**
     * Each selected row is placed at the index where equals finds it in currentOptionViews and
     * takes the favorite flag of that row. Every non-null selected row must be in the current list
     * at an index below 4, since indexOf gives -1 otherwise and the array has four slots. For
     * current [quick share, send-by-email, mail] and selected [mail, quick share], the result is
     * [quick share, mail].
     */
    public static ArrayList<EntityDeliveryOptionView> syncCurrentOptionViews(ArrayList<EntityDeliveryOptionView> selectedOptionViews, ArrayList<EntityDeliveryOptionView> currentOptionViews) {
        ArrayList<EntityDeliveryOptionView> deliveryOptionViews = new ArrayList<>();

        EntityDeliveryOptionView[] adapterData = new EntityDeliveryOptionView[4];

        for (EntityDeliveryOptionView each : selectedOptionViews) {
            if (each != null) {
                int position = currentOptionViews.indexOf(each);
                EntityDeliveryOptionView oldEach = currentOptionViews.get(position);
                each.setFavorite(oldEach.isFavorite());
                adapterData[position] = each;
            }
        }

        // Empty slots are dropped, so the result follows the order of the current list.
        ArrayList<EntityDeliveryOptionView> dataList = new ArrayList<>(Arrays.asList(adapterData));
        for (EntityDeliveryOptionView item : dataList) {
            if (item != null) {
                deliveryOptionViews.add(item);
            }
        }
        return deliveryOptionViews;
    }

    /**
     * One row gets all corners rounded, two get header and footer corners, and three get header,
     * normal and footer. Any other size is returned unchanged.
     */
    public static ArrayList<EntityDeliveryOptionView> syncDeliveryBackground(ArrayList<EntityDeliveryOptionView> deliveryOptionViews) {
        switch (deliveryOptionViews.size()) {
            case 3:
                deliveryOptionViews.get(0).setBackground(R.drawable.header_corner);
                deliveryOptionViews.get(1).setBackground(R.drawable.normal);
                deliveryOptionViews.get(2).setBackground(R.drawable.footer_corner);
                break;
            case 1:
                deliveryOptionViews.get(0).setBackground(R.drawable.corner);
                break;
            case 2:
                deliveryOptionViews.get(0).setBackground(R.drawable.header_corner);
                deliveryOptionViews.get(1).setBackground(R.drawable.footer_corner);
                break;
        }
        return deliveryOptionViews;
    }

    public static TypedContact vo2Contact(EntityContact contact) {
        TypedContact result = null;
        TypedContact.ContactType type = null;

        // The source is matched case-insensitively by uppercasing it in the English locale; it
        // must not be null.
        switch (contact.getSource().toUpperCase(Locale.ENGLISH)) {
            case "RECENTS":
                type = TypedContact.ContactType.CT_History;
                break;

            case "LOCAL":
                type = TypedContact.ContactType.CT_Local;
                break;

            case "SEISMIC":
                type = TypedContact.ContactType.CT_Seismic;
                break;

            case "ORACLE":
                type = TypedContact.ContactType.CT_Oracle;
                break;

            case "SALESFORCE":
                type = TypedContact.ContactType.CT_Salesforce;
                break;

            case "MICROSOFT_DYNAMIC_CRM":
                type = TypedContact.ContactType.CT_Microsoft;
                break;

        }

        // An unknown source leaves type null, so the method returns null. A known one gives a
        // contact with the email and name, an empty third argument and the whole entity serialized
        // as JSON.
        if (type != null) {
            result = new TypedContact(new Contact(contact.getEmail(), contact.getName()), type, "",
                    GSonUtils.toStr(contact));
        }
        return result;
    }

}
