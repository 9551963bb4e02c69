/*
 * Inflates one tag item layout into itself and binds a tag's logo URL and text to an image and a
 * label. The container child is also tagged with the tag object, and getYYTagData returns the last
 * tag given to setData. hide and show toggle the view between GONE and VISIBLE.
 */
package com.syteria.commoncode.module.videorecommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;
import com.syteria.proxy.feedcomponent.model.YYTag;
import com.syteria.widget.AsyncImageView;

public class VideoYYTagView extends FrameLayout {

    public static final String TAG = "VideoYYTagView";

    private
    LinearLayout mContainer;

    private
    AsyncImageView mIcon;

    private
    TextView mText;

    private
    VideoRecommendInfo mData;

    private
    YYTag mYYtagData;

    public
    VideoYYTagView(Context context) {
        super(context);
        init(context);
    }

    public
    VideoYYTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public
    VideoYYTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private
    void init(Context context)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if(layoutInflater != null)
        {
            // The layout is inflated with this view as parent, so its views become children here
            // and the findViewById calls below can reach them.
            layoutInflater.inflate(R.layout.video_yytag_item, this);
        }
        mContainer = (LinearLayout) findViewById(R.id.video_yytag_item_container);
        mText = (TextView) findViewById(R.id.video_yytag_item_text);
        mIcon = (AsyncImageView)findViewById(R.id.video_yytag_item_image);
    }

    public
    void setData(YYTag yytag, VideoRecommendInfo data)
    {
        mYYtagData = yytag;
        mData = data;
        // For a null tag the fields are still cleared, but the image, text and container tag keep
        // their earlier content.
        if(mYYtagData != null)
        {
            if(mIcon != null)
                mIcon.setAsyncImage(mYYtagData.logo);
            if(mText != null)
                mText.setText(mYYtagData.content);
            if(mContainer != null)
                mContainer.setTag(mYYtagData);
        }
    }
    public
    YYTag getYYTagData()
    {
        return mYYtagData;
    }
    public void hide()
    {
        setVisibility(View.GONE);
    }
    public void show()
    {
        setVisibility(View.VISIBLE);
    }
}
