/*
 * Continues the balance detail launch when the key exchange succeeds; on failure it closes the
 * progress dialog and reports -1 with the server's message to the caller.
 */
package core;

import com.pay.ui.common.APUICommonMethod;

/**
 * Goes on with the balance detail launch once the session keys are there.
 */
public class ChangeKeyCallback implements BalanceQuery.Callback {
    private final BalanceFlow flow;

    public ChangeKeyCallback(BalanceFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onKeyReady() {
        flow.launch();
    }

    @Override
    public void onError(int code, String msg) {
        APUICommonMethod.dismissProgressDialogs();
        ResUtil.callBackError(-1, msg);
    }
}
