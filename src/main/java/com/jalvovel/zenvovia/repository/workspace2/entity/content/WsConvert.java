/*
 * Turns workspace value objects into JSON strings and back, so each fits in a single text column.
 * The class covers four types: EntityWsProperty, an EntityCollaborator array, VersionEditing and a
 * ContextualType list. Every serialising method goes through GSonUtils.toStr with a TypeToken, and
 * the class keeps no state between calls. Parsing uses either GsonInstrumentation.fromJson with a
 * fresh Gson or GSonUtils.getList.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.jalvovel.zenvovia.network.utils.GSonUtils;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityCollaborator;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityWsProperty;
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.ContextualType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class WsConvert {
        public String convertToString(EntityWsProperty value) {
            // The anonymous TypeToken subclass captures the full declared type, which is then
            // passed to GSonUtils.toStr.
            Type type = new TypeToken<EntityWsProperty>() {
            }.getType();
            return GSonUtils.toStr(value, type);
        }

        public EntityWsProperty revertToEntityWsProperty(String json) {
            return GsonInstrumentation.fromJson(new Gson(), json, EntityWsProperty.class);
        }

        public String convertToString(EntityCollaborator[] value) {
            Type type = new TypeToken<EntityCollaborator[]>() {
            }.getType();
            return GSonUtils.toStr(value, type);
        }

        /**
         * The JSON is parsed into a list first and then copied into an array of the same length.
         * For example, a three-element list gives an array of length 3.
         */
        public EntityCollaborator[] revertToString(String json) {
            List<EntityCollaborator> list = GSonUtils.getList(json, EntityCollaborator.class);
            EntityCollaborator[] array = new EntityCollaborator[list.size()];
            list.toArray(array);
            return array;
        }

        public String convertVersionEditingToString(VersionEditing value) {
            Type type = new TypeToken<VersionEditing>() {
            }.getType();
            return GSonUtils.toStr(value, type);
        }

        public VersionEditing revertToVersionEditing(String json) {
            return GsonInstrumentation.fromJson(new Gson(), json, VersionEditing.class);
        }

        /**
         * The generic list type is captured through a TypeToken so the element type ContextualType
         * is kept for serialising.
         */
        public String convertContextualType(ArrayList<ContextualType> value) {
            Type type = new TypeToken<ArrayList<ContextualType>>() {
            }.getType();
            return GSonUtils.toStr(value, type);
        }


        public ArrayList<ContextualType> revertContextualType(String json) {
            return GSonUtils.getList(json, ContextualType.class);
        }
}
