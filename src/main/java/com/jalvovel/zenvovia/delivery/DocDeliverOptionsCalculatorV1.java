/*
 * Works out which delivery options a document offers. The constructor first records the IDs of the
 * user's live-send and generate-link system options, then builds the document's supported ID list.
 * Documents with no type, dynamic documents and articles get no options. For other documents, each
 * option ID listed on the document must exist in the user's system option map and pass the
 * feature-flag, document-type and category filters in filterDeliver. Live-send IDs are then
 * removed for types that cannot live send. getDeliverOptions later turns the stored IDs into
 * localized DeliveryOption objects. While the service monitor reports the service as down, a
 * shorter fixed filter is used instead of filterDeliver.
 */
package com.jalvovel.zenvovia.delivery;

import android.app.Activity;

import com.zenvovia.common.delivery.DeliveryOptionsManager;
import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.model.DocumentDocNodeV1;
import com.zenvovia.common.model.DocumentTypeV1;
import com.jalvovel.zenvovia.business.user.UserContext;
import com.jalvovel.zenvovia.deliver.DefaultDeliveryOptionsManager;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocDeliverOptionsCalculatorV1 {
    private DocumentDocNodeV1 docNode;
    /**
     * Never null once the constructor returns, because calcDeliverOptionIDs stores an empty list
     * when nothing is supported.
     */
    private ArrayList<String> mDeliverIDs;
    private UserContext mUserContext;

    /**
     * These two fields stay null when the user's settings hold no option of that type. If several
     * options share a type, the last one in the list wins.
     */
    private String mLiveSendOptionID;
    private String mGenerateLiveSendOpentionID;
    private DeliveryOptionsManager deliveryOptionsManager;

    public DocDeliverOptionsCalculatorV1(DocumentDocNodeV1 docNode, UserContext context) {
        this.docNode = docNode;
        this.mUserContext = context;
        this.deliveryOptionsManager = new DefaultDeliveryOptionsManager(mUserContext);
        List<EntityClientSystemDeliveryOption> options = mUserContext.getUserInfo().getSystemDeliveryOptions();
        if (options != null && options.size() > 0) {
            for (EntityClientSystemDeliveryOption option : options) {
                int type = option.getType();
                if (type == EntityClientSystemDeliveryOption.SendToLiveSend) {
                    this.mLiveSendOptionID = option.getDeliveryOptionId();
                } else if (type == EntityClientSystemDeliveryOption.SendGenerateLiveSendLink) {
                    this.mGenerateLiveSendOpentionID = option.getDeliveryOptionId();
                }
            }
        }

        // Must run after the loop above, because getSupportedDeliverOptionIDs strips the two
        // live-send IDs captured there.
        calcDeliverOptionIDs();
    }

    /**
     * Copies the result into a fresh list, so every null outcome (no type, dynamic, article, empty
     * system map, no ID list on the document) becomes an empty list rather than null.
     */
    private void calcDeliverOptionIDs() {
        ArrayList<String> supportIDs = new ArrayList<>();
        ArrayList<String> ids = getSupportedDeliverOptionIDs(docNode);

        if (ids != null && !ids.isEmpty()) {
            supportIDs.addAll(ids);
            this.mDeliverIDs = supportIDs;
        } else {
            this.mDeliverIDs = supportIDs;
        }

    }

    /**
     * FLOW rejects every option, and UNKNOWN rejects only the two live-send types. Every other
     * document type allows all options, leaving the narrowing to the category switch in
     * filterDeliver.
     */
    private boolean deliverySupportByDocumentType(int type, DocumentTypeV1 docType) {
        boolean supported = true;
        switch (docType) {
            case UNKNOWN:
                if (type == DeliveryOption.SendToLiveSend || type == DeliveryOption.SendGenerateLiveSendLink) {
                    supported = false;
                }
                break;
            case FLOW:
                supported = false;
                break;
            default:
                break;
        }
        return supported;
    }


    /**
     * Hides delivery options whose feature flag is turned off.
     */
    private boolean featureFilter(int type) {
        boolean supported = true;
        if (type == DeliveryOption.SendToCart) {
            // blockingSingle waits on the calling thread until the flag source emits its single
            // value, so this check can block whichever thread computes the options.
            Boolean enable = FeatureFlagManager.get().documentCartEnable().blockingSingle();
            supported = enable;
        }
        return supported;
    }


    /**
     * Returns the converted option, or null when it is rejected. The checks run in order: the ID
     * must be in the map, then the feature flag, then the document type, then the category
     * whitelist below. For example, on a YouTube document (DELIVERY_ONLINE_VIDEO) a SaveToPersonal
     * option passes, while a SendByEmail option falls to the inner default and yields null.
     */
    private DeliveryOption filterDeliver(String id, HashMap<String, EntityClientSystemDeliveryOption> deliverOptionMap, int type, DocumentTypeV1 docType) {
        if (!deliverOptionMap.containsKey(id))
            return null;

        EntityClientSystemDeliveryOption sysOp = deliverOptionMap.get(id);
        DeliveryOption deliveryOption = ModelConverter.convert(sysOp);
        if (deliveryOption.getType() == DeliveryOption.iPadSendByEmail) {
            deliveryOption.setName("Email");
        }
        // drop options whose feature is disabled
        if (!featureFilter(deliveryOption.getType())) {
            return null;
        }

        // check if deliver support by doc type
        if (!deliverySupportByDocumentType(deliveryOption.getType(), docType)) {
            return null;
        }

        // Each category has its own whitelist of option types. Only the normal category below
        // admits the iPad email and open-with types.
        switch (type) {
            case DeliveryOption.DELIVERY_ONLINE_VIDEO:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                        break;
                    default:
                        return null;
                }
                break;
            case DeliveryOption.DELIVERY_FOR_MAP4:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SendByEmail:
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                        break;
                    default:
                        return null;
                }
                break;
            case DeliveryOption.DELIVERY_FOR_MICROAPP:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                        break;
                    default:
                        return null;
                }
                break;
            case DeliveryOption.DELIVERY_FOR_GSUITE:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendToLiveSend:
                    case DeliveryOption.SendGenerateLiveSendLink:
                        break;
                    default:
                        return null;
                }
                break;
            // Covers DELIVERY_NOMRAL and any category value not matched above.
            default:
                switch (deliveryOption.getType()) {
                    case DeliveryOption.SendByEmail:
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                    case DeliveryOption.iPadSendByEmail:
                    case DeliveryOption.iPadOpenWith:
                        break;
                    default:
                        return null;
                }
                break;
        }
        return deliveryOption;
    }

    /**
     * The checks run in order and the first match wins, so a type that reports isOpenableVideo
     * gets DELIVERY_FOR_MAP4 even if a later check would also match. The document type must be
     * non-null; getSupportedDeliverOptionIDs only calls this after notSupportDelivery has excluded
     * null.
     */
    public static int getDocDeliverOptionType(DocumentDocNodeV1 doc) {
        int type;
        if (doc.getDocumentType().isOpenableVideo()) {
            type = DeliveryOption.DELIVERY_FOR_MAP4;
        } else if (doc.getDocumentType() == DocumentTypeV1.YOUTUBE || doc.getDocumentType() == DocumentTypeV1.VIMEO) {
            type = DeliveryOption.DELIVERY_ONLINE_VIDEO;
        } else if (doc.getDocumentType() == (DocumentTypeV1.MICROAPP)) {
            type = DeliveryOption.DELIVERY_FOR_MICROAPP;
        } else if (doc.getDocumentType().isGsuite()) {
            type = DeliveryOption.DELIVERY_FOR_GSUITE;
        } else {
            type = DeliveryOption.DELIVERY_NOMRAL;
        }
        return type;
    }

    /**
     * Returns null for unsupported documents, and also when getSupportDeliveryOptionIDs returns
     * null. Otherwise it returns the filtered list in the document's own order.
     */
    private ArrayList<String> getSupportedDeliverOptionIDs(DocumentDocNodeV1 doc) {
        if (notSupportDelivery(doc)) {
            return null;
        }

        int type = getDocDeliverOptionType(doc);

        ArrayList<String> arr = getSupportDeliveryOptionIDs(doc.getDeliveryOptions(), type, doc.getDocumentType());
        // ArrayList.remove drops only the first matching entry, so a live-send ID listed twice on
        // the document would keep one copy.
        if (arr != null && notSupportLiveSend(doc)) {
            arr.remove(this.mLiveSendOptionID);
            arr.remove(this.mGenerateLiveSendOpentionID);
        }

        return arr;
    }

    /**
     * Rejects documents whose type is null or that are dynamic, checking in that order, and
     * otherwise rejects only ARTICLE.
     */
    private boolean notSupportDelivery(DocumentDocNodeV1 doc) {
        DocumentTypeV1 docType = doc.getDocumentType();
        if (docType == null) {
            return true;
        } else {
            if (doc.isDynamic()) {
                return true;
            } else {
                boolean notSupport;
                switch (docType) {
                    case ARTICLE:
                        notSupport = true;
                        break;
                    default:
                        notSupport = false;
                        break;
                }
                return notSupport;
            }
        }
    }

    /**
     * A fixed whitelist: any type not listed, including UNKNOWN and FLOW, returns false. Switching
     * on a null type would throw, so notSupportLiveSend checks for null before calling this.
     */
    public boolean canLiveSend(DocumentTypeV1 docType) {
        switch (docType) {
            case PPTX:
            case DOCX:
            case PDF:
            case VIMEO:
            case YOUTUBE:
            case URL:
            case JPEG:
            case JPG:
            case PNG:
            case PPT:
            case DOC:
            case MP4:
            case MP3:
            case M4V:
            case AVI:
            case MPG:
            case MPA:
            case RM:
            case RAM:
            case WMV:
            case ASF:
            case GSLIDES:
            case GDOC:
            case MOV:
            case VOB:
            case V3GP:
            case MPEG4:
            case KEY:
            case MICROAPP:
            case GIF:
            case ZIP:
            case HTML_ARCHIVE:
            case XLSX:
            case XLS:
            case XLSM:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns null, not an empty list, when there is no document, no IDs, or the type is PAGE or
     * EMAIL_TEMPLATE. The result can still be empty, because iPad types stay in mDeliverIDs under
     * the normal category but are skipped here. Each call converts and localizes new objects using
     * the given activity.
     */
    public ArrayList<DeliveryOption> getDeliverOptions(Activity activity) {
        if (docNode != null
                && mDeliverIDs != null
                && !mDeliverIDs.isEmpty()
                && docNode.getDocumentType() != DocumentTypeV1.PAGE
                && docNode.getDocumentType() != DocumentTypeV1.EMAIL_TEMPLATE) {
            ArrayList<DeliveryOption> deliveryOptions = new ArrayList<>();
            HashMap<String, EntityClientSystemDeliveryOption> sysOptionMap = mUserContext.getUserInfo().getSystemDeliveryOptionMap();

            for (int i = 0; i < mDeliverIDs.size(); i++) {
                // IDs missing from the current system map are logged and skipped instead of
                // failing the whole list.
                EntityClientSystemDeliveryOption sysOp = sysOptionMap.get(mDeliverIDs.get(i));
                if (sysOp != null) {
                    if (sysOp.getType() == EntityClientSystemDeliveryOption.iPadOpenWith || sysOp.getType() == EntityClientSystemDeliveryOption.iPadSendByEmail) {
                        continue;
                    }

                    DeliveryOption op = ModelConverter.convert(sysOp);
                    DeliverController.localizedDeliveryOption(op, activity);
                    deliveryOptions.add(op);
                } else {
                    SMLog.i("DELIVER", "DocDeliverOptionsCalculator.getDeliverOptions-> id[%s] no exist", this.mDeliverIDs.get(i));
                }
            }
            return deliveryOptions;
        }
        return null;
    }


    /**
     * Returns null when the user has no system options or the ID list is null. Otherwise it keeps
     * the input order, and duplicate IDs in the input survive.
     */
    public ArrayList<String> getSupportDeliveryOptionIDs(ArrayList<String> deliverIdList, int type, DocumentTypeV1 docType) {
        ArrayList<String> supportIDs = new ArrayList<>();

        if (mUserContext.getUserInfo().getSystemDeliveryOptionMap().isEmpty()) {
            return null;
        }

        HashMap<String, EntityClientSystemDeliveryOption> deliverOptionMap = mUserContext.getUserInfo().getSystemDeliveryOptionMap();

        if (deliverIdList == null)
            return null;

        // while the service is unavailable only a few options remain usable
        if (!SeismicServiceMonitor.isServiceAvailable()) {
            // Offline path: it keeps only SendToLiveSend, iPadOpenWith and iPadSendByEmail IDs and
            // skips the feature, document-type and category filters. For example, an ID list
            // holding a SendByEmail option and a SendToLiveSend option yields just the live-send
            // ID.
            for (String id : deliverIdList) {
                if (!deliverOptionMap.containsKey(id)) {
                    continue;
                }

                DeliveryOption deliveryOption = ModelConverter.convert(deliverOptionMap.get(id));

                switch (deliveryOption.getType()) {
                    case DeliveryOption.SendToLiveSend:
                        deliveryOption.setName("LiveSend");
                        supportIDs.add(id);
                        break;
                    case DeliveryOption.iPadOpenWith:
                        supportIDs.add(id);
                        break;
                    case DeliveryOption.iPadSendByEmail:
                        deliveryOption.setName("Email");
                        supportIDs.add(id);
                        break;
                    default:
                        break;
                }
            }
            return supportIDs;
        }

        // Online path: an ID is kept exactly when filterDeliver returns a non-null option for it.
        for (String id : deliverIdList) {
            if (filterDeliver(id, deliverOptionMap, type, docType) != null)
                supportIDs.add(id);
        }

        return supportIDs;
    }

    /**
     * A null type and a dynamic document are both rejected before canLiveSend is asked, which
     * keeps the switch in canLiveSend from seeing null.
     */
    public boolean notSupportLiveSend(DocumentDocNodeV1 doc) {
        if (doc.getDocumentType() == null) {
            return true;
        } else if (doc.isDynamic()) {
            return true;
        } else {
            return !canLiveSend(doc.getDocumentType());
        }
    }

    /**
     * Unlike the static overload, this one only ever yields three categories and never returns
     * MICROAPP or GSUITE.
     */
    private int getDocDeliverOptionType(DocumentTypeV1 docType) {
        int type;
        if (docType.isOpenableVideo()) {
            type = DeliveryOption.DELIVERY_FOR_MAP4;
        } else if (docType == DocumentTypeV1.YOUTUBE || docType == DocumentTypeV1.VIMEO) {
            type = DeliveryOption.DELIVERY_ONLINE_VIDEO;
        } else {
            type = DeliveryOption.DELIVERY_NOMRAL;
        }
        return type;
    }
}
