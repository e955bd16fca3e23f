/*
 * Builds the choices for grouping documents and splits a document list by one choice.
 * calcGroupTypesByDocs gathers every custom-property name found on any document into a name-sorted
 * list of CUSTOM_PROPERTY types. Calling group on one of these then sorts the documents into
 * buckets by that property's values. Types of the PREDEFINED category, such as FORMAT, are not
 * grouped here: their group call returns null.
 */
package com.zenvovia.common.contentgrouping.model;

import com.zenvovia.common.model.ViewBindDataDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

//分组方式
public final class GroupType {
    public enum GroupTypeCategory {
        PREDEFINED,//预定义
        CUSTOM_PROPERTY //自定义属性
    }

    public final static GroupType FORMAT = new GroupType(GroupTypeCategory.PREDEFINED,
            "Format");

    //收集文档中使用的自定义属性，作为分组类型
    public static ArrayList<GroupType> calcGroupTypesByDocs(String activeLibraryId,
            ArrayList<ViewBindDataDoc> allBoundData) {
        ArrayList<GroupType> groupTypes = new ArrayList();

        // Names seen so far, so each property name yields one GroupType however many documents use
        // it. Example: documents with {Region, Year} and {Year, Owner} give Region, Year and Owner
        // once each.
        ArrayList<String> collectedGroupTypeNames = new ArrayList<>();
        //分组类型中：自定义分组
        //收集当前所有文档中使用的自定义属性
        for (int i = 0; i < allBoundData.size(); i++) {
            ViewBindDataDoc document = allBoundData.get(i);
            HashMap<String, ArrayList<String>> customProperties = document.getCustProperties();
            if (customProperties != null && customProperties.size() > 0) {
                Set<String> customPropertyNames = customProperties.keySet();
                for (String customPropertyName : customPropertyNames) {
                    if (!collectedGroupTypeNames.contains(customPropertyName)) {
                        collectedGroupTypeNames.add(customPropertyName);
                        groupTypes.add(new GroupType(GroupTypeCategory.CUSTOM_PROPERTY,
                                customPropertyName));
                    }
                }
            }
        }

        // String.compareTo is case-sensitive, so the example above ends as Owner, Region, Year,
        // and any uppercase name sorts before a lowercase one.
        sortWithDictionaryOrder(groupTypes);

        return groupTypes;
    }

    //按字典序排序
    public static void sortWithDictionaryOrder(ArrayList<GroupType> groupTypes) {
        if (groupTypes == null || groupTypes.size() < 2) {
            return;
        }
        Collections.sort(groupTypes, new Comparator<GroupType>() {
            @Override
            public int compare(GroupType gt1, GroupType gt2) {
                // A null name on the left sorts before the other; otherwise a null on the right
                // sorts after, putting nulls first.
                if (gt1.groupTypeName == null) return -1;
                if (gt2.groupTypeName == null) return 1;
                return gt1.groupTypeName.compareTo(gt2.groupTypeName);
            }
        });
    }

    private GroupTypeCategory groupTypeCategory;//分组类别
    private String groupTypeName;//分组类型名称

    public GroupType(GroupTypeCategory category, String name) {
        groupTypeName = name;
        groupTypeCategory = category;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    /**
     * Each distinct value of the property becomes one group, and a document with several values
     * joins each of their groups. Example: A with Region [East, West], B with [East] and C without
     * Region give East {A, B} and West {A} in HashMap order, then a last group {C} whose name is
     * null.
     */
    public ArrayList<DocGroup> group(ArrayList<ViewBindDataDoc> docs, String activeLibraryId) {
        if (groupTypeCategory == GroupTypeCategory.CUSTOM_PROPERTY) {
            //如果分组类型是自定义属性:则按照属性名分组
            String customPropertyName = groupTypeName;

            //Map<属性值，组>
            HashMap<String, DocGroup> outGroups = new HashMap<>();
            //未被分组的文档
            ArrayList<ViewBindDataDoc> outDocs = new ArrayList<>();

            for (int i = 0; i < docs.size(); i++) {
                ViewBindDataDoc doc = docs.get(i);
                HashMap<String, ArrayList<String>> customProperties = doc.getCustProperties();
                // A document whose key maps to an empty value list joins no group and is not
                // counted as ungrouped either.
                if (customProperties != null && customProperties.containsKey(customPropertyName)) {
                    ArrayList<String> customPropertyValues = customProperties.get(customPropertyName);
                    for (int j = 0; j < customPropertyValues.size(); j++) {
                        //有此属性的文档
                        if (outGroups.containsKey(customPropertyValues.get(j))) {
                            outGroups.get(customPropertyValues.get(j)).addDocument(doc);
                        } else {
                            DocGroup group = new DocGroup();
                            group.setGroupTypeName(customPropertyName);
                            //此属性的每个取值对应一个组
                            group.setGroupName(customPropertyValues.get(j));
                            group.addDocument(doc);
                            outGroups.put(customPropertyValues.get(j), group);
                        }
                    }
                } else {
                    //无此属性的文档
                    outDocs.add(doc);
                }
            }
            ArrayList<DocGroup> outputGroups = new ArrayList<>();
            outputGroups.addAll(outGroups.values());
            // The unassigned group is added only when some document lacks the property, and always
            // after the value groups.
            if (outDocs.size() > 0) {
                DocGroup group = new DocGroup();
                group.setGroupTypeName(customPropertyName);
                group.setDocs(outDocs);
                outputGroups.add(group);
            }
            return outputGroups;
        } else {
            return null;
        }
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }
}
