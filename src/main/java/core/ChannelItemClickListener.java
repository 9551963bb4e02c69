/*
 * Passes the tapped channel to APChannelActivity.handleChannelClick, which starts paying with it.
 */
package core;

import android.view.View;
import android.widget.AdapterView;

import com.pay.ui.channel.APChannelActivity;

/**
 * A channel of the channel choice: paying with it starts.
 */
public class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    private final APChannelActivity activity;

    public ChannelItemClickListener(APChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent, which accounts for any header rows in the position.
        Object item = parent.getItemAtPosition(position);
        // Items that are not a ChannelItem, including null, are ignored.
        if (item instanceof ChannelItem) {
            APChannelActivity.handleChannelClick(activity, (ChannelItem) item);
        }
    }
}
