package com.jalvovel.zenvovia.multiselect;

/**
 * MultiSelectPageV1
 * <p>
 * 用于控制模块内多选状态的流转
 */

public interface MultiSelectPageV1 extends MultiSelectListViewV1 {

    /**
     * List数据变动的时候需要更新一下
     *
     * @param multiSelectController controller
     */
    void onSelectResultChange(MultiSelectControllerV1 multiSelectController);

    /**
     * 提前设置一下
     *
     * @param multiSelectListView listView
     */
    void setMultiSelectListView(MultiSelectListViewV1 multiSelectListView);

    /**
     * 获取多选事件的监听器
     *
     * @return MultiSelectActionListenerV1
     */
    MultiSelectActionListenerV1 getMultiSelectActionListener();

}
