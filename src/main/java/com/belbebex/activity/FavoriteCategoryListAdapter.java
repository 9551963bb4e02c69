/*
 * Category picker adapter: three parallel arrays indexed by row position give each row its label,
 * type value and icon, and the row whose type equals selectedType shows a mark. Type values are
 * not in position order, so position 7 maps to type 8 and position 8 to type 7. selectPosition
 * turns a tapped position into a type and redraws, and setSelectedType sets the type without
 * redrawing.
 */
package com.belbebex.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class FavoriteCategoryListAdapter extends BaseAdapter
{

    int[] labelResIds = { R.string.qfav_all, R.string.qfav_recent, R.string.qfav_text, R.string.qfav_photo_group, R.string.qfav_link, R.string.qfav_map,
            R.string.qfav_video, R.string.qfav_group_recent, R.string.qfav_audio };

    /**
     * All three arrays must keep the same length and order, since getCount uses this one and
     * getView indexes all three by position; position 7 pairs type 8 with the qfav_group_recent
     * label.
     */
    int[] typeValues = {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            8,
            7 };

    int[] iconResIds = { R.drawable.qfav_category_icon_all, R.drawable.qfav_category_icon_recent, R.drawable.qfav_category_icon_text,
            R.drawable.qfav_category_icon_images, R.drawable.qfav_category_icon_web, R.drawable.qfav_category_icon_map,
            R.drawable.qfav_category_icon_video, R.drawable.qfav_category_icon_video, R.drawable.qfav_category_icon_audio };

    Activity mActivity = null;

    int selectedType = 0;

    public FavoriteCategoryListAdapter(Activity activity, int type)
    {
        this.mActivity = activity;
        this.selectedType = type;
    }

    public int getCount()
    {
        return this.typeValues.length;
    }

    public Object getItem(int position)
    {
        // Returns the boxed type value, or null outside 0 to length minus one.
        if ((position >= 0) && (position < this.typeValues.length))
            return this.typeValues[position];
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.qfav_category_list_item, null);

        ImageView iconView = (ImageView) convertView.findViewById(R.id.qfav_category_list_item_icon);
        iconView.setImageResource(this.iconResIds[position]);
        // The type 0 row hides its icon with INVISIBLE, so its label stays aligned with the other
        // rows.
        if (this.typeValues[position] == 0)
            iconView.setVisibility(View.INVISIBLE);
        else
            iconView.setVisibility(View.VISIBLE);
        TextView labelView = (TextView) convertView.findViewById(R.id.qfav_category_list_item_type_label);
        labelView.setText(this.labelResIds[position]);
        labelView.setContentDescription(mActivity.getString(labelResIds[position]));

        ImageView modeView = (ImageView) convertView.findViewById(R.id.qfav_category_list_item_mode_img);
        if (this.typeValues[position] == this.selectedType)
            modeView.setVisibility(View.VISIBLE);
        else
            modeView.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * Maps the row to its type, redraws, and returns the type; the id argument is not read, and a
     * position out of range throws.
     */
    public int selectPosition(int position, long id)
    {
        this.selectedType = this.typeValues[position];
        notifyDataSetChanged();
        return this.selectedType;
    }

    /**
     * Does not call notifyDataSetChanged, so the mark moves only when the list is next redrawn.
     */
    public void setSelectedType(int type)
    {
        this.selectedType = type;
    }
}
