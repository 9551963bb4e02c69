// Stand-in for the host's voice recorder callbacks (com.tencent.mobileqq.utils.VoiceHelper): what
// the recording dialog hands back.
package com.tencent.mobileqq.utils;

public abstract class VoiceHelper {
    /** A new recording was kept: its file, length in milliseconds, and whether it is AAC. */
    public abstract void onRecordFinish(String path, long duration, boolean isAAC);

    /** The dialog closed keeping the voice it was showing. */
    public void onRecordCancel() {
    }

    public void onRecordResult(String path, long duration) {
    }

    /** The voice shown is not on this device yet: it is to be fetched. */
    public void requestVoiceFile() {
    }

    public boolean shouldIntercept() {
        return false;
    }
}
