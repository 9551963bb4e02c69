/*
 * Shows a feed's detail content as a vertical list of blocks: text paragraphs, pictures
 * (GIF-capable), video and music covers, and a theme's big picture. setRichContent uses the
 * forwarded original content when there is one and otherwise the feed's own. It may replace that
 * content's PictureUrl entries with the theme's first non-empty big picture, then calls setData.
 * setData collects pictures for the viewer and splits text on newlines into the row list. getView
 * builds a fresh container per row, picks spacing from the current and next item types, and adds
 * one child by type. Listeners pass taps on names, links, pictures and covers to the shared
 * OnFeedElementClickListener, and the margin fields written by setContentMargin are shared by
 * every row's layout code.
 */
package com.syteria.module.feedcomponent.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteria.adapter.feedcomponent.AdapterConst;
import com.syteria.adapter.feedcomponent.FeedEnv;
import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.module.feedcomponent.ui.AreaManager;
import com.syteria.module.feedcomponent.util.ImageCalculateUtil;
import com.syteria.module.feedcomponent.view.FeedGifView;
import com.syteria.module.feedcomponent.view.FeedImageView;
import com.syteria.proxy.feedcomponent.FLog;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.model.CellPictureInfo;
import com.syteria.proxy.feedcomponent.model.CellTheme;
import com.syteria.proxy.feedcomponent.model.ClickedLink;
import com.syteria.proxy.feedcomponent.model.MusicInfo;
import com.syteria.proxy.feedcomponent.model.PictureItem;
import com.syteria.proxy.feedcomponent.model.PictureUrl;
import com.syteria.proxy.feedcomponent.model.TextInfo;
import com.syteria.proxy.feedcomponent.model.VideoInfo;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.UrlCell;
import com.syteria.proxy.feedcomponent.text.UserNameCell;
import com.syteria.proxy.feedcomponent.ui.FeedElement;
import com.syteria.proxy.feedcomponent.ui.OnFeedElementClickListener;
import com.syteria.proxy.feedcomponent.ui.detail.AbsFeedDetailRichContentAdapter;
import com.syteria.proxy.feedcomponent.util.FeedUIHelper;
import com.tencent.component.media.image.processor.NewGifDrawableSpecifiedRegionProcessor;
import com.tencent.component.media.image.processor.SpecifiedSizeCropByPivotProcessor;
import com.tencent.component.media.image.view.AspectAsyncImageView;
import com.syteria.widget.AsyncImageable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedDetailRichContentAdapter extends AbsFeedDetailRichContentAdapter {
    static final int PADDING_LEFT_DP = 10;
    static final int PADDING_RIGHT_DP = 10;

    final int TEXT_TO_TEXT_PARAGRAPH_SPACE_IN_DIP = 10;
    final int TEXT_TO_POHOTO_PARAGRAPH_SPACE_IN_DIP = 10;
    final int PHOTO_TO_TEXT_PARAGRAPH_SPACE_IN_DIP = 15;
    final int PHOTO_TO_PHOTO_PARAGRAPH_SPACE_IN_DIP = 20;
    protected final int LINE_SPACING_IN_DIP = 7;
    
    protected final int FIRST_IMAGE_ADDITIONAL_PADDING_TOP_IN_DIP = 10;// 第一张图片与正文之间预留的间距（为了美观）
    
    protected final int LAST_PHOTO_PARAGRAPH_SPACE_IN_DIP = 25;// 最后一张图片的下间距
    
    final int NORMAL_PARAGRAPH_SPACE_IN_DIP = 8;
    final int NORMAL_LINE_SPACING_IN_DIP = 2;
    
    protected final int MEDIA_PARAGRAPH_SPACE_IN_DIP = 25;
    
    /**
     * Read once when the class loads; dp values are converted as dp * density + 0.5 and truncated,
     * e.g. 8dp at density 3 gives 24.5, stored as 24 px.
     */
    protected static float density = FeedGlobalEnv.g().getDensity();
    protected Context mContext;
    /**
     * Only the PictureItem entries of the unsplit content, in order; given whole to the picture
     * viewer on a tap so it can page through every picture. Stays null until setPhotoListData gets
     * a non-null list.
     */
    ArrayList<PictureItem> pictureList;
    /**
     * Rows after newline splitting; null when the input was null or empty or splitting threw,
     * which getCount turns into zero rows.
     */
    List<Object> richContentList;
    String TAG = "FeedDetailRichContentAdapter";
    OnFeedElementClickListener onFeedElementClickListener;
    /**
     * Copied into CellPictureInfo.uin when a picture is tapped.
     */
    long ownerUin;
    /**
     * When true, getView adds 10dp horizontal padding and a background drawable to every row
     * container.
     */
    boolean isForward;
    int nickNameColor;
    boolean needBackground;
    /**
     * Subtracted with mPaddingRight from the screen width before image sizes are calculated.
     */
    int mPaddingLeft;
    int mPaddingRight;
    
    public FeedDetailRichContentAdapter(Context context, long ownerUin, OnFeedElementClickListener onFeedElementClickListener) {
        this.mContext = context;
        this.onFeedElementClickListener = onFeedElementClickListener;
        this.ownerUin = ownerUin;
        nickNameColor = FeedResources.getColor(FeedResources.ColorID.LINK);
        mPaddingLeft = FeedUIHelper.dpToPx(10.0F);
        mPaddingRight = FeedUIHelper.dpToPx(10.0F);
    }
    
    @Override
    public void setForward(boolean isForward) {
        this.isForward = isForward;
        // Rebuilds the rows so the forward padding and background appear or disappear at once.
        notifyDataSetChanged();
    }
    
    @Override
    public void setRichContent(BusinessFeedData feedData) {
        // Uses the feed's own theme; callers with another theme use the two-argument overload.
        setRichContent(feedData, feedData.getCellTheme());
    }
    
    // 文本图片流结构(针对主题浏览)，展现主题大图
    @Override
    public void setRichContent(BusinessFeedData feedData, CellTheme theme) {
        List<Object> detailContent = ImageCalculateUtil.getCellDetailContent(feedData);
        // A non-null result here means the feed carries original content, so the feed is shown as
        // forwarded.
        List<Object> originDetailContent = ImageCalculateUtil.getCellDetailContent(feedData.getOriginalInfo());
        boolean isForward = false;
        if (originDetailContent != null) {
            isForward = true;
        } else {
            // 非转载显示原createInfo
            originDetailContent = detailContent;
        }
        setForward(isForward);
        // The theme picture is used only when the palette flag is off and the theme has at least
        // one photo URL.
        if (originDetailContent != null && theme != null && !theme.isOptPalette && theme.mapPhotoUrl != null && !theme.mapPhotoUrl.isEmpty()) {
            // Entries are visited in the map's own iteration order and the first with a non-empty
            // url wins; if none has one, the content is left as it was.
            Iterator<Map.Entry<Integer, PictureUrl>> first = theme.mapPhotoUrl.entrySet().iterator();
            // 用主题中第一张有地址的大图替换内容中的图片
            while (first.hasNext()) {
                PictureUrl pictureUrl = first.next().getValue();
                if (!TextUtils.isEmpty(pictureUrl.url)) {
                    // Removes every PictureUrl in place; the i-- keeps the index on the element
                    // that slid into the freed slot. Example: [Text, PictureUrl, PictureUrl]
                    // removes index 1, steps back to 0, then index 1 again holds the second
                    // PictureUrl and is removed too.
                    for (int i = 0; i < originDetailContent.size(); i++) {
                        // 删除PictureUrl，将theme中的大图加上
                        if (originDetailContent.get(i) instanceof PictureUrl) {
                            originDetailContent.remove(i);
                            i--;
                        }
                    }
                    // Appended at the end, so the theme picture always follows the remaining text
                    // and media.
                    originDetailContent.add(pictureUrl);
                    break;
                }
            }
        }
        setData(originDetailContent);
    }
    
    @Override
    public void setData(List<Object> richContentList) {
        // Pictures are collected from the unsplit list; splitting touches only TextInfo, so
        // picture order and count are the same either way.
        setPhotoListData(richContentList);
        this.richContentList = renewRichcontentList(richContentList);
        notifyDataSetChanged();
    }
    
    void setPhotoListData(List<Object> list) {
        // A null list keeps whatever pictureList held before.
        if (list == null) {
            return;
        }
        pictureList = new ArrayList<PictureItem>();
        int n = list.size();
        for (int i = 0; i < n; i++) {
            if (list.get(i) instanceof PictureItem) {
                pictureList.add((PictureItem) list.get(i));
            }
        }
    }
    
    @Override
    public int getCount() {
        if (richContentList == null) {
            return 0;
        }
        return richContentList.size();
    }
    
    @Override
    public Object getItem(int position) {
        if (richContentList == null) {
            return null;
        }
        return richContentList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids never tell rows apart.
        return 0;
    }
    
    /**
     * Written by setContentMargin; building any text row sets both to AreaManager.dp10, and image
     * and preview rows read whatever value is current when they are laid out.
     */
    protected int mMarginLeft;
    protected int mMarginRight;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new container on every call and convertView is ignored, so each row's views and image
        // loads start afresh.
        LinearLayoutBg layout = new LinearLayoutBg(mContext);
        layout.setId(FeedResources.getViewId(FeedResources.ViewID.ID_FEED_DETAIL_RICH_CONTAINER));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(FeedEnv.g().getListViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (needBackground) {
            layout.setBackgroundColor(FeedResources.getColor(FeedResources.ColorID.FEED_BACKGROUND));
        }
        Object item = getItem(position);
        // Only when the list is null; an empty container is returned instead of failing.
        if (item == null) {
            return layout;
        }
        
        if (isForward) {
            // Keeps the existing top and bottom padding, changing only left and right.
            layout.setPadding(AreaManager.dp10, layout.getPaddingTop(), AreaManager.dp10,
                    layout.getPaddingBottom());
            layout.setBgDrawable(new ColorDrawable(FeedResources.getColor(FeedResources.ColorID.VIDEO_REMARK_BG)));
        }
        
        // 根据当前块与下一块的类型决定与下一块的间距
        int nextPadding = 20;
        if (richContentList != null && position + 1 < richContentList.size()) {
            Object nextItem = getItem(position + 1);
            
            boolean currentText = item instanceof TextInfo;
            boolean nextText = nextItem instanceof TextInfo;
            
            if (currentText && nextText) {
            
                nextPadding = 10;
            } else if (currentText && !nextText) {
            
                nextPadding = 10;
                
            } else if (!currentText && nextText) {
            
                nextPadding = 15;
            }
            
        }
        
        if (item instanceof TextInfo) {
            // nextPadding is still in dp here; setTextInfoByType converts it to px for the bottom
            // margin.
            CellTextView textView = getTextInfoView(position, nextPadding, (TextInfo) item);
            if (textView != null) {
                layout.addView(textView);
                textView.setLongclickable(true);
            }
        } else if (item instanceof PictureItem) {
            // Returns null when the picture has no usable URL, in which case the row stays empty;
            // otherwise GIF playback starts once the view is attached.
            FeedGifView image = getFeedImageView(position, nextPadding, (PictureItem) item);
            if (image != null) {
                layout.addView(image);
                image.playGif();
            }
            
        } else if (item instanceof VideoInfo) {
            FeedImageView image = getVideoPreview(position, (VideoInfo) item);
            if (image != null) {
                layout.addView(image);
            }
        } else if (item instanceof MusicInfo) {
            FeedImageView image = getMusicPreview(position, (MusicInfo) item);
            if (image != null) {
                layout.addView(image);
            }
        } else if (item instanceof PictureUrl) {
            // The theme's big picture: full width, height following the image aspect through
            // adjustViewBounds, and no click handling.
            AspectAsyncImageView image = new AspectAsyncImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(params);
            image.setAdjustViewBounds(true);
            PictureUrl pictureUrl = (PictureUrl) item;
            image.setAsyncImage(pictureUrl.url);
            layout.addView(image);
        }
        return layout;
    }
    
    /**
     * Returns null without a cover URL, and getView then adds nothing to the row.
     */
    FeedImageView getMusicPreview(int position, MusicInfo music) {
        FeedImageView imageView = null;
        if (music != null && music.coverUrl != null) {
            imageView = new FeedImageView(mContext, null);
            imageView.setImageType(FeedImageView.ImageType.VIDEO);
            // The same fixed size is given to the layout and to the cropping processor, so the
            // cover is cropped to exactly the box it is shown in.
            imageView.setLayoutParams(getPreviewLayoutParams(position, AdapterConst.UI.FEED_MUSIC_WIDTH,
                    AdapterConst.UI.FEED_MUSIC_HEIGHT));
            SpecifiedSizeCropByPivotProcessor processor = new SpecifiedSizeCropByPivotProcessor(
                    AdapterConst.UI.FEED_MUSIC_WIDTH, AdapterConst.UI.FEED_MUSIC_HEIGHT);
            imageView.setAsyncImageProcessor(processor);
            imageView.setBackgroundResource(FeedResources.getDrawableId(7));
            // The tag carries the MusicInfo for the shared onMusicCoverImageClick listener.
            imageView.setTag(music);
            imageView.setOnClickListener(onMusicCoverImageClick);
            imageView.setAsyncImage(music.coverUrl.url);
        }
        return imageView;
    }
    
    FeedImageView getVideoPreview(int position, VideoInfo videoInfo) {
        FeedImageView imageView = null;
        PictureUrl pictureUrl = videoInfo != null ? videoInfo.currentUrl : null;
        // Returns null when the video has no current picture URL.
        if (pictureUrl != null && pictureUrl.url != null) {
            imageView = new FeedImageView(mContext, null);
            imageView.setImageType(FeedImageView.ImageType.VIDEO);
            int picWidth = pictureUrl.width;
            int picHeight = pictureUrl.height;
            
            // If either stored dimension is 0, a fixed big or small size is chosen by the current
            // display mode.
            if (picWidth == 0 || picHeight == 0) {
                boolean showBigMode = ImageCalculateUtil.isShowBigPicturlMode(mContext);
                picWidth = showBigMode ? AdapterConst.UI.FEED_VIDEO_BIG_WIDTH : AdapterConst.UI.FEED_VIDEO_SMALL_WIDTH;
                picHeight = showBigMode ? AdapterConst.UI.FEED_VIDEO_BIG_HEIGHT : AdapterConst.UI.FEED_VIDEO_SMALL_HEIGHT;
            }
            
            imageView.setLayoutParams(getPreviewLayoutParams(position, picWidth, picHeight));
            imageView.setBackgroundResource(FeedResources.getDrawableId(7));
            imageView.setAsyncImageProcessor(new SpecifiedSizeCropByPivotProcessor(picWidth, picHeight));
            // The tag carries the VideoInfo that onVideoCoverImageClick reads back.
            imageView.setTag(videoInfo);
            imageView.setOnClickListener(onVideoCoverImageClick);
            imageView.setAsyncImage(pictureUrl.url);
        }
        return imageView;
    }
    
    /**
     * Bottom margin is 8dp between blocks and 25dp after the last one, e.g. at density 2 that is
     * 16 px or 50 px.
     */
    protected LinearLayout.LayoutParams getPreviewLayoutParams(int position, int width, int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position < getCount() - 1) {
            params.bottomMargin = (int) ((NORMAL_PARAGRAPH_SPACE_IN_DIP) * density + 0.5f);
        } else {
            params.bottomMargin = (int) (MEDIA_PARAGRAPH_SPACE_IN_DIP * density + 0.5f);
        }
        // Raw pixel sizes replace the WRAP_CONTENT values given to the constructor.
        params.width = width;
        params.height = height;
        params.leftMargin = mMarginLeft;
        params.rightMargin = mMarginRight;
        return params;
    }
    
    // 获取图片详情页图片
    FeedGifView getFeedImageView(int position, int nextPadding, PictureItem pic) {
        // Returns null when the item or its current URL is null, or when no URL fits the current
        // mode and configuration.
        if (pic == null || pic.currentUrl == null)
            return null;
        FeedGifView image = new FeedGifView(mContext);
        PictureUrl currentUrl = ImageCalculateUtil.getPictureUrlByModeAndConfig(mContext, pic);
        if(currentUrl == null){
            return null;
        }
       
        // type 2 selects the GIF image type; any other value shows a normal image.
        if (pic.type == 2) {
            image.setImageType(FeedImageView.ImageType.IMAGE_GIF);
        } else {
            image.setImageType(FeedImageView.ImageType.NORMAL);
        }

        LinearLayout.LayoutParams layoutParams = getFeedImageLayoutParams(position, nextPadding, image, currentUrl);
        image.setLayoutParams(layoutParams);
        
        image.setTag(currentUrl.url);
        image.setBackgroundResource(FeedResources.getDrawableId(7));
        image.setAsyncPriority(true);
        RichImageListener listener = new RichImageListener();
        // The same box is used for the GIF size, the clip size and the region processor, so the
        // decoded image matches the laid-out size.
        image.setGifWH(layoutParams.width, layoutParams.height);
        image.setAsyncImageListener(listener);
        image.setAsyncClipSize(layoutParams.width, layoutParams.height);
        NewGifDrawableSpecifiedRegionProcessor processor = new NewGifDrawableSpecifiedRegionProcessor(
                layoutParams.width, layoutParams.height, FeedEnv.g().getGifCropRect());
        image.setAsyncImageProcessor(processor);
        // The big URL is passed as the second source when present, otherwise null.
        String otherUrl = pic.bigUrl != null ? pic.bigUrl.url : null;
        image.setAsyncGif(currentUrl.url, otherUrl);
        image.setOnClickListener(new onRichContentImageClick(pic));
        
        return image;
    }
    
    protected LinearLayout.LayoutParams getFeedImageLayoutParams(int position, int nextPadding, FeedImageView imageView,
            PictureUrl picUrl) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // CENTER is kept until the image loads; RichImageListener then switches it to FIT_XY and
        // recomputes the size.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // Width available for the image: screen width minus 10dp on each side.
        int screenWidth = FeedGlobalEnv.g().getScreenWidth() - mPaddingLeft - mPaddingRight;
        
        Pair<Integer, Integer> widthHeight = ImageCalculateUtil.calculateImageWidthHeight(screenWidth, picUrl, false,
                mMarginLeft, mMarginRight);
        // A zero from the calculation is replaced by 400 px per side, e.g. a result of (0, 300)
        // becomes 400 by 300.
        params.width = widthHeight.first == 0 ? 400 : widthHeight.first;
        params.height = widthHeight.second == 0 ? 400 : widthHeight.second;
        
        if (position < getCount() - 1) {
            params.bottomMargin = (int) ((NORMAL_PARAGRAPH_SPACE_IN_DIP) * density + 0.5f);
        } else {
            params.bottomMargin = (int) (MEDIA_PARAGRAPH_SPACE_IN_DIP * density + 0.5f);
        }
        
        params.leftMargin = mMarginLeft;
        params.rightMargin = mMarginRight;
        FLog.i(TAG, "left margin = " + params.leftMargin + ", right margin = " + params.rightMargin);
        return params;
    }
    
    CellTextView getTextInfoView(int position, int nextPadding, TextInfo textInfo) {
        CellTextView textView = new CellTextView(mContext);
        // Sets margins, spacing and text size before content is applied; it also rewrites the
        // shared margin fields.
        setTextInfoByType(position, nextPadding, textView);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        int urlColor = FeedResources.getColor(FeedResources.ColorID.LINK);
        int textColor = FeedResources.getColor(FeedResources.ColorID.CONTENT);
        textView.setTextColor(textInfo.isLink ? urlColor : textColor);
        
        textView.setClickable(true);
        textView.setParseUrl(true);
        textView.setUrlColorRes(urlColor);
        
        textView.setOnCellClickListener(mOnCellClickListener);
        
        // Links become a brace token with encoded url and text plus an unencoded post; if a link
        // lacks url or text, content stays empty.
        String content = "";
        if (textInfo.isLink) {
            if (textInfo.url != null && textInfo.text != null) {
                if (!TextUtils.isEmpty(textInfo.post)) {
                    content = "{url:" + encode(textInfo.url) + ",text:" + encode(textInfo.text) + ",post:" + textInfo.post + "}";
                } else {
                    content = "{url:" + encode(textInfo.url) + ",text:" + encode(textInfo.text) + "}";
                }
            }
        } else {
            // Plain text is passed through unchanged.
            content = textInfo.text;
        }
        textView.setRichText(content);
        
        return textView;
    }
    
    /**
     * Escapes the characters that delimit the link token. % is replaced first so the % added by
     * later steps is not escaped again, e.g. "50%,a" becomes "50%25%2Ca". Null gives an empty
     * string.
     */
    public static String encode(String string) {
        if (string == null) {
            return "";
        }
        string = string.replace("%", "%25");
        string = string.replace(",", "%2C");
        string = string.replace("}", "%7D");
        string = string.replace("{", "%7B");
        string = string.replace(":", "%3A");
        return string;
    }
    
    protected void setTextInfoByType(int position, int nextPadding, CellTextView textView) {
        // Line spacing is 2dp and text size AreaManager.dp16 for every text row.
        textView.setLineSpace((int) ((NORMAL_LINE_SPACING_IN_DIP) * density + 0.5f));
        textView.setTextSize(AreaManager.dp16);
        setContentMargin(AreaManager.dp10, AreaManager.dp10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Non-last text rows get nextPadding dp below them; the last row gets none.
        if (position < getCount() - 1) {// 当前块不是最后一个块
            params.topMargin = 0;
            int mPadding = nextPadding;
            
            params.bottomMargin = (int) ((mPadding) * density + 0.5f);
        } else {
            // 当前块是最后一个块
            params.bottomMargin = 0;
        }
        // Both sides take mMarginRight, which setContentMargin has just set equal to the left
        // value.
        params.leftMargin = params.rightMargin = mMarginRight;
        textView.setLayoutParams(params);
    }
    
    protected LinearLayout.LayoutParams getRichImageLayoutParams(FeedImageView imageView, int width, int height) {
        // Reuses the params set in getFeedImageLayoutParams, so the bottom margin stays and only
        // width, height and side margins change; the cast relies on that earlier LinearLayout
        // params object.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int screenWidth = FeedGlobalEnv.g().getScreenWidth() - mPaddingLeft - mPaddingRight;
        Pair<Integer, Integer> widthHeight = ImageCalculateUtil.calculateImageWidthHeight(screenWidth, width, height,
                false, mMarginLeft, mMarginRight);
        params.width = widthHeight.first == 0 ? 400 : widthHeight.first;
        params.height = widthHeight.second == 0 ? 400 : widthHeight.second;
        
        params.leftMargin = mMarginLeft;
        params.rightMargin = mMarginRight;
        FLog.i(TAG, "left margin = " + params.leftMargin + ", right margin = " + params.rightMargin);
        
        return params;
    }
    
    // 按换行把一个TextInfo拆成多个段落的TextInfo
    List<Object> renewRichcontentList(List<Object> list) {
        if (list != null && list.size() > 0) {
            try {
                List<Object> result = new ArrayList<Object>();
                for (int i = 0; i < list.size(); i++) {
                    Object item = list.get(i);
                    if (item != null) {
                        if (item instanceof TextInfo) {
                            TextInfo src = (TextInfo) item;
                            String[] segs = src.text.split("\n");
                            for (String de : segs) {
                                if (de.length() < 0) {
                                    continue;
                                }
                                TextInfo text = new TextInfo();
                                text.text = de;
                                text.isLink = src.isLink;
                                text.post = src.post;
                                text.url = src.url;
                                result.add(text);
                            }
                        } else {
                            result.add(item);
                        }
                    }
                }
                
                return result;
                
            } catch (Exception e) {
                FLog.e(TAG, "renewRichcontentList call fail", e);
                return null;
            }
        }
        return null;
    }
    
    /**
     * A tapped UserNameCell reports FRIEND_NICKNAME with its uin, and a UrlCell reports URL with a
     * ClickedLink of its url and post. Other cells are ignored, and any exception is swallowed.
     */
    protected TextCellLayout.OnCellClickListener mOnCellClickListener = new TextCellLayout.OnCellClickListener() {
        @Override
        public void onClick(TextCell cell, View parent) {
            
            if (cell == null) {
                return;
            }
            
            try {
                if (cell instanceof UserNameCell) {
                    UserNameCell userNameCell = (UserNameCell) cell;
                    onFeedElementClickListener.onClick(null, FeedElement.FRIEND_NICKNAME, 0, userNameCell.getUin());
                } else if (cell instanceof UrlCell) {
                    UrlCell urlCell = (UrlCell) cell;
                    ClickedLink link = new ClickedLink(urlCell.getUrl(), urlCell.post, 0);
                    onFeedElementClickListener.onClick(null, FeedElement.URL, 0, link);
                }
            } catch (Exception e) {
            }
        }
        
        @Override
        public boolean onLongClick(View parent, CellTextView.OnTextOperater mOnTextOperater) {
            // Every long press is forwarded and reported as consumed.
            onFeedElementClickListener.onLongClick(FeedElement.RICH_TEXT_LONG_CLICKED, null, parent, mOnTextOperater);
            
            return true;
        }
    };
    
    @Override
    public void setContentMargin(int left, int right) {
        // Read by later layout code only; rows already on screen keep their margins until rebuilt.
        mMarginLeft = left;
        mMarginRight = right;
    }
    
    /**
     * Holds the tapped PictureItem so the viewer can open at its position in pictureList.
     */
    class onRichContentImageClick implements View.OnClickListener {
        PictureItem item;
        
        public onRichContentImageClick(PictureItem item) {
            this.item = item;
        }
        
        @Override
        public void onClick(View v) {
            CellPictureInfo pictureInfo = new CellPictureInfo();
            pictureInfo.uin = ownerUin;
            pictureInfo.balbum = false;
            pictureInfo.pics = pictureList;
            // indexOf matches by equals; a miss opens the viewer at the first picture.
            int index = pictureList.indexOf(item);
            if (index == -1) {
                index = 0;
            }
            Object object = FeedEnv.g().generatePicData(pictureInfo, index);
            onFeedElementClickListener.onClick(null, FeedElement.OPEN_PICTURE_VIEWER, 0, object);
        }
    }
    
    /**
     * Only onImageLoaded acts: it resizes the picture to the loaded drawable's proportions.
     */
    class RichImageListener implements AsyncImageable.AsyncImageListener {
        private RichImageListener() {
        }
        
        @Override
        public void onImageProgress(AsyncImageable imageview, float progress) {
        }
        
        @Override
        public void onImageLoaded(AsyncImageable imageview) {
            if (imageview != null && imageview instanceof FeedImageView) {
                FeedImageView imageView = (FeedImageView) imageview;
                // FIT_XY makes the drawable fill the recalculated box instead of staying centered
                // at its own size.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Drawable drawable = imageView.getDrawable();
                if (drawable == null) {
                    return;
                }
                // Intrinsic size of the loaded drawable, fed into the same width calculation used
                // before loading.
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                imageView.setLayoutParams(getRichImageLayoutParams(imageView, width, height));
            }
        }
        
        @Override
        public void onImageFailed(AsyncImageable imageview) {
        }
        
        @Override
        public void onImageStarted(AsyncImageable imageview) {
        }
    }
    
    // 点击视频封面
    View.OnClickListener onVideoCoverImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the VideoInfo set in getVideoPreview; the redirect URL stays empty when
            // the video has no videoUrl.
            VideoInfo videoInfo = (VideoInfo) v.getTag();
            String redirectUrl = "";
            if (videoInfo.videoUrl != null) {
                redirectUrl = videoInfo.videoUrl.url;
            }
            int videoType = videoInfo.actionType;
            // actionType 13 sends a Bundle as a VIDEO element; any other type sends the redirect
            // as a URL link.
            if (videoType == 13) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isVideoUrl", true);
                bundle.putInt("videoType", videoType);
                bundle.putString("redirectUrl", redirectUrl);
                onFeedElementClickListener.onClick(null, FeedElement.VIDEO, 0, bundle);
            } else {
                ClickedLink link = new ClickedLink(redirectUrl, null, 0, true);
                onFeedElementClickListener.onClick(null, FeedElement.URL, 0, link);
            }
        }
    };
    
    // 点击音乐卡片
    View.OnClickListener onMusicCoverImageClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The tag is the MusicInfo set in getMusicPreview; its musicUrl becomes the link
            // target.
            MusicInfo music = (MusicInfo) v.getTag();
            String redirectUrl = music.musicUrl;
            ClickedLink link = new ClickedLink(redirectUrl, null, 0, true);
            onFeedElementClickListener.onClick(null, FeedElement.URL, 0, link);
        }
    };
    
    @Override
    public void setNeedBackground(boolean need) {
        // No refresh is triggered; only rows built afterward get the background.
        this.needBackground = need;
    }
    
    /**
     * 计算blog模式下图片的显示尺寸
     */
    protected Pair<Integer, Integer> calcBlogModePicSize(int imgWidth, int imgHeight, int paddingLeft, int paddingRight) {
        // Zero or negative input gives (0, 0). Otherwise the image is scaled to fill the screen
        // width minus the two paddings, but at most doubled. Example: screen 1080 with 30 px each
        // side gives 1020; a 400x300 image scales by 2.55, capped at 2, giving 800x600; a
        // 2040x1000 image scales by 0.5, giving 1020x500.
        if (imgWidth <= 0 || imgHeight <= 0) {
            return new Pair<Integer, Integer>(0, 0);
        }
        
        // 图片宽度,取屏幕坐标系里的剩余宽度
        float maxImageWidth = FeedGlobalEnv.g().getScreenWidth() - paddingLeft - paddingRight;
        float scale = maxImageWidth / imgWidth;
        if (scale > 2f) {// 最多放大到原图的2倍
            scale = 2f;
            maxImageWidth = imgWidth * scale;// 显示的图片宽(图片缩放）
        }
        
        float imageHeight = imgHeight * scale;
        // Paddings as wide as the screen leave no width, so (0, 0) is returned.
        if (maxImageWidth <= 0 || imageHeight <= 0) {
            return new Pair<Integer, Integer>(0, 0);
        }
        return new Pair<Integer, Integer>((int) maxImageWidth, (int) imageHeight);
    }

}
