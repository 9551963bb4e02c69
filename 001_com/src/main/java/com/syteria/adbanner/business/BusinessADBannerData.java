package com.syteria.adbanner.business;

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
