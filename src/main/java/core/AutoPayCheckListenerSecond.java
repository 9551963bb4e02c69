/*
 * A second check box on the month list writes the same ModeManager autoPay value, "1" for checked
 * and "0" for unchecked, so the last box toggled decides what is sent.
 */
package core;

import android.widget.CompoundButton;

import com.pay.ui.payCenter.APBuyListNumActivity;

/**
 * Automatic renewal of the monthly service on the month list, on or off.
 */
public class AutoPayCheckListenerSecond implements CompoundButton.OnCheckedChangeListener {
    public AutoPayCheckListenerSecond(APBuyListNumActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ModeManager.getInstance().setAutoPay(checked ? "1" : "0");
    }
}
