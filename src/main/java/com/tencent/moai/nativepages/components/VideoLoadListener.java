/*
 * Updates a VideoComponent's views as its video download finishes: both outcomes hide the progress
 * bar, onLoadEnd shows the error text and onFileLoaded hides it.
 */
package com.tencent.moai.nativepages.components;

import android.view.View;

import com.tencent.moai.nativepages.loader.ImageLoadCallback;

//视频加载接口实现类
final class VideoLoadListener implements ImageLoadCallback {
    final VideoComponent videoItem;  //视频组件

    VideoLoadListener(final VideoComponent videoItem) {
        this.videoItem = videoItem;
    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onLoadEnd() {
        videoItem.progressBar.setVisibility(View.GONE);
        videoItem.errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFileLoaded(String path) {
        videoItem.progressBar.setVisibility(View.GONE);
        videoItem.errorText.setVisibility(View.GONE);
        // This replays the last stored scroll so a video already half in view starts playing.
        // Before any scroll is stored the values are 0 and onScroll returns at once.
        videoItem.onScroll(videoItem.scrollOffset, videoItem.scrollExtent,
                videoItem.scrollExtent);

    }

}
