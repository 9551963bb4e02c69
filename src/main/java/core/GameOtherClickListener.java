/*
 * Click listener on the list page that sends the user to the typed-quantity screen instead.
 */
package core;

import android.content.Intent;
import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;
import com.pay.ui.payCenter.APBuyListNumActivity;

/**
 * "Other amount" of the list: the quantity is typed on the quantity screen instead.
 */
public class GameOtherClickListener implements View.OnClickListener {
    private final APBuyListNumActivity activity;

    public GameOtherClickListener(APBuyListNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, APBuyInputNumActivity.class));
        // Finishing the list page after starting the input page removes it from the back stack, so
        // back from the input page doesn't return to the list.
        activity.finish();
    }
}
