/*
 * Shared numeric constants: type and mode codes from 0 to 4, a 30-second timeout, a cache size
 * limit of 10 × 1024 × 1024, an item limit of 100, a default level of 1 and a retry count of 5.
 */
package com.sydatra.util;

public class DingdongConstants {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_FOUR = 4;
    public static final int MODE_THREE = 3;
    public static final int TIMEOUT_SECONDS = 30;
    public static final long MAX_CACHE_SIZE = 10485760L;
    public static final int MAX_ITEMS = 100;
    public static final int DEFAULT_LEVEL = 1;
    public static final int RETRY_COUNT = 5;
}
