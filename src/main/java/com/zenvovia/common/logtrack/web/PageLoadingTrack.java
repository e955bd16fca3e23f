/*
 * Measures how long a web page takes to become visible and reports it as one event. A caller runs
 * tractLoadStart when loading begins, trackHtmlLoaded when the HTML is in, passes each resource
 * request to trackRequestTime, and calls tractPageVisible at the end. That last call sends an
 * event carrying the start, HTML, script-ready and end timestamps to both the NewRelicUtils
 * reporter and the remote log. Once the page is marked finished, requests are ignored until the
 * next tractLoadStart.
 */
package com.zenvovia.common.logtrack.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.zenvovia.common.featureflag.FeatureFlagManager;
import com.zenvovia.common.newrelic.NewRelicUtils;
import com.zenvovia.common.newrelic.model.EventEntity;
import com.zenvovia.common.newrelic.model.EventType;
import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.network.utils.GSonUtils;

import java.util.UUID;

/**
 * 页面追踪
 */
public class PageLoadingTrack
{
    private final String LOG_TAG = "PageLoadingTrack";

    // 是否使用预下载
    private final boolean useWebPrePack;
    private final String pageId;
    private final String pageType;
    private boolean isPageFinished;
    private boolean isJsComponentReady;

    private long pageStart;
    private long htmlReadyTime;
    private long articleJsRanTime;

    public PageLoadingTrack(String type)
    {
        // blockingFirst waits on the feature flag stream, so building a tracker holds the calling
        // thread until the flag yields its first value; that value stays fixed for the tracker's
        // life.
        useWebPrePack = FeatureFlagManager.get().isEnablePreWebPackage(false).blockingFirst();
        // A fresh random id per tracker lets every event of one page load be grouped together.
        pageId = UUID.randomUUID().toString();
        pageType = type;
    }

    private void trackAction(String actionName, long costTime, WebResourceRequest request)
    {
        EventEntity event = new EventEntity(actionName, costTime, EventType.MOBILE_WEB_PAGE_LOG);
        event.getExtras().put("pageId", pageId);
        event.getExtras().put("pagetype", pageType);
        // Millisecond clocks are sent as seconds with a fraction, e.g. 12345 ms becomes 12.345; a
        // timestamp that was never set is sent as 0.0.
        event.getExtras().put("loadbegintime", pageStart / 1000.0);
        event.getExtras().put("loadparttime", htmlReadyTime / 1000.0);
        event.getExtras().put("articleJsRanTime", articleJsRanTime / 1000.0);
        event.getExtras().put("loadendtime", System.currentTimeMillis() / 1000.0);
        event.getExtras().put("useWebPrePack", useWebPrePack);
        // Page-level events pass no request, so the request fields are left out of the event.
        if(request != null)
        {
            event.getExtras().put("requestUrl", request.getUrl().toString());
            event.getExtras().put("requestMethod", request.getMethod());
            event.getExtras().put("requestPath", request.getUrl().getPath());
            event.getExtras().put("requestDomain", request.getUrl().getHost());
        }
        NewRelicUtils.getInstance().reportEventCostTime(event);
        SMLog.remoteLogger().logMessage(GSonUtils.toStr(event));
    }

    private void trackArticleJSComponentLoaded()
    {
        isJsComponentReady = true;
        long duration = System.currentTimeMillis();
        articleJsRanTime = System.currentTimeMillis();
    }

    public boolean isPageFinished()
    {
        return isPageFinished;
    }

    public void trackHtmlLoaded()
    {
        long duration = System.currentTimeMillis();
        htmlReadyTime = System.currentTimeMillis();
    }

    /**
     * 上报请求
     *
     * @param request  请求
     * @param duration 花费的时间
     */
    public void trackRequestTime(WebResourceRequest request, long duration,
            WebResourceResponse response)
    {
        if(isPageFinished)
        {
            return;
        }
        String url = request.getUrl().toString();
        // Only the first matching URL counts; once the flag is set, later matches are skipped.
        if(!isJsComponentReady)
        {
            // A request whose URL ends in any of these suffixes is taken as the sign that the
            // article scripts have run, and its arrival time becomes articleJsRanTime.
            if(url.endsWith("SourceSansPro.css")
                    || url.endsWith("/mobile")
                    || url.endsWith(".woff2")
                    || url.endsWith("fonts.css"))
            {
                trackArticleJSComponentLoaded();
            }
        }
    }

    public void tractLoadStart()
    {
        pageStart = System.currentTimeMillis();
        // Resetting both flags lets the same tracker be reused for another load of the page.
        isPageFinished = false;
        isJsComponentReady = false;
    }

    public void tractPageVisible()
    {
        // The reported cost is the wall time in milliseconds since tractLoadStart.
        trackAction("PageVisible", System.currentTimeMillis() - pageStart, null);
        // Setting this after reporting stops trackRequestTime from changing state for the rest of
        // this load.
        isPageFinished = true;
    }
}
