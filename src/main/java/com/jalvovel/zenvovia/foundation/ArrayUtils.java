/*
 * Static helpers for arrays, lists and iterables: concatenation, null-aware lookup, joining to
 * strings with optional conversion and truncation, in-place reversal, bounds-checked get, swapping
 * and trimming. Each method is independent; reverse, swapElement and trimToMaxSize change their
 * argument in place.
 */
package com.jalvovel.zenvovia.foundation;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ArrayUtils {

    @SuppressWarnings("unchecked")
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Uses null-aware equality, so a null input matches a null element; a null or empty list gives
     * false.
     */
    public static <T> boolean contains(T[] list, T input) {
        boolean found = false;
        if (list != null && list.length != 0) {
            for (T element : list) {
                if (CommonUtils.equalsWithAllowedNull(element, input)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
    public static boolean isNotEmpty(Collection collection) {
        return (collection != null && !collection.isEmpty());
    }

    /**
     * The first element is appended without a separator so separators fall only between items:
     * [1,2,3] with ", " gives "1, 2, 3", and an empty iterable gives "".
     */
    public static <T> String joinString(Iterable<T> array, String with) {
        StringBuilder list = new StringBuilder();
        Iterator<T> iterator = array.iterator();
        if (iterator.hasNext()) {
            list.append(iterator.next());
        }

        while (iterator.hasNext()) {
            list.append(with);
            list.append(iterator.next());
        }
        return list.toString();
    }

    /**
     * operate on original, will change the content.
     */
    public static <T> void reverse(T[] array) {
        // Swaps index i with its mirror for the first half only; in an odd-length array the middle
        // element stays put.
        if (array != null && array.length != 0) {
            for (int i = 0; i < array.length / 2; ++i) {
                T val = array[i];
                array[i] = array[array.length - i - 1];
                array[array.length - i - 1] = val;
            }
        }
    }

    /**
     * Returns null for an out-of-range index, indistinguishable from a stored null.
     */
    public static <T>  T safeGet(AbstractList<T> array, int i) {
        if (i >= 0 && i < array.size()) {
            return array.get(i);
        } else {
            return null;
        }
    }

    public static <T> void swapElement(List<T> list, int indexA, int indexB) {
        T a = list.get(indexA);
        list.set(indexA, list.get(indexB));
        list.set(indexB, a);
    }

    /**
     * Clearing the subList view removes the tail from the list itself: size 7 with maxSize 5 drops
     * indices 5 and 6.
     */
    public static <DT> void trimToMaxSize(ArrayList<DT> list, int maxSize) {
        int size = list.size();
        if (size > maxSize) {
            list.subList(maxSize, size).clear();
        }
    }

    public static <T> String joinString(Iterable<T> array, String with, FunctionObj1<String, T> convert) {
        StringBuilder list = new StringBuilder();
        Iterator<T> iterator = array.iterator();
        if (iterator.hasNext()) {
            list.append(convert.call(iterator.next()));
        }

        while (iterator.hasNext()) {
            list.append(with);
            list.append(convert.call(iterator.next()));
        }
        return list.toString();
    }

    /**
     * Joins at most maxToJoin converted items, then appends lastToJoin only when items remain:
     * [a,b,c,d] with ", ", max 2 and "..." gives "a, b...". The first item is always added, so max
     * 0 still yields "a...".
     */
    public static <T> String joinString(Iterable<T> array, String with, int maxToJoin, String lastToJoin, FunctionObj1<String, T> convert){
        int counter = 0;
        StringBuilder list = new StringBuilder();
        Iterator<T> iterator = array.iterator();
        if (iterator.hasNext()) {
            list.append(convert.call(iterator.next()));
            counter++;
        }

       while (iterator.hasNext()) {
            if(counter < maxToJoin) {
                list.append(with);
                list.append(convert.call(iterator.next()));
                counter++;
            }
            else {
                list.append(lastToJoin);
                break;
            }
        }
        return list.toString();
    }



}
