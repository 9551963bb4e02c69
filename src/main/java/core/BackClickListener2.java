/*
 * Finishes the balance page, then every remaining pay screen, and only then reports result 0 with
 * an empty message to the caller.
 */
package core;

import android.view.View;

import com.pay.account.APBalanceSaveSuccActivity;
import com.pay.ui.common.APUICommonMethod;

/** "关闭" on the balance page: closes the pay screens; the flow ends with result 0. */
public class BackClickListener2 implements View.OnClickListener {
    private final APBalanceSaveSuccActivity act;

    public BackClickListener2(APBalanceSaveSuccActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.finish();
        APUICommonMethod.finishAllActivities();
        ResUtil.callBackError(0, "");
    }
}
