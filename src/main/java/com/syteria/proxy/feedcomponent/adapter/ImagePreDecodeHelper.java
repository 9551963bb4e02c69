/*
 * Starts image loads for one feed item so its pictures are likely ready in the image loader before
 * the item is drawn, and returns a rough byte estimate of the bitmaps involved.
 * preDecodeFeedsLocalImage walks the item in a fixed order: avatar, comment pictures, left
 * thumbnail, feed pictures, canvas-ad pages, GIF URLs and video cover, then the same kinds of
 * picture for a forwarded original feed. Each request gets clip sizes and processors chosen to
 * match its on-screen slot, and goes through loadImage, which picks download-only, network or
 * local loading. Every request carries its own PicListener, which reports timing once when the
 * load ends. The only shared state is the static size constants, computed once from screen width
 * and density.
 */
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

/**
 * Holds only static members and a nested listener, and keeps no record of earlier calls, so
 * calling preDecodeFeedsLocalImage twice for the same feed starts every request again.
 */
public class ImagePreDecodeHelper {
    /**
     * Gap between grid cells, one dp in pixels. Like every size below, it is computed once when
     * the class is initialized, so later changes to screen width or density are not picked up.
     */
    public static final int DEFAULT_SPACE = FeedUIHelper.dpToPx(1.0f);
    /**
     * The cast truncates, so a density of 2.75 gives 27 pixels, not 27.5.
     */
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
    /**
     * Two columns with one gap and no side margins. On the example screen (1080 - 3) / 2 = 538,
     * because integer division drops the half.
     */
    public static final int DEFAULT_SIZE_2_PIC = (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_SPACE) / 2;
    /**
     * Same formula as DEFAULT_SIZE, so it is also 338 on the example screen.
     */
    public static final int DEFAULT_SIZE_FORWARD =
            (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE * 2) / 3;
    /**
     * Unlike DEFAULT_SIZE_FULL_COLUMN, this subtracts the side margins, so its value equals
     * DEFAULT_SIZE_FORWARD: 338 on the example screen rather than 358.
     */
    public static final int DEFAULT_SIZE_FULL_COLUMN_FORWARD =
            (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE * 2) / 3;
    /**
     * Two columns inside both margins: (1080 - 60 - 3) / 2 = 508 on the example screen.
     */
    public static final int DEFAULT_SIZE_2_PIC_FORWARD =
            (FeedGlobalEnv.g().getScreenWidth() - DEFAULT_MARGIN * 2 - DEFAULT_SPACE) / 2;

    /**
     * Grid cell edge in pixels. Counts 2 and 4 in big mode use the two-column width; every other
     * count, including 1, uses the three-column width. Only bigMode and isForward change the
     * result otherwise.
     */
    private static int getPicSize(boolean bigMode, boolean isForward, int picCount) {
        // Traces on the 1080 px example screen: big mode, not forwarded, 3 pictures gives 358; big
        // mode, not forwarded, 4 pictures gives 538; big mode, forwarded, 2 pictures gives 508;
        // not big mode gives 338 for any count, forwarded or not.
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
    private static void loadImage(Context context, String url, ImageLoader.Options options, boolean allowWifiLoad, boolean isGifPreload) {
        // The GIF branch returns in both outcomes, so a GIF preload never reaches the Wi-Fi or
        // local paths below. When either condition fails, nothing is requested at all.
        if (isGifPreload) {
            if (NetworkState.getNetworkType() == 1 && QzoneConfig.getInstance().getConfig("QzoneImageManager",
                    "QzoneImageManager_GifPreDownload", 0) == 0) {
                // A new listener per request, because PicListener records its start time on
                // construction and reports just once.
                ImageLoader.getInstance().downloadImage(url, new PicListener(), options);
                return;
            }
            return;
        }
        // Both conditions must hold for a network load. With allowWifiLoad false, even a Wi-Fi
        // connection leads to loadLocalImage.
        if (allowWifiLoad && NetworkState.isWifiConn()) {
            ImageLoader.getInstance().loadImage(url, new PicListener(), options);
        } else {
            ImageLoader.getInstance().loadLocalImage(url, new PicListener(), options);
        }
    }

    /**
     * Loads at most maxCount picture components from the first page only; non-picture components
     * are skipped and not counted against the limit.
     */
    private static void preLoadAdCanvasPics(Context context, CellCanvas cellCanvas, int maxCount, boolean allowWifiLoad) {
        // A null cell, a null or empty page list, or a null or empty component list on the first
        // page all end without any request.
        if (cellCanvas == null) {
            return;
        }
        CanvasAdInfo canvasAdInfo = cellCanvas.getCanvasAdInfo();
        if (canvasAdInfo != null && canvasAdInfo.pageList != null && canvasAdInfo.pageList.size() > 0) {
            // Pages after the first are never examined, however many there are.
            CanvasPage canvasPage = canvasAdInfo.pageList.get(0);
            if (canvasPage.componentItemList != null && canvasPage.componentItemList.size() > 0) {
                int loadedCount = 0;
                // The loop ends early once maxCount pictures have been requested. With maxCount 2
                // and components [text, pic, pic, pic], the first two pictures load and the third
                // is never reached.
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

    /**
     * The result sums getBitmapMemSize only for left thumbnails and feed pictures, for the outer
     * and original feed. Avatar, comment, canvas, GIF and video-cover loads add nothing to it. A
     * null context or feed returns 0 without starting any load.
     */
    public static int preDecodeFeedsLocalImage(Context context, BusinessFeedData businessFeedData, boolean allowWifiLoad) {
        // Returns 0 for null input and for feeds skipped by the two early exits; otherwise it
        // returns an estimate of decoded bitmap bytes, not a count of loads started.
        FeedPictureInfo feedPictureInfo;
        if (context != null && businessFeedData != null) {
            // Accumulates per-picture estimates from getBitmapMemSize as the loads below are
            // started. Each term is at most 2420000.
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
            // The avatar is looked up by the user's uin through FeedEnv. An empty or null URL
            // skips it, and it is clipped to a square of AVATAR_DEFAULT_SIZE with the oval
            // processor.
            if (businessFeedData.getUser() != null) {
                String avatarUrl = FeedEnv.g().getAvatarUrl(Long.valueOf(businessFeedData.getUser().uin));
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // A fresh Options object is taken for every request below, so settings from
                    // one picture never carry over to another.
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
                LinkedList commentPictures = new LinkedList();
                // Each comment contributes pictures from at most one of its two lists, never both.
                for (Comment comment : businessFeedData.getCommentInfoV2().commments) {
                    // commentPictureItems takes priority; pictureItems is used only when it is
                    // null or empty, matching the size choice below.
                    if (comment.commentPictureItems != null && comment.commentPictureItems.size() > 0) {
                        commentPictures.addAll(comment.commentPictureItems);
                    } else if (comment.pictureItems != null && comment.pictureItems.size() > 0) {
                        commentPictures.addAll(comment.pictureItems);
                    }
                    // The size comes from the first picture's category: 1 uses the rapid-comment
                    // size, 2 depends on whether the list has a single picture, and any other
                    // value keeps the default height.
                    int commentPicSize = AdapterConst.UI.COMMENTPIC_DEFAULT_HEIGHT;
                    PictureItem pictureItem = null;
                    // This repeats the list choice made above, so the first picture inspected
                    // always belongs to the list that was queued. Example: commentPictureItems
                    // holds three pictures with piccategory 2, so the multi-picture insert size
                    // applies to all three.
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
                    // A comment with no pictures in either list leaves the queue empty, so this
                    // loop does nothing for it.
                    Iterator it = commentPictures.iterator();
                    while (it.hasNext()) {
                        PictureItem commentPicture = (PictureItem) it.next();
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        // Comment pictures load from currentUrl and animateGif is set to false, so
                        // GIF comment pictures are requested as still images.
                        String url = commentPicture.currentUrl.url;
                        options.animateGif = false;
                        // Square target of commentPicSize on each side, cropped around the
                        // picture's pivot rates.
                        options.imageProcessor = new NormalFeedImageProcessor(commentPicSize, commentPicSize, commentPicture.pivotXRate, commentPicture.pivotYRate);
                        loadImage(context, url, options, allowWifiLoad);
                    }
                    commentPictures.clear();
                }
            }
            // A feed without a left thumb, or whose thumb has no picture info or URL, skips this
            // step.
            if (businessFeedData.getLeftThumb() != null) {
                feedPictureInfo = businessFeedData.getLeftThumb().getPictureInfo();
            } else {
                feedPictureInfo = null;
            }
            // The thumbnail is clipped to a square whose side depends only on isPassive, not on
            // the picture's own dimensions.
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
            // The same photo mode selects the picture set for both this feed and the forwarded
            // original below.
            int photoMode = QZoneBaseFeedActivity.getPhotoMode();
            // The album checks come before the count checks, so a one-picture dynamic or theme
            // album takes the album path, not the single-picture path.
            FeedPictureInfo[] feedPics = businessFeedData.getFeedPics(photoMode);
            if (feedPics != null) {
                // Dynamic and theme albums preload only the first non-null picture, hence the
                // break.
                if (businessFeedData.isDynamicAlbumFeed()) {
                    for (int index = 0; index < feedPics.length; index++) {
                        FeedPictureInfo albumPic = feedPics[index];
                        if (albumPic != null && albumPic.getUrl() != null) {
                            // isLongImage is reset to false first, so only the check below can
                            // turn it on.
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.isLongImage = false;
                            options.imageProcessor = albumPic.getImageProcessor();
                            options.rawImageProcessor = albumPic.getRawImageProcessor();
                            // Album pictures are clipped to their own picWidth and picHeight, not
                            // to a grid cell size.
                            options.clipHeight = albumPic.picHeight;
                            options.clipWidth = albumPic.picWidth;
                            // Without needUserARGB_8888, bitmapConfig keeps whatever default the
                            // Options object has.
                            if (albumPic.needUserARGB_8888) {
                                options.bitmapConfig = Bitmap.Config.ARGB_8888;
                            }
                            // Long-image handling only applies when both dimensions are known,
                            // that is, positive.
                            if (albumPic.getUrl().width > 0 && albumPic.getUrl().height > 0 && FeedUIHelper.isGoldenCudgel(albumPic.getUrl().width, albumPic.getUrl().height)) {
                                options.isLongImage = true;
                            }
                            memSize += getBitmapMemSize(albumPic.getUrl());
                            loadImage(context, albumPic.getUrl().url, options, allowWifiLoad);
                            break;
                        }
                    }
                } else if (businessFeedData.isThemeAlbumFeed()) {
                    for (int index = 0; index < feedPics.length; index++) {
                        FeedPictureInfo themeAlbumPic = feedPics[index];
                        if (themeAlbumPic != null && themeAlbumPic.getUrl() != null) {
                            // Theme albums leave animateGif, isLongImage and bitmapConfig at the
                            // Options defaults, unlike the dynamic-album and single-picture cases.
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.clipWidth = themeAlbumPic.picWidth;
                            options.clipHeight = themeAlbumPic.picHeight;
                            options.rawImageProcessor = themeAlbumPic.getRawImageProcessor();
                            options.imageProcessor = themeAlbumPic.getImageProcessor();
                            memSize += getBitmapMemSize(themeAlbumPic.getUrl());
                            loadImage(context, themeAlbumPic.getUrl().url, options, allowWifiLoad);
                            break;
                        }
                    }
                } else if (feedPics.length == 1) {
                    // Only index 0 is checked. If it is null or has no URL, no static picture is
                    // loaded for this feed.
                    FeedPictureInfo singlePic = feedPics[0];
                    if (singlePic != null && singlePic.getUrl() != null) {
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        options.imageProcessor = singlePic.getImageProcessor();
                        options.rawImageProcessor = singlePic.getRawImageProcessor();
                        // A single picture is clipped to its own stored size. Grid sizes from
                        // getPicSize are used only when there are two or more pictures.
                        options.clipHeight = singlePic.picHeight;
                        options.clipWidth = singlePic.picWidth;
                        options.isLongImage = false;
                        // GIF-typed pictures animate here, while the separate GIF-URL pass below
                        // always sets animateGif to false.
                        if (singlePic.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) {
                            options.animateGif = true;
                        } else {
                            options.animateGif = false;
                        }
                        if (singlePic.needUserARGB_8888) {
                            options.bitmapConfig = Bitmap.Config.ARGB_8888;
                        }
                        memSize += getBitmapMemSize(singlePic.getUrl());
                        loadImage(context, singlePic.getUrl().url, options, allowWifiLoad);
                    }
                } else {
                    // Original, not forwarded, sizes are used for the feed's own pictures.
                    int picSize = getPicSize(FeedEnv.g().isPicBigMode(), false, feedPics.length);
                    // Null entries and entries without a URL are skipped, but the cell size was
                    // already computed from the full array length. Example: four slots with one
                    // null still use the 4-picture size.
                    for (int index = 0; index < feedPics.length; index++) {
                        FeedPictureInfo pic = feedPics[index];
                        if (pic != null && pic.getUrl() != null) {
                            memSize += getBitmapMemSize(pic.getUrl());
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.imageProcessor = pic.getImageProcessor();
                            options.rawImageProcessor = pic.getRawImageProcessor();
                            options.clipHeight = picSize;
                            options.clipWidth = picSize;
                            if (pic.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) {
                                options.animateGif = true;
                            } else {
                                options.animateGif = false;
                            }
                            loadImage(context, pic.getUrl().url, options, allowWifiLoad);
                        }
                    }
                }
                // Runs only when feedPics is non-null, so a canvas ad without feed pictures gets
                // no canvas preload.
                if (businessFeedData.isCanvasAd()) {
                    // Up to two picture components from the first canvas page are requested, on
                    // top of the feed's own pictures.
                    preLoadAdCanvasPics(context, businessFeedData.getCellCanvas(), 2, allowWifiLoad);
                }
            }
            // GIF URLs are preloaded separately from the static pictures above and through the
            // download-only path, so they add nothing to memSize.
            if (feedPics != null) {
                // Every entry with a GIF URL is visited, whichever branch above handled the static
                // pictures, album feeds included.
                for (int index = 0; index < feedPics.length; index++) {
                    FeedPictureInfo gifPic = feedPics[index];
                    if (gifPic != null && gifPic.getGifUrl() != null) {
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        options.animateGif = false;
                        // The fifth argument selects the download-only path, so whether these
                        // requests start at all depends on the network type and the GifPreDownload
                        // config.
                        loadImage(context, gifPic.getGifUrl().url, options, allowWifiLoad, true);
                    }
                }
            }
            if (businessFeedData.getVideoInfo() != null) {
                VideoInfo videoInfo = businessFeedData.getVideoInfo();
                PictureUrl pictureUrl = videoInfo.coverUrl;
                if (pictureUrl != null) {
                    ImageLoader.Options options = ImageLoader.Options.obtain();
                    // The cover uses the video's own processor. With a known width, the clip is
                    // the video's stated width and height, even if the height is 0.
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
                    // Covers are never treated as long images or animated, whatever the source
                    // file is.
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
            // The original's video cover follows the same rules as the outer feed's cover above,
            // including -1 for an unknown width.
            if (originalInfo.getVideoInfo() != null) {
                VideoInfo originalVideoInfo = originalInfo.getVideoInfo();
                PictureUrl originalCoverUrl = originalVideoInfo.coverUrl;
                if (originalCoverUrl != null) {
                    ImageLoader.Options options = ImageLoader.Options.obtain();
                    options.imageProcessor = originalVideoInfo.processor;
                    if (originalVideoInfo.width != 0) {
                        options.clipWidth = originalVideoInfo.width;
                        options.clipHeight = originalVideoInfo.height;
                    } else {
                        options.clipWidth = -1;
                        options.clipHeight = -1;
                    }
                    options.isLongImage = false;
                    options.animateGif = false;
                    loadImage(context, originalCoverUrl.url, options, allowWifiLoad);
                }
            }
            // The original's thumbnail uses the same isPassive size choice as the outer thumbnail
            // and is also added to memSize.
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
            // Unlike the outer feed, the original has no dynamic-album or theme-album branch: one
            // picture takes the single-picture path and any other count uses the grid.
            FeedPictureInfo[] originalFeedPics = originalInfo.getFeedPics(photoMode);
            if (originalFeedPics != null) {
                if (originalFeedPics.length == 1) {
                    FeedPictureInfo originalSinglePic = originalFeedPics[0];
                    if (originalSinglePic != null && originalSinglePic.getUrl() != null) {
                        // The single-picture size here comes from the UI interface and uses the
                        // outer feed's biz-recommendation flag, not the original's.
                        int[] singleDesiredPicSize = FeedComponentProxy.g.getUiInterface().getSingleDesiredPicSize(originalSinglePic, photoMode, businessFeedData.getFeedCommInfo().isBizRecomFeeds());
                        // Index 0 of the returned array is read as the width and index 1 as the
                        // height.
                        int width = singleDesiredPicSize[0];
                        int height = singleDesiredPicSize[1];
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        options.imageProcessor = originalSinglePic.getImageProcessor();
                        options.rawImageProcessor = originalSinglePic.getRawImageProcessor();
                        options.clipHeight = height;
                        options.clipWidth = width;
                        options.isLongImage = false;
                        if (originalSinglePic.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) {
                            options.animateGif = true;
                        } else {
                            options.animateGif = false;
                        }
                        if (originalSinglePic.needUserARGB_8888) {
                            options.bitmapConfig = Bitmap.Config.ARGB_8888;
                        }
                        memSize += getBitmapMemSize(originalSinglePic.getUrl());
                        // The estimate uses the URL's stored dimensions through getBitmapMemSize,
                        // not the clip size just computed.
                        loadImage(context, originalSinglePic.getUrl().url, options, allowWifiLoad);
                    }
                } else {
                    // Forward sizes apply, since these pictures sit inside a forwarded feed.
                    int originalPicSize = getPicSize(FeedEnv.g().isPicBigMode(), true, originalFeedPics.length);
                    // The cell size comes from the full array length, so null slots still count
                    // toward choosing two-column or three-column sizing.
                    for (int index = 0; index < originalFeedPics.length; index++) {
                        FeedPictureInfo originalPic = originalFeedPics[index];
                        if (originalPic != null && originalPic.getUrl() != null) {
                            memSize += getBitmapMemSize(originalPic.getUrl());
                            ImageLoader.Options options = ImageLoader.Options.obtain();
                            options.imageProcessor = originalPic.getImageProcessor();
                            options.rawImageProcessor = originalPic.getRawImageProcessor();
                            options.clipHeight = originalPicSize;
                            options.clipWidth = originalPicSize;
                            if (originalPic.getImageType() == FeedPictureInfo.ImageType.IMAGE_GIF) {
                                options.animateGif = true;
                            } else {
                                options.animateGif = false;
                            }
                            loadImage(context, originalPic.getUrl().url, options, allowWifiLoad);
                        }
                    }
                }
            }
            // GIF URLs of the original feed are visited after its static pictures, in the same
            // download-only way as the outer feed's GIFs.
            if (originalFeedPics != null) {
                for (int index = 0; index < originalFeedPics.length; index++) {
                    FeedPictureInfo originalGifPic = originalFeedPics[index];
                    if (originalGifPic != null && originalGifPic.getGifUrl() != null) {
                        ImageLoader.Options options = ImageLoader.Options.obtain();
                        options.animateGif = false;
                        loadImage(context, originalGifPic.getGifUrl().url, options, allowWifiLoad, true);
                    }
                }
            }
            // The total includes both the outer and the original pictures, so a forwarded feed can
            // report more than a plain feed with the same pictures.
            return memSize;
        }
        return 0;
    }

    /**
     * Every call that is not a GIF preload comes through here, so it always takes the Wi-Fi or
     * local choice in the five-argument overload.
     */
    private static void loadImage(Context context, String url, ImageLoader.Options options, boolean allowWifiLoad) {
        loadImage(context, url, options, allowWifiLoad, false);
    }

    /**
     * Only an exact 0 triggers the 300 fallback. A negative side is neither replaced nor capped
     * and passes into the product unchanged.
     */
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
        /**
         * Set on the first terminal callback and never cleared, so each listener reports at most
         * once.
         */
        private boolean hasReport = false;
        /**
         * Wall-clock milliseconds taken when the listener is built, which happens just before its
         * request is issued.
         */
        private long startTime = 0;

        /**
         * Building the listener stamps the start time, so sharing one listener across requests
         * would time them all from the first.
         */
        public PicListener() {
            this.hasReport = false;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * The report carries the current login uin string, the URL, the success flag and the
         * elapsed milliseconds.
         */
        private void reportLoadTime(String url, boolean success) {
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
            // costTime measures from listener construction to the first terminal callback, so time
            // the request waits before loading begins is included.
            GdtImageHandler.getInstance().notifyImageLoaded(LoginData.getInstance().getUinString(), url, success, costTime);
        }

        /**
         * A cancel is reported as a failure, with the elapsed time so far.
         */
        public void onImageCanceled(String url, ImageLoader.Options options) {
            reportLoadTime(url, false);
        }

        /**
         * A failure reports false. Because of the guard, a failure after a load or cancel on the
         * same listener is not reported.
         */
        public void onImageFailed(String url, ImageLoader.Options options) {
            reportLoadTime(url, false);
        }

        @Override // com.tencent.component.media.image.ImageLoader.ImageLoadListener
        public void onImageLoaded(String url, Drawable drawable, ImageLoader.Options options) {
            // Only this callback reports success.
            reportLoadTime(url, true);
        }

        /**
         * Progress is ignored; only terminal events are reported.
         */
        public void onImageProgress(String url, float progress, ImageLoader.Options options) {
        }
    }
}
