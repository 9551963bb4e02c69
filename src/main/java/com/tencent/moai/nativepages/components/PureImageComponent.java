/*
 * Shows one image sized from its configured dimensions and the screen, either from the image cache
 * or through an asynchronous load with a progress bar. onBind works out the size and then shows a
 * cached bitmap or starts a load whose PureImageLoadListener calls startLoading, stopLoading and
 * showBitmap. onResume and onPause report show count and show time.
 */
package com.tencent.moai.nativepages.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.moai.nativepages.ViewIds;
import com.tencent.moai.nativepages.LayoutIds;
import com.tencent.moai.nativepages.data.GroupPageItem;
import com.tencent.moai.nativepages.loader.ImageLoader;
import com.tencent.moai.nativepages.util.EventReporter;

// 单图组件
public final class PureImageComponent extends BaseComponent {

    /**
     * The screen size is captured in onBind. showBitmap reuses screenWidth, so onBind must run
     * before a bitmap is shown.
     */
    private int screenWidth;
    private int screenHeight;
    private ImageView image;
    private ProgressBar progressBar;
    private WindowManager windowManager;

    public PureImageComponent(Context context, GroupPageItem config,
                              ViewGroup itemParentView) {
        super(context, config, itemParentView);
    }

    private GroupPageItem getConfig() {
        return (GroupPageItem) itemData;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.sns_ad_native_landing_pages_item_pure_image;
    }

    //创建视图
    @Override
    public View onCreateView() {
        image = (ImageView) itemView.findViewById(ViewIds.sns_ad_native_landing_pages_items_pure_image_img);
        progressBar = (ProgressBar) itemView.findViewById(ViewIds.progressbar);
        return itemView;
    }

    //绑定组件
    @Override
    protected void onBind() {
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        final float paddingLeft = getConfig().paddingLeft;
        final float paddingRight = getConfig().paddingRight;
        final String key = getConfig().imageUrl;

        // 图片尺寸 有原宽高比例,填充模式
        final float imageHeight = getConfig().height;
        final float imageWidth = getConfig().width;

        // A non-full-screen image with known dimensions fills the screen width minus horizontal
        // padding, with its height set by the aspect ratio. The values are truncated to int and
        // multiplied before dividing: screen 1080, padding 30 + 30 and a 600 x 400 image give 1020
        // x (1020 * 400 / 600) = 1020 x 680.
        if(imageHeight != 0 && imageWidth != 0 && !getConfig().fullScreen){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth - (int) paddingLeft - (int) paddingRight,
                    ((screenWidth - (int) paddingLeft - (int) paddingRight)
                            * (int) imageHeight / (int) imageWidth));

            image.setLayoutParams(params);
        } else if (getConfig().fullScreen && imageHeight != 0 && imageWidth != 0){
            // 近全屏展示方式,没有间隔
            image.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight));
        }else {
            // Full-screen mode and images with a zero dimension both start at full screen size; in
            // full-screen mode showBitmap later corrects the height.
            image.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenHeight));
        }

        // A cache hit is shown immediately; otherwise the progress bar appears and loading is
        // handed to the listener.
        Bitmap bitmap = ImageLoader.getCachedBitmap(key);
        if (bitmap != null) {
            showBitmap(bitmap);
        } else {
            startLoading();  //显示进度条
            PureImageLoadListener listener = new PureImageLoadListener(this);  //图片加载监听器
            ImageLoader.loadImage(key, listener);   //加载图片
        }
    }

    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }

    public void showBitmap(Bitmap bitmap) {
        // Hiding the progress bar here covers the cached path, which calls showBitmap directly
        // without a listener.
        progressBar.setVisibility(View.GONE);
        image.setImageBitmap(bitmap);


        // 全屏模式下按图片实际比例调整高度
        if (getConfig().fullScreen){
            // In full-screen mode the height follows the decoded bitmap's aspect ratio: screen
            // width 1080 and an 800 x 1600 bitmap give 1080 x 2160.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    screenWidth * bitmap.getHeight() / bitmap.getWidth());
            image.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The show count is reported only on the hidden-to-shown change, and show time once per
        // visible period in onPause.
        if (hidden) {
            EventReporter
                    .report(getConfig().componentId,
                            "Event_Native_AD_Component_Pure_Show_Count", 1L);
        }
        hidden = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!hidden) {
            long duration = getShowDuration();
            EventReporter
                    .report(getConfig().componentId,
                            "Event_Native_AD_Component_Pure_Show_Time", duration);
        }
        hidden = true;
    }
}
