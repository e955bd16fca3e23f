package com.jalvovel.newscenter.uidata;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.foundation.util.DateUtil;
import com.jalvovel.zenvovia.repository.newscenter.newapi.ContentListBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The general method is to process the data to be displayed
 * This class is specially used to handle the conversion of data models
 */
public class AllStoriesModelConvertUtil {
    /**
     * Entries are either a nested List of ContentListBean or a single ContentListBean; other types
     * are skipped during conversion.
     */
    private List<Object> logicDataSource;//Only one data source is provided

    /**
     * The first entry is always a sublist of up to three featured stories. The rest are added flat
     * only when there are at least three. For example, 5 beans give [[b0,b1,b2], b3, b4] and 2
     * beans give [[b0,b1]]. An empty input gives [[]].
     */
    public static ArrayList<Object> createStoriesList(List<ContentListBean> rawDataList) {
        int totalLength = rawDataList.size();
        final int all_featuredStoryLength = 3;
        int featuredStoryLength = Math.min(totalLength, all_featuredStoryLength);
        ArrayList<Object> dataDestination = new ArrayList<>();
        // subList is a view backed by rawDataList, so later changes to rawDataList show through
        // this entry.
        dataDestination.add(rawDataList.subList(0, featuredStoryLength));
        if (featuredStoryLength == all_featuredStoryLength) {
            dataDestination.addAll(rawDataList.subList(featuredStoryLength, totalLength));
        }
        return dataDestination;
    }

    /**
     * Obtain time from server time string
     * Input: "/Date(1503021043232+0000)/"
     * Where: 1503021043232 represents the time stamp
     * Return: 1503021043232
     */
    private static long dateFromServerSideDateStr(String timestr) {
        // -1 is returned for null, empty or the literal text "null".
        long ret = -1;
        if (timestr != null && timestr.length() != 0) {
            if (!timestr.equals("null")) {
                timestr = timestr.replace("/Date(", "");
                timestr = timestr.replace(")/", "");
                // Keeps the first 13 digits, which is a millisecond timestamp, and drops any
                // offset such as "+0000". A shorter or non-numeric remainder makes parseLong throw
                // NumberFormatException.
                if (timestr.length() > 13) {
                    timestr = timestr.substring(0, 13);
                }
                ret = Long.parseLong(timestr);
            } else {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Parses either a GMT date string or a server side "/Date(...)/" string into milliseconds, -1 if it can't
     */
    public static long parseGMT2Date(String dateStr) {

        long ret = -1;
        if (dateStr != null && !dateStr.equals("")) {
            // A 'T' marks an ISO-style GMT string, so it is checked before the "/Date(" form.
            if (dateStr.contains("T")) {
                Date d = DateUtil.parseGMT2Date(dateStr);
                if (d == null) {
                    return -1;
                } else {
                    return d.getTime();
                }
            }

            // Strings with neither 'T' nor "Date" stay at -1.
            if (dateStr.contains("Date")) {
                ret = dateFromServerSideDateStr(dateStr);
            }
        }
        return ret;
    }

    /**
     * Convert ContentListBean object to StoryUIEntity
     */
    public StoryUIEntity convertToContentListUIBean(ContentListBean listBean) {
        return new StoryUIEntity(listBean.getThumbnailRelativePathsWithSignature(),
                listBean.getName(), listBean.getPublishTime(), listBean.getVersionDateCreated(), listBean.getOriginType(),
                listBean.getAuthor(), listBean.getOriginUrl(), listBean.getContentId(),
                listBean.getVersionId(), listBean.getBelongChannelProfileList(), listBean.getProfileFullPath(),
                listBean.getUniversalLink(), listBean.getDescription(), listBean.isEmailTemplate(),listBean.isArticleV2());
    }

    /**
     * Traverse the ContentListBean list and convert it to the list of StoryUIEntity that can be directly used by the UI
     */
    public ArrayList<Object> getContentListUIBeanList() {
        ArrayList<Object> contentListUIBeanList = new ArrayList<Object>();
        // Returns an empty list and logs when updateAllStoriesModelConvertUtil has not set any
        // data.
        if (logicDataSource == null || logicDataSource.size() == 0) {
            SMLog.e("AllStoriesModelConvertUtil", "getContentListUIBeanList error -> The value of data source is null or zero ,please check  it's value had been set or not");
            return contentListUIBeanList;
        }
        for (int index = 0; index < logicDataSource.size(); index++) {
            Object item = logicDataSource.get(index);
            // A nested list becomes one nested list of StoryUIEntity, which keeps the
            // featured-group shape from createStoriesList.
            if (item instanceof List) {
                ArrayList<Object> innerList = new ArrayList<>();
                List<Object> dataList = (List<Object>) item;
                for (int innerIndex = 0; innerIndex < dataList.size(); innerIndex++) {
                    Object innerItem = dataList.get(innerIndex);
                    if (innerItem instanceof ContentListBean) {
                        innerList.add(convertToContentListUIBean((ContentListBean) innerItem));
                    }
                }
                contentListUIBeanList.add(innerList);
            } else if (item instanceof ContentListBean) {
                //Convert each one as it goes in
                contentListUIBeanList.add(convertToContentListUIBean((ContentListBean) item));
            }
        }
        return contentListUIBeanList;
    }

    /**
     * Sets the data source that getContentListUIBeanList() converts
     */
    public void updateAllStoriesModelConvertUtil(List<Object> dataSource) {
        this.logicDataSource = dataSource;
    }
}
