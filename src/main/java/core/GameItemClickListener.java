/*
 * Item-click listener for the list page that marks the tapped row and records the choice in the
 * shared session state.
 */
package core;

import android.view.View;
import android.widget.AdapterView;

import com.pay.ui.payCenter.APBuyListNumActivity;

/**
 * A row of the month list: it becomes the chosen months.
 */
public class GameItemClickListener implements AdapterView.OnItemClickListener {
    private final APBuyListNumActivity activity;

    public GameItemClickListener(APBuyListNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Setting selectedIndex and redrawing the list makes the tapped row show as selected.
        activity.listAdapter.selectedIndex = position;
        activity.listAdapter.notifyDataSetChanged();
        // With itemPrices present, the service code and type come from the ServiceDataSource
        // arrays at the same position, the service name comes from itemPrices, and the open number
        // is fixed at "1". Otherwise the row's name becomes the open number. Every array used must
        // be at least position+1 long.
        if (activity.itemPrices != null) {
            ModeManager.getInstance().selectedCode = ServiceDataSource.prepare().getCodes()[position];
            ModeManager.getInstance().selectedType = ServiceDataSource.prepare().getTypes()[position];
            AccountSession.setServiceName(activity.itemPrices[position]);
            AccountSession.setOpenNum("1");
        } else {
            AccountSession.setOpenNum(activity.itemNames[position]);
        }
    }
}
