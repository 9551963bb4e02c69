/*
 * Static helpers for object arrays. To remove one or several indices, they copy the kept items
 * into a list, write them back with toArray into a clone of the input, and trim the result with
 * copyOfRange. There are also varargs wrapping and a membership test.
 */
package com.syteria.util;

import java.lang.reflect.Array;
import java.util.LinkedList;
import java.util.List;

public class ArrayUtil {
    /**
     * 不允许创建实例
     */
    private ArrayUtil() {
    }

    /**
     * Returns the varargs array itself, or null when no elements are passed.
     */
    public static <T> T[] toArray(T... e) {
        if (e == null || e.length == 0) {
            return null;
        }
        return e;
    }

    /**
     * Example: {a,b,c} with index 1 keeps [a,c], toArray leaves {a,c,null}, and the trim returns
     * {a,c}.
     */
    public static <T> T[] removeArrayItem(T[] arr, int index) {
        if (index < 0 || arr.length <= index) {
            throw new IllegalArgumentException("索引出界");
        }
        List<T> itemList = new LinkedList<T>();
        for (int k = 0, len = arr.length; k < len; k++) {
            if (k == index) {
                continue;
            }
            itemList.add(arr[k]);
        }

        // toArray reuses the copy of arr because the list is shorter, so the slot after the last
        // kept item is set to null; the copy below trims that slot.
        T[] result = itemList.toArray(arr.clone());

        return copyOfRange(result, 0, result.length - 1);
    }

    /**
     * Example: {a,b,c,d} with [0,2] returns {b,d}. Duplicate indices only mark the same slot
     * again, and a null or empty list throws the same exception as an out-of-range index.
     */
    public static <T> T[] removeArrayItemList(T[] arr, List<Integer> ilist) {
        int len = arr.length;
        if (ilist == null || ilist.isEmpty()) {
            throw new IllegalArgumentException("索引出界");
        }
        // 校验索引
        for (int i : ilist) {
            if (i < 0 || len <= i) {
                throw new IllegalArgumentException("索引出界");
            }
        }

        List<T> itemList = new LinkedList<T>();
        for (int k = 0; k < len; k++) {
            boolean add = true;
            // The whole index list is scanned for each element, so the cost grows with both
            // lengths.
            for (int i : ilist) {
                if (k == i) {
                    add = false;
                    break;
                }
            }
            if (add) {
                itemList.add(arr[k]);
            }
        }

        T[] result = itemList.toArray(arr.clone());

        // Length equals the number of kept items, dropping the null terminator toArray wrote into
        // the copy of arr.
        return copyOfRange(result, 0, itemList.size());
    }

    /**
     * end may pass the original length, and the extra slots stay null. Example: length 3, start 1,
     * end 5 gives a length-4 result with two copied items and two nulls.
     */
    public static <T> T[] copyOfRange(T[] original, int start, int end) {
        int originalLength = original.length;
        if (start > end) {
            throw new IllegalArgumentException();
        }
        if (start < 0 || start > originalLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int resultLength = end - start;
        int copyLength = Math.min(resultLength, originalLength - start);
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(original.getClass().getComponentType(), resultLength);
        System.arraycopy(original, start, result, 0, copyLength);
        return result;
    }

    /**
     * A null element or a null or empty array returns false, and matching uses element.equals.
     */
    public static <T> boolean isInArray(T element, T... arr) {
        if (element == null || arr == null || arr.length <= 0) {
            return false;
        }
        for (T e : arr) {
            if (element.equals(e)) {
                return true;
            }
        }
        return false;
    }
}
