package com.syteria.proxy.feedcomponent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syteria.adapter.feedcomponent.AdapterConst;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.common.account.LoginData;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.commoncode.module.gdt.GdtImageHandler;
import com.syteria.proxy.feedcomponent.FeedComponentProxy;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellCanvas;
import com.syteria.proxy.feedcomponent.model.Comment;
import com.syteria.proxy.feedcomponent.model.FeedPictureInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasAdInfo;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasComponent;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPage;
import com.syteria.proxy.feedcomponent.model.canvasAd.CanvasPicInfo;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.ImageLoader;
import com.tencent.component.media.image.processor.NormalFeedImageProcessor;

import common.config.service.QzoneConfig;

import cooperation.qzone.util.NetworkState;

import java.util.Iterator;
import java.util.LinkedList;

public class ImagePreDecodeHelper {
    public static final int DEFAULT_SPACE = FeedUIHelper.dpToPx(1.0f);
    public static final int DEFAULT_MARGIN = (int) (FeedGlobalEnv.g().getDensity() * 10.0f);
    /**
     * Three cells with two gaps inside both side margins. Example: a 1080 px screen at density 3
     * gives margin 30 and space 3, so (1080 - 60 - 6) / 3 = 338.
     */
    public static final int DEFAULT_SIZE =
            (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE * 2) / 3;
    /**
     * Same as DEFAULT_SIZE but with no side margins: (1080 - 6) / 3 = 358 on the screen above.
     */
    public static final int DEFAULT_SIZE_FULL_COLUMN = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_SPACE * 2) / 3;
    public static final int DEFAULT_SIZE_2_PIC = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_SPACE) / 2;
    public static final int DEFAULT_SIZE_FORWARD =
            (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE * 2) / 3;
    public static final int DEFAULT_SIZE_FULL_COLUMN_FORWARD =
            (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE * 2) / 3;
    public static final int DEFAULT_SIZE_2_PIC_FORWARD =
            (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE) / 2;

    /**
     * Grid cell edge in pixels. Counts 2 and 4 in big mode use the two-column width; every other
     * count, including 1, uses the three-column width. Only bigMode and isForward change the
     * result otherwise.
     */
    private static int getPicSize(boolean bigMode, boolean isForward, int picCount) {
        if (bigMode) {
            if (picCount != 2 && picCount != 4) {
                if (isForward) {
                    return DEFAULT_SIZE_FULL_COLUMN_FORWARD;
                }
                return DEFAULT_SIZE_FULL_COLUMN;
            }
            if (isForward) {
                return DEFAULT_SIZE_2_PIC_FORWARD;
            }
            return DEFAULT_SIZE_2_PIC;
        }
        if (isForward) {
            return DEFAULT_SIZE_FORWARD;
        }
        return DEFAULT_SIZE;
    }

    /**
     * GIF preload only runs when the network type is 1 and the GdtPreDownload config is 0; it only
     * downloads and never decodes. Non-GIF requests may hit the network only on Wi-Fi with
     * allowWifiLoad set; otherwise they load from local storage only.
     */
    private static void loadImage(Context context, String str, ImageLoader.Options options, boolean allowWifiLoad, boolean isGifPreload) {
        if (isGifPreload) {
            if (NetworkState.getNetworkType() == 1 && QzoneConfig.getInstance().getConfig("QzoneImageManager",
                    "QzoneImageManager_GifPreDownload", 0) == 0) {
                // A new listener per request, because PicListener records its start time on
                // construction and reports just once.
                ImageLoader.getInstance().downloadImage(str, new PicListener(), options);
                return;
            }
            return;
        }
        if (allowWifiLoad && NetworkState.isWifiConn()) {
            ImageLoader.getInstance().loadImage(str, new PicListener(), options);
        } else {
            ImageLoader.getInstance().loadLocalImage(str, new PicListener(), options);
        }
    }

    /**
     * Loads at most maxCount picture components from the first page only; non-picture components
     * are skipped and not counted against the limit.
     */
    private static void preLoadAdCanvasPics(Context context, CellCanvas cellCanvas, int maxCount, boolean allowWifiLoad) {
        if (cellCanvas == null) {
            return;
        }
        CanvasAdInfo canvasAdInfo = cellCanvas.getCanvasAdInfo();
        if (canvasAdInfo != null && canvasAdInfo.pageList != null && canvasAdInfo.pageList.size() > 0) {
            CanvasPage canvasPage = canvasAdInfo.pageList.get(0);
            if (canvasPage.componentItemList != null && canvasPage.componentItemList.size() > 0) {
                int loadedCount = 0;
                for (int index = 0; index < canvasPage.componentItemList.size() && loadedCount < maxCount; index++) {
                    CanvasComponent canvasComponent = canvasPage.componentItemList.get(index);
                    if (canvasComponent != null && (canvasComponent instanceof CanvasPicInfo)) {
                        // Options are passed as null here, so these loads have no clip size or
                        // processor.
                        loadImage(context, ((CanvasPicInfo) canvasComponent).imageUrl, null, allowWifiLoad);
                        loadedCount++;
                    }
                }
            }
        }
    }

    public static int preDecodeFeedsLocalImage(Context context, BusinessFeedData businessFeedData, boolean allowWifiLoad) {
        // Returns 0 for null input and for feeds skipped by the two early exits; otherwise it
        // returns an estimate of decoded bitmap bytes, not a count of loads started.
        FeedPictureInfo feedPictureInfo;
        if (context != null && businessFeedData != null) {
            int memSize = 0;
            // 3072 is the mask 0xC00, bits 10 and 11; a feed with either bit set is not predecoded
            // at all.
            if ((businessFeedData.getFeedCommInfo().feedsAttr & 3072) > 0) {
                return 0;
            }
            // Photo mode 3 skips every preload, including avatar and comment pictures, not just
            // feed pictures.
            if (QZoneBaseFeedActivity.getPhotoMode() == 3) {
                return 0;
            }
            if (businessFeedData.getUser() != null) {
                String avatarUrl = FeedEnv.g().getAvatarUrl(Long.valueOf(businessFeedData.getUser().uin));
                if (!TextUtils.isEmpty(avatarUrl)) {
                    ImageLoader.Options options = ImageLoader.Options.obtain();
                    options.imageProcessor = AdapterConst.UI.DEFAULT_OVAL_PROCESSOR;
                    options.clipHeight = AdapterConst.UI.AVATAR_DEFAULT_SIZE;
                    options.clipWidth = AdapterConst.UI.AVATAR_DEFAULT_SIZE;
                    options.animateGif = false;
                    loadImage(context, avatarUrl, options, allowWifiLoad);
                }
            }
            if (businessFeedData.getCommentInfoV2() != null && businessFeedData.getCommentInfoV2().commments != null) {
                // The list is reused for each comment and cleared at the end of each pass, so
                // pictures from one comment are never sized with another comment's size.
                LinkedList linkedList = new LinkedList();
                for (Comment comment : businessFeedData.getCommentInfoV2().commments) {
                    // commentPictureItems takes priority; pictureItems is used only when it is
                    // null or empty, matching the size choice below.
                    if (comment.commentPictureItems != null && comment.commentPictureItems.size() > 0) {
                        linkedList.addAll(comment.commentPictureItems);
                    } else if (comment.pictureItems != null && comment.pictureItems.size() > 0) {
                        linkedList.addAll(comment.pictureItems);
                    }
                    // The size comes from the first picture's category: 1 uses the rapid-comment
                    // size, 2 depends on whether the list has a single picture, and any other
                    // value keeps the default height.
                    int commentPicSize = AdapterConst.UI.COMMENTPIC_DEFAULT_HEIGHT;
                    PictureItem pictureItem = null;
                    if (comment.commentPictureItems != null && comment.commentPictureItems.size() > 0) {
                        pictureItem = comment.commentPictureItems.get(0);
                        int category = pictureItem.piccategory;
                        if (category == 1) {
                            commentPicSize = AdapterConst.UI.COMMENTPIC_RAPIDCOMMENT_SIZE;
                        } else if (category == 2) {
                            if (comment.commentPictureItems.size() == 1) {
                                commentPicSize = AdapterConst.UI.COMMENTPIC_INSERT_SINGLE_PIC_SIZE;
                            } else {
                                commentPicSize = AdapterConst.UI.COMMENTPIC_INSERT_MULTI_PIC_SIZE;
                            }
                        }
                    } else if (comment.pictureItems != null && comment.pictureItems.size() > 0) {
                        pictureItem = comment.pictureItems.get(0);
                        int category = pictureItem.piccategory;
                        if (category == 1) {
                            commentPicSize = AdapterConst.UI.COMMENTPIC_RAPIDCOMMENT_SIZE;
                        } else if (category == 2) {
                            if (comment.pictureItems.size() == 1) {
                                commentPicSize = AdapterConst.UI.COMMENTPIC_INSERT_SINGLE_PIC_SIZE;
                            } else {
                                commentPicSize = AdapterConst.UI.COMMENTPIC_INSERT_MULTI_PIC_SIZE;
                            }
                        }
                    }
                    Iterator it = linkedList.iterator();
                    while (it.hasNext()) {
                        PictureItem pictureItem2 = (PictureItem) it.next();
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        String str = pictureItem2.currentUrl.url;
                        options.animateGif = false;
                        // Square target of commentPicSize on each side, cropped around the
                        // picture's pivot rates.
                        options.imageProcessor = new NormalFeedImageProcessor(commentPicSize, commentPicSize, pictureItem2.pivotXRate, pictureItem2.pivotYRate);
                        loadImage(context, str, options, allowWifiLoad);
                    }
                    linkedList.clear();
                }
            }
            if (businessFeedData.getLeftThumb() != null) {
                feedPictureInfo = businessFeedData.getLeftThumb().getPictureInfo();
            } else {
                feedPictureInfo = null;
            }
            if (feedPictureInfo != null && feedPictureInfo.getUrl() != null) {
                int thumbSize;
                if (feedPictureInfo.isPassive) {
                    thumbSize = AdapterConst.UI.LEFTTHUMB_PASSIVE_HEIGHT;
                } else {
                    thumbSize = AdapterConst.UI.LEFTTHUMB_DEFAULT_HEIGHT;
                }
                memSize += getBitmapMemSize(feedPictureInfo.getUrl());
                ImageLoader.Options options = ImageLoader.Options.obtain();
                options.imageProcessor = feedPictureInfo.getImageProcessor();
                options.rawImageProcessor = feedPictureInfo.getRawImageProcessor();
                options.clipHeight = thumbSize;
                options.clipWidth = thumbSize;
                options.animateGif = false;
                loadImage(context, feedPictureInfo.getUrl().url, options, allowWifiLoad);
            }
            int photoMode = QZoneBaseFeedActivity.getPhotoMode();
            FeedPictureInfo[] feedPics = businessFeedData.getFeedPics(photoMode);
            if (feedPics != null) {
                // Dynamic and theme albums preload only the first non-null picture, hence the
                // break.
                if (businessFeedData.isDynamicAlbumFeed()) {
                    for (int index = 0; index < feedPics.length; index++) {
                        FeedPictureInfo feedPictureInfo2 = feedPics[index];
                        if (feedPictureInfo2 != null && feedPictureInfo2.getUrl() != null) {
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.isLongImage = false;
                            options.imageProcessor = feedPictureInfo2.getImageProcessor();
                            options.rawImageProcessor = feedPictureInfo2.getRawImageProcessor();
                            options.clipHeight = feedPictureInfo2.picHeight;
                            options.clipWidth = feedPictureInfo2.picWidth;
                            if (feedPictureInfo2.needUserARGB_8888) {
                                options.bitmapConfig = Bitmap.Config.ARGB_8888;
                            }
                            // Long-image handling only applies when both dimensions are known,
                            // that is, positive.
                            if (feedPictureInfo2.getUrl().width > 0 && feedPictureInfo2.getUrl().height > 0 && FeedUIHelper.isGoldenCudgel(feedPictureInfo2.getUrl().width, feedPictureInfo2.getUrl().height)) {
                                options.isLongImage = true;
                            }
                            memSize += getBitmapMemSize(feedPictureInfo2.getUrl());
                            loadImage(context, feedPictureInfo2.getUrl().url, options, allowWifiLoad);
                            break;
                        }
                    }
                } else if (businessFeedData.isThemeAlbumFeed()) {
                    for (int index = 0; index < feedPics.length; index++) {
                        FeedPictureInfo feedPictureInfo3 = feedPics[index];
                        if (feedPictureInfo3 != null && feedPictureInfo3.getUrl() != null) {
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.clipWidth = feedPictureInfo3.picWidth;
                            options.clipHeight = feedPictureInfo3.picHeight;
                            options.rawImageProcessor = feedPictureInfo3.getRawImageProcessor();
                            options.imageProcessor = feedPictureInfo3.getImageProcessor();
                            memSize += getBitmapMemSize(feedPictureInfo3.getUrl());
                            loadImage(context, feedPictureInfo3.getUrl().url, options, allowWifiLoad);
                            break;
                        }
                    }
                } else if (feedPics.length == 1) {
                    FeedPictureInfo feedPictureInfo4 = feedPics[0];
                    if (feedPictureInfo4 != null && feedPictureInfo4.getUrl() != null) {
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        options.imageProcessor = feedPictureInfo4.getImageProcessor();
                        options.rawImageProcessor = feedPictureInfo4.getRawImageProcessor();
                        options.clipHeight = feedPictureInfo4.picHeight;
                        options.clipWidth = feedPictureInfo4.picWidth;
                        options.isLongImage = false;
                        if (feedPictureInfo4.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) {
                            options.animateGif = true;
                        } else {
                            options.animateGif = false;
                        }
                        if (feedPictureInfo4.needUserARGB_8888) {
                            options.bitmapConfig = Bitmap.Config.ARGB_8888;
                        }
                        memSize += getBitmapMemSize(feedPictureInfo4.getUrl());
                        loadImage(context, feedPictureInfo4.getUrl().url, options, allowWifiLoad);
                    }
                } else {
                    // Original, not forwarded, sizes are used for the feed's own pictures.
                    int picSize = getPicSize(FeedEnv.g().isPicBigMode(), false, feedPics.length);
                    for (int index = 0; index < feedPics.length; index++) {
                        FeedPictureInfo feedPictureInfo5 = feedPics[index];
                        if (feedPictureInfo5 != null && feedPictureInfo5.getUrl() != null) {
                            memSize += getBitmapMemSize(feedPictureInfo5.getUrl());
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.imageProcessor = feedPictureInfo5.getImageProcessor();
                            options.rawImageProcessor = feedPictureInfo5.getRawImageProcessor();
                            options.clipHeight = picSize;
                            options.clipWidth = picSize;
                            if (feedPictureInfo5.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) {
                                options.animateGif = true;
                            } else {
                                options.animateGif = false;
                            }
                            loadImage(context, feedPictureInfo5.getUrl().url, options, allowWifiLoad);
                        }
                    }
                }
                // Runs only when feedPics is non-null, so a canvas ad without feed pictures gets
                // no canvas preload.
                if (businessFeedData.isCanvasAd()) {
                    preLoadAdCanvasPics(context, businessFeedData.getCellCanvas(), 2, allowWifiLoad);
                }
            }
            // GIF URLs are preloaded separately from the static pictures above and through the
            // download-only path, so they add nothing to memSize.
            if (feedPics != null) {
                for (int index = 0; index < feedPics.length; index++) {
                    FeedPictureInfo feedPictureInfo6 = feedPics[index];
                    if (feedPictureInfo6 != null && feedPictureInfo6.getGifUrl() != null) {
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        options.animateGif = false;
                        loadImage(context, feedPictureInfo6.getGifUrl().url, options, allowWifiLoad, true);
                    }
                }
            }
            if (businessFeedData.getVideoInfo() != null) {
                VideoInfo videoInfo = businessFeedData.getVideoInfo();
                PictureUrl pictureUrl = videoInfo.coverUrl;
                if (pictureUrl != null) {
                    ImageLoader.Options options = ImageLoader.Options.obtain();
                    options.imageProcessor = videoInfo.processor;
                    // A width of 0 means unknown, so -1 is passed for both clip sides; the height
                    // is not checked on its own.
                    if (videoInfo.width != 0) {
                        options.clipWidth = videoInfo.width;
                        options.clipHeight = videoInfo.height;
                    } else {
                        options.clipWidth = -1;
                        options.clipHeight = -1;
                    }
                    options.isLongImage = false;
                    options.animateGif = false;
                    loadImage(context, pictureUrl.url, options, allowWifiLoad);
                }
            }
            // Everything after this point covers the forwarded original feed; without one, only
            // the totals above are returned.
            BusinessFeedData originalInfo = businessFeedData.getOriginalInfo();
            if (originalInfo == null) {
                return memSize;
            }
            if (originalInfo.getVideoInfo() != null) {
                VideoInfo videoInfo2 = originalInfo.getVideoInfo();
                PictureUrl pictureUrl2 = videoInfo2.coverUrl;
                if (pictureUrl2 != null) {
                    ImageLoader.Options options = ImageLoader.Options.obtain();
                    options.imageProcessor = videoInfo2.processor;
                    if (videoInfo2.width != 0) {
                        options.clipWidth = videoInfo2.width;
                        options.clipHeight = videoInfo2.height;
                    } else {
                        options.clipWidth = -1;
                        options.clipHeight = -1;
                    }
                    options.isLongImage = false;
                    options.animateGif = false;
                    loadImage(context, pictureUrl2.url, options, allowWifiLoad);
                }
            }
            if (originalInfo.getLeftThumb() != null) {
                FeedPictureInfo originalThumbInfo = originalInfo.getLeftThumb().getPictureInfo();
                if (originalThumbInfo != null && originalThumbInfo.getUrl() != null) {
                    int thumbSize;
                    if (originalThumbInfo.isPassive) {
                        thumbSize = AdapterConst.UI.LEFTTHUMB_PASSIVE_HEIGHT;
                    } else {
                        thumbSize = AdapterConst.UI.LEFTTHUMB_DEFAULT_HEIGHT;
                    }
                    memSize += getBitmapMemSize(originalThumbInfo.getUrl());
                    ImageLoader.Options options = ImageLoader.Options.obtain();
                    options.imageProcessor = originalThumbInfo.getImageProcessor();
                    options.rawImageProcessor = originalThumbInfo.getRawImageProcessor();
                    options.clipHeight = thumbSize;
                    options.clipWidth = thumbSize;
                    options.animateGif = false;
                    loadImage(context, originalThumbInfo.getUrl().url, options, allowWifiLoad);
                }
            }
            FeedPictureInfo[] feedPics2 = originalInfo.getFeedPics(photoMode);
            if (feedPics2 != null) {
                if (feedPics2.length == 1) {
                    FeedPictureInfo feedPictureInfo7 = feedPics2[0];
                    if (feedPictureInfo7 != null && feedPictureInfo7.getUrl() != null) {
                        // The single-picture size here comes from the UI interface and uses the
                        // outer feed's biz-recommendation flag, not the original's.
                        int[] singleDesiredPicSize = FeedComponentProxy.g.getUiInterface().getSingleDesiredPicSize(feedPictureInfo7, photoMode, businessFeedData.getFeedCommInfo().isBizRecomFeeds());
                        int width = singleDesiredPicSize[0];
                        int height = singleDesiredPicSize[1];
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        options.imageProcessor = feedPictureInfo7.getImageProcessor();
                        options.rawImageProcessor = feedPictureInfo7.getRawImageProcessor();
                        options.clipHeight = height;
                        options.clipWidth = width;
                        options.isLongImage = false;
                        if (feedPictureInfo7.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) {
                            options.animateGif = true;
                        } else {
                            options.animateGif = false;
                        }
                        if (feedPictureInfo7.needUserARGB_8888) {
                            options.bitmapConfig = Bitmap.Config.ARGB_8888;
                        }
                        memSize += getBitmapMemSize(feedPictureInfo7.getUrl());
                        loadImage(context, feedPictureInfo7.getUrl().url, options, allowWifiLoad);
                    }
                } else {
                    // Forward sizes apply, since these pictures sit inside a forwarded feed.
                    int picSize2 = getPicSize(FeedEnv.g().isPicBigMode(), true, feedPics2.length);
                    for (int index = 0; index < feedPics2.length; index++) {
                        FeedPictureInfo feedPictureInfo8 = feedPics2[index];
                        if (feedPictureInfo8 != null && feedPictureInfo8.getUrl() != null) {
                            memSize += getBitmapMemSize(feedPictureInfo8.getUrl());
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.imageProcessor = feedPictureInfo8.getImageProcessor();
                            options.rawImageProcessor = feedPictureInfo8.getRawImageProcessor();
                            options.clipHeight = picSize2;
                            options.clipWidth = picSize2;
                            if (feedPictureInfo8.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) {
                                options.animateGif = true;
                            } else {
                                options.animateGif = false;
                            }
                            loadImage(context, feedPictureInfo8.getUrl().url, options, allowWifiLoad);
                        }
                    }
                }
            }
            if (feedPics2 != null) {
                for (int index = 0; index < feedPics2.length; index++) {
                    FeedPictureInfo feedPictureInfo9 = feedPics2[index];
                    if (feedPictureInfo9 != null && feedPictureInfo9.getGifUrl() != null) {
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        options.animateGif = false;
                        loadImage(context, feedPictureInfo9.getGifUrl().url, options, allowWifiLoad, true);
                    }
                }
            }
            return memSize;
        }
        return 0;
    }

    private static void loadImage(Context context, String str, ImageLoader.Options options, boolean allowWifiLoad) {
        loadImage(context, str, options, allowWifiLoad, false);
    }

    private static int getBitmapMemSize(PictureUrl pictureUrl) {
        if (pictureUrl == null) {
            return 0;
        }
        // Each side falls back to 300 when 0 and is capped at 1100, then the product is doubled,
        // i.e. 2 bytes per pixel. Example: 800x0 gives 800*300*2 = 480000; 2000x1500 gives
        // 1100*1100*2 = 2420000.
        return (pictureUrl.width == 0 ? 300 : pictureUrl.width > 1100 ? 1100 : pictureUrl.width) * (pictureUrl.height == 0 ? 300 : pictureUrl.height > 1100 ? 1100 : pictureUrl.height) * 2;
    }

    /**
     * Reports the load time of each image once through GdtImageHandler, whether it ends in load,
     * failure or cancel.
     */
    static class PicListener implements ImageLoader.ImageLoadListener {
        private boolean hasReport = false;
        private long startTime = 0;

        public PicListener() {
            this.hasReport = false;
            this.startTime = System.currentTimeMillis();
        }

        private void reportLoadTime(String str, boolean success) {
            // Guards against a second callback for the same request reporting twice.
            if (this.hasReport) {
                return;
            }
            this.hasReport = true;
            long costTime = 0;
            // A startTime of 0 reports a cost of 0 instead of the full epoch time.
            if (this.startTime != 0) {
                costTime = System.currentTimeMillis() - this.startTime;
            }
            GdtImageHandler.getInstance().notifyImageLoaded(LoginData.getInstance().getUinString(), str, success, costTime);
        }

        public void onImageCanceled(String str, ImageLoader.Options options) {
            reportLoadTime(str, false);
        }

        public void onImageFailed(String str, ImageLoader.Options options) {
            reportLoadTime(str, false);
        }

        @Override // com.tencent.component.media.image.ImageLoader.ImageLoadListener
        public void onImageLoaded(String str, Drawable drawable, ImageLoader.Options options) {
            reportLoadTime(str, true);
        }

        /**
         * Progress is ignored; only terminal events are reported.
         */
        public void onImageProgress(String str, float progress, ImageLoader.Options options) {
        }
    }
}
