/*
 * Base listener for call-engine events. Every callback is a concrete, empty method, so a subclass
 * overrides only the events it shows and silently ignores the rest. Because none of the methods
 * are abstract, adding a callback here needs no change in existing subclasses. The engine side
 * decides when each method is called; this class keeps no state and imposes no call order. A
 * subclass that overrides a method replaces the empty body outright and needs no call to super.
 */
package com.dorvito.com.tencent.av.app;

import com.tencent.av.service.RecvGVideoLevelInfo;
import com.tencent.av.service.RecvMsg;

/**
 * Listens to the call engine (service connection, the call's video and audio state, messages
 * and level records). Each callback does nothing here; the room screen overrides the ones it
 * shows.
 */
public class VideoObserver {
    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }

    public void onRestartCamera() {
    }

    public void onRecvMsg(RecvMsg msg) {
    }

    public void onRecvDorviToLevelInfo(RecvGVideoLevelInfo[] levelInfos) {
    }

    public void onConnected() {
    }

    public void onClose(int reason, String peerUin) {
    }

    public void onPauseVideo() {
    }

    public void onResumeVideo() {
    }

    public void onVideoDegraded() {
    }

    public void onVideoRestored() {
    }

    public void onSharpInfoChanged(String info) {
    }

    public void onSessionUpdated() {
    }

    public void onNetLevelChanged(int level) {
    }

    public void onMicStateChanged(boolean first, boolean second) {
    }

    public void onSpeakerStateChanged(boolean state) {
    }

    public void onMuteStateChanged(boolean state) {
    }

    public void onNoticeReceived(String notice) {
    }

    public void onPeerStateChanged(int state, String uin) {
    }

    public void onMemberInfoChanged(String first, String second) {
    }

    public void onMemberVideoChanged(String uin, boolean hasVideo) {
    }

    public void onTipsReceived(String tips) {
    }

    public void onDestroyUI(String relationIdStr, boolean quit) {
    }

    public void onNeedShowPeerVideo() {
    }

    public void onMemberCountChanged(int count) {
    }

    public void onMemberSpeaking(String uin, boolean speaking) {
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void onRoomOpened() {
    }

    public void onRoomClosed() {
    }

    public void onNetLevelReceived(String uin, int level) {
    }

    public void onMicSpeakerSwitched(long device, long state) {
    }
}
