/*
 * Feeds the card face value list: each value string becomes one padded text row with the currency
 * unit added, reusing an earlier TextView row when the list offers one.
 */
package core;

import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pay.ui.channel.APMCardValueActivity;

/** The face values the pay server accepts, one row each ("50元"). */
public class CardValueAdapter extends BaseAdapter {
    private final APMCardValueActivity act;
    private final List<String> values;

    public CardValueAdapter(APMCardValueActivity act, List<String> values) {
        this.act = act;
        this.values = values;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, but getItem and getView still expect a list.
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view that is not a TextView is replaced with a new row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(act);
        row.setPadding(32, 24, 32, 24);
        // The unit is added to the value as given: "50" shows as "50元".
        row.setText(values.get(position) + "元");
        return row;
    }
}
