/*
 * After each edit of the amount it enables the bottom button only when there is text, and it shows
 * the amount divided by the activity's unit ratio, in yuan.
 */
package core;

import android.text.Editable;
import android.text.TextWatcher;

import com.pay.ui.saveAccount.APSaveAccountActivity;

/** The amount changed: the price in yuan under it follows, and the button needs an amount. */
public class SaveAccountTextWatcher implements TextWatcher {
    private final APSaveAccountActivity act;

    public SaveAccountTextWatcher(APSaveAccountActivity act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (APSaveAccountActivity.getBottomButton(act) != null) {
            APSaveAccountActivity.getBottomButton(act).setEnabled(text.length() > 0);
        }
        if (APSaveAccountActivity.getMoneyView(act) != null) {
            float ratio = APSaveAccountActivity.getUnitRatio(act);
            // Empty text, or a ratio of 0 or less, shows 0 instead of dividing. For example, text
            // "25" with ratio 10 gives 2.5. Text that is not a number counts as 0 through
            // StrHelper.
            double yuan = text.length() == 0 || ratio <= 0 ? 0 : StrHelper.toNumber(text) / ratio;
            // The pattern keeps at most two decimals and drops trailing zeros: 3.0 shows as "3元"
            // and 1.256 as "1.26元".
            APSaveAccountActivity.getMoneyView(act).setText(new java.text.DecimalFormat("0.##").format(yuan) + "元");
        }
    }
}
