/*
 * Lays out up to four distinct contacts in five fixed slots and keeps them packed as contacts
 * arrive and leave. showContact and removeContact look up slots by uin and fill or hide a slot.
 * They move a contact by hiding its slot and refilling another from the ContactData kept in the
 * view's tag. A single contact sits in the first slot, and two or more fill the slots from the
 * second onward. The few-tips text shows for one to three contacts and the more-tips text for four
 * or more.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;

public class QlinkContactsRelativeLayout extends RelativeLayout {
	private static String TAG = "QlinkContactsRelativeLayout";
	private Context context;
	private RelativeLayout container;
	/**
	 * Index 0 holds a lone contact. Indices 1 to 4 hold contacts in order whenever two or more are
	 * shown.
	 */
	private List<ContactSlot> slots = new ArrayList<ContactSlot>();
	private QlinkContactView contactView1;
	private QlinkContactView contactView2;
	private QlinkContactView contactView3;
	private QlinkContactView contactView4;
	private QlinkContactView contactView5;
	private TextView moreTips;
	private TextView fewTips;
	/**
	 * Set on the first window focus change so the middle margins are computed only once.
	 */
	private boolean layoutDone = false;

	public QlinkContactsRelativeLayout(Context context) {
		this(context, null);
	}

	public QlinkContactsRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public QlinkContactsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.qlink_contacts_relativelayout, this);
		this.context = context;
		container = (RelativeLayout) findViewById(R.id.container);
		contactView1 = (QlinkContactView) findViewById(R.id.contact_layout1);
		contactView2 = (QlinkContactView) findViewById(R.id.contact_layout2);
		contactView3 = (QlinkContactView) findViewById(R.id.contact_layout3);
		contactView4 = (QlinkContactView) findViewById(R.id.contact_layout4);
		contactView5 = (QlinkContactView) findViewById(R.id.contact_layout5);
		moreTips = (TextView) findViewById(R.id.more_tips);
		fewTips = (TextView) findViewById(R.id.few_tips);

		// All slots and both tips start hidden; showContact reveals them.
		contactView1.setVisibility(INVISIBLE);
		contactView2.setVisibility(INVISIBLE);
		contactView3.setVisibility(INVISIBLE);
		contactView4.setVisibility(INVISIBLE);
		contactView5.setVisibility(INVISIBLE);

		fewTips.setVisibility(INVISIBLE);
		moreTips.setVisibility(INVISIBLE);

		//存储每个逻辑位置的控件及其显示状态
		slots.add(new ContactSlot(false, 0, contactView1));
		slots.add(new ContactSlot(false, 0, contactView2));
		slots.add(new ContactSlot(false, 0, contactView3));
		slots.add(new ContactSlot(false, 0, contactView4));
		slots.add(new ContactSlot(false, 0, contactView5));
	}

	/**
	 * 已显示的好友不会重复添加
	 */
	public void showContact( final ContactData data )
	{
		// A uin of 0 counts as no contact and is ignored. A uin already shown is also ignored,
		// before any slot or tip changes.
		long uin = Long.valueOf(data.getUin());
		if ( 0 == uin ) {
			return;
		}
		boolean isExist = false;
		int showCount = 0;
		for ( ContactSlot slot : slots ) {
			if ( slot.bShow ) {
				if ( uin == slot.uin ) {
					isExist = true;
				}
				showCount++;
			}
		}

		if ( isExist ) {
			return;
		}


		// Placement assumes the packed layout that rearrangeSlots keeps. Example: with one contact
		// in slot 0, a second arrives, so the first moves to slot 1 and the new one goes to slot
		// 2. With four already shown nothing is filled, though the tips still update.
		switch ( showCount ) {
			case 0: 	fillSlot(slots.get(0) , data);	break;
			case 1: 	swapSlot(slots.get(0) , slots.get(1));
				fillSlot(slots.get(2) , data);	break;
			case 2: 	fillSlot(slots.get(3) , data);	break;
			case 3: 	fillSlot(slots.get(4) , data);	break;
			default:
				break;
		}

		// showCount + 1 is the count including the new contact, so a fourth contact switches to
		// the more-tips text.
		if ( showCount+1 > 3 ) {
			moreTips.setVisibility(VISIBLE);
			fewTips.setVisibility(INVISIBLE);
		}
		else {
			fewTips.setVisibility(VISIBLE);
			moreTips.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Records the uin, binds the data, and keeps it in the view's tag for later moves and
	 * refreshes. It plays the scale fade-in every time, including for moves made by swapSlot.
	 */
	private void fillSlot( ContactSlot slot , final ContactData data ) {
		if (slot == null || data == null) {
			return;
		}
		slot.bShow = true;
		slot.uin = data.getUin();
		QlinkContactView view = slot.view;
		view.setPortrait(data.getHeadPath());
		view.setNick(data.getNick());
		view.setTag(data);
        Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.contactviewscalefadein);
        view.startAnimation(fadeIn);
        view.setVisibility(VISIBLE);
	}

	/**
	 * Hides each shown slot with this uin. showCount ends as the number still shown, because a
	 * hidden slot is counted and then taken off again. When the uin is not shown, nothing changes,
	 * tips included.
	 */
	public void removeContact(long uin) {
		boolean isExist = false;
		int showCount = 0;
		for ( ContactSlot slot : slots ) {
			if ( slot.bShow ) {
				showCount++;
				if ( slot.uin == uin ) {
					hideSlot(slot);
					showCount--;
					isExist = true;
				}
			}
		}

		if ( !isExist ) {
			return;
		}

		//如果有删除，需要处理剩下的contactSlot
		rearrangeSlots();

		if ( showCount > 3 ) {
			moreTips.setVisibility(VISIBLE);
			fewTips.setVisibility(INVISIBLE);
		}
		else if ( showCount > 0 ) {
			fewTips.setVisibility(VISIBLE);
			moreTips.setVisibility(INVISIBLE);
		}
		else {
			fewTips.setVisibility(INVISIBLE);
			moreTips.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Leaves the view's tag in place, so swapSlot and refreshViews can still read the data.
	 */
	private void hideSlot(ContactSlot slot) {
		if (slot == null) {
			return;
		}
		slot.bShow = false;
		QlinkContactView view = slot.view;
        view.setVisibility(INVISIBLE);
	}

	/**
	 * Moves rather than swaps: slot1 is hidden and its tagged data is refilled into slot2,
	 * overwriting whatever slot2 showed.
	 */
	private void swapSlot(ContactSlot slot1, ContactSlot slot2) {
		hideSlot(slot1);
		QlinkContactView view1 = slot1.view;
		ContactData data = (ContactData) view1.getTag();
		fillSlot(slot2 , data);
	}

	private void rearrangeSlots() {
		// Packs the remaining contacts after a removal. Example: slots 1 to 4 are shown and slot 2
		// is removed, leaving entries at 1, 3 and 4. The range is 1 to 3, slot 2 is empty, and the
		// first entry outside the range, slot 4, moves into it. With no contacts left, neither
		// branch moves anything.
		List<ShowEntry> entries = new ArrayList<ShowEntry>();
		for ( int i = 0 ; i < slots.size() ; i ++ ) {
			ContactSlot slot = slots.get(i);
			if ( slot.bShow ) {
				ShowEntry entry = new ShowEntry();
				entry.showIndex = i;
				entry.slot = slot;
				entries.add(entry);
			}
		}

		int visibleCountAfterDelete = entries.size();
		//删除后剩余1个好友 应该放在第一个位置
		if ( 1 == visibleCountAfterDelete ) {
			//第一个位置本来就没人
			if ( !slots.get(0).bShow ) {
				swapSlot( entries.get(0).slot , slots.get(0));
			}
		}
		//删除后不止1个好友 根据新的布局 放入空位
		else {
			for ( int i = 1 ; i <= visibleCountAfterDelete ; i ++ ) {
				ContactSlot slot = slots.get(i);
				if ( !slot.bShow ) {
					//取范围外第一个显示中的位置，移入此空位
					ContactSlot forwardFreeSlot = findSlotOutside(entries , 1 , visibleCountAfterDelete);
					if ( forwardFreeSlot != null ) {
						swapSlot( forwardFreeSlot , slot );
					}
				}
			}
		}
	}

	/**
	 * Returns the first shown slot, in slot order, whose index lies outside start to end
	 * inclusive, or null if every entry is inside.
	 */
	private ContactSlot findSlotOutside( List<ShowEntry> showSlots , int start , int end ) {
		ContactSlot returnValue = null;
		boolean onInside = false;
		for ( ShowEntry entry : showSlots ) {
			onInside = (entry.showIndex >= start && entry.showIndex <= end);
			if ( !onInside ) {
				returnValue = entry.slot;
				break;
			}
		}
		return returnValue;
	}

	public void refreshViews() {
		// Rebinds each slot that has tagged data, hidden ones too, since hiding keeps the tag.
		for ( ContactSlot slot : slots ) {
			QlinkContactView view = slot.view;
			ContactData data = (ContactData) view.getTag();
			if (data != null) {
				view.setPortrait(data.getHeadPath());
				view.setNick(data.getNick());
			}
		}
	}

	/**
	 * Holds what a contact view shows; uin is the key used to find, de-duplicate and remove the
	 * contact.
	 */
	public static class ContactData {
		private String nick;
		private String headPath;
		private long uin;
		public long getUin() {
			return uin;
		}
		public void setUin(long uin) {
			this.uin = uin;
		}
		public String getHeadPath() {
			return headPath;
		}
		public void setHeadPath(String headPath) {
			this.headPath = headPath;
		}
		public String getNick() {
			return nick;
		}
		public void setNick(String nick) {
			this.nick = nick;
		}
		@Override
		public String toString() {
			return "uin:" + QlinkAppUtil.longToString(uin) + " nick:" + nick + " headPath:" + headPath;
		}
	}

	/**
	 * One fixed position: its view, whether it is shown and which uin it holds. uin stays after
	 * hiding but is only read while bShow is true.
	 */
	class ContactSlot {
		boolean bShow;
		long uin;
		QlinkContactView view;
		ContactSlot(boolean bShow, long uin, QlinkContactView view) {
			this.bShow = bShow;
			this.uin = uin;
			this.view = view;
		}
	}

	/**
	 * Pairs a shown slot with its index in slots for rearrangeSlots; -1 only until it is set.
	 */
	class ShowEntry {
		int showIndex = -1;
		ContactSlot slot;
	}

	/**
	 * The body runs once, on the first focus change in either direction. Example: a width of 800
	 * and a contact width of 120 give 800/4 - 120/2 = 140 px, used as the left margin of
	 * contactView2 and the right margin of contactView3. If that is not positive, the split of the
	 * leftover width is tried, then 30 px.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!layoutDone) {
			layoutDone = true;
			//调整中间2个控件位置，左右平分
			int width1 = contactView1.getWidth();
			int width = getWidth();
			int dis = width/4 - width1/2; //动态计算间隔
			if (dis <= 0) {
				dis = (width-width1*2)/4; //剩余的平分
			}
			if (dis <= 0) {
				dis = 30;
			}

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contactView2.getLayoutParams();
			lp.leftMargin = dis;
			contactView2.setLayoutParams(lp);
			contactView2.invalidate();

			lp = (RelativeLayout.LayoutParams) contactView3.getLayoutParams();
			lp.rightMargin = dis;
			contactView3.setLayoutParams(lp);
			contactView3.invalidate();
		}
	}

	public void setContactViewClickListener(View.OnClickListener listener) {
		// Sets the listener on all five views, hidden ones included.
		for (ContactSlot slot: slots) {
			if (slot != null && slot.view != null) {
				slot.view.setOnClickListener(listener);
			}
		}
	}

	public void setTips(String tips) {
		// Both tip texts get the same string; only which one is visible differs.
		moreTips.setText(tips);
		fewTips.setText(tips);
	}
}
