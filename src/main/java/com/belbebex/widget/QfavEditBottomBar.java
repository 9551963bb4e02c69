/*
 * A bottom bar of primary, secondary, delete and confirm buttons. Their labels, visibility and
 * enabled state follow a mode constant, and the mode also picks which callback method each click
 * reaches. setMode sets up the buttons with the selection-dependent actions disabled. update,
 * called as an Observer with the current selection list, then enables them once something is
 * selected. init runs from the constructor and fills the button fields that setMode and update
 * rely on. The click handlers call the callback directly, so it must be set through setCallBack.
 */
package com.belbebex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class QfavEditBottomBar extends LinearLayout implements View.OnClickListener, Observer {
	public final static int MODE_NONE = 0;
	public final static int MODE_BROWSE = 1;
	public final static int MODE_MOVE = 2;
	public final static int MODE_EDIT = 3;
	public final static int MODE_REVIEW = 4;
	public final static int MODE_CONFIRM = 5;
	/**
	 * The buttons keep their inflated state until setMode is called. This field only steers click
	 * routing and the edit rule in update.
	 */
	private int mode = MODE_BROWSE;
	private Button primaryButton;
	private Button secondaryButton;
	private Button mDeleteButton;
    private Button confirmButton = null;
    private View hintView = null;
    private OnButtonClickedCallback callBack;
    private Context mContext;

    /**
     * The same callback method can serve more than one button. The primary button calls
     * onPrimaryAction in browse and review, onPrimaryAltAction in move, and onPrimaryThirdAction
     * in edit. The confirm button also calls onPrimaryAction.
     */
    public interface OnButtonClickedCallback{
        public void onPrimaryAction();
        public void onSecondaryAction();
        public void onDeleteAction();
        public void onPrimaryAltAction();
        public void onPrimaryThirdAction();
        public void onDeleteThirdAction();
    }
    public void setCallBack(OnButtonClickedCallback callBack){
        this.callBack = callBack;
    }

	/**
	 * Every visible mode except move starts its buttons disabled with grey text. Move enables its
	 * single button at once. Any value outside 1 to 5, including MODE_NONE, hides the whole bar.
	 * The hint view and confirm button are changed only by the confirm branch, so other modes
	 * leave them as an earlier call set them.
	 */
	public void setMode(int mode){
        this.mode = mode;
        setVisibility(View.VISIBLE);
        // Browse and review get the same layout. They differ only in that delete clicks do nothing
        // in review.
        if(mode == MODE_BROWSE || mode == MODE_REVIEW){
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(R.string.tapping_mode);
            primaryButton.setEnabled(false);
            primaryButton.setTextColor(getResources().getColor(R.color.common_transaction_btn_disable_text_color));

            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(R.string.share_mode);
            secondaryButton.setEnabled(false);
            secondaryButton.setTextColor(getResources().getColor(R.color.common_transaction_btn_disable_text_color));

            mDeleteButton.setVisibility(View.VISIBLE);
            mDeleteButton.setText(R.string.delete);
            mDeleteButton.setEnabled(false);
        }else if(mode == MODE_MOVE){
            primaryButton.setText(R.string.move_original_message_mode);
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setEnabled(true);
            primaryButton.setTextColor(getResources().getColor(R.color.common_transaction_btn_enable_text_color));

            secondaryButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
        }else if(mode == MODE_EDIT){
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(R.string.move_favorites);
            primaryButton.setEnabled(false);
            primaryButton.setTextColor(getResources().getColor(R.color.common_transaction_btn_disable_text_color));

            secondaryButton.setVisibility(View.GONE);

            mDeleteButton.setVisibility(View.VISIBLE);
            mDeleteButton.setText(R.string.delete_original_message_btn);
            mDeleteButton.setEnabled(false);
        }else if(mode == MODE_CONFIRM){
            primaryButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(false);
        }else{
            setVisibility(View.GONE);
        }
    }

    /**
     * Inflating with attachToRoot true makes the buttons children of this bar, so findViewById can
     * locate them. All four share this bar as their click listener.
     */
    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.inc_belbebex_edit_bottom_bar, this, true);
        primaryButton = (Button) findViewById(R.id.btn_primary);
        secondaryButton = (Button) findViewById(R.id.btn_secondary);
        mDeleteButton = (Button) findViewById(R.id.btn_delete);
        hintView = findViewById(R.id.hint_view);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        this.mContext = context;
    }

    /**
     * Each constructor chains to the three-argument one, which runs init. defStyle is not passed
     * on.
     */
    public QfavEditBottomBar(Context context){
        this(context, null);
    }

    public QfavEditBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfavEditBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onClick(View v){
        if(v == primaryButton){
            onPrimaryClicked();
        }else if(v == secondaryButton){
            onSecondaryClicked();
        }else if(v == mDeleteButton){
            onDeleteClicked();
        }else if(v == confirmButton){
            onConfirmClicked();
        }
    }

    /**
     * The confirm button is active only in confirm mode.
     */
    private void onConfirmClicked(){
        if (mode == MODE_CONFIRM) {
            callBack.onPrimaryAction();
        }
    }
    
    private void onPrimaryClicked(){
        if(mode == MODE_BROWSE || mode == MODE_REVIEW){
            callBack.onPrimaryAction();
        }else if(mode == MODE_MOVE){
            callBack.onPrimaryAltAction();
        }else if(mode == MODE_EDIT){
            callBack.onPrimaryThirdAction();
        }
    }

    private void onSecondaryClicked(){
        if(mode == MODE_BROWSE || mode == MODE_REVIEW){
            callBack.onSecondaryAction();
        }
    }

    /**
     * Review mode is not handled here, so delete clicks in review reach no callback.
     */
    private void onDeleteClicked(){
        if(mode == MODE_BROWSE){
            callBack.onDeleteAction();
        }else if (mode == MODE_EDIT){
            callBack.onDeleteThirdAction();
        }
    }

    @Override
    public void update(Observable object, Object data) {
        // data must be an ArrayList. Any other type throws ClassCastException, and null throws
        // NullPointerException at isEmpty.
        ArrayList selectedList = (ArrayList) data;
        // Any non-empty selection enables the buttons. For example, a list of three items enables
        // secondary, delete and confirm, and primary as well unless the mode is edit.
        boolean buttonClickable = !selectedList.isEmpty();
        // In edit mode the primary action (rename) is enabled only when exactly one item is
        // selected. Two or more selected items disable it, while delete stays enabled.
        if(mode == MODE_EDIT){
            primaryButton.setEnabled(selectedList.size() == 1);
            primaryButton.setTextColor(selectedList.size() == 1 ? getResources().getColor(R.color.common_transaction_btn_enable_text_color)
                    : getResources().getColor(R.color.common_transaction_btn_disable_text_color));
        }else{
            primaryButton.setEnabled(buttonClickable);
            primaryButton.setTextColor(buttonClickable ? getResources().getColor(R.color.common_transaction_btn_enable_text_color)
                    : getResources().getColor(R.color.common_transaction_btn_disable_text_color));
        }
        // Secondary, delete and confirm follow the non-empty rule in every mode, even while
        // hidden. Delete's text color is not changed here.
        secondaryButton.setEnabled(buttonClickable);
        secondaryButton.setTextColor(buttonClickable ? getResources().getColor(R.color.common_transaction_btn_enable_text_color)
                : getResources().getColor(R.color.common_transaction_btn_disable_text_color));
        mDeleteButton.setEnabled(buttonClickable);
        confirmButton.setEnabled(buttonClickable);
    }
}
