/*
 * An adapter that shows each name as a plain TextView row, adding the matching price after two
 * spaces when prices were given. The row count is names.length, so prices must be at least as long
 * as names. selectedIndex, which is -1 for none, picks the single row with the highlight colour.
 */
package core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of the month or coin list: the name, with the price when given; the chosen row is
 * marked.
 */
public class ServiceListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] names;
    private final String[] prices;
    public int selectedIndex = -1;

    public ServiceListAdapter(Context context, String[] names) {
        // The short form passes null prices, so its rows show names only.
        this(context, names, null, null);
    }

    public ServiceListAdapter(Context context, String[] names, String[] types, String[] prices) {
        this.context = context;
        this.names = names;
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. Padding, text and background are set
        // on every call because a reused row may still carry another row's highlight.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 24, 24, 24);
        row.setText(prices == null ? names[position] : names[position] + "  " + prices[position]);
        row.setBackgroundColor(position == selectedIndex ? Color.rgb(230, 244, 255) : Color.TRANSPARENT);
        return row;
    }
}
