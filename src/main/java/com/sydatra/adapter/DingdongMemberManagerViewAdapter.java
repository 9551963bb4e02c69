/*
 * Shows a member list grouped into alphabetical sections, each headed by a divider row that shows
 * the letter and the member count. setItems and removeItem rebuild the grouping through
 * groupItems, which fills sectionMap, sectionTitles and sectionPositions. Every row lookup then
 * maps a flat list position onto those arrays by binary search. One row layout serves both headers
 * and members, and getView switches which part of it is visible. Holder clicks keep at most one
 * row slid open and pass delete-button presses to the registered listener.
 */
package com.sydatra.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.tencent.mobileqq.widget.PinnedDividerListView;
import com.tencent.widget.SingleLineTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DingdongMemberManagerViewAdapter
  extends PinnedDividerListView.DividerAdapter
{
  protected DingdongBaseActivity activity;
  /**
   * The caller's list is kept as given, not copied. The grouped view of it is refreshed only when
   * setItems or removeItem runs, so changes made to the list elsewhere stay hidden until then.
   */
  protected List<DingdongMemberManagerAdapterItem> items = new ArrayList();
  /**
   * Maps each section key (an uppercase letter or "#") to its members. Its iteration order is the
   * display order: A to Z, then "#".
   */
  protected LinkedHashMap<String, List<DingdongMemberManagerAdapterItem>> sectionMap = new LinkedHashMap();
  /**
   * Flat list position of each section's header row, parallel to sectionTitles. The values must
   * stay ascending, because every lookup uses Arrays.binarySearch on this array.
   */
  protected int[] sectionPositions = new int[0];
  protected String[] sectionTitles = new String[0];
  protected DingdongMemberManagerViewAdapter.OnDeleteBtnClickListener deleteBtnClickListener = null;
  /**
   * The row whose slidable layout was last acted on, kept so its slide can be closed when another
   * row is touched.
   */
  private DingdongMemberManagerAdapterViewHolder selectedHolder = null;
  
  private DingdongMemberManagerAdapterViewHolder.OnClickListener holderClickListener = new DingdongMemberManagerAdapterViewHolder.OnClickListener()
  {
    @Override
    public void onAction(DingdongMemberManagerAdapterViewHolder holder, int id, int position)
    {
      // Keeps at most one row slid open. Touching a different row closes the previous row's slide
      // before the new row is recorded.
      if (holder != DingdongMemberManagerViewAdapter.this.selectedHolder)
      {
        if (DingdongMemberManagerViewAdapter.this.selectedHolder != null) {
          DingdongMemberManagerViewAdapter.this.selectedHolder.slidableLayout.closeSlide(true);
        }
        DingdongMemberManagerViewAdapter.this.selectedHolder = holder;
      }
      // position is the flat adapter position, which counts header rows. The listener therefore
      // has to map it through getItem rather than index the item list directly.
      if ((R.id.btn_delete == id) && (DingdongMemberManagerViewAdapter.this.deleteBtnClickListener != null)) {
        DingdongMemberManagerViewAdapter.this.deleteBtnClickListener.onClick(position);
      }
    }
  };
  public DingdongMemberManagerViewAdapter(DingdongBaseActivity paramDingdongBaseActivity)
  {
    this.activity = paramDingdongBaseActivity;
  }
  
  public void setOnDeleteBtnClickListener(DingdongMemberManagerViewAdapter.OnDeleteBtnClickListener paramOnDeleteBtnClickListener)
  {
    this.deleteBtnClickListener = paramOnDeleteBtnClickListener;
  }
  
  public void setItems(List<DingdongMemberManagerAdapterItem> paramList)
  {
    this.items = paramList;
    groupItems();
    notifyDataSetChanged();
  }
  
  public void removeItem(DingdongMemberManagerAdapterItem paramDingdongMemberManagerAdapterItem)
  {
    // When the item wasn't in the list, regrouping and the refresh are both skipped.
    if (this.items.remove(paramDingdongMemberManagerAdapterItem))
    {
      groupItems();
      notifyDataSetChanged();
    }
  }
  
  public List<DingdongMemberManagerAdapterItem> getItems()
  {
    return this.items;
  }
  
  // Binds the section header (divider) text, with the member count of that section.
  public void c(View view, int position)
  {
    // Only header positions are found exactly. Member rows give a negative result, so the view is
    // left untouched.
    int sectionIndex = Arrays.binarySearch(this.sectionPositions, position);
    if ((sectionIndex >= 0) && (sectionIndex < this.sectionTitles.length))
    {
      Object title = this.sectionTitles[sectionIndex];
      Object sectionItems = (List)this.sectionMap.get(this.sectionTitles[sectionIndex]);
      // The count suffix is formatted from a string resource, with the section size as its
      // argument. It is added only when the section has members.
      if ((sectionItems != null) && (((List)sectionItems).size() > 0)) {
        title = (String)title + this.activity.getString(2131635206, new Object[] { Integer.valueOf(((List)sectionItems).size()) });
      }
      if ((view instanceof SingleLineTextView))
      {
        ((SingleLineTextView)view).setText((CharSequence)title);
        return;
      }
      if ((view instanceof TextView)) {
        ((TextView)view).setText((CharSequence)title);
      }
    }
  }
  
  // Whether the position is a section header (divider).
  public boolean Q(int position)
  {
    return Arrays.binarySearch(this.sectionPositions, position) >= 0;
  }
  
  public int getCount()
  {
    if (this.sectionPositions.length == 0) {
      return 0;
    }
    // The count is the last header's position, plus that section's members, plus the header row
    // itself. Example: with sections A(2), B(3) and #(1), the positions are [0, 3, 7] and the
    // count is 7 + 1 + 1 = 9.
    int i = this.sectionPositions[(this.sectionPositions.length - 1)];
    LinkedHashMap<String, List<DingdongMemberManagerAdapterItem>> localLinkedHashMap = this.sectionMap;
    String[] arrayOfString = this.sectionTitles;
    return i + ((List)localLinkedHashMap.get(arrayOfString[(arrayOfString.length - 1)])).size() + 1;
  }
  
  public Object getItem(int position)
  {
    int i = Arrays.binarySearch(this.sectionPositions, position);
    // On a miss, binarySearch returns -(insertionPoint) - 1. The enclosing header is at
    // insertionPoint - 1, which is why the index is -i - 2. Example: for position 5 in [0, 3, 7],
    // the search returns -3, giving section 1 (B) and member index 5 - 3 - 1 = 1.
    if (i < 0)
    {
      i = -i - 2;
      return ((List)this.sectionMap.get(this.sectionTitles[i])).get(position - this.sectionPositions[i] - 1);
    }
    // Header rows have no item. getView relies on this null to draw a divider instead of a member.
    return null;
  }
  
  public long getItemId(int position)
  {
    return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Object holder;
    if (convertView == null)
    {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.dingdong_ding_manager_member_item_layout, null);
      holder = new DingdongMemberManagerAdapterViewHolder(convertView, this.holderClickListener);
      convertView.setTag(holder);
    }
    else
    {
      holder = (DingdongMemberManagerAdapterViewHolder)convertView.getTag();
    }
    ((DingdongMemberManagerAdapterViewHolder)holder).setPosition(position);
    Object item = (DingdongMemberManagerAdapterItem)getItem(position);
    if (item != null)
    {
      ((DingdongMemberManagerAdapterViewHolder)holder).indexView.setVisibility(View.GONE);
      ((DingdongMemberManagerAdapterViewHolder)holder).slidableLayout.setVisibility(View.VISIBLE);
      ((DingdongMemberManagerAdapterViewHolder)holder).nameView.setText(((DingdongMemberManagerAdapterItem)item).name);
      ((DingdongMemberManagerAdapterViewHolder)holder).headView.setUin(((DingdongMemberManagerAdapterItem)item).uin);
    }
    else
    {
      ((DingdongMemberManagerAdapterViewHolder)holder).slidableLayout.setVisibility(View.GONE);
      ((DingdongMemberManagerAdapterViewHolder)holder).indexView.setVisibility(View.VISIBLE);
      c(((DingdongMemberManagerAdapterViewHolder)holder).indexView, position);
    }
    return convertView;
  }
  
  public int getSectionPosition(String title)
  {
    // Searches the section titles linearly for an exact match. It returns that header's flat
    // position, or -1 when no section has that title.
    if (this.sectionTitles != null)
    {
      int i = 0;
      int j;
      for (;;)
      {
        String[] arrayOfString = this.sectionTitles;
        j = -1;
        if (i >= arrayOfString.length) {
          break;
        }
        if (arrayOfString[i].equals(title))
        {
          j = i;
          break;
        }
        i += 1;
      }
      if (j >= 0) {
        return this.sectionPositions[j];
      }
    }
    return -1;
  }
  
  // Layout of the section header (divider).
  public int cn()
  {
    return 2131427951;
  }
  
  private void groupItems()
  {
    this.sectionMap.clear();
    Iterator itemIterator = this.items.iterator();
    while (itemIterator.hasNext())
    {
      DingdongMemberManagerAdapterItem localItem = (DingdongMemberManagerAdapterItem)itemIterator.next();
      String sectionKey;
      // A member goes to "#" when it has no pinyin or when its first character isn't an ASCII
      // letter. Letters are uppercased. Example: "zhang" lands in Z and "3a" lands in #.
      if (TextUtils.isEmpty(localItem.pinyinFirst)) {
        sectionKey = "#";
      } else {
        sectionKey = localItem.pinyinFirst.substring(0, 1);
      }
      char c = sectionKey.charAt(0);
      if ((('A' > c) || (c > 'Z')) && (('a' > c) || (c > 'z'))) {
        sectionKey = "#";
      } else {
        sectionKey = sectionKey.toUpperCase();
      }
      if (this.sectionMap.get(sectionKey) == null) {
        this.sectionMap.put(sectionKey, new ArrayList());
      }
      ((List)this.sectionMap.get(sectionKey)).add(localItem);
    }
    // The map is rebuilt in A to Z order, then "#". LinkedHashMap iteration order becomes the
    // display order, and this order also keeps sectionPositions ascending.
    LinkedHashMap<String, List<DingdongMemberManagerAdapterItem>> localLinkedHashMap = this.sectionMap;
    this.sectionMap = new LinkedHashMap();
    char c = 'A';
    while (c <= 'Z')
    {
      if (localLinkedHashMap.get(String.valueOf(c)) != null) {
        this.sectionMap.put(String.valueOf(c), localLinkedHashMap.get(String.valueOf(c)));
      }
      c = (char)(c + 1);
    }
    if (localLinkedHashMap.get("#") != null) {
      this.sectionMap.put("#", localLinkedHashMap.get("#"));
    }
    localLinkedHashMap.clear();
    // An empty item list leaves both arrays empty, and getCount then reports zero rows.
    this.sectionPositions = new int[this.sectionMap.keySet().size()];
    this.sectionTitles = new String[this.sectionPositions.length];
    if (this.sectionPositions.length == 0) {
      return;
    }
    Iterator keyIterator = this.sectionMap.keySet().iterator();
    int i = 0;
    this.sectionPositions[0] = 0;
    int j = 1;
    while (j < this.sectionPositions.length)
    {
      int[] arrayOfInt = this.sectionPositions;
      // The new array starts at all zeros, so += acts as plain assignment. Each header sits after
      // the previous header, that header's members and the header row itself. keyIterator trails j
      // by one, so at step j it yields section j - 1.
      arrayOfInt[j] += arrayOfInt[(j - 1)] + ((List)this.sectionMap.get(keyIterator.next())).size() + 1;
      j += 1;
    }
    keyIterator = this.sectionMap.keySet().iterator();
    while (keyIterator.hasNext())
    {
      this.sectionTitles[i] = ((String)keyIterator.next());
      i += 1;
    }
  }
  
  /**
   * Receives the flat adapter position of the row whose delete button was pressed.
   */
  public interface OnDeleteBtnClickListener
  {
    void onClick(int position);
  }
}
