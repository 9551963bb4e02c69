/*
 * Compound input row: a label, an edit field and a clear button inflated from one layout. Touch
 * and focus listeners on the field and a click listener on the button are helper objects built
 * with this view. They reach its private children through the static editTextOf and imageButtonOf
 * accessors.
 */
package com.pay.ui.common;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.ResUtil;
import core.EditTouchListener;
import core.EditFocusListener;
import core.ClearClickListener;

public class APEditText extends LinearLayout {
	private TextView			titleText;
	private EditText		editText;
	private ImageButton	imageButton;
	
	public static EditText editTextOf(APEditText inst) {
		return inst.editText;
	}

	public static ImageButton imageButtonOf(APEditText inst) {
		return inst.imageButton;
	}

	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * they are attached below.
	 */
	private OnTouchListener		touchListener	= new EditTouchListener(this);
	private OnFocusChangeListener focusListener = new EditFocusListener(this);
	private OnClickListener		clickListener	= new ClearClickListener(this);

	/**
	 * Only the two-argument constructor inflates the layout; after this one all three children
	 * stay null, and the setters throw NullPointerException.
	 */
	public APEditText(Context context) {
		super(context);
	}

	public APEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(ResUtil.getLayoutId(context, "boss_unipay_edittext"), this);
		titleText = (TextView) findViewById(ResUtil.getId(context, "boss_unipay_id_apEdittextText"));
		editText = (EditText) findViewById(ResUtil.getId(context, "boss_unipay_id_apEdittextEdit"));
		imageButton = (ImageButton) findViewById(ResUtil.getId(context, "boss_unipay_id_apEdittextImg"));
		
		editText.setOnTouchListener(touchListener);
		editText.setOnFocusChangeListener(focusListener);
		imageButton.setOnClickListener(clickListener);

		// INVISIBLE keeps the button's space in the row, unlike GONE.
		imageButton.setVisibility(INVISIBLE);
	}

	public void setEditInputLenght(int length) {
		// Replaces any filters set before with one length cap; e.g. 11 lets at most 11 characters
		// in.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}
	
	public void setEditHint(String hint) {
		editText.setHint(hint);
	}

	public void setTextView(String message) {
		titleText.setText(message);
	}

	public TextView getTextView() {
		return titleText;
	}

	public EditText getEditText() {
		return editText;
	}

	public ImageButton getImageButton() {
		return imageButton;
	}

}
