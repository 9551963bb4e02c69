/*
 * Once layout has measured the panorama image, scrolls the panorama's scroll view so the image is
 * centred, and records that offset for tilt scrolling.
 */
package com.tencent.moai.nativepages.components;

//将全景图滚动到中间
final class PanoramaCenterTask implements Runnable {     //runnable接口实现类
	final int viewWidth;
	final PanoramaComponent panorama;     //全景组件

	PanoramaCenterTask(final PanoramaComponent instance, int viewWidth) {
		this.panorama = instance;
		this.viewWidth = viewWidth;
	}

	@Override
	public final void run() {
		int imageWidth = panorama.panoramaImage.getMeasuredWidth();   //图像宽度
		if (imageWidth > viewWidth) {
			// With a 7680 px image and a 1080 px view the offset is (7680 - 1080) / 2 = 3300; if
			// the image is no wider, nothing scrolls and scrollOffset keeps its old value.
			panorama.scrollOffset = (imageWidth - viewWidth) / 2;
			panorama.scrollView.scrollBy(panorama.scrollOffset, 0);

		}
	}

}
