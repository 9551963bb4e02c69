/*
 * Builds, for a canvas ad feed item, a centred "open" label with an optional looping frame
 * animation beside it. The constructor creates the container, label and image view once and hides
 * them. setFeedData supplies the data, and onUpdate reads feedData.cellCanvas to choose
 * visibility, background and padding. The animation is built lazily by startFrameAnim through
 * initFrameAnim and dropped by reset, with initialized recording whether all frames loaded, so
 * start and stop act only on a complete animation. A click anywhere on the view goes to the shared
 * element listener.
 */
package com.syteria.module.feedcomponent.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.proxy.feedcomponent.ui.FeedElement;

import java.util.ArrayList;

/**
 * Guide bar for canvas ads: an "open" label plus an optional looping breathing-light frame
 * animation in a centred horizontal container; a tap on the whole view reports
 * RECOMMEND_OPEN_CANVAS_CLICK.
 */
public class FeedCanvasAdRecommAction extends BaseFeedView
{
    private static final String TAG = FeedCanvasAdRecommAction.class.getSimpleName();
    private BusinessFeedData feedData;

    private AnimationDrawable frameAnim;

    private Context context;

    private TextView openTV;
    private ImageView openAnimView;
    private LinearLayout container;

    private boolean initialized;

    public FeedCanvasAdRecommAction(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initUI(context);
        // initUI does not build the animation, so initialized starts false and becomes true only
        // after startFrameAnim loads every frame.
        initialized = false;
    }

    @Override
    protected void onUpdate()
    {
        // Reads feedData.cellCanvas directly; isEmptyData is expected to have kept null data from
        // reaching here.
        if (feedData.cellCanvas.showGuideBar)
        {
            if (feedData.cellCanvas.showBreathLight)
            {
                // This runs before the initialized check below because on first use it is the call
                // that builds the animation and sets initialized.
                startFrameAnim();
                if (initialized)
                {
                    setViewVisbile(openAnimView);
                }
                else
                {
                    setViewGone(openAnimView);
                }
                // The animation view ends up visible whenever the breathing light is on, whatever
                // the branch above chose.
                setViewVisbile(openAnimView);
            }
            else
            {
                stopFrameAnim();
                setViewGone(openAnimView);
            }

            setViewVisbile(openTV);

            setViewVisbile(container);

            // Style 4 gets the down background and dp5 padding above and below; every other style
            // clears the background and keeps only the top padding that initUI set.
            if (feedData.getSinglePicAdvStyle() == 4)
            {
                // setBackground only exists from API 16, so older devices use the deprecated
                // setter.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                {
                    setBackgroundDrawable(FeedResources.getDrawable(FeedResources.DrawableID.ADV_SINGLE_PIC_BACKGROUND_DOWN));
                }
                else
                {
                    setBackground(FeedResources.getDrawable(FeedResources.DrawableID.ADV_SINGLE_PIC_BACKGROUND_DOWN));
                }
                container.setPadding(0,AreaManager.dp5,0,AreaManager.dp5);
            }
            else
            {
                setBackgroundDrawable(null);
                container.setPadding(0,AreaManager.dp5,0,0);
            }
        }
        else
        {
            // Only the container is hidden; the label and animation view keep their own
            // visibility, and a running animation is not stopped here.
            setViewGone(container);
        }
    }

    @Override
    protected boolean isEmptyData()
    {
        // Either a missing feed or a missing canvas cell counts as empty.
        return feedData == null || feedData.getCellCanvas() == null;
    }

    @Override
    public void reset()
    {
        // Stops and drops the animation; the next startFrameAnim builds a new one
        // because frameAnim is null.
        stopFrameAnim();
        frameAnim = null;
        setViewGone(container);
    }

    public void setFeedData(BusinessFeedData feedData)
    {
        this.feedData = feedData;
    }

    private void initOpenTV()
    {
        openTV = new TextView(context);
        openTV.setText(FeedResources.getString(FeedResources.StringID.FEED_CANVAS_RECOMM_ACTION_OPEN));
        openTV.setTextColor(FeedResources.getColor(FeedResources.ColorID.FEED_CANVAS_RECOMM_ACTION_TEXT_COLOR));
        openTV.setTextSize(14);

        // FrameLayout's WRAP_CONTENT is the shared ViewGroup constant, so it is valid in
        // LinearLayout params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        container.addView(openTV, lp);
    }

    private void initOpenAnimView()
    {
        openAnimView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The fixed width and height replace the wrap_content given to the constructor, and FIT_XY
        // in initFrameAnim stretches each frame to this box.
        lp.width = AreaManager.dp6_5;
        lp.height = AreaManager.dp23_5;
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = AreaManager.dp5;
        container.addView(openAnimView, lp);
    }

    private void initUI(Context context)
    {
        this.context = context;
        container = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container.setPadding(0,AreaManager.dp5,0,0);

        // The label is added first, so in the container's default horizontal orientation the
        // animation sits to its right, spaced by the dp5 left margin.
        initOpenTV();

        initOpenAnimView();

        this.addView(container, lp);

        // The container starts hidden; onUpdate shows it only when showGuideBar is set.
        setViewGone(container);

        setOnClickListener(clickListener);
    }

    /**
     * initialized becomes true only if every frame resource loads; if any is missing the method
     * returns early, frameAnim stays null and starting is skipped.
     */
    private void initFrameAnim()
    {
        initialized = false;

        // Frames are loaded in this order, and the loop stops at the first id whose drawable is
        // null.
        int[] resId = {781, 782, 783, 784, 785, 789, 790, 791, 792, 793};
        // Ten frames at 200 ms each give a 2 second loop.
        int duration = 200;

        ArrayList<Drawable> frames = new ArrayList<Drawable>();
        for (int id : resId)
        {
            Drawable drawable = FeedResources.getDrawable(id);
            if (drawable == null)
            {
                return;
            }
            frames.add(drawable);
        }

        // An existing frameAnim is kept rather than rebuilt; startFrameAnim calls this method only
        // when frameAnim is null.
        if (frameAnim == null)
        {
            frameAnim = new AnimationDrawable();
            for (Drawable frame : frames)
            {
                frameAnim.addFrame(frame, duration);
            }
            frameAnim.setOneShot(false);
        }

        if (openAnimView != null)
        {
            openAnimView.setImageDrawable(frameAnim);
            openAnimView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        initialized = true;
    }

    public void startFrameAnim()
    {
        if (openAnimView != null)
        {
            if (frameAnim == null)
            {
                initFrameAnim();
            }
            // If loading failed, initialized is false and frameAnim is null, so start is skipped
            // and the next call tries to load the frames again.
            if (initialized)
            {
                frameAnim.start();
            }
        }
    }

    public void stopFrameAnim()
    {
        // After reset frameAnim is null, so this does nothing until the animation is built again.
        if (openAnimView != null && frameAnim != null && initialized)
        {
            frameAnim.stop();
        }
    }

    private OnClickListener clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            if (onFeedElementClickListener != null)
            {
                // The extra argument is always 0; the element type alone identifies the action.
                onFeedElementClickListener.onClick(FeedCanvasAdRecommAction.this, FeedElement.RECOMMEND_OPEN_CANVAS_CLICK, feedPosition, 0);
            }
        }
    };
}
