/*
 * Builds and drives the five-button action bar at the bottom of a photo page, using views already
 * inflated in the given Activity. The constructor looks up every view, sets default visibility
 * from the album type and guest state, and takes its click listener from the controller. Later the
 * controller-side code calls updateBottomLayout, updateButtonStatus or setVisiable to change the
 * bar, and each button tap is passed to one callback of onBottomPanelClickListener. The controller
 * is the shared state read on every update: its select mode, album kind, guest flag and cached
 * album data.
 */
package com.syteria.proxy.albumcomponent.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.proxy.albumcomponent.controller.photopage.BasePhotoModelController;
import com.syteria.widget.CommonLine;

/**
 * Registers itself as the click listener of all five buttons, so onClick maps a view id to a
 * callback.
 */
public class BottomPanel implements View.OnClickListener {

	/**
	 * Divider views between neighbouring buttons; the touch listeners below hide and restore them
	 * around a press.
	 */
	protected CommonLine mBtmCommonLine1;
	protected CommonLine mBtmCommonLine2;
	protected CommonLine mBtmCommonLine3;
	protected CommonLine mBtmCommonLine4;
	protected RelativeLayout mBtmLayout1;
	protected RelativeLayout mBtmLayout2;
	protected RelativeLayout mBtmLayout3;
	protected RelativeLayout mBtmLayout4;
	protected RelativeLayout mBtmLayout5;
	protected Button mBtm1;
	protected Button mBtm2;
	protected Button mBtm3;
	protected Button mBtm4;
	protected Button mBtm5;
	protected LinearLayout bottomLayout;
	/**
	 * Receives the button actions; it stays null until the constructor fills it from the
	 * controller.
	 */
	protected onBottomPanelClickListener  mClickListener;
	protected Activity mActivity;
	protected BasePhotoModelController controller;
	
	/**
	 * initBottom runs first and needs mActivity and controller already set, because it reads both.
	 * mClickListener is still null when the check runs, so the controller's listener is always
	 * used here.
	 */
	public BottomPanel(Activity  activity ,BasePhotoModelController controller){
		this.mActivity =activity;
		this.controller = controller;
		initBottom();
		if(mClickListener == null){
			mClickListener = controller.getOnBottomPanelClickListener();
		}
	}
	
	/**
	 * Needs the Activity's content view to contain every id below; the casts assume each id maps
	 * to that view type.
	 */
	public void initBottom() {
		bottomLayout = (LinearLayout)mActivity.findViewById(R.id.bottom_layout);
		mBtmLayout1 = (RelativeLayout)mActivity.findViewById(R.id.btm_layout1);
		mBtmLayout2 = (RelativeLayout)mActivity.findViewById(R.id.btm_layout2);
		mBtmLayout3 = (RelativeLayout)mActivity.findViewById(R.id.btm_layout3);
		mBtmLayout4 = (RelativeLayout)mActivity.findViewById(R.id.btm_layout4);
		mBtmLayout5 = (RelativeLayout)mActivity.findViewById(R.id.btm_layout5);
		mBtm1 = (Button)mActivity.findViewById(R.id.btm_button1);
		mBtm2 = (Button)mActivity.findViewById(R.id.btm_button2);
		mBtm3 = (Button)mActivity.findViewById(R.id.btm_button3);
		mBtm4 = (Button)mActivity.findViewById(R.id.btm_button4);
		mBtm5 = (Button)mActivity.findViewById(R.id.btm_button5);

		mBtmCommonLine1 = (CommonLine)mActivity.findViewById(R.id.btm_line1);
		mBtmCommonLine2 = (CommonLine)mActivity.findViewById(R.id.btm_line2);
		mBtmCommonLine3 = (CommonLine)mActivity.findViewById(R.id.btm_line3);
		mBtmCommonLine4 = (CommonLine)mActivity.findViewById(R.id.btm_line4);

		mBtm1.setOnClickListener(this);
		mBtm2.setOnClickListener(this);
		mBtm3.setOnClickListener(this);
		mBtm4.setOnClickListener(this);
		mBtm5.setOnClickListener(this);

		// Signed-in users see the time and address buttons (layouts 1 and 2) by album kind: travel
		// shows both, parenting shows only the first, and other kinds show neither.
		if (!controller.isGuest()) {
			if (controller.isTravelAlbum()) {
				mBtmLayout1.setVisibility(View.VISIBLE);
				mBtmLayout2.setVisibility(View.VISIBLE);

			} else if (controller.isParentingAlbum()) {
				mBtmLayout1.setVisibility(View.VISIBLE);
				mBtmLayout2.setVisibility(View.GONE);

			} else {
				mBtmLayout1.setVisibility(View.GONE);
				mBtmLayout2.setVisibility(View.GONE);

			}

			mBtm1.setSelected(false);
			mBtm2.setSelected(false);
			mBtm3.setSelected(false);
			mBtm4.setSelected(false);
			mBtm5.setSelected(false);

		} else {
			mBtmLayout1.setVisibility(View.GONE);
			mBtmLayout2.setVisibility(View.GONE);
			mBtmLayout3.setVisibility(View.GONE);
			mBtm4.setText("转载");
			mBtm4.setTag("reship");
			mBtm4.setSelected(false);
		}

		// Each touch listener hides the dividers next to its button while pressed and shows them
		// again on release. Returning false leaves the event unconsumed, so the click listener
		// still fires.
		mBtm1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mBtmCommonLine1.setVisibility(View.GONE);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mBtmCommonLine1.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		mBtm2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mBtmCommonLine1.setVisibility(View.GONE);
					mBtmCommonLine2.setVisibility(View.GONE);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mBtmCommonLine1.setVisibility(View.VISIBLE);
					mBtmCommonLine2.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});
		// Divider 1 sits beside button 3 only in parenting albums, where layout 2 is gone, so it
		// is toggled only then.
		mBtm3.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (controller.isParentingAlbum()) {
						mBtmCommonLine1.setVisibility(View.GONE);
					}
					mBtmCommonLine2.setVisibility(View.GONE);
					mBtmCommonLine3.setVisibility(View.GONE);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (controller.isParentingAlbum()) {
						mBtmCommonLine1.setVisibility(View.VISIBLE);
					}
					mBtmCommonLine2.setVisibility(View.VISIBLE);
					mBtmCommonLine3.setVisibility(View.VISIBLE);
				}

				return false;
			}
		});

		mBtm4.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mBtmCommonLine3.setVisibility(View.GONE);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mBtmCommonLine3.setVisibility(View.VISIBLE);
				}

				return false;
			}
		});

		mBtm5.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mBtmCommonLine4.setVisibility(View.GONE);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					mBtmCommonLine4.setVisibility(View.VISIBLE);
				}

				return false;
			}
		});
	}
	/**
	 * Select modes 0 and 1 show the normal action set, mode 3 shows only layout 5, and any other
	 * mode changes nothing. isEnter false hides the whole bar.
	 */
	public void updateBottomLayout(boolean isEnter) {

		if ((((controller.mSelectMode == 0) || (controller.mSelectMode == 1)))) {
			// 在这里隐藏全选按钮
			mBtmLayout5.setVisibility(View.GONE);

			if (isEnter) {

				bottomLayout.setVisibility(View.VISIBLE);

				// Address editing needs at least one POI area in the cached travel data. Example:
				// a signed-in user in a travel album whose photoPoiAreaList is empty gets layout 2
				// gone, while layout 1 still shows.
				if (controller.isTravelAlbum() && !controller.isGuest()
						&& controller.mAlbumCacheData != null
						&& controller.mAlbumCacheData.travelData != null
						&& controller.mAlbumCacheData.travelData.photoPoiAreaList != null
						&& controller.mAlbumCacheData.travelData.photoPoiAreaList
								.size() > 0) {
					mBtmLayout2.setVisibility(View.VISIBLE);

				} else {
					mBtmLayout2.setVisibility(View.GONE);
				}

				// Layout 5 was hidden above; for signed-in users it is shown again here, so in
				// modes 0 and 1 only guests end up without it.
				if(!controller.isGuest()){
					
					if ((controller.isTravelAlbum())
							|| controller.isParentingAlbum() || controller.isLoversAlbum()) {
						mBtmLayout1.setVisibility(View.VISIBLE);
					} else {
						mBtmLayout1.setVisibility(View.GONE);
					}
					// Albums shared on the server relabel button 3 and tag it "reship"; otherwise
					// only the label changes, and any tag set earlier stays.
					if (controller.getAlbumCacheData() != null && controller.getAlbumCacheData().isSharingAlbumOnServer()) {
						mBtm3.setText("复制");
						mBtm3.setTag("reship");
					} else {
						mBtm3.setText("转移");
					}
					mBtmLayout3.setVisibility(View.VISIBLE);
					mBtmLayout4.setVisibility(View.VISIBLE);
					mBtmLayout5.setVisibility(View.VISIBLE);
					
					
				}else{
					mBtmLayout1.setVisibility(View.GONE);
					mBtmLayout3.setVisibility(View.GONE);
					mBtmLayout4.setVisibility(View.VISIBLE);
					mBtmLayout5.setVisibility(View.GONE);
				}
			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		} else if ((controller.mSelectMode == 3)) {

			// 显示全选按钮
			mBtmLayout5.setVisibility(View.VISIBLE);

			if (isEnter) {

				bottomLayout.setVisibility(View.VISIBLE);
				mBtmLayout1.setVisibility(View.GONE);
				mBtmLayout2.setVisibility(View.GONE);
				mBtmLayout3.setVisibility(View.GONE);
				mBtmLayout4.setVisibility(View.GONE);

			} else {
				bottomLayout.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Applies one selected state to all five buttons; the null check in the helper skips any
	 * button that was not found.
	 */
	public void updateButtonStatus(boolean isSelected) {
		updateButtonStatus(mBtm1, isSelected);
		updateButtonStatus(mBtm2, isSelected);
		updateButtonStatus(mBtm3, isSelected);
		updateButtonStatus(mBtm4, isSelected);
		updateButtonStatus(mBtm5, isSelected);
	}
	protected void updateButtonStatus(Button btm, boolean isSelected) {
		if (btm != null) {
			btm.setSelected(isSelected);
		}
	}
	
	
	/**
	 * Sets the whole bar's visibility directly, bypassing the select-mode rules in
	 * updateBottomLayout. It does nothing before initBottom has found bottomLayout.
	 */
	public void setVisiable(int visiable){
		if(bottomLayout!=null){
			bottomLayout.setVisibility(visiable);
		}
	}
	
	/**
	 * Taps are dropped while no listener is set. Otherwise the view id picks the callback, and ids
	 * other than the five buttons are ignored.
	 */
	@Override
	public void onClick(View v) {
		if (mClickListener == null) {
			return;
		}
		if(v!=null){
			switch (v.getId()) {
			case R.id.btm_button1:
				mClickListener.onDoModifyTime(v);
				break;
			case R.id.btm_button2:
				mClickListener.onDoModifyAddress(v);
				break;
			case R.id.btm_button3:
				mClickListener.onDoMovePhoto(v);
				break;
			case R.id.btm_button4:
				mClickListener.onDeletePhoto(v);
				break;
			case R.id.btm_button5:
				mClickListener.onDownloadPhoto(v);
				break;
			default:
				break;
			}
		}
	
		
	}
	/**
	 * One callback per button, in button order 1 to 5, each given the tapped view.
	 */
	public interface onBottomPanelClickListener{
		public void onDoModifyTime(View v);
		
		public void onDoModifyAddress(View v);
		
		public void onDoMovePhoto(View v);
		
		public void onDeletePhoto(View v);
		
		public void onDownloadPhoto(View v);
	}

}
