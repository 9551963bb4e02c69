/*
 * Holds the parcelable fields of a picture-with-text item with no logic of its own. Only
 * actionType and playurl start non-null, so callers fill the others.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class PicText
  implements SmartParcelable
{

	@NeedParcel
	public int actionType = 0;

	@NeedParcel
	public String actionUrl;

	@NeedParcel
	public PictureItem pictureItem;

	@NeedParcel
	public String summary;

	@NeedParcel
	public String title;

	@NeedParcel
	public String playurl = "";

	@NeedParcel
	public String postFix;

	@NeedParcel
	public ArrayList<User> userList = null;
	
}
