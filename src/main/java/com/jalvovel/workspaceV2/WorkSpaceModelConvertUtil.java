/*
 * Holds the current list of stored workspace content and the contextual filter data, and turns
 * them into UI lists on request. The two update methods replace the stored content, and one of
 * them first drops items the UI already shows; saveContextualInfos stores the filter data.
 * getContentListUIBeanList and getUIContextual read whatever was stored last, so they return only
 * defaults until those calls have run.
 */
package com.jalvovel.workspaceV2;

import android.content.Context;

import com.jalvovel.zenvovia.repository.workspace2.entity.content.EntityWSContentV2;
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.ContextualType;
import com.jalvovel.zenvovia.repository.workspace2.entity.contextual.EntityContextualInfo;
import com.jalvovel.zenvovia.workspace.R;
import com.jalvovel.workspaceV2.entity.EntityUIContextualInfo;
import com.jalvovel.workspaceV2.entity.EntityWSUIContent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WorkSpaceModelConvertUtil {

    private List<EntityWSContentV2> logicDataSource;
    private List<EntityContextualInfo> entityContextualInfos;

    public EntityWSUIContent convertToContentListUIBean(EntityWSContentV2 content, Context context) {
        return WSModelConvert.convertToUIData(content, context);
    }

    /**
     * Returns an empty list when no content is stored.
     */
    public ArrayList<EntityWSUIContent> getContentListUIBeanList(boolean isShowInvisibleFile, Context context) {
        ArrayList<EntityWSUIContent> contentUIArrayList = new ArrayList<EntityWSUIContent>();
        if (logicDataSource != null && logicDataSource.size() != 0) {
            for (int i = 0; i < logicDataSource.size(); i++) {
                EntityWSContentV2 bean = logicDataSource.get(i);
                EntityWSUIContent wsContentUI = convertToContentListUIBean(bean, context);
                // Visible items follow the network-state flag; invisible ones are shown only when
                // the caller asks for them and that flag is true, so an invisible item with
                // isShowInvisibleFile false is hidden.
                wsContentUI.setDisplay(wsContentUI.isDisplayCurrentNetState());
                if (bean.getInvisible()) {
                    if (isShowInvisibleFile && wsContentUI.isDisplayCurrentNetState()) {
                        wsContentUI.setDisplay(true);
                    } else {
                        wsContentUI.setDisplay(false);
                    }
                }
                contentUIArrayList.add(wsContentUI);
            }
        }
        return contentUIArrayList;
    }

    /**
     * Convert the contextual to contextualUI bean.
     * @return
     */
    public ArrayList<EntityUIContextualInfo> getUIContextual(Context context) {
        ArrayList<EntityUIContextualInfo> uiContextualInfos = new ArrayList<>();
        // The first entry, keyed by an asterisk, is the all option and is present even when there
        // is no contextual data.
        uiContextualInfos.add(new EntityUIContextualInfo("*",String.format("%s",context.getString(R.string.search_filter_item_all))));
        if(entityContextualInfos!=null && entityContextualInfos.size()!=0){
            for (EntityContextualInfo entityContextualInfo : entityContextualInfos){
                for (ContextualType contextType : entityContextualInfo.getContextualTypes()){
                    // Adds one entry for each context type of each system, labelled with the
                    // system's display name and the context name separated by a space.
                    uiContextualInfos.add(new EntityUIContextualInfo(contextType.getContextType(),String.format("%s %s",entityContextualInfo.getSystemTypeDisplayName(),contextType.getContextName())));
                }
            }
        }
        return uiContextualInfos;
    }

    public void saveContextualInfos(List<EntityContextualInfo> entityContextualInfos){
        this.entityContextualInfos = entityContextualInfos;
    }

    /***
     * Save logic data source.
     * @param dataSource
     */
    public void updateWSModelConvertUtil(List<EntityWSContentV2> dataSource) {
        logicDataSource = dataSource;
    }

    /**
     * Remove the redundant data.
     * @param dataSource
     * @param uiData
     */
    public void updateWSModelConvertWithDistinctUtil(List<EntityWSContentV2> dataSource, List<EntityWSUIContent> uiData) {

        // If either list is null or empty, the data source is stored unchanged, which may be null.
        if (dataSource != null && dataSource.size() > 0 && uiData != null && uiData.size() > 0) {

            // blockingGet runs these pipelines synchronously on the calling thread.
            List<String> idList = Observable.fromIterable(uiData).map(entityWSUIContent -> {
                return entityWSUIContent.getId();
            }).toList().blockingGet();

            // Drops stored items whose id already appears in the UI list; each check scans the id
            // list, so the cost grows with the product of both list sizes.
            dataSource = Observable.fromIterable(dataSource)
                    .filter(entityWSContentV2 -> !idList.contains(entityWSContentV2.getId()))
                    .toList().blockingGet();
        }

        logicDataSource = dataSource;
    }


}
