/*
 * Models a group of content entries as a tree of serializable beans. The outer class carries a
 * group type, selection bounds and two flags, and holds a list of ContentsBean entries. Each entry
 * carries content flags, ids, a name, a slide count, a list of PagesBean, a list of PropertiesBean
 * and a VisibilitySettingBeanX, which in turn holds a list of VisibleWhenBeanX conditions. All
 * nested classes are static, so each can be built and serialized without an enclosing instance.
 * Data moves only through setters and getters; no method computes, validates or orders anything.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.systemdeliveryoption.form.element.typespecificsetting;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every field of the outer class and of each nested bean reached
 * through it, since none is transient; a list implementation anywhere in the graph that is not
 * serializable makes writing fail with NotSerializableException.
 */
public class ClientContentGroup implements Serializable {

    /**
     * The Contents list is held by reference: after setContents(list), adding one entry to list
     * makes getContents().size() grow by one too, and the getter hands back that same object for
     * callers to change.
     */
    private List<ContentsBean> Contents;
    private String GroupType;
    /**
     * MinSelection and MaxSelection default to 0 and accept any int; nothing keeps min at or below
     * max, or either one within the Contents size, so a group with 2 entries can hold a min of 5.
     */
    private int MaxSelection;
    private int MinSelection;
    /**
     * Both flags default to false, so a new group has CanOrder and UnselectInHidden off until they
     * are set.
     */
    private boolean CanOrder;
    private boolean UnselectInHidden;

    public List<ContentsBean> getContents() {
        return this.Contents;
    }

    public String getGroupType() {
        return this.GroupType;
    }

    public int getMaxSelection() {
        return this.MaxSelection;
    }

    public int getMinSelection() {
        return this.MinSelection;
    }

    public boolean isCanOrder() {
        return this.CanOrder;
    }

    public boolean isUnselectInHidden() {
        return this.UnselectInHidden;
    }

    public void setCanOrder(boolean CanOrder) {
        this.CanOrder = CanOrder;
    }

    public void setContents(List<ContentsBean> Contents) {
        this.Contents = Contents;
    }

    public void setGroupType(String GroupType) {
        this.GroupType = GroupType;
    }

    public void setMaxSelection(int MaxSelection) {
        this.MaxSelection = MaxSelection;
    }

    public void setMinSelection(int MinSelection) {
        this.MinSelection = MinSelection;
    }

    public void setUnselectInHidden(boolean UnselectInHidden) {
        this.UnselectInHidden = UnselectInHidden;
    }

    /**
     * Static nested class, so it holds no hidden reference to a ClientContentGroup; the same entry
     * object can sit in two groups' lists, and changes made through one are seen through the
     * other.
     */
    public static class ContentsBean implements Serializable {
        /**
         * Each boolean here starts false, so an entry built with only setId and setName has every
         * flag off, including DefaultSelected and RequiredSelected.
         */
        private boolean AllowPDF;
        private boolean AllowPptx;
        private boolean CanManualUpload;
        private boolean CanSelectFromLibrary;
        private boolean CustomThumbnail;
        /**
         * DefaultSelected and RequiredSelected are independent; nothing here forces a required
         * entry to also be default-selected.
         */
        private boolean DefaultSelected;
        private boolean IncludeLiveDoc;
        private boolean IncludeStandardPPTX;
        private boolean IsApplyAllFilter;
        private boolean RequiredSelected;
        private String ContentType;
        private String CoverPageId;
        /**
         * Id, Name, ContentType, CoverPageId and QueryFolderId are free strings starting null; no
         * format or uniqueness is checked.
         */
        private String Id;
        private String Name;
        /**
         * OriginalSlideCount starts at 0 and is not tied to the Pages list, so an entry reporting
         * 10 slides may carry 3 PagesBean items, or none.
         */
        private int OriginalSlideCount;
        /**
         * Pages and Properties start null, not empty; code reading them must allow for null as
         * well as for an empty list.
         */
        private List<PagesBean> Pages;
        private List<PropertiesBean> Properties;
        private String QueryFolderId;
        private VisibilitySettingBeanX VisibilitySetting;

        public String getContentType() {
            return this.ContentType;
        }

        public String getCoverPageId() {
            return this.CoverPageId;
        }

        public String getId() {
            return this.Id;
        }

        public String getName() {
            return this.Name;
        }

        public int getOriginalSlideCount() {
            return this.OriginalSlideCount;
        }

        public List<PagesBean> getPages() {
            return this.Pages;
        }

        public List<PropertiesBean> getProperties() {
            return this.Properties;
        }

        public String getQueryFolderId() {
            return this.QueryFolderId;
        }

        public VisibilitySettingBeanX getVisibilitySetting() {
            return this.VisibilitySetting;
        }

        public boolean isAllowPDF() {
            return this.AllowPDF;
        }

        public boolean isAllowPptx() {
            return this.AllowPptx;
        }

        public boolean isCanManualUpload() {
            return this.CanManualUpload;
        }

        public boolean isCanSelectFromLibrary() {
            return this.CanSelectFromLibrary;
        }

        public boolean isCustomThumbnail() {
            return this.CustomThumbnail;
        }

        public boolean isDefaultSelected() {
            return this.DefaultSelected;
        }

        public boolean isIncludeLiveDoc() {
            return this.IncludeLiveDoc;
        }

        public boolean isIncludeStandardPPTX() {
            return this.IncludeStandardPPTX;
        }

        /**
         * Under JavaBeans naming this accessor pair exposes a property named isApplyAllFilter.
         */
        public boolean isIsApplyAllFilter() {
            return this.IsApplyAllFilter;
        }

        public boolean isRequiredSelected() {
            return this.RequiredSelected;
        }

        public void setAllowPDF(boolean AllowPDF) {
            this.AllowPDF = AllowPDF;
        }

        public void setAllowPptx(boolean AllowPptx) {
            this.AllowPptx = AllowPptx;
        }

        public void setCanManualUpload(boolean CanManualUpload) {
            this.CanManualUpload = CanManualUpload;
        }

        public void setCanSelectFromLibrary(boolean CanSelectFromLibrary) {
            this.CanSelectFromLibrary = CanSelectFromLibrary;
        }

        public void setContentType(String ContentType) {
            this.ContentType = ContentType;
        }

        public void setCoverPageId(String CoverPageId) {
            this.CoverPageId = CoverPageId;
        }

        public void setCustomThumbnail(boolean CustomThumbnail) {
            this.CustomThumbnail = CustomThumbnail;
        }

        public void setDefaultSelected(boolean DefaultSelected) {
            this.DefaultSelected = DefaultSelected;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIncludeLiveDoc(boolean IncludeLiveDoc) {
            this.IncludeLiveDoc = IncludeLiveDoc;
        }

        public void setIncludeStandardPPTX(boolean IncludeStandardPPTX) {
            this.IncludeStandardPPTX = IncludeStandardPPTX;
        }

        public void setIsApplyAllFilter(boolean IsApplyAllFilter) {
            this.IsApplyAllFilter = IsApplyAllFilter;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setOriginalSlideCount(int OriginalSlideCount) {
            this.OriginalSlideCount = OriginalSlideCount;
        }

        /**
         * Keeps the caller's list itself; later edits to that list change what getPages() returns.
         */
        public void setPages(List<PagesBean> Pages) {
            this.Pages = Pages;
        }

        public void setProperties(List<PropertiesBean> Properties) {
            this.Properties = Properties;
        }

        public void setQueryFolderId(String QueryFolderId) {
            this.QueryFolderId = QueryFolderId;
        }

        public void setRequiredSelected(boolean RequiredSelected) {
            this.RequiredSelected = RequiredSelected;
        }

        public void setVisibilitySetting(VisibilitySettingBeanX VisibilitySetting) {
            this.VisibilitySetting = VisibilitySetting;
        }


        /**
         * Static nested bean for one page: two ids, a name, a preview blob id, speaker notes in
         * three string forms, and an enable flag.
         */
        public static class PagesBean implements Serializable {
            /**
             * The enable flag defaults to false and is not linked to the notes strings, so notes
             * text can be present while isIsEnableSpeakerNotes() returns false.
             */
            private boolean IsEnableSpeakerNotes;
            /**
             * Id and UniqueId are separate strings, and no relation between them is checked;
             * either or both may be null.
             */
            private String Id;
            private String Name;
            private String PreviewBlobId;
            /**
             * SpeakerNotesHtml, SpeakerNotesText and SpeakerNotesXml are stored independently;
             * setting one does not update the others, so they can disagree.
             */
            private String SpeakerNotesHtml;
            private String SpeakerNotesText;
            private String SpeakerNotesXml;
            private String UniqueId;

            public String getId() {
                return this.Id;
            }

            public String getName() {
                return this.Name;
            }

            public String getPreviewBlobId() {
                return this.PreviewBlobId;
            }

            public String getSpeakerNotesHtml() {
                return this.SpeakerNotesHtml;
            }

            public String getSpeakerNotesText() {
                return this.SpeakerNotesText;
            }

            public String getSpeakerNotesXml() {
                return this.SpeakerNotesXml;
            }

            public String getUniqueId() {
                return this.UniqueId;
            }

            public boolean isIsEnableSpeakerNotes() {
                return this.IsEnableSpeakerNotes;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setIsEnableSpeakerNotes(boolean IsEnableSpeakerNotes) {
                this.IsEnableSpeakerNotes = IsEnableSpeakerNotes;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setPreviewBlobId(String PreviewBlobId) {
                this.PreviewBlobId = PreviewBlobId;
            }

            public void setSpeakerNotesHtml(String SpeakerNotesHtml) {
                this.SpeakerNotesHtml = SpeakerNotesHtml;
            }

            public void setSpeakerNotesText(String SpeakerNotesText) {
                this.SpeakerNotesText = SpeakerNotesText;
            }

            public void setSpeakerNotesXml(String SpeakerNotesXml) {
                this.SpeakerNotesXml = SpeakerNotesXml;
            }

            public void setUniqueId(String UniqueId) {
                this.UniqueId = UniqueId;
            }
        }

        /**
         * Static nested bean holding a property name, a property type, an operator, a value, two
         * variable-reference strings and two flags.
         */
        public static class PropertiesBean implements Serializable {
            /**
             * Both flags default to false and are independent of the strings: with
             * IsVariableBinding false, ValueVariableFullId and ValueVariableFullName are still
             * kept as set.
             */
            private boolean IsMultipleValue;
            private boolean IsVariableBinding;
            private String Operator;
            private String PropertyName;
            private String PropertyType;
            /**
             * Value is a single String even when IsMultipleValue is true; nothing here splits or
             * joins values.
             */
            private String Value;
            private String ValueVariableFullId;
            private String ValueVariableFullName;

            public String getOperator() {
                return this.Operator;
            }

            public String getPropertyName() {
                return this.PropertyName;
            }

            public String getPropertyType() {
                return this.PropertyType;
            }

            public String getValue() {
                return this.Value;
            }

            public String getValueVariableFullId() {
                return this.ValueVariableFullId;
            }

            public String getValueVariableFullName() {
                return this.ValueVariableFullName;
            }

            public boolean isIsMultipleValue() {
                return this.IsMultipleValue;
            }

            public boolean isIsVariableBinding() {
                return this.IsVariableBinding;
            }

            public void setIsMultipleValue(boolean IsMultipleValue) {
                this.IsMultipleValue = IsMultipleValue;
            }

            public void setIsVariableBinding(boolean IsVariableBinding) {
                this.IsVariableBinding = IsVariableBinding;
            }

            public void setOperator(String Operator) {
                this.Operator = Operator;
            }

            public void setPropertyName(String PropertyName) {
                this.PropertyName = PropertyName;
            }

            public void setPropertyType(String PropertyType) {
                this.PropertyType = PropertyType;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public void setValueVariableFullId(String ValueVariableFullId) {
                this.ValueVariableFullId = ValueVariableFullId;
            }

            public void setValueVariableFullName(String ValueVariableFullName) {
                this.ValueVariableFullName = ValueVariableFullName;
            }
        }

        /**
         * Static nested bean pairing an IsDisplay flag with a list of VisibleWhenBeanX conditions.
         */
        public static class VisibilitySettingBeanX implements Serializable {
            /**
             * IsDisplay defaults to false and VisibleWhen starts null; nothing here evaluates the
             * conditions or relates them to the flag.
             */
            private boolean IsDisplay;
            private List<VisibleWhenBeanX> VisibleWhen;

            public List<VisibleWhenBeanX> getVisibleWhen() {
                return this.VisibleWhen;
            }

            public boolean isIsDisplay() {
                return this.IsDisplay;
            }

            public void setIsDisplay(boolean IsDisplay) {
                this.IsDisplay = IsDisplay;
            }

            /**
             * Stores the caller's list itself, so later changes to it, including its order, show
             * through getVisibleWhen().
             */
            public void setVisibleWhen(List<VisibleWhenBeanX> VisibleWhen) {
                this.VisibleWhen = VisibleWhen;
            }


            /**
             * Static nested bean for one condition: an input field id, an operator, a relational
             * operator string, a value, a value field id, a value type and an IsFirst flag.
             */
            public static class VisibleWhenBeanX implements Serializable {
                /**
                 * IsFirst defaults to false and is not derived from the condition's position in
                 * the list; a list whose first element has IsFirst false is stored as given.
                 */
                private boolean IsFirst;
                private String InputFieldId;
                private String Operator;
                /**
                 * Operator and RelOperator are separate free strings; neither is checked against a
                 * fixed set.
                 */
                private String RelOperator;
                private String Value;
                /**
                 * Value and ValueFieldId may both be set at once; nothing here makes them
                 * exclusive, and ValueType is not checked against either.
                 */
                private String ValueFieldId;
                private String ValueType;

                public String getInputFieldId() {
                    return this.InputFieldId;
                }

                public String getOperator() {
                    return this.Operator;
                }

                public String getRelOperator() {
                    return this.RelOperator;
                }

                public String getValue() {
                    return this.Value;
                }

                public String getValueFieldId() {
                    return this.ValueFieldId;
                }

                public String getValueType() {
                    return this.ValueType;
                }

                public boolean isIsFirst() {
                    return this.IsFirst;
                }

                public void setInputFieldId(String InputFieldId) {
                    this.InputFieldId = InputFieldId;
                }

                public void setIsFirst(boolean IsFirst) {
                    this.IsFirst = IsFirst;
                }

                public void setOperator(String Operator) {
                    this.Operator = Operator;
                }

                public void setRelOperator(String RelOperator) {
                    this.RelOperator = RelOperator;
                }

                public void setValue(String Value) {
                    this.Value = Value;
                }

                public void setValueFieldId(String ValueFieldId) {
                    this.ValueFieldId = ValueFieldId;
                }

                public void setValueType(String ValueType) {
                    this.ValueType = ValueType;
                }
            }
        }
    }
}
