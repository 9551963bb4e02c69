/*
 * Forwards a click to the held result activity's onBackClicked, so the close button ends the flow
 * through the same path as that activity's back handling.
 */
package core;

import android.view.View;

import com.pay.ui.common.APInternalResultActivity;

/** "关闭" on the result page ends the pay flow. */
public class CloseClickListener2 implements View.OnClickListener {
    private final APInternalResultActivity act;

    public CloseClickListener2(APInternalResultActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.onBackClicked();
    }
}
