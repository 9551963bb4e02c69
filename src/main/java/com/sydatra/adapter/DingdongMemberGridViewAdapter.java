/*
 * Shows a grid of member entries, optionally ending with one "add" entry. The two entry kinds use
 * two view types with separate layouts. Callers fill the grid with setItems and use appendAddItem
 * and removeAddItem to add or drop the trailing add entry. Only the add entry's icon is clickable,
 * and a tap passes the tagged Item to the onItemClickListener. joinIds builds a separated string
 * of member ids that leaves out the trailing add entry.
 */
package com.sydatra.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydatra.R;
import com.sydatra.activity.DingdongBaseActivity;
import com.sydatra.widget.DingdongHeadImageView;
import com.tencent.widget.SingleLineTextView;

import java.util.ArrayList;

public class DingdongMemberGridViewAdapter extends DingdongBaseAdapter {
    /**
     * The add entry's id. getView skips head and name binding for any entry with this id.
     */
    public static final String DEFAULT_ID = "0";
    /**
     * Returned by getItemViewType, so the values must stay within 0 to ITEM_TYPE_COUNT-1 as
     * BaseAdapter requires.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_MEMBER = 1;
    private static final int ITEM_TYPE_COUNT = 2;
    protected DingdongBaseActivity activity = null;
    private onItemClickListener itemClickListener = null;
    private boolean selectMode = false;
    private final ArrayList<Item> mItems = new ArrayList<Item>();

    public static class Item {
        public String id;
        public int status;
        public String name;
        public int type;
    }

    public void setSelectMode(boolean b) {
        selectMode = b;
    }

    public class ViewHolder {
        public ImageView iconView;
        public SingleLineTextView nameView;
        public ImageView acceptView;
    }

    public interface onItemClickListener {
        public void onItemClick(Item item);
    }

    public DingdongMemberGridViewAdapter(Activity activity,
                                          onItemClickListener clickListener) {
        super();
        // The activity is cast, so passing an activity that is not a DingdongBaseActivity throws
        // ClassCastException.
        this.activity = (DingdongBaseActivity) activity;
        itemClickListener = clickListener;

    }

    /**
     * Looks only at the last entry and needs a non-empty list, because get(size - 1) throws on an
     * empty one.
     */
    public void removeAddItem() {
        if (mItems.get(mItems.size() - 1).type == TYPE_ADD) {
            mItems.remove(mItems.size() - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Passes on the Item that getView stored in the icon's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick((Item) v.getTag());
            }
        }
    };

    /**
     * Keeps at most one trailing add entry. Like removeAddItem, it needs at least one entry
     * already present.
     */
    public void appendAddItem() {
        if (mItems.get(mItems.size() - 1).type != TYPE_ADD) {
            mItems.add(createAddItem());
            notifyDataSetChanged();
        }

    }

    public static Item createAddItem() {
        Item item = new Item();
        item.id = DEFAULT_ID;
        item.type = TYPE_ADD;
        return item;
    }

    public static Item createMemberItem(String id, String name) {
        Item item = new Item();
        item.id = id;
        item.name = name;
        item.type = TYPE_MEMBER;
        return item;
    }

    public static Item createMemberItemWithStatus(String id, String name, int status) {
        Item item = new Item();
        item.id = id;
        item.name = name;
        item.status = status;
        item.type = TYPE_MEMBER;
        return item;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument do not show
     * here.
     */
    public void setItems(ArrayList<Item> items) {
        this.mItems.clear();
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<Item> getItems() {
        return this.mItems;
    }

    /**
     * The loop stops before the last element only when it is the add item, so its id is never
     * joined. For member ids a, b, c and '-' the result is "a-b-c".
     */
    public String joinIds(char separator) {
        // The first id is appended without checking, so a list holding only the add entry gives
        // "0".
        int size = getCount();
        StringBuilder sb = new StringBuilder();
        if (size > 0) {
            sb.append(mItems.get(0).id);
            int remainingElements = mItems.get(size - 1).type == TYPE_ADD ? size - 1 : size;
            for (int i = 1; i < remainingElements; i++) {
                Item item = mItems.get(i);
                sb.append(separator);
                sb.append(item.id);
            }
        }

        return sb.toString();
    }

    @Override
    public int getCount() {
        return this.mItems.size();
    }

    @Override
    public long getItemId(int position) {
        Item item = mItems.get(position);
        if (item != null)
            return Long.valueOf(item.id);

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return this.mItems.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = (Item) getItem(position);
        return item.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // The view type keeps recycling within one layout, so a convertView always matches the
        // entry's kind.
        int itemType = getItemViewType(position);

        if (convertView == null) {
            if (itemType == TYPE_ADD) {
                view = this.activity.getLayoutInflater().inflate(
                        R.layout.dingdong_ding_select_member_add_item_layout,
                        null);

            } else if (itemType == TYPE_MEMBER) {
                view = this.activity.getLayoutInflater().inflate(
                        R.layout.dingdong_ding_select_member_item_layout, null);

            }
            holder = new ViewHolder();

            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            holder.nameView = (SingleLineTextView) view.findViewById(R.id.name);
            // May be null in a layout without accept_state; the null checks below cover that.
            holder.acceptView = (ImageView) view.findViewById(R.id.accept_state);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Only the add entry's icon gets the click listener. Member icons are made unclickable.
        if (itemType == TYPE_ADD) {
            holder.iconView.setOnClickListener(clickListener);
        } else {
            holder.iconView.setClickable(false);
        }
        Item item = (Item) getItem(position);
        if (item != null) {
            // Add entries skip head, name and selection binding; only their tag is set below.
            if (!DEFAULT_ID.equals(item.id)) {
                ((DingdongHeadImageView) holder.iconView).setUin(item.id);
                holder.nameView.setText(item.name);
                holder.nameView.setContentDescription(item.name);
                // Status 2 shows as selected only while select mode is on; setSelectMode does not
                // refresh the grid.
                if (item.status == 2 && selectMode) {
                    if(null != holder.acceptView) {
                        holder.acceptView.setSelected(true);
                    }
                } else {
                    if(null != holder.acceptView)
                        holder.acceptView.setSelected(false);
                }
            }
            holder.iconView.setTag(item);
        }

        return view;
    }

    @Override
    public void destroy() {
        activity = null;
    }
}
