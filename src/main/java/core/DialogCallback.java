/*
 * Implemented by the coupon listeners; DialogBackKeyListener calls onCancel when back is pressed.
 */
package core;

/**
 * The buttons of a two-button pay dialog: the sure button (onConfirm), the cancel button or back
 * (onCancel), and a dialog that could not show (onError).
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();

    void onError();
}
