/*
 * Builds the ordered list of delivery options offered for a document. invoke walks the favorite
 * names in order, looks each one up in the settings map and keeps the ones that filterDeliver
 * accepts. filterDeliver converts the entity with ModelConverter, then applies a feature-flag
 * check, a document-type check and a per-scenario whitelist, and returns null to drop an option.
 * When SeismicServiceMonitor reports the service unavailable and compatible is true, only entities
 * of the two iPad types are considered. No state is kept between calls.
 */
package com.jalvovel.zenvovia.deliver.core;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.jalvovel.zenvovia.deliver.DeliverController;
import com.jalvovel.zenvovia.gateway.DocumentType;
import com.jalvovel.zenvovia.gateway.ModelConverter;
import com.jalvovel.zenvovia.gateway.datamodel.DeliveryOption;
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor;
import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.EntityClientSystemDeliveryOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取支持的分享发送选项
 */
public class GetSupportDeliveryOptionsUseCase {

    /**
     * 判断是否支持该发送方式
     */
    private boolean deliverySupportByDocumentType(int optionType, DocumentType type) {
        // Both live-send options require DeliverController.canLiveSend to accept the type. Cart is
        // refused when type.isGsuite() is true. Every other option type falls through to the
        // general checks below.
        switch (optionType) {
            case DeliveryOption.SendToLiveSend:
            case DeliveryOption.SendGenerateLiveSendLink:
                if (!DeliverController.canLiveSend(type)) {
                    return false;
                }
                break;
            case DeliveryOption.SendToCart:
                if (type.isGsuite()) {
                    return false;
                }
                break;
        }
        // DEFAULT and UNKNOWN never get the two live-send options, even when canLiveSend accepted
        // them above.
        if ((type == DocumentType.DEFAULT || type == DocumentType.UNKNOWN)
                && (optionType == DeliveryOption.SendToLiveSend || optionType == DeliveryOption.SendGenerateLiveSendLink)) {
            return false;
        }
        // FLOW documents reject every option type, whatever the switch above decided.
        if (type == DocumentType.FLOW) {
            return false;
        }
        return true;
    }


    // 判断是否满足特性
    private boolean featureFilter(int optionType) {
        switch (optionType) {
            case DeliveryOption.SendToCart:
                // blockingSingle waits on the calling thread until the flag source emits its
                // single value, so each cart option costs one blocking flag read.
                return FeatureFlagManager.get().documentCartEnable().blockingSingle();
            default:
                return true;
        }
    }

    /**
     * Returns the converted option, or null when the name is absent from dict or any filter
     * rejects it. iPadSendByEmail is renamed "Email" before filtering. The checks run in order:
     * feature flag, then document type, then scenario.
     */
    private DeliveryOption filterDeliver(String option, HashMap<String, EntityClientSystemDeliveryOption> dict, int deliverType, DocumentType documentType) {
        if (!dict.containsKey(option)) {
            return null;
        }
        DeliveryOption convert = ModelConverter.convert(dict.get(option));
        if (convert.getType() == DeliveryOption.iPadSendByEmail) {
            convert.setName("Email");
        }

        if (!featureFilter(convert.getType())) {
            return null;
        }

        //过滤不支持的DocumentType
        if (!deliverySupportByDocumentType(convert.getType(), documentType)) {
            return null;
        }

        // 按发送场景过滤可用的选项
        switch (deliverType) {
            // Scenarios 1 and 3 accept the same four types. Scenario 2 also accepts SendByEmail,
            // and scenario 4 drops SendToCart. A type missing from the scenario's list breaks out
            // of the switch and reaches the final return null.
            case 1:
                switch (convert.getType()) {
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                        return convert;
                }
                break;
            case 2:
                switch (convert.getType()) {
                    case DeliveryOption.SendByEmail:
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                        return convert;
                }
                break;
            case 3:
                switch (convert.getType()) {
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                        return convert;
                }
                break;
            case 4:
                switch (convert.getType()) {
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendToLiveSend:
                    case DeliveryOption.SendGenerateLiveSendLink:
                        return convert;
                }
                break;
            // Any deliverType other than 1 to 4 lands here. This is the only branch that lists
            // iPadSendByEmail and iPadOpenWith.
            default:
                switch (convert.getType()) {
                    case DeliveryOption.SendByEmail:
                    case DeliveryOption.SaveToPersonal:
                    case DeliveryOption.SendGenerateLiveSendLink:
                    case DeliveryOption.SendToCart:
                    case DeliveryOption.SendToLiveSend:
                    case DeliveryOption.iPadSendByEmail:
                    case DeliveryOption.iPadOpenWith:
                        return convert;
                }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when favoriteOrderNames is null or dict is null or
     * empty, so callers must handle null. The result follows the order of favoriteOrderNames, and
     * a name that appears twice yields two entries because nothing removes duplicates.
     */
    public ArrayList<DeliveryOption> invoke(DocumentType documentType, List<String> favoriteOrderNames, int type, HashMap<String, EntityClientSystemDeliveryOption> dict, boolean compatible) {
        if (favoriteOrderNames == null || dict == null || dict.isEmpty()) {
            return null;
        }

        ArrayList<DeliveryOption> optionlist = new ArrayList<>();
        //网络监控服务返回离线并且兼容离线可用本地的
        if (!SeismicServiceMonitor.isServiceAvailable() && compatible) {
            // This is the offline branch. Names missing from dict are skipped before the entity's
            // type is read.
            for (String name : favoriteOrderNames) {
                if (!dict.containsKey(name)) {
                    continue;
                }
                EntityClientSystemDeliveryOption mode = dict.get(name);
                // Only entities of type iPadOpenWith or iPadSendByEmail reach filterDeliver here.
                // Entities of any other type are dropped without being filtered.
                switch (mode.getType()) {
                    case EntityClientSystemDeliveryOption.iPadOpenWith:
                        DeliveryOption filterDeliver = filterDeliver(name, dict, type, documentType);
                        if (filterDeliver != null) {
                            optionlist.add(filterDeliver);
                        }
                        break;
                    case EntityClientSystemDeliveryOption.iPadSendByEmail:
                        DeliveryOption email = filterDeliver(name, dict, type, documentType);
                        if (email != null) {
                            // In this branch the email entry is always labelled "Email", whatever
                            // type the conversion produced.
                            email.setName("Email");
                            optionlist.add(email);
                        }
                        break;
                }
            }
        } else {
            // Used when the service is reachable, or when it is offline and compatible is false.
            // Every favorite name goes through the full filter.
            for (String name : favoriteOrderNames) {
                DeliveryOption filterDeliver = filterDeliver(name, dict, type, documentType);
                if (filterDeliver != null) {
                    optionlist.add(filterDeliver);
                }
            }
        }
        return optionlist;
    }
}
