package com.syteria.proxy.feedcomponent.util;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {

    ArrayUtils() {

    }

    /**
     * @return null if args is null or args length==0
     */
    public static <T> T[] toArray(T... args) {
        // The varargs array itself is returned, not a copy, and an empty array is turned into
        // null.
        return (args != null && args.length != 0) ? args : null;
    }

    /**
     * 合并两个数组，并写入到dest中
     *
     * @param c1   数组1
     * @param c2   数组2
     * @param dest 合并结果存放数组，长度不能小于 c1.length+c2.length
     */
    public static <T> void mergeArray(T[] c1, T[] c2, T[] dest) {
        // Null inputs count as length zero, so either source may be null.
        final int len = getSumLen(c1, c2);
        // dest may be longer than needed; slots after c1 and c2 stay untouched.
        if (dest == null || dest.length < len) {
            throw new IllegalArgumentException("merge is null or not large enough ");
        }
        int index = 0;
        if (c1 != null) {
            for (T aC1 : c1) {
                dest[index++] = aC1;
            }
        }
        if (c2 != null) {
            for (T aC2 : c2) {
                dest[index++] = aC2;
            }
        }
    }

    /**
     * 计算两数组长度
     */
    public static <T> int getSumLen(T[] c1, T[] c2) {
        int len;
        len = c1 == null ? 0 : c1.length;
        len += c2 == null ? 0 : c2.length;
        return len;
    }

    /**
     * 分页
     *
     * @param id       The list to be splitted
     * @param pageSize page size
     * @return The paged list.
     */
    public static <T> List<List<T>> splitAry(final List<T> id, final int pageSize) {
        final int size = id.size();
        // Rounds up so a partial last page is kept: 7 items with pageSize 3 give 3 pages of 3, 3
        // and 1. pageSize 0 throws ArithmeticException and a null list throws
        // NullPointerException.
        final int count = ((size % pageSize) == 0) ? size / pageSize : (size / pageSize) + 1;
        final List<List<T>> result = new ArrayList<List<T>>();
        for (int i = 0; i < count; i++) {
            final List<T> subAry = new ArrayList<T>();
            // j is the index in the source list and k the position in the page; the j bound cuts
            // the last page short.
            for (int j = i * pageSize, k = 0; k < pageSize && j < size; k++, j++) {
                subAry.add(id.get(j));
            }
            result.add(subAry);
        }
        return result;
    }
}
