package com.tencent.qqmail.activity.media;

import com.tencent.qqmail.utilities.ui.QMTips;

/**
 * A media picking screen as an upload sees it.
 */
public interface IMediaInterface {
    /** The picked files are over the size limit. */
    void onOverSize();

    /** Sets what happens when the user cancels the upload's waiting tip. */
    void setCancelCallback(QMTips.QMTipsCallback callback);

    /** Enables (true) or disables (false) the screen's controls. */
    void setControlsEnabled(boolean enabled);

    /** Shows the upload's progress in percent. */
    void showProgress(int percent);

    /** The upload is over: the screen goes back to its start state. */
    void onUploadEnd();
}
