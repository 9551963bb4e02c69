/*
 * Contract for page items whose playback a PageController coordinates.
 */
package com.tencent.moai.nativepages.components;

//自动播放接口
public interface PlayableItem {
	void bind(PageController controller, int index, boolean b);

    void suspend(boolean once);  // 暂停音频

    boolean isPlayPending();  //播放状态
}
