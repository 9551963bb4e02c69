/*
 * Carries the page's audio answer and, when run, sets the note screen's audio bar from it; run
 * touches a view, so it belongs on the main thread.
 */
package com.tencent.qqmail.note;

/**
 * Hands the page's "has audio" answer to the note screen on its main thread.
 */
final class ContainAudioRunnable implements Runnable {
    final ReadNoteJavascriptInterface bridge;
    final boolean containAudio;

    ContainAudioRunnable(ReadNoteJavascriptInterface bridge, boolean containAudio) {
        this.bridge = bridge;
        this.containAudio = containAudio;
    }

    @Override
    public void run() {
        bridge.activity.setContainAudio(containAudio);
    }
}
