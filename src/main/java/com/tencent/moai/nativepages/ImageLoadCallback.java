/*
 * Reacts to resource loading for one page's header. When the color is ready, it paints the
 * divider, content layout and background with the page's background color and picks an arrow
 * drawable by that color. When an image file path arrives, it decodes the file into the image
 * view. onLoadStart does nothing.
 */
package com.tencent.moai.nativepages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.tencent.moai.nativepages.loader.ResourceLoadListener;
import com.tencent.moai.nativepages.model.PageItemData;
import com.tencent.moai.nativepages.util.DrawableUtil;

final class ImageLoadCallback implements ResourceLoadListener {
    final AdLandingPagesUI owner;
    final PageItemData page;
    final HeaderHolder holder;
    final View background;
    final ImageView imageView;

    ImageLoadCallback(AdLandingPagesUI owner, PageItemData page, HeaderHolder holder, View background, ImageView imageView) {
        this.owner = owner;
        this.page = page;
        this.holder = holder;
        this.background = background;
        this.imageView = imageView;
    }

    @Override
    public final void onColorReady() {
        if ((page.backgroundColor != null) && (page.backgroundColor.length() > 0)) {
            // parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
            // IllegalArgumentException for anything else; null and empty strings never reach it
            // because of the check above.
            int i = Color.parseColor(page.backgroundColor);
            holder.dividerView.setVisibility(View.GONE);
            holder.dividerView.setBackgroundColor(i);
            holder.contentLayout.setBackgroundColor(i);
            background.setBackgroundColor(i);
            // Pick the arrow variant that contrasts with the background color
            if (i - Color.BLACK <= Color.WHITE - i) {
                holder.arrowView.setImageDrawable(DrawableUtil.getDrawable(owner, DrawableIds.page_down_direction_down));
                // Compared by reference, so only the exact object at the head of the list also
                // updates firstScreenArrow.
                if (owner.pageDataList.getFirst() == page) {
                    owner.firstScreenArrow.setImageDrawable(DrawableUtil.getDrawable(owner, DrawableIds.page_down_direction_down));
                }
            } else {
                holder.arrowView.setImageDrawable(DrawableUtil.getDrawable(owner, DrawableIds.page_down_dark_xxhdpi));
                if (owner.pageDataList.getFirst() == page) {
                    owner.firstScreenArrow.setImageDrawable(DrawableUtil.getDrawable(owner, DrawableIds.page_down_dark_xxhdpi));
                }
            }
        }
    }

    @Override
    public final void onImagePathLoaded(final String imagePath) {
        // decodeFile returns null when the file is missing or cannot be decoded, and in that case
        // the view keeps its current image.
        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onLoadStart() {
    }
}
