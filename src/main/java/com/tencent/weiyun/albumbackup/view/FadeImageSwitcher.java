/*
 * Compound view that shows one image at a time in an ImageSwitcher and fades to a new image once
 * it has loaded. setImageUri loads into the hidden next view and onImageLoaded then calls
 * showNext, which plays the fade-in and fade-out whose callbacks keep mIsRunning current;
 * setImageUriWithNoAnim loads into the visible view so no switch happens. Both skip an empty path
 * or the one already shown, tracked in imageUri.
 */
package com.tencent.weiyun.albumbackup.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.util.ImageLoader;
import com.tencent.mobileqq.util.ImageWorker;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.activity.GalleryAdapter;

public class FadeImageSwitcher extends RelativeLayout implements Animation.AnimationListener, ImageLoader {
    private static final String TAG = "FadeImageSwitcher";
    private ImageSwitcher mImageSwitcher;
    /**
     * Set while a fade runs; volatile so isFadeRunning sees the latest value from any thread.
     */
    private volatile boolean mIsRunning;
    /**
     * Target of the most recent load; onImageLoaded compares it with the switcher's next view to
     * decide whether to switch.
     */
    private ImageView currentImageView;

    private ImageWorker mImageWorker;

    // 最近一次加载的图片地址，用于避免重复加载同一张图片
    private volatile String imageUri;

    public FadeImageSwitcher(Context context) {
        this(context, null);
    }

    public FadeImageSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadeImageSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Runs on both gaining and losing focus, so the loading animations are started each time.
        super.onWindowFocusChanged(hasWindowFocus);
        // 这里的动画是在Window Focus改变之后开始播放
        startLoadingAnimations();
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.transfer_grid_item_switcher_layout, this, true);
        mImageSwitcher = (ImageSwitcher) rootView.findViewById(R.id.img_switcher);
        //在编辑模式下可预览样式
        if (isInEditMode()) {
            // In edit mode nothing below runs, so the switcher has no animations and mImageWorker
            // stays null.
            return;
        }
        Animation iAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        Animation oAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        iAnimation.setAnimationListener(this);
        oAnimation.setAnimationListener(this);
        mImageSwitcher.setInAnimation(iAnimation);
        mImageSwitcher.setOutAnimation(oAnimation);
        //首次不需要显示动画进入动画
        mImageSwitcher.setAnimateFirstView(false);

        int layout_width = context.getResources().getDimensionPixelSize(R.dimen.gallery_item_layout_width);

        mImageWorker = new ImageWorker(context, false);
        // Images are requested as squares whose side is the gallery item width.
        mImageWorker.setImageSize(layout_width, layout_width);
    }

    /**
     * Both loading images must hold AnimationDrawables; any other drawable makes the cast throw
     * ClassCastException.
     */
    private void startLoadingAnimations() {
        ((AnimationDrawable) ((ImageView) findViewById(R.id.loading_anim_img_1)).getDrawable()).start();
        ((AnimationDrawable) ((ImageView) findViewById(R.id.loading_anim_img_2)).getDrawable()).start();
    }

    public void setImageUri(String fileUri) {
        //同一个文件不需要重新显示
        if (fileUri != null && fileUri.equals(imageUri) || TextUtils.isEmpty(fileUri)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "setImageUri: current path equals with the incoming path.");
            }
            return;
        }

        imageUri = fileUri;
        // Loading into the hidden view lets onImageLoaded fade it in.
        currentImageView = (ImageView) mImageSwitcher.getNextView();
        mImageWorker.loadImage(null, fileUri, currentImageView, this, new GalleryAdapter.VelneliaCreator(
                getContext(), mImageWorker, imageUri), true);
    }

    // 加载图片到当前显示的View上，不播放切换动画
    public void setImageUriWithNoAnim(String fileUri) {
        //同一个文件不需要重新显示
        if (fileUri != null && fileUri.equals(imageUri) || TextUtils.isEmpty(fileUri)) {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "setImageUri: current uri equals with the incoming path.");
            }
            return;
        }

        imageUri = fileUri;
        // The visible view is not the next view, so onImageLoaded skips showNext and no animation
        // plays.
        currentImageView = (ImageView) mImageSwitcher.getCurrentView();
        mImageWorker.loadImage(null, fileUri, currentImageView, this, new GalleryAdapter.VelneliaCreator(
                getContext(), mImageWorker, imageUri), true);
    }

    /**
     * 判断是否有转场动画正在执行
     */
    public boolean isFadeRunning() {
        return mIsRunning;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mIsRunning = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        mIsRunning = true;
    }

    @Override
    public void onImageLoaded(View v, Drawable d) {
        // No load has been requested yet.
        if (currentImageView == null) {
            return;
        }
        // A null drawable leaves the old image in place, but the switch below still happens.
        if (d != null) {
            currentImageView.setImageDrawable(d);
        }
        // Only loads started by setImageUri target the next view; showNext then runs the in and
        // out animations, which set and clear mIsRunning.
        if (currentImageView == mImageSwitcher.getNextView()) {
            mImageSwitcher.showNext();
        }
    }
}
