/*
 * Bridges the key wait to TransactionFlow. A ready key launches the query, and an error reaches
 * the flow's callback with its code and message unchanged.
 */
package core;

/**
 * Goes on with the transaction query once the session keys are there.
 */
public class TransactionCallback implements BalanceQuery.Callback {
    private final TransactionFlow flow;

    public TransactionCallback(TransactionFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onKeyReady() {
        flow.launch();
    }

    @Override
    public void onError(int code, String msg) {
        flow.fail(code, msg);
    }
}
