/*
 * Turns a list of ChannelItem into one padded text row each for the channel choice, reusing
 * TextView rows when the list offers one.
 */
package core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the channel choice: each channel's text, or its name without one.
 */
public class ChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChannelItem> channels;

    public ChannelAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no null guard here.
        return channels.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view that is not a TextView is replaced with a new row.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        ChannelItem item = getItem(position);
        row.setPadding(24, 32, 24, 32);
        // A channel whose desc is empty shows its name: name "cft" with desc "" shows "cft".
        row.setText(item.desc.isEmpty() ? item.name : item.desc);
        return row;
    }
}
