/*
 * Builds one landing-page component view from a parsed component description. A single static
 * factory picks the component class by the numeric type code, using the subType as well for images
 * (41) and buttons (21). If no type case produced a view, it falls back to the runtime class of
 * the info object. As a last resort it returns a plain base component. Some branches also apply
 * the int argument as the view's background color.
 */
package com.tencent.moai.nativepages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.moai.nativepages.component.AdLandingPageBaseComp;
import com.tencent.moai.nativepages.component.AdLandingPageBtn;
import com.tencent.moai.nativepages.component.AdLandingPageBtnDownloadApk;
import com.tencent.moai.nativepages.component.AdLandingPageBtnOpenApp;
import com.tencent.moai.nativepages.component.AdLandingPageFrameLayout;
import com.tencent.moai.nativepages.component.AdLandingPageGroupList;
import com.tencent.moai.nativepages.component.AdLandingPageH5;
import com.tencent.moai.nativepages.component.AdLandingPageImageCircle;
import com.tencent.moai.nativepages.component.AdLandingPageImagePanorama;
import com.tencent.moai.nativepages.component.AdLandingPageImagePure;
import com.tencent.moai.nativepages.component.AdLandingPageLinearLayout;
import com.tencent.moai.nativepages.component.AdLandingPageSightVideo;
import com.tencent.moai.nativepages.component.AdLandingPageStreamVideo;
import com.tencent.moai.nativepages.component.AdLandingPageText;
import com.tencent.moai.nativepages.model.AdLandingPageComponentBtnInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentDownloadApkBtnInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentFrameLayoutInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentGroupList;
import com.tencent.moai.nativepages.model.AdLandingPageComponentH5Info;
import com.tencent.moai.nativepages.model.AdLandingPageComponentInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentLinearLayoutInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentPanoramaImageInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentPureImageInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentSightVideoInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentStreamVideoInfo;
import com.tencent.moai.nativepages.model.AdLandingPageComponentTextInfo;

/**
 * 落地页布局Helper
 * 
 */
public class AdLandingPagesLayoutHelper {

	public final String TAG = "SnsAdNativeLandingPagesLayoutHelper";

	/**
	 * Needs a non-null info, because info.type is read first. The info's runtime class must match
	 * what its type code expects, or the cast in that branch throws ClassCastException. The result
	 * is never null, since every path that leaves view null ends in the fallback chain, whose last
	 * branch always builds a view. Only layoutPaddingLeft, context, info and parent feed into the
	 * result.
	 */
	public static AdLandingPageBaseComp createComponent(Context context,
			AdLandingPageComponentInfo info, ViewGroup parent,
			LayoutInflater inflater, int adId, int traceId, int layoutPaddingLeft) {

		AdLandingPageBaseComp view = null;
		// Type codes map directly to component classes. Any code not listed leaves view null and
		// goes to the class-based fallback below.
		switch (info.type) {
		// image
		case 41:
			// Only subTypes 1 and 0 are handled. For example, type 41 with subType 3 leaves view
			// null, so a pure-image info is built later by the fallback without a background
			// color.
			switch (info.subType) {
			// circle image
			case 1:
				view = new AdLandingPageImageCircle(context, (AdLandingPageComponentPureImageInfo) info, parent);
				// Background color is applied for type 41 images but not for types 44 or 45.
				view.setBackgroundColor(layoutPaddingLeft);
				break;
			// normal image
			case 0:
				view = new AdLandingPageImagePure(context, (AdLandingPageComponentPureImageInfo) info, parent);
				view.setBackgroundColor(layoutPaddingLeft);
				break;
			}
			break;
			

		case 44:
			view = new AdLandingPageImagePanorama(context, (AdLandingPageComponentPanoramaImageInfo) info,
					parent);
			break;

		case 45:
			view = new AdLandingPageImagePure(context, (AdLandingPageComponentPureImageInfo) info, parent);
			break;

		case 1:
			view = new AdLandingPageText(context, (AdLandingPageComponentTextInfo) info, parent);
			break;

		case 61:
			view = new AdLandingPageSightVideo(context, (AdLandingPageComponentSightVideoInfo) info,
					parent);
			break;

		case 62:
		// Codes 62 and 63 both produce the same streaming video component.
		case 63:
			view = new AdLandingPageStreamVideo(context, (AdLandingPageComponentStreamVideoInfo) info,
					parent);
			break;

		// button
		case 21:
			// The default branch catches every other subType, so type 21 always yields a button
			// here and never reaches the fallback.
			switch (info.subType) {
			// download apk
			case 2: 
				// Subtype 2 requires the download-APK info class. A plain button info with subType
				// 2 would fail this cast.
				view = new AdLandingPageBtnDownloadApk(context, (AdLandingPageComponentDownloadApkBtnInfo) info, parent);
				view.setBackgroundColor(layoutPaddingLeft);
				break;
				
			// open app
			case 6: 
				view = new AdLandingPageBtnOpenApp(context, (AdLandingPageComponentBtnInfo) info, parent);
				view.setBackgroundColor(layoutPaddingLeft);
				break;
				
			default:
				view = new AdLandingPageBtn(context, (AdLandingPageComponentBtnInfo)info, parent);
				view.setBackgroundColor(layoutPaddingLeft);
			}
			break;

		case 81:
			view = new AdLandingPageH5(context, (AdLandingPageComponentH5Info) info, parent);
			break;
			
			
		case 101:
			view = new AdLandingPageGroupList(context, (AdLandingPageComponentGroupList) info, parent);
			break;
		
		case 103:
			view = new AdLandingPageLinearLayout(context, (AdLandingPageComponentLinearLayoutInfo) info, parent);
			break;
			
		case 104:
			view = new AdLandingPageFrameLayout(context, (AdLandingPageComponentFrameLayoutInfo) info, parent);
			break;
		}
		
		
		// A non-null view means a type case matched. Otherwise the instanceof checks run in order
		// and the first match wins, so their order decides the result when one info class extends
		// another.
		if(view != null) {
			return view;
		} else {
			// unknown type: fall back to the info's class
			if (info instanceof AdLandingPageComponentTextInfo) {
				view = new AdLandingPageText(context, (AdLandingPageComponentTextInfo) info, parent);
				// Here text gets the background color, unlike text created through type code 1,
				// which does not.
				view.setBackgroundColor(layoutPaddingLeft);
				return view;
			} else if (info instanceof AdLandingPageComponentBtnInfo) {
				view = new AdLandingPageBtn(context, (AdLandingPageComponentBtnInfo) info, parent);
				view.setBackgroundColor(layoutPaddingLeft);
				return view;
			} else if (info instanceof AdLandingPageComponentPureImageInfo) {
				view = new AdLandingPageImagePure(context, (AdLandingPageComponentPureImageInfo) info, parent);
				return view;
			} else if (info instanceof AdLandingPageComponentPanoramaImageInfo) {
				view = new AdLandingPageImagePanorama(context, (AdLandingPageComponentPanoramaImageInfo) info, parent);
				return view;
			} else if (info instanceof AdLandingPageComponentSightVideoInfo) {
				view = new AdLandingPageSightVideo(context, (AdLandingPageComponentSightVideoInfo) info, parent);
				return view;
			} else if (info instanceof AdLandingPageComponentStreamVideoInfo) {
				view = new AdLandingPageStreamVideo(context, (AdLandingPageComponentStreamVideoInfo) info, parent);
				return view;
			} else if (info instanceof AdLandingPageComponentH5Info) {
				view = new AdLandingPageH5(context, (AdLandingPageComponentH5Info) info, parent);
				return view;
			} else if (info instanceof AdLandingPageComponentGroupList) {
				view = new AdLandingPageGroupList(context, (AdLandingPageComponentGroupList) info, parent);
				return view;
			} else if (info instanceof AdLandingPageComponentLinearLayoutInfo) {
				view = new AdLandingPageLinearLayout(context, (AdLandingPageComponentLinearLayoutInfo)info, parent);
				return view;
			} else if (info instanceof AdLandingPageComponentFrameLayoutInfo) {
				view = new AdLandingPageFrameLayout(context, (AdLandingPageComponentFrameLayoutInfo)info, parent);
				return view;
			} else  {
				// Catches any info class not listed above, which guarantees a non-null return.
				view = new AdLandingPageBaseComp(context, info, parent);
				return view;
			}
		}
		
	}

}
