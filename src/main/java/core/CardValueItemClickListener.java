/*
 * Opens the confirmation dialog for the face value tapped in the list, using the same list that
 * backs the adapter.
 */
package core;

import java.util.List;

import android.view.View;
import android.widget.AdapterView;

import com.pay.ui.channel.APMCardValueActivity;

/** A face value was picked: what it buys is shown for confirming. */
public class CardValueItemClickListener implements AdapterView.OnItemClickListener {
    private final APMCardValueActivity act;
    private final List<String> values;

    public CardValueItemClickListener(APMCardValueActivity act, List<String> values) {
        this.act = act;
        this.values = values;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the list are ignored, so a tap on a header or footer row does nothing.
        if (position >= 0 && position < values.size()) {
            APMCardValueActivity.showConfirmDialog(act, values.get(position));
        }
    }
}
