/*
 * A pull-to-refresh header view. It inflates a fixed layout into itself and keeps references to
 * the label, sub-label, image, divider, logo and container children. The caller then moves it
 * through pull, release, refreshing and result states, and each state swaps the image and label.
 * The image draws through one shared Matrix, so onPullY can tilt it in proportion to pull
 * distance, while the state methods run view animations on it. reset clears both the animation and
 * the matrix, and the stored sub-header text is re-applied on every state change.
 */
package com.syteria.widget.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout
{
  /**
   * Equals the literal 600 ms the constructors give the spin animation.
   */
  static final int DEFAULT_ROTATION_ANIMATION_DURATION = 600;
  /**
   * Result codes for showResult; the existing comment there covers how each code is treated.
   */
  public static final int RES_TYPE_ERROR = 1;
  public static final int RES_TYPE_OK = 0;
  public static final int RES_TYPE_WARN = 2;
  protected final String TAG = LoadingLayout.class.getSimpleName();
  /**
   * When false, onPullY returns at once and leaves the image matrix as it was; both constructors
   * start it true.
   */
  private boolean mPullAnimationEnabled;
  private final View mDivider;
  private final ImageView mHeaderImage;
  private final TextView mHeaderText;
  /**
   * The only transform for mHeaderImage, because the image uses MATRIX scale type. onPullY
   * overwrites it and resetImageRotation sets it back to identity.
   */
  private final Matrix mHeaderImageMatrix;
  /**
   * Endless 360-degree spin about the image centre, started by refreshing().
   */
  private final Animation mRotateAnimation;
  private final TextView mSubHeaderText;

  private final ImageView mLogo;

  private final RelativeLayout headerLayout;

  private View mTextLayout;
  private View mLoadingImageContainer;

  /**
   * Both flips take 100 ms and use fill-after, so the arrow holds its end angle (-180 or 0) until
   * the next clearAnimation.
   */
  private RotateAnimation mFlipAnimation;
  private Drawable mLoadingDrawable;
  private Drawable mPullDrawable;
  private String mPullLabel;
  private String mRefreshingLabel;
  private String mReleaseLabel;
  /**
   * Rotation pivot in drawable pixels, half the intrinsic size, recomputed by updatePullSize on
   * every onPullY.
   */
  private float mRotationPivotX;
  private float mRotationPivotY;
  private Drawable mReleaseDrawable;
  private RotateAnimation mReverseFlipAnimation;
  /**
   * Kept so each state method can re-show it through showSubHeaderText.
   */
  private CharSequence mSubTextLable;

  /**
   * Builds the header with default labels and one default drawable. Every later method uses the
   * children found here, so they must exist in the inflated layout.
   */
  public LoadingLayout(Context context)
  {
    super(context);
    this.mPullAnimationEnabled = true;
    // Inflating with this as root attaches the layout and returns this, so lookups on group and on
    // this find the same views.
    ViewGroup group = (ViewGroup)LayoutInflater.from(context).inflate(2131429304, this);
    headerLayout = ((RelativeLayout) group.findViewById(2131237140));
    this.mHeaderText = ((TextView)group.findViewById(2131237145));
    this.mSubHeaderText = ((TextView)group.findViewById(2131237144));
    this.mHeaderImage = ((ImageView)group.findViewById(2131237141));
    this.mDivider = findViewById(2131237139);
    this.mTextLayout = findViewById(2131237146);
    this.mLoadingImageContainer = findViewById(2131237142);
    this.mLogo = ((ImageView)findViewById(2131237143));

    
    // MATRIX scale type is what makes setImageMatrix take effect; under any other scale type the
    // image ignores the matrix.
    this.mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
    this.mHeaderImageMatrix = new Matrix();
    this.mHeaderImage.setImageMatrix(this.mHeaderImageMatrix);
    LinearInterpolator interpolator = new LinearInterpolator();
    this.mRotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.mRotateAnimation.setInterpolator(interpolator);
    this.mRotateAnimation.setDuration(600L);
    this.mRotateAnimation.setRepeatCount(Animation.INFINITE);
    this.mRotateAnimation.setRepeatMode(Animation.RESTART);
    this.mFlipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.mFlipAnimation.setDuration(100L);
    this.mFlipAnimation.setFillAfter(true);
    this.mReverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.mReverseFlipAnimation.setDuration(100L);
    this.mReverseFlipAnimation.setFillAfter(true);
    this.mPullLabel = context.getString(2131634147);
    this.mRefreshingLabel = context.getString(2131634146);
    this.mReleaseLabel = context.getString(2131634149);
   // One drawable serves as loading, pull and release image. setLoadingDrawable shows it at once,
   // and reset then shows the pull drawable, which here is the same object.
   Drawable drawable = context.getResources().getDrawable(2131171490);
    setLoadingDrawable(drawable);
    setPullDrawable(drawable);
    setReleaseDrawable(drawable);
    setDividerVisible(false);
    reset();
  }

  /**
   * Same setup as the other constructor, but colours, background and image may come from indices
   * 9, 8, 7 and 6 of array. Any index without a value keeps the layout's default.
   */
  public LoadingLayout(Context context, TypedArray array)
  {
    super(context);
    this.mPullAnimationEnabled = true;
    ViewGroup group = (ViewGroup)LayoutInflater.from(context).inflate(2131429304, this);

    headerLayout = ((RelativeLayout) group.findViewById(2131237140));
    this.mHeaderText = ((TextView)group.findViewById(2131237145));
    this.mSubHeaderText = ((TextView)group.findViewById(2131237144));
    this.mHeaderImage = ((ImageView)group.findViewById(2131237141));
    this.mDivider = findViewById(2131237139);
    this.mTextLayout = findViewById(2131237146);
    this.mLoadingImageContainer = findViewById(2131237142);
    this.mLogo = ((ImageView)findViewById(2131237143));
    this.mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
    this.mHeaderImageMatrix = new Matrix();
    this.mHeaderImage.setImageMatrix(this.mHeaderImageMatrix);
    LinearInterpolator interpolator = new LinearInterpolator();
    this.mRotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.mRotateAnimation.setInterpolator(interpolator);
    this.mRotateAnimation.setDuration(600L);
    this.mRotateAnimation.setRepeatCount(Animation.INFINITE);
    this.mRotateAnimation.setRepeatMode(Animation.RESTART);
    this.mFlipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.mFlipAnimation.setDuration(100L);
    this.mFlipAnimation.setFillAfter(true);
    this.mReverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    this.mReverseFlipAnimation.setDuration(100L);
    this.mReverseFlipAnimation.setFillAfter(true);
    this.mPullLabel = context.getString(2131634147);
    this.mRefreshingLabel = context.getString(2131634146);
    this.mReleaseLabel = context.getString(2131634149);
    // With no value the label keeps its layout colour. If the value is present but gives no colour
    // list, a fixed colour is used instead.
    if (array.hasValue(9))
    {
      ColorStateList textColor = array.getColorStateList(9);
      ColorStateList colorList =textColor;
      if (textColor == null)
        colorList = ColorStateList.valueOf(-16777216);
      setTextColor(colorList);
    }
    if (array.hasValue(8))
    {
    	ColorStateList subTextColor = array.getColorStateList(8);
    	ColorStateList colorList =subTextColor;
      if (null == subTextColor)
        colorList = ColorStateList.valueOf(-16777216);
      setSubTextColor(colorList);
    }

    // The background changes only when the attribute yields a drawable.
    if (array.hasValue(7))
    {
      Drawable mbackgroud = array.getDrawable(7);
      if(mbackgroud!=null){
       setBackgroundDrawable(mbackgroud);
      }
    }
    
    
    // Uses the drawable at index 6 when it resolves, otherwise a built-in resource that differs
    // from the one the other constructor uses.
    Drawable drawable = null;
    if (array.hasValue(6))
      drawable = array.getDrawable(6);
    if (drawable == null)
      drawable = context.getResources().getDrawable(2131170548);
    setLoadingDrawable(drawable);
    setPullDrawable(drawable);
    setReleaseDrawable(drawable);
    setDividerVisible(false);
    reset();
  }

  /**
   * INVISIBLE keeps the label block and image container in the layout, so the logo appears without
   * the header changing size. reset does not touch these views.
   */
  public void hideTextAndArrow()
  {
    this.mTextLayout.setVisibility(View.INVISIBLE);
    this.mLoadingImageContainer.setVisibility(View.INVISIBLE);
    this.mLogo.setImageResource(2131170477);
    this.mLogo.setVisibility(View.VISIBLE);
  }

  public void setPullLabel(String label)
  {
    this.mPullLabel = label;
  }

  /**
   * Pull amount maps linearly to degrees: y 0.5 gives 45, y 1 gives 90 and y 2 gives 180.
   * setRotate replaces the matrix instead of adding to it, so repeated calls do not accumulate.
   * The pivot is refreshed first so the turn is about the current drawable's centre.
   */
  public void onPullY(float y)
  {
    if (!mPullAnimationEnabled) {
      return;
    }
    updatePullSize(this.mHeaderImage.getDrawable());
    float rotationDegrees =  y * 90.0F;
    
    this.mHeaderImageMatrix.setRotate(rotationDegrees, mRotationPivotX, mRotationPivotY);
    this.mHeaderImage.setImageMatrix(this.mHeaderImageMatrix);

    showSubHeaderText();
  }

  /**
   * clearAnimation drops any angle held by fill-after, then the reverse flip runs from -180 to 0,
   * whether or not a flip came before.
   */
  public void pullToRefresh()
  {
    this.mHeaderText.setText(this.mPullLabel);
    this.mHeaderImage.clearAnimation();
    this.mHeaderImage.setImageDrawable(this.mPullDrawable);
    this.mHeaderImage.startAnimation(this.mReverseFlipAnimation);

    showSubHeaderText();
  }

  /**
   * Shows the pull drawable again and turns it to -180, where fill-after holds it.
   */
  public void releaseToRefresh()
  {
    this.mHeaderText.setText(this.mReleaseLabel);
    this.mHeaderImage.clearAnimation();
    this.mHeaderImage.setImageDrawable(this.mPullDrawable);
    this.mHeaderImage.startAnimation(this.mFlipAnimation);

    showSubHeaderText();
  }

  /**
   * The spin repeats until a later clearAnimation in another state method, showResult, reset or
   * clean.
   */
  public void refreshing()
  {
    this.mHeaderText.setText(this.mRefreshingLabel);
    this.mHeaderImage.clearAnimation();
    this.mHeaderImage.setImageDrawable(this.mLoadingDrawable);
    this.mHeaderImage.startAnimation(this.mRotateAnimation);

    showSubHeaderText();
  }

  /**
   * Stops any animation and uses message as the label. The sub-header and the image matrix are
   * left as they were.
   */
  public void showResult(int type, String message)
  {
    this.mHeaderText.setText(message);
    mHeaderImage.clearAnimation();
    // Only RES_TYPE_OK and RES_TYPE_ERROR change the image. Any other type keeps
    // the current one.
    switch (type)
    {
    default:
      break;
    case RES_TYPE_OK:
    	mHeaderImage.setImageResource(2131171496);
    	break;
    case RES_TYPE_ERROR:
    	mHeaderImage.setImageResource(2131171492);
    	break;
    }
  }

  /**
   * Clearing the animation and resetting the matrix leaves the pull drawable upright and still.
   * This also makes the label and image visible again after clean.
   */
  public void reset()
  {
    this.mHeaderText.setText(this.mPullLabel);
    this.mHeaderText.setVisibility(View.VISIBLE);
    showSubHeaderText();
    this.mHeaderImage.setImageDrawable(this.mPullDrawable);
    this.mHeaderImage.setVisibility(View.VISIBLE);
    this.mHeaderImage.clearAnimation();
    resetImageRotation();
  }

  /**
   * Label and image become INVISIBLE and keep their space, while the sub-header becomes GONE and
   * collapses. reset shows the sub-header again only when its stored text is not empty.
   */
  public void clean()
  {
	    mHeaderImage.clearAnimation();
	    mHeaderImage.setVisibility(View.INVISIBLE);
	    mHeaderText.setVisibility(View.INVISIBLE);
	    mSubHeaderText.setVisibility(View.GONE);
  }
  
  /**
   * TextUtils.isEmpty treats null and "" alike, so both hide the view.
   */
  private void showSubHeaderText()
  {
    if (TextUtils.isEmpty(this.mSubTextLable)){
        this.mSubHeaderText.setVisibility(View.GONE);
      }
    else {
      this.mSubHeaderText.setText(this.mSubTextLable);
      this.mSubHeaderText.setVisibility(View.VISIBLE);
    }
  }

  public void setRefreshingLabel(String label)
  {
    this.mRefreshingLabel = label;
  }

  public void setReleaseLabel(String label)
  {
    this.mReleaseLabel = label;
  }

  public void setTextSize(float size)
  {
    this.mHeaderText.setTextSize(size);
  }

  public void setTextColor(ColorStateList colors)
  {
    this.mHeaderText.setTextColor(colors);
  }

  /**
   * Wraps a single colour into a ColorStateList that applies in every state.
   */
  public void setTextColor(int color)
  {
    setTextColor(ColorStateList.valueOf(color));
  }

  public void setSubTextSize(float size)
  {
    this.mSubHeaderText.setTextSize(size);
  }

  public void setSubTextColor(ColorStateList colors)
  {
    this.mSubHeaderText.setTextColor(colors);
  }

  public void setSubTextColor(int color)
  {
    setSubTextColor(ColorStateList.valueOf(color));
  }

  /**
   * Stores the text for later state changes and applies it now under the same empty rule as
   * showSubHeaderText.
   */
  public void setSubHeaderText(CharSequence text)
  {
    this.mSubTextLable = text;
    if (TextUtils.isEmpty(text)){
        this.mSubHeaderText.setVisibility(View.GONE);
      }
    else {
      this.mSubHeaderText.setText(text);
      this.mSubHeaderText.setVisibility(View.VISIBLE); 
    }
  }

  /**
   * Unlike the pull and release setters, this one also shows the drawable at once, replacing the
   * current image.
   */
  public void setLoadingDrawable(Drawable drawable)
  {
    this.mLoadingDrawable = drawable;
    this.mHeaderImage.setImageDrawable(this.mLoadingDrawable);
  }

  /**
   * Only stored; it appears on the next pullToRefresh, releaseToRefresh or reset.
   */
  public void setPullDrawable(Drawable drawable)
  {
    this.mPullDrawable = drawable;
  }

  public void setReleaseDrawable(Drawable drawable)
  {
    this.mReleaseDrawable = drawable;
  }

  /**
   * Disabling this leaves the image at its last pull rotation until reset clears the matrix.
   */
  public void setPullAnimationEnabled(boolean enabled)
  {
    this.mPullAnimationEnabled = enabled;
  }

  /**
   * GONE rather than INVISIBLE, so a hidden divider takes no space.
   */
  public void setDividerVisible(boolean visible)
  {
    View divider = this.mDivider;

    int visibility = visible ? View.VISIBLE : View.GONE;
    divider.setVisibility(visibility);
  }

  private void resetImageRotation()
  {
    this.mHeaderImageMatrix.reset();
    this.mHeaderImage.setImageMatrix(this.mHeaderImageMatrix);
  }

  /**
   * A null drawable keeps the old pivot, which is 0,0 before the first call. Example: a 48x32
   * drawable gives a pivot of 24,16.
   */
  private void updatePullSize(Drawable drawable)
  {
    if (drawable == null)
      return;
    this.mRotationPivotX = (drawable.getIntrinsicWidth() / 2.0F);
    this.mRotationPivotY = (drawable.getIntrinsicHeight() / 2.0F);
  }

  /**
   * Colours only the inner header layout, not this view. The check allows for a layout without
   * that child.
   */
  public void setHeaderLayoutBackgroundColor(int backgroudColor){
    if (null != headerLayout){
    		headerLayout.setBackgroundColor(backgroudColor);
    	}
  }
}
