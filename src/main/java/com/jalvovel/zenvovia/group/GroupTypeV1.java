/*
 * Lists the grouping options that a set of documents supports and splits documents into groups by
 * one of them. calcGroupTypesByDocs gathers each distinct custom-property key across all documents
 * and sorts the keys by name. group buckets the documents by every value of its key; a document
 * with several values joins several groups, and documents without the key go into one trailing
 * group with no name set. Only CUSTOM_PROPERTY types produce groups; other types, such as FORMAT,
 * return null from group.
 */
package com.jalvovel.zenvovia.group;

import com.zenvovia.common.model.DocumentDocNodeV1;
import com.jalvovel.zenvovia.group.model.DocGroupV1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class GroupTypeV1 {
    public static enum GroupTypeCategory {
        PREDEFINED, CUSTOM_PROPERTY;
    }

    /**
     * A predefined type; group returns null for it because its category is not CUSTOM_PROPERTY.
     */
    public static final GroupTypeV1 FORMAT = new GroupTypeV1(GroupTypeCategory.PREDEFINED, "Format");

    private String groupTypeName;
    private GroupTypeCategory groupTypeCategory;

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public GroupTypeV1(GroupTypeCategory category, String groupTypeName) {
        this.groupTypeName = groupTypeName;
        this.groupTypeCategory = category;
    }

    /**
     * For example, documents with keys {Year, Author} and {Year, Dept} yield Author, Dept, Year.
     * Each key becomes one CUSTOM_PROPERTY type, and groupTypes prevents duplicates.
     */
    public static ArrayList<GroupTypeV1> calcGroupTypesByDocs(String serverId, ArrayList<DocumentDocNodeV1> docs) {
        ArrayList<GroupTypeV1> result = new ArrayList<>();
        ArrayList<String> groupTypes = new ArrayList<>();
        for (int i = 0; i < docs.size(); i++) {
            DocumentDocNodeV1 doc = docs.get(i);
            HashMap<String, ArrayList<String>> customProperties = doc.getCustomProperties();
            if (customProperties != null && customProperties.size() > 0) {
                for (String key :
                        customProperties.keySet()) {
                    if (!groupTypes.contains(key)) {
                        groupTypes.add(key);
                        GroupTypeV1 customPropertyType = new GroupTypeV1(GroupTypeCategory.CUSTOM_PROPERTY, key);
                        result.add(customPropertyType);
                    }
                }
            }
        }
        sortWithDictionaryOrder(result);
        return result;
    }

    /**
     * Sorts in place by name with String.compareTo, which is case-sensitive, so "Zeta" sorts
     * before "alpha". A null list, or one with fewer than two items, is left unchanged.
     */
    public static void sortWithDictionaryOrder(ArrayList<GroupTypeV1> groupTypes) {
        if (groupTypes == null || groupTypes.size() < 2) {
            return;
        }
        Collections.sort(groupTypes, new Comparator<GroupTypeV1>() {
            @Override
            public int compare(GroupTypeV1 model1, GroupTypeV1 model2) {
                // A null name ranks before any other name.
                if (model1.groupTypeName == null) {
                    return -1;
                }
                if (model2.groupTypeName == null) {
                    return 1;
                }
                return model1.groupTypeName.compareTo(model2.groupTypeName);
            }
        });
    }

    public ArrayList<DocGroupV1> group(ArrayList<DocumentDocNodeV1> docs, String serverId) {
        if (groupTypeCategory == GroupTypeCategory.CUSTOM_PROPERTY) {
            String key = groupTypeName;
            HashMap<String, DocGroupV1> customSessionsMap = new HashMap<>();
            ArrayList<DocumentDocNodeV1> noneCustomSessionDocs = new ArrayList<>();
            // For example, if doc A has Year=[2020, 2021] and doc B has Year=[2021], the result is
            // 2020:{A} and 2021:{A, B}.
            for (int i = 0; i < docs.size(); i++) {
                DocumentDocNodeV1 doc = docs.get(i);
                HashMap<String, ArrayList<String>> customProperties = doc.getCustomProperties();
                if (customProperties != null && customProperties.containsKey(key)) {
                    ArrayList<String> propertyValues = customProperties.get(key);
                    for (int j = 0; j < propertyValues.size(); j++) {
                        if (customSessionsMap.containsKey(propertyValues.get(j))) {
                            customSessionsMap.get(propertyValues.get(j)).addDocument(doc);
                        } else {
                            DocGroupV1 session = new DocGroupV1();
                            session.setGroupTypeName(key);
                            session.setGroupName(propertyValues.get(j));
                            session.addDocument(doc);
                            customSessionsMap.put(propertyValues.get(j), session);
                        }
                    }
                } else {
                    noneCustomSessionDocs.add(doc);
                }
            }
            ArrayList<DocGroupV1> result = new ArrayList<>();
            // Groups come out in HashMap iteration order, which is not sorted by value.
            result.addAll(customSessionsMap.values());
            if (noneCustomSessionDocs.size() > 0) {
                // The catch-all group for documents lacking the key has its type name set but no
                // group name, and it always comes last.
                DocGroupV1 serverSession = new DocGroupV1();
                serverSession.setGroupTypeName(key);
                serverSession.setDocs(noneCustomSessionDocs);
                result.add(serverSession);
            }
            return result;
        } else {
            // Callers must handle null for any category other than CUSTOM_PROPERTY.
            return null;
        }
    }
}
