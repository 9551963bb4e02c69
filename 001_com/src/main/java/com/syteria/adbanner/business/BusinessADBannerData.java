package com.syteria.adbanner.business;

import NS_MOBILE_AD_BANNER.MultiBanner;
import NS_MOBILE_AD_BANNER.VideoBanner;
import java.util.ArrayList;
import java.util.HashMap;

public class BusinessADBannerData {
    public int btText;

    public int description;

    public String dynBannerJsonData;

    public int eAdType;

    public boolean hasCloseButton;

    public long iAdID;

    public ArrayList<MultiBanner> multibanner;

    public int priority;

    public String schemeUrl;

    public String strJmpUrl;

    public String strTraceInfo;

    public int type;

    public ArrayList<VideoBanner> videobanners;

    public HashMap<Integer,Boolean> videobannersHasClick;
}
