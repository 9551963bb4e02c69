/*
 * Turns a contact cursor into rows of a contacts list. Each row shows a section header when its
 * section key differs from the previous row's, then a name line and a secondary line, a self
 * marker, a VIP icon, and either a selection checkbox or an avatar. On construction the user's own
 * addresses are gathered from every account on a background thread, and the list is refreshed on
 * the main thread once they arrive. Recycled rows keep their child views in a ContactViewHolder
 * tag, and a listener map keeps the divider inset in step with row width. Fast-scroll positions
 * come from a map of section sizes set through setSectionIndexMap.
 */
package com.tencent.qqmail.activity.contacts.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.activity.contacts.watcher.ContactPhoneItemWatcher;
import com.tencent.qqmail.maillist.ListViewHelper;
import com.tencent.qqmail.model.contact.QMContactManager;
import com.tencent.qqmail.model.contact.cursor.ContactBaseListCursor;
import com.tencent.qqmail.model.mail.QMComposeDataManager;
import com.tencent.qqmail.model.mail.QMSettingManager;
import com.tencent.qqmail.model.protocol.QMPrivateProtocolManager;
import com.tencent.qqmail.model.qmdomain.MailContact;
import com.tencent.qqmail.utilities.thread.Threads;
import com.tencent.qqmail.utilities.ui.QMAvatar;
import com.tencent.qqmail.utilities.ui.QMUIKit;
import com.tencent.qqmail.view.QMAvatarView;
import com.tencent.qqmail.view.keeppressed.KeepPressedRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * List adapter for contacts that also supports section indexing; selection state and the picker
 * and select flags come from ContactsSelectAdapter.
 */
public class ContactsListAdapter extends ContactsSelectAdapter implements SectionIndexer {

  /** 上下文 */
  private Context context;

  /** 联系人列表 */
  private ContactBaseListCursor contactCursor;

  /**
   * Maps a section key to the number of rows in that section; getPositionForSection adds up these
   * values in the map's iteration order.
   */
  private HashMap<String, Integer> sectionIndexMap;

  // 本人所有邮件地址，用于判断联系人是否是本人
  private ArrayList<String> allAddresses;

  /**
   * Remembers the layout-change listener attached to each row layout, so that a recycled row can
   * remove its old listener before a new one is added and listeners do not pile up on reused
   * views.
   */
  private final HashMap<View, View.OnLayoutChangeListener> layoutListeners = new HashMap<View, View.OnLayoutChangeListener>();

  /**
   * allAddresses must exist before loadAddresses runs, because its main-thread callback appends to
   * that list.
   */
  public ContactsListAdapter(Context ctx, ContactBaseListCursor contactSQLiteCursor, boolean isPop , boolean showEmailList) {
    super(isPop, showEmailList);
    this.context = ctx;
    this.contactCursor = contactSQLiteCursor;
    allAddresses = new ArrayList<String>();
    loadAddresses();
  }

  /**
   * Stores the caller's map reference as is; it does not trigger a list refresh.
   */
  public void setSectionIndexMap(HashMap<String, Integer> map) {
    sectionIndexMap = map;
  }

  /**
   * 在后台加载本人所有邮箱地址，完成后刷新列表
   */
  private void loadAddresses() {
      // Account ids and addresses are read off the main thread into a local list, so allAddresses
      // is only changed on the main thread, which is also where getView reads it.
      Threads.runInBackground(new Runnable() {
          @Override
          public void run() {
              final ArrayList<String> addresses = new ArrayList<String>();
              for (final Integer accountId : QMContactManager.sharedInstance().getAccountIds()) {
                  String[] emails = QMComposeDataManager.sharedInstance().getAddresses(accountId);
                  // Accounts that return a null or empty address array add nothing.
                  if (emails != null && emails.length > 0) {
                      for (String add : emails) {
                          addresses.add(add);
                      }
                  }
              }
              Threads.runOnMainThread(new Runnable() {
                  @Override
                  public void run() {
                      // Appends rather than replaces; the refresh re-binds rows drawn before the
                      // addresses were loaded so their self marker can appear.
                      allAddresses.addAll(addresses);
                      ContactsListAdapter.this.notifyDataSetChanged();
                  }
              });
          }
      });
  }

  /**
   * 判断联系人是否包含本人邮箱
   */
  private boolean hasCommonAddress(ArrayList<String> contactAddresses) {
    if (allAddresses == null || contactAddresses == null)
      return false;
    for (String add : allAddresses) {
      for (String contactAdd : contactAddresses) {
        if (add.equals(contactAdd)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 更新头像
   */
  public void updateAvatars(final ListView listView, final List<String> avatarHeadAddress) {
  		// Only rows currently on screen are updated: each visible contact whose address appears in
  		// avatarHeadAddress gets a new bitmap, built from that address and the holder's
  		// avatarName.
  		if (avatarHeadAddress != null && avatarHeadAddress.size() > 0) {
  			int firstVisible = listView.getFirstVisiblePosition();
  			// Visible positions include header views. The child index is i minus firstVisible, and
  			// the adapter index also subtracts the header count; for example firstVisible 5, one
  			// header and i 7 give child 2 and contact 6.
  			for(int i = firstVisible; i <= listView.getLastVisiblePosition(); i++) {
  				final View view = listView.getChildAt(i - firstVisible);
  				if (view == null) {
  		    			continue;
   				}
  				ContactViewHolder item = (ContactViewHolder) view.getTag();
  				int actualIndex = i - listView.getHeaderViewsCount();
  			    	if (actualIndex >= 0 && actualIndex < getCount()) {
  			    		MailContact mailContact = getContact(actualIndex);
  			    		if (item != null && mailContact!=null) {
  					        QMAvatar qmAvatar =  new QMAvatar();
  			    			for(String head_address : avatarHeadAddress) {
  			    				if(head_address.equals(mailContact.getAddress()))  {
  			    					item.avatarView.setAvatarBitmap(ListViewHelper.getAvatarBitmap(qmAvatar, QMPrivateProtocolManager.getAvatarKey(head_address, 3), item.avatarName));
									view.postInvalidate();
  			    				}
  			    			}
	  			    	}
  			    	}
  			}
  		}
  }

  @Override
  public Object getItem(int position) {
    return getContact(position);
  }

  @Override
  public int getCount() {
    // Returns -1 rather than 0 when there is no cursor, which makes the bounds check in
    // updateAvatars reject every index.
    return contactCursor == null ? ((int) -1) : contactCursor.getCount();
  }

  public MailContact getContact(int position) {
    if(contactCursor == null) return null;
    return contactCursor.getContact(position);
  }

  @Override
  public long getItemId(int position) {
    MailContact contact = getContact(position);
    // Rows with no contact report id 0.
    return contact != null ? (long) contact.getId() : 0;
  }

  @SuppressLint("InflateParams")
  @Override
  public View getView(int position, View itemView, ViewGroup parent) {
    // A new row is inflated when there is no view to reuse, or when the reused view carries no
    // holder tag.
    if (itemView == null || itemView.getTag() == null) {
      itemView = View.inflate(context, R.layout.contacts_list_item, null);
      ContactViewHolder holder = new ContactViewHolder();
      holder.itemLayout = (KeepPressedRelativeLayout) itemView.findViewById(R.id.item_layout);
      holder.categoryText = (TextView) itemView
          .findViewById(R.id.contacts_list_item_category);
      holder.selectCheckBox = (CheckBox) itemView.findViewById(R.id.contact_item_select_cb);
      holder.avatarView = (QMAvatarView) itemView.findViewById(R.id.contacts_list_item_avatar);
      holder.nameText = (TextView) itemView.findViewById(R.id.contacts_list_item_name);
      holder.emailText = (TextView) itemView.findViewById(R.id.contacts_list_item_email);
      holder.vipIcon = (ImageView) itemView
          .findViewById(R.id.contacts_list_item_vip_icon);
      holder.selfText = (TextView) itemView.findViewById(R.id.contacts_list_item_self);
      itemView.setTag(holder);
    }

    final ContactViewHolder viewHolder = (ContactViewHolder) itemView.getTag();

    // 设置区域标题
    boolean isDrawAllDivider = false;
    final MailContact contact = getContact(position);
    final String currentKey = getSectionKey(contact);
    // A header appears on the first row when its key is not null, or on any row whose key differs
    // from the previous row's; for keys A, A, B the headers go on rows 0 and 2. isDrawAllDivider
    // marks header rows so they skip the inset divider.
    if (position == 0 && currentKey != null) {
      isDrawAllDivider = true;
      viewHolder.categoryText.setText(currentKey.toUpperCase(Locale.getDefault()));
      viewHolder.categoryText.setVisibility(View.VISIBLE);
      viewHolder.categoryText.setOnClickListener(null);
    } else {
      String preKey = getSectionKey(getContact(position - 1));
      if (currentKey != null && currentKey.equals(preKey)) {
        viewHolder.categoryText.setVisibility(View.GONE);
      } else if (currentKey != null) {
        isDrawAllDivider = true;
        viewHolder.categoryText.setText(currentKey.toUpperCase(Locale.getDefault()));
        viewHolder.categoryText.setVisibility(View.VISIBLE);
        viewHolder.categoryText.setOnClickListener(null);
      } else {
        viewHolder.categoryText.setVisibility(View.GONE);
      }
    }
    // 联系人姓名，邮箱
    String name, addr, contactNum = "";
    // For QQ friend contacts with a non-empty mark, the name and mark swap places so that the mark
    // becomes the main line; in all other cases the name is the main line and the mark the
    // secondary line.
    String qqMark = contact.getName();
    String weixinName = contact.getMark();
    if ((contact.getType() == MailContact.ContactType.QQFriendContact && !StringUtils.isEmpty(contact.getMark()))) {
      weixinName = qqMark;
      qqMark = contact.getMark();
    }
    ArrayList<String> addrs = QMContactManager.sharedInstance().getContactAddresses(contact.getId());
      if (isPickerModel) {
          contactNum = "";
          if (addrs != null && addrs.size() > 1) {
              contactNum = "(" + addrs.size() + ")";
          }
          name = contact.getName();
          addr = contact.getAddress() + contactNum;
      } else {
          name = qqMark;
          addr = weixinName;
      }

    // An empty name falls back to the no-nickname string resource.
    if (StringUtils.isEmpty(name)) {
      name = context.getString(R.string.contact_no_nick_name);
    }
    viewHolder.nameText.setText(name + QMUIKit.TEXT_SUFFIX);
      // When the secondary line is empty, it falls back to the primary address plus the address
      // count, then to the first phone number formatted, then to blank.
      if (!StringUtils.isEmpty(addr)) {
          viewHolder.emailText.setText(addr);
      } else {
          contactNum = "";
          if (addrs != null && addrs.size() > 1) {
              contactNum = "(" + addrs.size() + ")";
          }
          addr = contact.getAddress() + contactNum;
          if (!StringUtils.isEmpty(addr)) {
              viewHolder.emailText.setText(addr + QMUIKit.TEXT_SUFFIX);
          } else {
              ArrayList<String> phones = QMContactManager.sharedInstance().getContactPhones(contact.getId());
              if (phones != null && phones.size() > 0) {
                  // 显示第一个电话号码
                  viewHolder.emailText.setText(ContactPhoneItemWatcher.formatPhoneNumber(phones.get(0)));
              } else {
                  viewHolder.emailText.setText("");
              }
          }
      }

    // 共同邮箱
    if (hasCommonAddress(addrs) && !isPickerModel) {
      // Shown only outside picker mode when one of the contact's addresses equals one of the
      // user's own; until loadAddresses finishes, allAddresses is empty and the marker stays
      // hidden.
      viewHolder.selfText.setVisibility(View.VISIBLE);
    } else {
      viewHolder.selfText.setVisibility(View.GONE);
    }
    // VIP
    if (contact.isVip()) {
      viewHolder.vipIcon.setVisibility(View.VISIBLE);
    } else {
      viewHolder.vipIcon.setVisibility(View.GONE);
    }

    // In select mode the checkbox takes the avatar's place, and the checkbox tag carries the
    // contact's cid.
    if (isShowSelect) {
      boolean isSelect = isSelected(contact);
        viewHolder.selectCheckBox.setChecked(isSelect);
        viewHolder.selectCheckBox.setTag(contact.getCid());
      viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
      viewHolder.avatarView.setVisibility(View.GONE);
    } else {
      viewHolder.selectCheckBox.setVisibility(View.GONE);
        if(isPickerModel) {
            viewHolder.avatarView.setVisibility(View.GONE);
        } else if (QMSettingManager.sharedInstance().isAvatarEnabled()) {
            // The avatar name is cleared when a contact that is not a QQ friend has no name, so
            // the no-nickname fallback text is not used for the avatar; updateAvatars later reuses
            // avatarName.
            if (StringUtils.isEmpty(contact.getName()) && contact.getType() != MailContact.ContactType.QQFriendContact) {
                viewHolder.avatarName = "";
            } else  {
                viewHolder.avatarName = name;
            }
            viewHolder.avatarView.setVisibility(View.VISIBLE);
            ListViewHelper.loadAvatar(new QMAvatar(), itemView,viewHolder, viewHolder.avatarName, contact.getAddress(), false);
        } else {
            viewHolder.avatarView.setVisibility(View.GONE);
        }
    }

    // 无区域标题时绘制缩进的分割线，宽度变化时重新计算缩进
    final KeepPressedRelativeLayout l = viewHolder.itemLayout;
    // The listener left from this layout's previous binding is always removed first, whichever
    // divider branch follows.
    View.OnLayoutChangeListener oldListener = layoutListeners.remove(l);
    if (oldListener != null) {
        l.removeOnLayoutChangeListener(oldListener);
    }
    if (isDrawAllDivider) {
        // Header rows turn the divider off; every other row draws it, inset by the content's left
        // offset.
        l.setDrawDivider(false, false);
    } else {
        l.setDrawDivider(true, false);
        l.setDividerInset(
                getContentLeftOffset(viewHolder, context), 0);
        // Widths read during binding can be zero before layout, so the inset is recomputed and
        // redrawn whenever the row's width changes.
        View.OnLayoutChangeListener listener = new View.OnLayoutChangeListener() {
            @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft) {
                    l.setDividerInset(getContentLeftOffset(viewHolder, context), 0);
                    l.invalidate();
                }
            }
        };
        layoutListeners.put(l, listener);
        l.addOnLayoutChangeListener(listener);
    }

    return itemView;
  }

    /**
     * 计算item内容的左边距大小
     */
    private int getContentLeftOffset(ContactViewHolder viewHolder, Context context) {
        // The offset is the horizontal padding, plus the checkbox width and margin when it is
        // visible, plus the avatar width and margin when it is visible; padding 16, avatar 40 and
        // margin 12 give 68 pixels.
        int contentOffset = context.getResources().getDimensionPixelSize(R.dimen.content_padding_horizontal);
        if (viewHolder.selectCheckBox != null && viewHolder.selectCheckBox.getVisibility() != View.GONE) {
            contentOffset += viewHolder.selectCheckBox.getWidth();
            contentOffset += context.getResources().getDimensionPixelSize(R.dimen.contacts_list_item_checkbox_margin_right);
        }
        if (viewHolder.avatarView != null && viewHolder.avatarView.getVisibility() != View.GONE) {
            contentOffset += viewHolder.avatarView.getWidth();
            contentOffset += context.getResources().getDimensionPixelSize(R.dimen.contacts_list_item_avatar_margin_right);
        }
        return contentOffset;
    }

  @Override
  public void toggleSelect(View itemView, int position) {
      // Flips both the row's checkbox and the adapter's selection state, based on whether the
      // contact is selected now.
      MailContact contact = getContact(position);
      CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.contact_item_select_cb);
      if (isSelected(contact)) {
          checkBox.setChecked(false);
          unselectContact(contact);
      } else {
          checkBox.setChecked(true);
          selectContact(contact);
      }
  }

  /**
   * 获取section的起始位置
   */
  @Override
  public int getPositionForSection(int sectionIndex) {
    // Adds up the sizes of the sections before the target, with the index clamped to the last
    // section, then adds 1. For sizes 3, 5 and 2 in iteration order, section 2 gives 3 + 5 + 1 =
    // 9. A negative index or a missing or empty map gives 0.
    int position = 0;
    if (sectionIndex < 0 || sectionIndexMap == null || sectionIndexMap.size() == 0) {
      return 0;
    }
    if (sectionIndex >= sectionIndexMap.size()) {
      sectionIndex = sectionIndexMap.size() - 1;
    }
    int i = 0;
    for (Map.Entry<String, Integer> entry : sectionIndexMap.entrySet()) {
      if (sectionIndex == i) {
        break;
      }
      position += entry.getValue();
      i++;
    }
    position = position + 1;
    return position;
  }

  @Override
  public int getSectionForPosition(int position) {
    // Always returns section 0, whatever the position.
    return 0;
  }

  @Override
  public Object[] getSections() {
    // No section objects are supplied; only getPositionForSection carries index data.
    return null;
  }

  /**
   * 获取Section Key
   */
  private String getSectionKey(MailContact contact) {
    // The section key comes straight from the cursor; getView compares keys of neighbouring rows
    // to place headers.
    return contactCursor.getSectionKey(contact);
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Returning false makes ListView check isEnabled for each position instead of assuming every
    // row is enabled.
    return false;
  }
}
