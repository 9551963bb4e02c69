/*
 * Builds a single-line TextView for a text area of the config. getTextRegion copies the config
 * values into a new instance. getText reads the view that getView created, so it returns null
 * until getView has run.
 */
package com.syteria.Facade;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteria.Facade.model.ConfigArea;
import com.syteria.Facade.ui.FacadeView;

public class TextRegion extends Region {

	public int gravity;
	private TextView mView;
	public String text;
	public String defaultText;
	public int textColor;
	public int textColorClick;
	public int fontSize;


	/**
	 * Private, so instances come only from getTextRegion.
	 */
	private TextRegion() {

	}

	public String getText() {
		if (mView == null)
			return null;
		return mView.getText().toString();
	}

	@Override
	public View getView(FacadeView facadeView) {
		// Each call makes a fresh TextView and replaces mView, so getText follows the latest view.
		mView = new TextView(facadeView.getContext());
		mView.setText(defaultText);
		
		if (textColorClick != 0) {
			// pressed state first, then the default state
			int colors[][] = { { android.R.attr.state_pressed },{} };
			int desturculture[] = {   textColorClick, textColor };
			ColorStateList colorlist = new ColorStateList(colors, desturculture);
			mView.setTextColor(colorlist);
		} else {
			mView.setTextColor(textColor);
		}
		mView.setGravity(gravity);
		mView.setSingleLine();
		// TextView.setTextSize(float) reads the value in scaled-pixel units.
		mView.setTextSize(fontSize);
		if (!TextUtils.isEmpty(schemaUrl)) {
			mView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}
		return mView;
	}

	public static TextRegion getTextRegion(ConfigArea area) {
		TextRegion region = new TextRegion();
		region.fillRegionInfo(area);
		region.textColor = area.textColor;
		region.textColorClick = area.textColorClick;
		region.text = area.text;
		region.defaultText = area.defaultText;
		region.fontSize = area.fontSize;
		switch (area.contentStyle) {
		default:
		case 11:
			// 19 is Gravity.CENTER_VERTICAL | Gravity.LEFT, 17 is Gravity.CENTER and 21 is
			// CENTER_VERTICAL | RIGHT. Unknown styles also get 19.
			region.gravity = 19;
			break;
		case 12:
			region.gravity = 17;
			break;
		case 13:
			region.gravity = 21;
			break;
		}
		return region;
	}
}
