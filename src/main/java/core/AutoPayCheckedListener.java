/*
 * Writes the auto-renew check box on the amount input page into ModeManager as "1" or "0", the
 * same value the month list boxes set.
 */
package core;

import android.widget.CompoundButton;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * Automatic renewal of the monthly service, on or off.
 */
public class AutoPayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public AutoPayCheckedListener(APBuyInputNumActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        ModeManager.getInstance().setAutoPay(checked ? "1" : "0");
    }
}
