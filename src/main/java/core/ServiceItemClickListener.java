/*
 * An item click handler for the coin list: the tapped row's name becomes the save number in
 * AccountSession, then prepareDoPay3 starts the purchase.
 */
package core;

import android.view.View;
import android.widget.AdapterView;

import com.pay.ui.payCenter.APBuyListNumActivity;

/**
 * A row of the game coin list: that amount is bought at once.
 */
public class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    private final APBuyListNumActivity activity;

    public ServiceItemClickListener(APBuyListNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes itemNames, so the list has to be built from that array in the same
        // order.
        AccountSession.setSaveNum(activity.itemNames[position]);
        APBuyListNumActivity.prepareDoPay3(activity);
    }
}
