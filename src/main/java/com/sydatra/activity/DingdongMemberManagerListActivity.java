/*
 * Shows a member list loaded from an exchange-data key and lets the user delete members from
 * either that list or a search dialog, then returns the deleted members as a result. onCreate
 * loads the list and initUI wires the index bar, a header search box and the list adapter, which
 * gets a copy of the list. Touching the header box slides the page up and opens a search dialog
 * whose text feeds filterMembers, which ranks matches taken from the main adapter's current items.
 * Deletions from either adapter are collected in deletedItems, and the right title button packs
 * them into a new exchange key and finishes.
 */
package com.sydatra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sydatra.R;
import com.sydatra.adapter.DingdongMemberManagerAdapterItem;
import com.sydatra.adapter.DingdongMemberManagerSearchViewAdapter;
import com.sydatra.adapter.DingdongMemberManagerViewAdapter;
import com.sydatra.util.DingdongHelper;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.widget.IndexView;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.widget.AdapterView;
import com.tencent.widget.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Both list views and the index bar call back into this activity through the implemented listener
 * interfaces.
 */
public class DingdongMemberManagerListActivity extends DingdongBaseActivity implements View.OnClickListener, View.OnTouchListener,
		IndexView.OnIndexChangedListener, PinnedDividerListView.OnLayoutListener {

	public static final String TAG = "DingdongMemberManagerListActivity";
	// 传入参数
	public static final String EXTRA_DATA_UUID = "_param_exchange_data_uuid_";
	// 返回结果
	public static final String EXTRA_DELETED_UUID_RESULT = "result_exchange_data_uuid_of_delete";

	/**
	 * The list read from the intent's exchange key; the adapter gets a shallow clone, so deletions
	 * change the adapter's items but not this list.
	 */
	protected ArrayList<DingdongMemberManagerAdapterItem> memberList = null;
	protected String title = null;
	/**
	 * Grows by one item for each delete from either the main list or the search results, and is
	 * what returnResultAndFinish hands back.
	 */
	protected ArrayList<DingdongMemberManagerAdapterItem> deletedItems = new ArrayList<DingdongMemberManagerAdapterItem>();

	protected View mainContent;
	/**
	 * The view that is animated and offset while the search dialog is open.
	 */
	protected View rootContainer; // 根布局mainConent的父布局
	protected PinnedDividerListView memberListView;
	protected IndexView indexView;
	protected EditText headerSearchEdit;
	/**
	 * Reassigned each time showSearchDialog builds a new dialog.
	 */
	protected EditText dialogSearchEdit;
	protected ImageButton clearSearchButton;
	protected View emptyView;
	protected RelativeLayout dialogCancelArea;
	protected XListView searchResultList;

	protected DingdongMemberManagerViewAdapter memberAdapter;
	/**
	 * Created on the first dialog and reused by later ones, keeping its delete listener.
	 */
	protected DingdongMemberManagerSearchViewAdapter searchAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.dingdong_member_list_layout);

		String uuid = this.getIntent().getStringExtra(EXTRA_DATA_UUID);
		// The key must map to a member list; any other stored type would fail this cast.
		this.memberList = (ArrayList<DingdongMemberManagerAdapterItem>) DingdongHelper.fromExchangeData(uuid);
		if (this.memberList == null) {
			// Returning here matters because initUI clones memberList and would fail on null.
			super.finish();
			return;
		}

		this.title = this.getString(R.string.dingdong_forzen_talker_title);
		this.initUI();
	}

	protected void initUI() {
		this.mainContent = super.findViewById(R.id.main_content);
		this.rootContainer = (View)this.mainContent.getParent();

		this.setTitle(this.title);
		// Hides the base activity's left title view.
		this.leftView.setVisibility(View.GONE);
		// The right button's clicks come back to onClick, which returns the result.
		this.setRightButton(R.string.dingdong_forzen_talker, this);

		this.indexView = (IndexView) super.findViewById(R.id.index_view);
		// "$" is handled in scrollToIndexLetter as a jump to the top; every other entry, "#"
		// included, is looked up as a section by the adapter.
		this.indexView.setIndex(new String[] { "$", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
				"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
		this.indexView.setOnIndexChangedListener(this);

		// Header row holding the search box and an action button that stays hidden here.
		RelativeLayout header = (RelativeLayout) this.getLayoutInflater().inflate(
				R.layout.hmm_member_list_edit_item_multi, this.memberListView, false);
		int paddingV = DisplayUtil.dip2px(this, 6);
		int paddingH = DisplayUtil.dip2px(this, 2);
		header.setPadding(paddingH, paddingV, paddingH, paddingV);
		this.headerSearchEdit = (EditText) header.findViewById(R.id.edt_search_content);
		// Not focusable, so tapping the box raises no keyboard; the touch goes to onTouch, which
		// opens the search dialog instead.
		this.headerSearchEdit.setFocusable(false);
		this.headerSearchEdit.setOnTouchListener(this);

		View btnHeaderAction = header.findViewById(R.id.party_member_configuration_root);
		// Only the dialog's copy of this button is shown, where it closes the dialog.
		btnHeaderAction.setVisibility(View.GONE);

		this.memberListView = (PinnedDividerListView)this.findViewById(R.id.member_list);
		this.memberListView.setSelector(R.color.transparent);
		// Each layout pass calls onListScrolled, which decides whether the index bar appears.
		this.memberListView.setOnLayoutListener(this);
		// The header takes list position 0, so adapter positions are shifted by
		// getHeaderViewsCount when selecting.
		this.memberListView.addHeaderView(header);

		this.memberAdapter = new DingdongMemberManagerViewAdapter(this);
		this.memberAdapter.setOnDeleteBtnClickListener(this.memberDeleteListener);
		this.memberListView.setAdapter(this.memberAdapter);
		this.memberAdapter.setItems((ArrayList<DingdongMemberManagerAdapterItem>)this.memberList.clone());
	}

	@Override
	public void onStart() {
	    super.onStart();
	    
	    Window window = this.getWindow();
	    // The keyboard changes neither size nor position of this window; the search dialog sets
	    // its own mode.
	    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (this.rightView == view) {
			returnResultAndFinish();
		}
	}

	// 返回结果，结束当前activity
	private void returnResultAndFinish() {
		// The result is only set when something was deleted; otherwise the activity finishes with
		// the default canceled result.
		if (!deletedItems.isEmpty()) {
			// 设置返回的数据
			Intent intent = new Intent();
			// The deleted items are stored behind a new key and only that key string travels in
			// the intent.
			String uuid = DingdongHelper.toExchangeData(deletedItems);
			intent.putExtra(EXTRA_DELETED_UUID_RESULT, uuid);
			// 返回结果
			this.setResult(Activity.RESULT_OK, intent);
		}
		// 结束本Activity
		this.finish();
	}

	/**
	 * Slides the page up, shows the dialog when the slide ends, and on dismiss slides the page
	 * back and hides the keyboard.
	 */
	private void showSearchDialog() {
		final Dialog dialog = new Dialog(this);
		// Touching outside cancels the dialog, which also runs the dismiss listener below.
		dialog.setCanceledOnTouchOutside(true);
		// Must come before setContentView for the title bar to be removed.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window w = dialog.getWindow();
		// The keyboard opens with the dialog, and the dialog pans rather than resizes.
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dialog.setContentView(R.layout.hmm_member_list_search_dialog);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog is pinned to the top-left corner at full width, in place of the header the
		// page slides away from.
		params.x = 0;
		params.y = 0;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.windowAnimations = android.R.style.Animation;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// Replaces the default dialog frame background.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

		// Measured now, so the slide distance matches the current layout; with a height of 1200 px
		// the page moves from 0 to -1200, fully above the screen.
		final int height = this.mainContent.getHeight();
		final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
		animation.setDuration(300);
		// Holds the page off screen until onAnimationEnd hides mainContent.
		animation.setFillAfter(true); // 动画结束后保持在结束位置
		// The reverse slide, from -height back to 0.
		final TranslateAnimation animation2 = new TranslateAnimation(0, 0, -height, 0);
		animation2.setDuration(300);

		final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		Animation.AnimationListener listener = new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			};

			public void onAnimationRepeat(Animation animation) {
			};

			// One listener serves both animations, told apart by identity.
			public void onAnimationEnd(Animation anim) {
				if (anim == animation) {
					dialog.show();
					DingdongMemberManagerListActivity.this.rootContainer.setAnimation(null); 
					// With mainContent gone, clearing the fill-after animation does not flash the
					// page back into view.
					DingdongMemberManagerListActivity.this.mainContent.setVisibility(View.GONE);
				} else if (anim == animation2) {
					DingdongMemberManagerListActivity.this.rootContainer.setAnimation(null);
					// Undoes the -height offset applied in the dismiss runnable, so the net offset
					// after the round trip is zero.
					DingdongMemberManagerListActivity.this.rootContainer.offsetTopAndBottom(height);
					DingdongMemberManagerListActivity.this.rootContainer.requestLayout();
				}
			}
		};
		animation.setAnimationListener(listener);
		animation2.setAnimationListener(listener);
		
		// The dialog appears only after this 300 ms slide ends.
		this.rootContainer.startAnimation(animation);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				// Waits 150 ms after dismissal before bringing the page back.
				DingdongMemberManagerListActivity.this.rootContainer.getHandler().postDelayed(new Runnable() {
					public void run() {
						DingdongMemberManagerListActivity.this.rootContainer.offsetTopAndBottom(-height);
						DingdongMemberManagerListActivity.this.mainContent.setVisibility(View.VISIBLE);
						DingdongMemberManagerListActivity.this.rootContainer.startAnimation(animation2);
						imm.hideSoftInputFromWindow(DingdongMemberManagerListActivity.this.getWindow().peekDecorView().getWindowToken(), 0);
					}
				}, 150);
			}
		});

		this.dialogSearchEdit = (EditText) dialog.findViewById(R.id.edt_search_content);
		this.dialogSearchEdit.addTextChangedListener(new SearchTextWatcher());
		this.dialogSearchEdit.setSelection(0);
		this.dialogSearchEdit.requestFocus();

		this.clearSearchButton = (ImageButton) dialog.findViewById(R.id.btn_edit_clear);
		this.clearSearchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clearing the text fires the watcher, and filterMembers with an empty query hides
				// the result list, the empty view and this button.
				DingdongMemberManagerListActivity.this.dialogSearchEdit.setText("");
			}
		});

		View btnSearchAction = dialog.findViewById(R.id.party_member_configuration_root);
		btnSearchAction.setVisibility(View.VISIBLE);
		btnSearchAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Cancel and the dismiss calls below all end in the same dismiss listener.
				dialog.cancel();
			}
		});

		this.emptyView = dialog.findViewById(R.id.empty);
		this.dialogCancelArea = (RelativeLayout) dialog.findViewById(R.id.search_cancel);
		this.dialogCancelArea.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		this.searchResultList = (XListView) dialog.findViewById(R.id.search_list);
		Drawable drawable = this.getResources().getDrawable(R.drawable.global_list_item);

		this.searchResultList.setBackgroundDrawable(drawable);
		this.searchResultList.setDividerHeight(0);
		if (this.searchAdapter == null) {
			this.searchAdapter = new DingdongMemberManagerSearchViewAdapter(this);
			this.searchAdapter.setDeleteListener(this.searchDeleteListener);
		}
		this.searchResultList.setAdapter(this.searchAdapter);

		this.searchResultList.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Scrolling the results hides the keyboard; returning false leaves the touch for
				// the list to handle.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				return false;
			}
		});

		this.searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped result only closes the dialog.
				dialog.dismiss();
			}
		});

	}

	/*
	 * 过滤成员，并把结果显示在搜索列表中
	 */
	void filterMembers(String query) {
		// An empty or blank query hides the clear button, results and empty view and keeps the old
		// adapter items.
		if (query.equals("") || query.trim().length() == 0) {
			this.clearSearchButton.setVisibility(View.GONE);
			this.searchResultList.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.GONE);
			return;
		}
		this.clearSearchButton.setVisibility(View.VISIBLE);
		this.searchResultList.setVisibility(View.VISIBLE);

		ArrayList<DingdongMemberManagerAdapterItem> searchResultAllList = new ArrayList<DingdongMemberManagerAdapterItem>();
		ArrayList<DingdongMemberManagerAdapterItem> nameStartList = new ArrayList<DingdongMemberManagerAdapterItem>();
		ArrayList<DingdongMemberManagerAdapterItem> nameContainList = new ArrayList<DingdongMemberManagerAdapterItem>();

		// Reads the main adapter's current items, so members already deleted are not found; name,
		// uin, pinyinAll and pinyinFirst must be non-null for the checks below.
		List<DingdongMemberManagerAdapterItem> items = this.memberAdapter.getItems();
		for (DingdongMemberManagerAdapterItem item : items) {
			if (null == item) {
				continue;
			}

			// 全相等
			if (item.name.equals(query) || item.uin.equals(query) || item.pinyinAll.equals(query.toLowerCase())
					|| item.pinyinFirst.equals(query.toLowerCase())) {
				searchResultAllList.add(item);
			}
			// 开头匹配
			else if (item.name.indexOf(query) == 0 || item.uin.indexOf(query) == 0
					|| item.pinyinFirst.indexOf(query.toLowerCase()) == 0
					|| item.pinyinAll.indexOf(query.toLowerCase()) == 0) {
				nameStartList.add(item);
			}
			// 中间匹配
			else if (item.name.indexOf(query) > 0 || item.uin.indexOf(query) > 0
					|| item.pinyinFirst.indexOf(query.toLowerCase()) > 0
					|| item.pinyinAll.indexOf(query.toLowerCase()) > 0) {
				nameContainList.add(item);
			}

		}
		// Only the prefix tier is sorted; exact and contained matches keep the adapter's order.
		Collections.sort(nameStartList, new PinyinComparator());

		ArrayList<DingdongMemberManagerAdapterItem> list_all = new ArrayList<DingdongMemberManagerAdapterItem>();
		list_all.addAll(searchResultAllList);
		list_all.addAll(nameStartList);
		list_all.addAll(nameContainList);

		// The empty view shows when a non-blank query matched nothing.
		if (list_all.isEmpty()) {
			this.emptyView.setVisibility(View.VISIBLE);
		} else {
			this.emptyView.setVisibility(View.GONE);
		}

		this.searchAdapter.setItems(list_all);

		return;
	}

	class SearchTextWatcher implements TextWatcher {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			// Reads the edit box rather than the Editable and trims it, so surrounding spaces
			// never affect matching.
			String mSearchQuery = DingdongMemberManagerListActivity.this.dialogSearchEdit.getText().toString().trim();
			filterMembers(mSearchQuery);
		}
	}

	/**
	 * Orders items by their pinyin initials, ignoring case; Collections.sort is stable, so ties
	 * keep their adapter order.
	 */
	class PinyinComparator implements Comparator<Object> {
		private PinyinComparator() {
		}

		public int compare(Object o1, Object o2) {
			// Any argument that is not a member item fails this cast.
			return this.compareByPinyin((DingdongMemberManagerAdapterItem) o1, (DingdongMemberManagerAdapterItem) o2);
		}

		public int compareByPinyin(DingdongMemberManagerAdapterItem o1, DingdongMemberManagerAdapterItem o2) {
			return o1.pinyinFirst.compareToIgnoreCase(o2.pinyinFirst);
		}
	}

	// 索引栏回调：跳到所选字母对应的分组
	public void scrollToIndexLetter(String letter) {
		// "$" selects position 0, the header. Other letters ask the adapter for a section start,
		// and -1 means no such section and is ignored; a section at adapter position 5 with one
		// header becomes list position 6.
		if ("$".equals(letter)) {
			this.memberListView.setSelection(0);
		} else {
			int position = this.memberAdapter.getSectionPosition(letter);
			if (-1 != position) {
				this.memberListView.setSelection(position + this.memberListView.getHeaderViewsCount());
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		// All touches are consumed, but only the up event opens the dialog, so one tap opens one
		// dialog.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.showSearchDialog();
		}

		return true;
	}

	// 列表布局回调：列表内容超出一屏时显示索引栏
	public void onListScrolled(View view, int left, int top, int right, int bottom) {
		// Shows the index once the list is scrolled or cannot fit all rows; 30 members plus one
		// header with 12 child views gives 12 < 31. Nothing here hides it again.
		if (this.memberListView.getFirstVisiblePosition() > 0
				|| (this.memberListView.getFirstVisiblePosition() == 0 && this.memberListView.getChildCount() < this.memberAdapter
						.getCount() + this.memberListView.getHeaderViewsCount())) {
			this.indexView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Removes the item at the given position from the main list and records it as deleted.
	 */
	private DingdongMemberManagerViewAdapter.OnDeleteBtnClickListener memberDeleteListener = new DingdongMemberManagerViewAdapter.OnDeleteBtnClickListener() {
		@Override
		public void onClick(int groupPosition) {
			DingdongMemberManagerAdapterItem item = (DingdongMemberManagerAdapterItem) memberAdapter.getItem(groupPosition);
			if (item != null) {
				memberAdapter.removeItem(item);
				deletedItems.add(item);
			}
		}
	};

	/**
	 * Removes the item from both adapters so the main list and the results stay in step, and
	 * records it once.
	 */
	private DingdongMemberManagerSearchViewAdapter.OnDeleteBtnClickListener searchDeleteListener = new DingdongMemberManagerSearchViewAdapter.OnDeleteBtnClickListener() {
		@Override
		public void onClick(int position) {
			DingdongMemberManagerAdapterItem item = (DingdongMemberManagerAdapterItem) searchAdapter.getItem(position);
			if (item != null) {
				searchAdapter.removeItem(item);
				memberAdapter.removeItem(item);
				deletedItems.add(item);
			}
		}
	};

}
