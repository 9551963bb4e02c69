package core;

/**
 * The buttons of a two-button pay dialog.
 */
public interface DialogCallback {
    void onConfirm();

    void onError();
}
