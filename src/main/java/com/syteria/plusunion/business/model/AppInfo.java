/*
 * One app-list entry; QzonePlusUnionService fills missing text fields with empty strings, not
 * null.
 */
package com.syteria.plusunion.business.model;

/**
 * A third-party app of the space: its id, name, Android package, intro and download page.
 */
public class AppInfo {
    public int appid;
    public String appName;
    public String packageName;
    public String intro;
    public String downloadUrl;
}
