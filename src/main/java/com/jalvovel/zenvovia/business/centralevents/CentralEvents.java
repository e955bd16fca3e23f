/*
 * A batch of events that share one context. The batch is identified by a random UUID; the ID is
 * transient, so it never appears in the JSON but serves as the storage key.
 */
package com.jalvovel.zenvovia.business.centralevents;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.UUID;

public class CentralEvents extends CentralEventContextData {
    public static final String eventDataFieldName = "EventData";

    @SerializedName(eventDataFieldName)
    private ArrayList<CentralEvent> allEventData = new ArrayList<>();
    private transient String idStr = UUID.randomUUID().toString();

    public CentralEvents(){}

    public void appendEvent(CentralEvent event){
        allEventData.add(event);
    }

    public void clearEventsData(){
        allEventData.clear();
    }

    public String getID() {
        return idStr;
    }

    public boolean isMergeableWith(CentralEvents other) {
        return equalsForMerge(other);
    }

    void setID(String idStr) {
        this.idStr = idStr;
    }

    /**
     * Refuses when the combined count would reach 100 or when the contexts differ. For example, 60
     * + 39 merges but 60 + 40 does not. On success the other batch's events move here and the
     * other batch is left empty.
     */
    public boolean tryMerge(CentralEvents other) {
        if (allEventData.size() + other.allEventData.size() >= 100 || !isMergeableWith(other)) {
            return false;
        }
        allEventData.addAll(other.allEventData);
        other.allEventData.clear();
        return true;
    }

    @Override
    public void validate() {
        // Validates the context first, so a missing tenant is reported before any problem with an
        // event.
        super.validate();
        for (CentralEvent e : allEventData) {
            e.validate();
        }
    }
}
