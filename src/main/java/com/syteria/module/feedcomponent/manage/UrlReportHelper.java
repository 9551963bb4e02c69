/*
 * Reports every picture URL of a feed to the environment's reportUrl. It checks the left thumbnail
 * first, then each entry that getFeedPics returns, and then repeats both steps for the feed's
 * original info when there is one. Any null thumbnail, picture info or URL along the way is
 * skipped without stopping the loop.
 */
package com.syteria.module.feedcomponent.manage;

import com.syteria.adapter.feedcomponent.DataPreCalculateHelper;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;

public class UrlReportHelper {
	
	public static void reportUrl(BusinessFeedData feedData) {
		// photo mode 3 reports nothing
		if(FeedEnv.g().getCurrentPhotoMode() == 3) 
			return;
		if(null==feedData) 
			return;
		if (null!=feedData.getLeftThumb()){
			FeedPictureInfo pictureInfo=feedData.getLeftThumb().getPictureInfo();
			if (null!=pictureInfo && null!=pictureInfo.getUrl()){
				FeedEnv.g().reportUrl(pictureInfo.getUrl().url);
			}
		}
		// 1 is passed as given. A null or empty array just skips the loop.
		FeedPictureInfo[] pictures=DataPreCalculateHelper.getFeedPics(feedData,1);
		if (null!=pictures && pictures.length>0){
			for (int i =0;i<pictures.length;i++){
				FeedPictureInfo pictureInfo=pictures[i];
				if (null!=pictureInfo && null!=pictureInfo.getUrl()){
					FeedEnv.g().reportUrl(pictureInfo.getUrl().url);
				}
			}
		}

		// Without original info the method ends after reporting the outer feed's URLs.
		if(null==feedData.getOriginalInfo()) return;
		// feedData is reused for the original, so the steps below report its URLs. A feed with a
		// thumbnail and 3 pictures whose original has 2 pictures gives up to 6 reports.
		feedData = feedData.getOriginalInfo();

		if (null!=feedData.getLeftThumb()){
			FeedPictureInfo pictureInfo=feedData.getLeftThumb().getPictureInfo();
			if (null!=pictureInfo && null!=pictureInfo.getUrl()){
				FeedEnv.g().reportUrl(pictureInfo.getUrl().url);
			}
		}
		pictures=DataPreCalculateHelper.getFeedPics(feedData,1);
		if (null!=pictures && pictures.length>0){
			for (int i =0;i<pictures.length;i++){
				FeedPictureInfo pictureInfo=pictures[i];
				if (null!=pictureInfo && null!=pictureInfo.getUrl()){
					FeedEnv.g().reportUrl(pictureInfo.getUrl().url);
				}
			}
		}
	}

}
