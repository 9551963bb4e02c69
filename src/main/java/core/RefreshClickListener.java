/*
 * A button handler on the balance page that calls the page's static refreshBalance with the page
 * itself on every click.
 */
package core;

import android.view.View;

import com.pay.account.APBalanceSaveSuccActivity;

/** "刷新余额": asks for the balance again. */
public class RefreshClickListener implements View.OnClickListener {
    private final APBalanceSaveSuccActivity act;

    public RefreshClickListener(APBalanceSaveSuccActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        APBalanceSaveSuccActivity.refreshBalance(act);
    }
}
