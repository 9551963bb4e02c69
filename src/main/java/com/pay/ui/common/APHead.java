/*
 * Header bar with a left text button, a right button, a title and an animated image.
 * startAnimation keeps the image's Animatable in a field, and stopAnimation acts on that stored
 * object. So stopAnimation has an effect only after a startAnimation whose drawable was
 * animatable.
 */
package com.pay.ui.common;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.ResUtil;

public class APHead extends LinearLayout {

	TextView		leftBtn;
	Button			rightBtn;
	ImageView		annimationView;
	View			rootView;
	Animatable		animatable;

	/**
	 * With this constructor no layout is inflated and every view field stays null.
	 */
	public APHead(Context context) {
		super(context);
	}

	public APHead(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout and returns this, so rootView is the
		// header itself.
		rootView = layoutInflater.inflate(ResUtil.getLayoutId(context, "boss_unipay_layout_header_big"), this);

		leftBtn = (TextView) rootView.findViewById(ResUtil.getId(context, "boss_unipay_head_big_lbtn"));
		rightBtn = (Button) rootView.findViewById(ResUtil.getId(context, "boss_unipay_head_big_rbtn"));
		annimationView = (ImageView) rootView.findViewById(ResUtil.getId(context, "boss_unipay_head_annimationView"));
	}

	public TextView getLeftBtn() {
		return leftBtn;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	public TextView getTitleTextView() {
		// Looked up again on each call rather than cached.
		return (TextView) findViewById(ResUtil.getId(getContext(), "boss_unipay_head_big_uptv"));
	}

	public void setLBtn(String btnTitle, OnClickListener l) {
		// A null title keeps the current text; the listener is always replaced, and a null
		// listener clears it.
		if (btnTitle != null)
			leftBtn.setText(btnTitle);
		leftBtn.setOnClickListener(l);
	}

	public void setRBtn(String btnTitle, OnClickListener l) {
		if (btnTitle != null)
			rightBtn.setText(btnTitle);
		rightBtn.setOnClickListener(l);
	}

	public void setLBtnVisible(boolean visible) {
		if (visible) {
			leftBtn.setVisibility(View.VISIBLE);
		}
		else {
			leftBtn.setVisibility(View.GONE);
		}
	}

	public void setRBtnVisible(boolean visible) {
		if (visible) {
			rightBtn.setVisibility(View.VISIBLE);
		}
		else {
			rightBtn.setVisibility(View.GONE);
		}
	}

	public void setTitle(String title) {
		TextView txtViewTitle = (TextView) findViewById(ResUtil.getId(getContext(), "boss_unipay_head_big_uptv"));
		// A null title hides the view; a later non-null title sets the text but does not make it
		// visible again.
		if (title != null) {
			txtViewTitle.setText(title);}
		else
			txtViewTitle.setVisibility(View.GONE);
	}

	public ImageView getAnnimationView() {
		return annimationView;
	}

	public void setAnnimationView(ImageView annimationView) {
		// The stored Animatable is left as it is, so until the next startAnimation, stopAnimation
		// stops the earlier drawable while hiding this new view.
		this.annimationView = annimationView;
	}

	public final void startAnimation() {
		annimationView.setVisibility(View.VISIBLE);
		// The cast throws if the drawable is not Animatable; a null drawable skips the restart but
		// leaves the view visible.
		animatable= (Animatable) annimationView.getDrawable();
		if (animatable!= null) {
			// Stopping first makes a running animation start over from its beginning.
			animatable.stop();
			animatable.start();
		}
	}

	public final void stopAnimation() {
		// Before any startAnimation nothing happens and the view keeps its visibility.
		if(animatable != null){
			animatable.stop();
			annimationView.setVisibility(View.GONE);
		}
	}
}
