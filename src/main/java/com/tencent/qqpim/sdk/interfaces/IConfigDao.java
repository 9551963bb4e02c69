/*
 * Key-value settings interface with typed getters, which take a default for missing keys, and
 * matching setters. getStringValue and setStringValue form a second string pair alongside
 * getString and setString.
 */
package com.tencent.qqpim.sdk.interfaces;

/**
 * 键值配置存取
 */
public interface IConfigDao {

    String getString(String key, String defValue);

    void setString(String key, String value);

    String getStringValue(String key, String defValue);

    void setStringValue(String key, String value);

    int getIntValue(String key, int defValue);

    void setIntValue(String key, int value);

    long getLongValue(String key, long defValue);

    void setLongValue(String key, long value);

    boolean getBooleanValue(String key, boolean defValue);

    void setBooleanValue(String key, boolean value);
}
