// Stand-in for the host media library's aspect-keeping picture view (com.tencent.component.media.image.view.AspectAsyncImageView): loads its picture by URL through the host image loader and keeps the picture's shape.
package com.tencent.component.media.image.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.tencent.component.media.image.ImageLoader;

public class AspectAsyncImageView extends ImageView {
    private String url;

    private final ImageLoader.ImageLoadListener listener = new ImageLoader.ImageLoadListener() {
        public void onImageCanceled(String u, ImageLoader.Options options) {
        }

        public void onImageFailed(String u, ImageLoader.Options options) {
        }

        public void onImageLoaded(String u, Drawable drawable, ImageLoader.Options options) {
            if (u != null && u.equals(url)) {
                setImageDrawable(drawable);
            }
        }

        public void onImageProgress(String u, float progress, ImageLoader.Options options) {
        }
    };

    public AspectAsyncImageView(Context context) {
        super(context);
        setAdjustViewBounds(true);
    }

    public void setAsyncImage(String url) {
        this.url = url;
        Drawable drawable = ImageLoader.getInstance(getContext()).loadImage(url, listener);
        if (drawable != null) {
            setImageDrawable(drawable);
        }
    }
}
