/*
 * Banner text, two jump targets and a return code, all public and mutable.
 */
package com.syteria.proxy.feedcomponent.model;

public class MedalBannerInfo {
    public String bannerText;

    public String jumpSchema;

    public String jumpUrl;

    public int retcode;
}
