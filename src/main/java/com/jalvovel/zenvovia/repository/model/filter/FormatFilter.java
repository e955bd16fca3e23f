/*
 * Removes items that count as email templates from lists, arrays and FilterList holders. Every
 * list entry point funnels through availableFormat, which also drops null items. FORMATS decides
 * which parsed formats the string check blocks.
 */
package com.jalvovel.zenvovia.repository.model.filter;

import com.jalvovel.zenvovia.repository.model.ContentObjectType;
import com.jalvovel.zenvovia.repository.model.DocumentFormat;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * unify a set of disable format rule
 */
public class FormatFilter {
    public static final String SEARCH_EMAIL_TEMPLATE = "Email Template";
    private static final List<DocumentFormat> FORMATS = new ArrayList<DocumentFormat>() {{
        add(DocumentFormat.EMAIL_TEMPLATE);
    }};

    private static <T extends FormatInfo> boolean availableFormat(T t) {
        return t != null && !disable(t.contentType(), t.format());
    }

    /**
     * Matches only the EMAIL_TEMPLATE int code combined with the "JSON" format string of
     * DocumentFormat.EMAIL_TEMPLATE.
     */
    public static boolean disable(int contentType, String format) {
        return ContentObjectType.EMAIL_TEMPLATE == contentType && DocumentFormat.EMAIL_TEMPLATE.getFormat().equals(format);
    }

    /**
     * The literal label "16" with "JSON" is blocked outright. Otherwise the pair goes through
     * DocumentFormat.parse, so ("emailtemplate", "JSON") is blocked, while ("EmailTemplate",
     * "json") parses to UNKNOWN and passes.
     */
    public static boolean disable(String contentType, String format) {
        if ("16".equals(contentType) && DocumentFormat.EMAIL_TEMPLATE.getFormat().equals(format)) {
            return true;
        }
        return FORMATS.contains(DocumentFormat.parse(contentType, format));
    }

    /**
     * Adds t only when it passes, but returns t either way so the caller can keep using it.
     */
    public static <T extends FormatInfo> T filter(List<T> list, T t) {
        if (availableFormat(t)) {
            list.add(t);
        }
        return t;
    }

    public static <T extends FormatInfo> List<T> filter(List<T> list) {
        return filterCondition(Observable.fromIterable(list));
    }

    public static <T extends FormatInfo> List<T> filter(T[] list) {
        return filterCondition(Observable.fromArray(list));
    }

    /**
     * Blocks until the synchronous source is drained and returns a new list; the input list or
     * array is left unchanged.
     */
    private static <T extends FormatInfo> List<T> filterCondition(Observable<T> publisher) {
        return publisher
                .filter(t -> availableFormat(t))
                .toList()
                .blockingGet();
    }

    /**
     * Gives the list filter as an Rx Function, for use in map over streams of lists.
     */
    public static <T extends FormatInfo> Function<List<T>, List<T>> filter() {
        return FormatFilter::filter;
    }

    /**
     * Replaces the holder's contents with a filtered copy and returns the same holder for
     * chaining.
     */
    public static <T extends FormatInfo, L extends FilterList<T>> L filter(L list) {
        list.update(filter(list.get()));
        return list;
    }
}
