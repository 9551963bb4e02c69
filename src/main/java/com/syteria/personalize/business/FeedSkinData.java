/*
 * Plain holder of one space's feed skin; FeedSkinDataManager files it under lUin.
 */
package com.syteria.personalize.business;

/** A space's feed skin: the skin, its kind and picture, when it was set, and its music page. */
public class FeedSkinData {
    public long lUin;
    public String sSkinId;
    public long lTime;
    public int nSkinType;
    public String strPicUrl;
    public String strMusicH5Url;
}
