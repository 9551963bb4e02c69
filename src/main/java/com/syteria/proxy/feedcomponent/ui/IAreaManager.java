/*
 * Declares the operations an area manager offers: building feed display areas from comment, reply,
 * title, picture, summary, left-thumbnail and location models or from plain strings, reacting to
 * theme-color and font-size changes, and dropping an area by its string tag. Every build method
 * returns void, so whatever an implementation produces is not handed back to the caller through
 * this interface.
 */
package com.syteria.proxy.feedcomponent.ui;

import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellLeftThumb;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CellSummary;
import com.syteria.proxy.feedcomponent.model.CellTheme;
import com.syteria.proxy.feedcomponent.model.CellTitleInfo;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.Reply;

public interface IAreaManager {
	
	void getCommentArea(Comment model, int areaType, String uin);
	/**
	 * A reply is passed together with its parent Comment, so an implementation can read both when
	 * building the reply area.
	 */
	void getReplyArea(Comment parent, Reply model, int firstPart, int secondPart, String uinCmt);
	void getForwardListArea(String feeds, String uinCmt, boolean isActiveID);
	void getNickNameArea(BusinessFeedData feedData);
	void getNormalTitleArea(CellTitleInfo titleInfo, boolean bCfgPromot, String bAllowEllipsized, boolean promoteCount);
	void getNormalPictureInfoArea(CellPictureInfo picinfo, boolean bInDetail, String uin, boolean showCount);
	void getNormalSummaryArea(CellSummary summary, boolean bInDetail, String uin, boolean bEllipsized, boolean noNeeded);
	void getLuckyMoneyListArea(String feeds, boolean bIsRedPag, String uin, boolean bEllipsized);//A.抢到红包列表 B.评论下面的区域名称
	/**
	 * Takes the same parameter list as getLuckyMoneyListArea above.
	 */
	void getRedPocketListArea(String feeds, boolean bIsRedPag, String uin, boolean bEllipsized);
	void getPraiseListArea(String datas, boolean istains, String uinCmt, boolean bIsSpecial, boolean bSecurity);
	void getReferArea(String text, String uin, boolean isPrefIsUrl);
	void getTitleReferArea(String statId, String type);
	void getShootArea(String shootUrl, String playTime);
	void getRemarkArea(String feetDesc, String feelColor);
	void getLocationArea(String floor, String reportTime);
	void getPicTextArea(String exposureVia, String exposureType, String helayoutType);
	void getInterestArea(String interestText, String uin, String interestTitle, boolean isMine);
	void getTimeLbsArea(String tips, String desc, boolean bUseHead);
	void getVisitListArea(String height, String expose);
	/**
	 * Both left-thumb methods read the same CellLeftThumb model; they differ only in their
	 * trailing flags.
	 */
	void getLeftThumbTitleArea(CellLeftThumb leftThumb, boolean showTitle, String uin, boolean showPaint,
			boolean checkResult);
	void getLeftThumbSummaryArea(CellLeftThumb leftThumb, boolean useSimple, String uin, boolean showNickName,
			boolean showAt);
	void getQzoneDesArea(String tips, String desc);
	void getLBSArea(String poiStr, String appName, boolean isSifting, CellTheme theme);
    void getCellCountArea(String srcInfo, String userName);
	/**
	 * 主题色改变
	 */
    void onThemeColorChange();
    /**
     * 字体大小改变
     */
    void onFontChange();
    
    /**
     * The string tag is the only key this interface exposes for discarding an area, since the void
     * get methods return none.
     */
    void removeAreaFromCache(String areaTag);
	

}
