/*
 * Lays out a decoration in a FrameLayout. A full-size ImageView shows the background picture, read
 * from the decoration download folder. Each Region adds one child view, which the region creates
 * itself. addRegions replaces the whole set of region children and their click handlers, and
 * onLayout turns each region's fractions into pixel bounds on every layout pass. Taps go through
 * onRegionClick, whose outcome depends on the flags set beforehand through setJumpBySchemeAllow,
 * setCanVisit and setFixedJump.
 */
package com.syteria.Facade.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syteria.Facade.QzoneBatchImageDownloadService;
import com.syteria.Facade.QzoneFacadeService;
import com.syteria.Facade.Region;
import com.syteria.util.scheme.QZoneSchemeManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a decoration: its picture fills the view and each area lies where its percentages put it.
 * A tap on an area with a link opens the link (when links are allowed and the viewer may visit);
 * a tap on an area without one runs the fixed jump (enter the space).
 */
public class FacadeView extends FrameLayout {
    public static final int MODE_VIEW_SELF = 1;
    public static final int MODE_VIEW_GUEST = 2;

    /**
     * Added first in the constructor, so region views added later draw on top of it.
     */
    private final ImageView mImageView;
    /**
     * mRegions and mRegionViews are parallel lists: index i in one matches index i in the other,
     * and onLayout relies on that.
     */
    private final ArrayList<Region> mRegions = new ArrayList<Region>();
    private final ArrayList<View> mRegionViews = new ArrayList<View>();
    /**
     * False by default, so links do nothing until a caller allows them; mCanVisit, by contrast,
     * starts true.
     */
    private boolean mJumpBySchemeAllow;
    private boolean mCanVisit = true;
    private View.OnClickListener mFixedJump;
    private int mFacadeStyle;
    private int mMode = MODE_VIEW_GUEST;

    public FacadeView(Context context) {
        this(context, null);
    }

    public FacadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setJumpBySchemeAllow(boolean allow) {
        mJumpBySchemeAllow = allow;
    }

    public void setFixedJump(View.OnClickListener listener) {
        mFixedJump = listener;
    }

    public void setCanVisit(boolean canVisit) {
        mCanVisit = canVisit;
    }

    public void setFacadeStyle(int style) {
        mFacadeStyle = style;
    }

    public void setModeAsViewSelf() {
        mMode = MODE_VIEW_SELF;
    }

    public void setModeAsViewGuest() {
        mMode = MODE_VIEW_GUEST;
    }

    public List<Region> getRegions() {
        return mRegions;
    }

    /** The decoration's picture, as kept in the decoration folder ({@code width} x {@code height}). */
    public void setFacadeImage(String url, int height, int width) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Reads only the local copy and fetches nothing. If the file is not on the device yet, the
        // current picture stays.
        File file = QzoneBatchImageDownloadService.getStoredFile(url, QzoneFacadeService.getInstance().getFacadeStoredFolderName());
        if (file.isFile()) {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    public void addRegions(List<Region> regions) {
        // Removes only the region views added before; mImageView stays in place.
        for (View view : mRegionViews) {
            removeView(view);
        }
        mRegionViews.clear();
        mRegions.clear();
        // A null list simply leaves the view with no regions.
        if (regions == null) {
            return;
        }
        for (final Region region : regions) {
            // Each region makes its own view. The listener captures region, so a tap knows which
            // region fired.
            View view = region.getView(this);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onRegionClick(region, v);
                }
            });
            mRegions.add(region);
            mRegionViews.add(view);
            // The 0x0 params do not size the view; onLayout measures and places it with exact
            // specs.
            addView(view, new LayoutParams(0, 0));
        }
        requestLayout();
    }

    void onRegionClick(Region region, View view) {
        // An area with a link never falls back to mFixedJump. If links are not allowed or the
        // viewer cannot visit, the tap does nothing.
        if (!TextUtils.isEmpty(region.schemaUrl)) {
            if (mJumpBySchemeAllow && mCanVisit) {
                QZoneSchemeManager.handleScheme(region.schemaUrl, getContext(), null);
            }
        } else if (mFixedJump != null) {
            mFixedJump.onClick(view);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        mImageView.layout(0, 0, width, height);
        for (int i = 0; i < mRegions.size(); i++) {
            Region region = mRegions.get(i);
            // Fraction times pixel size, truncated to int. Example: leftPercent 0.25 in a 400 px
            // wide view gives left 100, and widthPercent 0.5 gives width 200, so the view spans
            // 100 to 300.
            region.left = (int) (region.leftPercent * width);
            region.top = (int) (region.topPercent * height);
            region.width = (int) (region.widthPercent * width);
            region.height = (int) (region.heightPercent * height);
            View view = mRegionViews.get(i);
            // EXACTLY specs force each child to its region's size, whatever size the child would
            // ask for.
            view.measure(MeasureSpec.makeMeasureSpec(region.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(region.height, MeasureSpec.EXACTLY));
            view.layout(region.left, region.top, region.left + region.width, region.top + region.height);
        }
    }
}
