/*
 * Forwards JavaScript calls from a note page's web view to ReadNoteActivity: the loading-tip and
 * playback calls go straight to the activity, while the audio-presence flag is handed to the
 * activity's main-thread runner.
 */
package com.tencent.qqmail.note;

import android.webkit.JavascriptInterface;

import com.tencent.qqmail.utilities.ui.QMScaleWebViewController;

class ReadNoteJavascriptInterface extends QMScaleWebViewController.QMScaleWebViewJavascriptInterface {
    final ReadNoteActivity activity;

    ReadNoteJavascriptInterface(ReadNoteActivity activity,
                                QMScaleWebViewController controller) {
        // The superclass is an inner class of QMScaleWebViewController, so the controller must be
        // supplied as its enclosing instance.
        controller.super();
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void hideLoadingTip() {
        ReadNoteActivity.hideLoadingTip(activity);
    }

    @Override
    @JavascriptInterface
    public void playAudio(String audioUrl, String audioId, String audioType) {
        this.activity.playAudio(audioUrl, audioId, audioType);
    }

    @Override
    @JavascriptInterface
    public void isContainAudio(boolean isContainAudio) {
        // WebView runs bridge methods off the UI thread, so this result is posted through a
        // runnable.
        this.activity.runOnMainThread(new ContainAudioRunnable(this, isContainAudio));
    }
}
