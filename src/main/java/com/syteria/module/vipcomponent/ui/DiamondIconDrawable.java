/*
 * Stacks up to four layer drawables into one icon, drawing them in a fixed order and growing its
 * own bounds to enclose each layer as it is set. The layers and a configuration mask live in a
 * shared DiamondState, so drawables from getConstantState and newDrawable reuse the same layer
 * objects. Only the bounds a layer has when it is passed in are merged, so its bounds should be
 * set first.
 */
package com.syteria.module.vipcomponent.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DiamondIconDrawable extends Drawable
{
    /**
     * Holds every layer; it is null only when the state constructor receives null, and then draw
     * and the setters do nothing.
     */
    private DiamondState mDiamondState;
    /**
     * Stays -1 until a layer is merged, which callers of getIntrinsicWidth read as no intrinsic
     * size; afterwards it only grows.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    
    public DiamondIconDrawable()
    {
        mDiamondState = new DiamondState();
    }
    
    public DiamondIconDrawable(DiamondState diamondState)
    {
        // Only three layers are merged here; the head icon's bounds are not, though draw still
        // renders it.
        mDiamondState = diamondState;
        if (mDiamondState != null) {
            setBounds(mDiamondState.mAnnualIcon);
            setBounds(mDiamondState.mBackGround);
            setBounds(mDiamondState.mLevelIcon);
        }
    }
    
    @Override
    public void setAlpha(int alpha)
    {
        
    }
    
    @Override
    public void setColorFilter(ColorFilter cf)
    {
        
    }
    
    @Override
    public int getOpacity()
    {
        return PixelFormat.UNKNOWN;
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        // Layers paint in this order, so later ones cover earlier ones: head, annual, background,
        // then level.
        if (mDiamondState != null) {
            if (mDiamondState.mHeadIcon != null) mDiamondState.mHeadIcon.draw(canvas);
            if (mDiamondState.mAnnualIcon != null) mDiamondState.mAnnualIcon.draw(canvas);
            if (mDiamondState.mBackGround != null) mDiamondState.mBackGround.draw(canvas);
            if (mDiamondState.mLevelIcon != null) mDiamondState.mLevelIcon.draw(canvas);
        }
    }
    
    public void setBackGround(Drawable background)
    {
        if (mDiamondState != null) {
            mDiamondState.mBackGround = background;
            setBounds(background);
        }
    }
    
    public void setLevelIcon(Drawable logo)
    {
        if (mDiamondState != null) {
            mDiamondState.mLevelIcon = logo;
            setBounds(logo);
        }
    }
    
    public void setAnnualIcon(Drawable level)
    {
        if (mDiamondState != null) {
            mDiamondState.mAnnualIcon = level;
            setBounds(level);
        }
    }
    
    public void setHeadIcon(Drawable headIcon)
    {
        if (mDiamondState != null) {
            mDiamondState.mHeadIcon = headIcon;
            setBounds(headIcon);
        }
    }
    
    /**
     * Grows this drawable's bounds and intrinsic size to enclose the given layer.
     */
    private void setBounds(Drawable drawable)
    {
        if (drawable != null) {
            Rect newBounds = drawable.getBounds();
            Rect existBounds = getBounds();
            if (existBounds != null && newBounds != null) {
                // Unions the layer with the current bounds. For example, current bounds (0,0,0,0)
                // and a layer at (10,10,50,40) give (0,0,50,40), so the origin stays enclosed
                // while the bounds start empty.
                existBounds.left = Math.min(newBounds.left, existBounds.left);
                existBounds.right = Math.max(newBounds.right, existBounds.right);
                existBounds.top = Math.min(newBounds.top, existBounds.top);
                existBounds.bottom = Math.max(newBounds.bottom, existBounds.bottom);
                // Resolves to Drawable.setBounds(Rect), not this method, because the argument is a
                // Rect.
                setBounds(existBounds);
                // Width and height never shrink, even if the bounds are later set smaller from
                // outside.
                mWidth = Math.max(mWidth, existBounds.right - existBounds.left);
                mHeight = Math.max(mHeight, existBounds.bottom - existBounds.top);
            }
        }
    }
    
    public int getIntrinsicWidth()
    {
        return mWidth;
    }
    
    public int getIntrinsicHeight()
    {
        return mHeight;
    }
    
    @Override
    public final ConstantState getConstantState()
    {
        // Stamps the current mask into the shared state, so drawables made from it report the same
        // configurations.
        mDiamondState.mChangingConfigurations = getChangingConfigurations();
        return mDiamondState;
    }
    
    public ConstantState getCacheState()
    {
        // Returns the same state without refreshing its configuration mask.
        return mDiamondState;
    }
    
    /**
     * Return a mask of the configuration parameters for which this drawable
     * may change.
     *
     * @return A mask of the changing configuration parameters, as defined by
     * {@link android.content.pm.ActivityInfo}.
     *
     * @see android.content.pm.ActivityInfo
     */
    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | mDiamondState.mChangingConfigurations;
    }
    
    static final class DiamondState extends ConstantState
    {
        Drawable mBackGround = null;
        Drawable mLevelIcon = null;
        Drawable mAnnualIcon = null;
        Drawable mHeadIcon = null;
        int mChangingConfigurations;
        
        DiamondState()
        {
        };
        
        /**
         * Copies layer references, not the drawables, so both states paint the same layer objects.
         */
        DiamondState(DiamondState diamondState)
        {
            mBackGround = diamondState.mBackGround;
            mLevelIcon = diamondState.mLevelIcon;
            mAnnualIcon = diamondState.mAnnualIcon;
            mHeadIcon = diamondState.mHeadIcon;
            mChangingConfigurations = diamondState.mChangingConfigurations;
        };
        
        @Override
        public Drawable newDrawable()
        {
            // Passes this state itself, so the new drawable shares the layers of every drawable
            // built on it, and its setters replace them for all of them.
            return new DiamondIconDrawable(this);
        }
        
        @Override
        public int getChangingConfigurations()
        {
            return mChangingConfigurations;
        }
    }
}
