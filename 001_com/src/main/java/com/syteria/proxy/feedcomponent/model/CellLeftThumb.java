package com.syteria.proxy.feedcomponent.model;

public class CellLeftThumb {
    private FeedPictureInfo pictureInfo;

    private int actionType;
    private String actionUrl;
    private int mediaType;
    private int picActionType;
    private String picActionUrl;
    private PictureItem pictureItem;
    private String postDatas;
    private long qQMusicId;
    private String summary;
    private String summaryKey;
    private String title;
    private String titleKey;

    public int getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getPicActionType() {
        return picActionType;
    }

    public String getPicActionUrl() {
        return picActionUrl;
    }

    public PictureItem getPictureItem() {
        return pictureItem;
    }

    public String getPostDatas() {
        return postDatas;
    }

    public long getQQMusicId() {
        return qQMusicId;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummaryKey() {
        return summaryKey;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public FeedPictureInfo getPictureInfo() {
        return pictureInfo;
    }
}
