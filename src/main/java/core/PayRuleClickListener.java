/*
 * Shows the activity's SMS subject in a message dialog. When the subject is null or empty, a fixed
 * notice text is shown instead.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APHFPayActivity;

/** Shows the rules of paying by phone bill. */
public class PayRuleClickListener implements View.OnClickListener {
    private final APHFPayActivity act;

    public PayRuleClickListener(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        String subject = APHFPayActivity.getSmsSubject(act);
        APHFPayActivity.showMessageDialog(act, subject == null || subject.length() == 0
                ? "话费支付将从您的手机话费中扣除，扣费以运营商短信为准。" : subject);
    }
}
