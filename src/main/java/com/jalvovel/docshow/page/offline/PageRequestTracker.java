package com.jalvovel.docshow.page.offline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks, for each page (by its page id), the requests it sent in order and which of them have
 * been cached, so a page can tell when everything it loaded is available offline.
 */
public class PageRequestTracker {

    public interface RequestCachedListener {
        void onRequestCached(String url);
    }

    private static final PageRequestTracker INSTANCE = new PageRequestTracker();

    /** page id -> (url -> cached), in the order the requests were sent. */
    private final Map<String, LinkedHashMap<String, Boolean>> requests = new HashMap<>();
    private final Map<String, List<RequestCachedListener>> listeners = new HashMap<>();

    public static PageRequestTracker get() {
        return INSTANCE;
    }

    public synchronized void trackRequest(String pageId, String url) {
        LinkedHashMap<String, Boolean> pageRequests = requests.get(pageId);
        if (pageRequests == null) {
            pageRequests = new LinkedHashMap<>();
            requests.put(pageId, pageRequests);
        }
        // A URL seen again keeps its first position and its cached flag, so tracking it again
        // never resets it to false.
        if (!pageRequests.containsKey(url)) {
            pageRequests.put(url, false);
        }
    }

    public void markRequestCached(String pageId, String url) {
        List<RequestCachedListener> toNotify;
        synchronized (this) {
            // Ensures the page map and URL entry exist, so the put below never hits a null map.
            // The lock is reentrant.
            trackRequest(pageId, url);
            requests.get(pageId).put(url, true);
            List<RequestCachedListener> pageListeners = listeners.get(pageId);
            // Listeners are copied under the lock and called outside it. A listener may then add
            // or remove listeners, or call back into the tracker, without a
            // ConcurrentModificationException.
            toNotify = pageListeners == null ? null : new ArrayList<>(pageListeners);
        }
        if (toNotify != null) {
            for (RequestCachedListener listener : toNotify) {
                listener.onRequestCached(url);
            }
        }
    }

    /**
     * True when every request the page sent up to and including url has been cached.
     */
    public synchronized boolean isAllRequestUtilSpecifiedCached(String pageId, String url) {
        LinkedHashMap<String, Boolean> pageRequests = requests.get(pageId);
        if (pageRequests == null || !pageRequests.containsKey(url)) {
            return false;
        }
        // Walks in sending order. With a and c cached but b not, asking for a gives true and
        // asking for c gives false.
        for (Map.Entry<String, Boolean> entry : pageRequests.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
            if (entry.getKey().equals(url)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addRequestCachedListener(String pageId, RequestCachedListener listener) {
        List<RequestCachedListener> pageListeners = listeners.get(pageId);
        if (pageListeners == null) {
            pageListeners = new ArrayList<>();
            listeners.put(pageId, pageListeners);
        }
        // Adding the same listener twice makes it fire twice. removeRequestCachedListener takes
        // out one occurrence.
        pageListeners.add(listener);
    }

    public synchronized void removeRequestCachedListener(String pageId, RequestCachedListener listener) {
        List<RequestCachedListener> pageListeners = listeners.get(pageId);
        if (pageListeners != null) {
            pageListeners.remove(listener);
        }
    }
}
