/*
 * Base screen for a plugin activity that wraps each content layout in an immersive root under a
 * custom title bar, then wires the title bar's left, center and right views. A setContentView call
 * must come first: it records the screen density and calls init, which looks up contentLayout and
 * the title views that the title, button and progress methods use later. Status bar tinting is set
 * up in onResume, and the status bar height is refreshed there or on the first window focus.
 * Subclasses change back handling by overriding onBackEvent, which the shared onBackListeger
 * calls.
 */
package com.sydatra.activity;

import android.view.WindowManager;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydatra.app.DingdongAppInterface;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.fling.TopGestureLayout;
import com.tencent.mobileqq.activity.recent.cur.DragFrameLayout;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginBaseActivity;

public class DingdongBaseActivity extends PluginBaseActivity {
	public static final String TAG="DingdongBaseActivity";
	public DingdongAppInterface appInterface;
	protected TopGestureLayout topGestureLayout;
	/**
	 * Set by setRightHighlightButton and cleared by setRightButton; enableRightHighlight does
	 * nothing while it is false.
	 */
	protected boolean rightHighlightEnabled;

	public DingdongAppInterface getAppInterface()
	{
		return appInterface;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runtime returned by the plugin base class is cast to DingdongAppInterface, so this
        // activity must run under that runtime type or the cast throws.
        appInterface = (DingdongAppInterface) getAppRuntime();
      	super.getWindow().setBackgroundDrawable(null);
      }

	  @Override
	  public void onResume()
	  {
	    super.onResume();
	    // mNeedStatusTrans and the other m-prefixed flags used here are inherited from
	    // PluginBaseActivity. The status bar color starts as one color resource and switches to a
	    // second one only when dark status bar mode could be applied to the window.
	    if ((mNeedStatusTrans) && (ImmersiveUtils.isSupporImmersive() == 1))
	    {
	      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	      int i = getResources().getColor(2131035462);
	      if (ImmersiveUtils.setStatusBarDarkMode(getWindow(), true)) {
	        i = getResources().getColor(2131035589);
	      }
		  mSystemBarComp = new SystemBarCompact(this, true, i);
		  this.mSystemBarComp.init();
	    }
	    // This refresh runs only once mIsAttachedToWindow is set, which onWindowFocusChanged does
	    // on the first focus; that handler covers the case where onResume ran before the window
	    // was attached.
	    if ((this.mIsAttachedToWindow) && (isInMultiWindow()) && (this.mSystemBarComp != null)){
	      int i = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
	      this.mSystemBarComp.updateStatusBarHeight(i, 0);
	    }
	  }
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first focus change is seen while mIsAttachedToWindow is still false, so this branch
		// runs at most once; later refreshes come from onResume.
		if ((hasFocus) && (!this.mIsAttachedToWindow) && (isInMultiWindow()) && (this.mSystemBarComp != null)) {
			int i = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
			this.mSystemBarComp.updateStatusBarHeight(i, 0);
		}
		this.mIsAttachedToWindow = true;
	}
	 /**
	  * The cast is unchecked, so asking for the wrong view type fails with ClassCastException
	  * where the caller assigns the result, not here.
	  */
	 public <T extends View> T findTypedView(int id) {
	    return (T) super.findViewById(id);
	  }
	
	public void setContentView(int layoutResID)
	  {
	    RelativeLayout.LayoutParams localLayoutParams;
	    if (this.mNeedStatusTrans){
	    	LayoutInflater inflater = LayoutInflater.from(this);
	    	View immersiveRoot = inflater.inflate(2131427750, null);
	    	View contentView = null;
	      try
	      {
	        // attachToRoot is false so the layout gets layout params from the wrapper without
	        // being added to it; a layout whose root is a merge tag cannot be inflated this way
	        // and throws InflateException.
	        contentView = inflater.inflate(layoutResID, (ViewGroup)immersiveRoot, false);
	      }catch (InflateException localInflateException){
	    	  if (QLog.isColorLevel()) {
	    		  QLog.e("DingdongBaseActivity", 2, "layout with merge, use frame layout to immersive " + 
	    				  String.valueOf(getComponentName()));
	    	  }
	        // Fallback for merge layouts: the layout becomes the content directly, without the
	        // immersive wrapper, and returns before the title container setup below, after
	        // reading density and calling init().
	        super.setContentView(layoutResID);
	        super.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2131427749);
	        this.mDensity = super.getResources().getDisplayMetrics().density;
	        init(super.getIntent());
	        return;
	      }
	      this.immersiveRootLayout = ((RelativeLayout)immersiveRoot.findViewById(2131240278));
	      if (ImmersiveUtils.isSupporImmersive() == 1){
	        this.immersiveRootLayout.setFitsSystemWindows(true);
	        this.immersiveRootLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
	      }
	      localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	      // The content is placed below the view with the same id that init later stores as
	      // contentLayout, so the title bar stays above the screen's own views.
	      localLayoutParams.addRule(RelativeLayout.BELOW, 2131238862);
	      this.immersiveRootLayout.addView(contentView, localLayoutParams);
	      super.setContentView(this.immersiveRootLayout);
	    }else{
	      super.setContentView(layoutResID);
	      super.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2131427749);
	    }
	    // mTitleContainer is only assigned by setContentViewNoTitle, which hides it; showing it
	    // here undoes that if a normal layout is set afterwards.
	    if (this.mTitleContainer != null) {
	      this.mTitleContainer.setVisibility(View.VISIBLE);
	    }
	    this.mDensity = super.getResources().getDisplayMetrics().density;
	    init(super.getIntent());
	  }
	
	  /**
	   * Same wrapping as the resource-id variant but with no merge fallback, since the view is
	   * already built; density is read first so it is set before init runs.
	   */
	  public void setContentView(View paramView){
	    this.mDensity = getResources().getDisplayMetrics().density;
	    if (!this.mNeedStatusTrans){
	      super.setContentView(paramView);
	      super.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2131427749);
	    }else{
	      this.immersiveRootLayout = ((RelativeLayout)LayoutInflater.from(this).inflate(2131427750, null).findViewById(2131240278));
	      if (ImmersiveUtils.isSupporImmersive() == 1){
	        this.immersiveRootLayout.setFitsSystemWindows(true);
	        this.immersiveRootLayout.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
	      }
	      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	      localLayoutParams.addRule(RelativeLayout.BELOW, 2131238862);
	      this.immersiveRootLayout.addView(paramView, localLayoutParams);
	      super.setContentView(this.immersiveRootLayout);
	    }
	    if (this.mTitleContainer != null) {
	      this.mTitleContainer.setVisibility(View.VISIBLE);
	    }
	    init(super.getIntent());
	  }
	
	public void setContentViewNoTitle(int layoutResId)
	  {
	    View localView = null;
	    this.mDensity = getResources().getDisplayMetrics().density;
	    // This inflated view gets the padding and is the view passed to setContentView below.
	    localView = LayoutInflater.from(this).inflate(layoutResId, null, false);
	    if ((this.mNeedStatusTrans) && (ImmersiveUtils.isSupporImmersive() == 1))
	    {
	      localView.setFitsSystemWindows(true);
	      localView.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
	    }
	    super.setContentView(localView);
	    // A different custom title layout is used here, and init is not called, so the title view
	    // fields keep whatever values they had before.
	    super.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, 2131427774);
	    try
	    {
	      // The container hidden is the parent of the view with this id; if the lookup or cast
	      // fails the Throwable is swallowed and the title stays as it was.
	      this.mTitleContainer = ((View)findViewById(2131233934).getParent());
	      this.mTitleContainer.setVisibility(View.GONE);
	      return;
	    }catch (Throwable localThrowable){
	    }
	  }
	
	
	

	  protected void init(Intent paramIntent){
	    // The foreground drawable is applied to the window's content frame on every call, while
	    // the title views are built only the first time.
	    FrameLayout localFrameLayout = (FrameLayout)findViewById(android.R.id.content);
	    localFrameLayout.setForeground(getResources().getDrawable(2131171985));
	    // leftView doubles as the built-once guard, so repeated setContentView calls skip the
	    // rebuild as long as onCreateLeftView assigns leftView. contentLayout is looked up first
	    // because the right highlight button and removeWebViewLayerType depend on it.
	    if (this.leftView == null){
	      this.contentLayout = ((ViewGroup)findViewById(2131238862));
	      setLayerType(this.contentLayout);
	      onCreateLeftView();
	      onCreateCenterView();
	      onCreateRightView();
	      setLeftViewName(paramIntent);
	    }
	  }
	
	/**
	 * Both setLeftViewName overloads are empty hooks; init calls the Intent variant after the
	 * title views exist.
	 */
	public void setLeftViewName(int resId) {
	}

	public void setLeftViewName(Intent intent) {
	}
	  
	 public void setTitle(CharSequence paramCharSequence)
	  {
	    // When there is no title view the window title is not updated either.
	    if (this.titleView != null)
	    {
	      this.titleView.setText(paramCharSequence);
	      super.setTitle(paramCharSequence);
	    }
	  }
	 /**
	  * 
	  * @param title 界面title
	  * @param contentDescription 对应的accessibility的contentDescription
	  */
	 public void setTitle(CharSequence title, String contentDescription)
	  {
	    if (this.titleView != null){
	      this.titleView.setText(title);
	      if (AppSetting.enableTalkBack) {
	        this.titleView.setContentDescription(contentDescription);
	      }
	      // The window title receives the accessibility description, not the visible title text.
	      super.setTitle(contentDescription);
	    }
	  }
	
	 public void setClickableTitle(CharSequence paramCharSequence, View.OnClickListener paramOnClickListener)
	  {
	    setTitle(paramCharSequence);
	    if (this.titleView != null)
	    {
	      // A null listener makes the title unclickable and removes any earlier listener.
	      this.titleView.setClickable(paramOnClickListener != null);
	      this.titleView.setOnClickListener(paramOnClickListener);
	    }
	  }
	  
	 public String getTextTitle()
	  {
	    CharSequence localCharSequence;
	    if (this.titleView != null)
	    {
	      localCharSequence = this.titleView.getText();
	      if (localCharSequence != null){
	        return localCharSequence.toString();
	      }     
	    }
		return null;
	  }
	  
	public void setTitle(int titleResId)
	  {
	    setTitle(getString(titleResId));
	  }
	
	 /**
	  * A null view is ignored; on API levels above 10 the view is forced back to LAYER_TYPE_NONE.
	  */
	 public static void setLayerType(View paramView){
	    if (paramView == null) {
	      return;
	    }
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
	      paramView.setLayerType(View.LAYER_TYPE_NONE, null);
	    }
	  }
	  
	   /**
	    * Returns the visible title text, or a string resource when the title view is missing or
	    * its text is empty.
	    */
	   public String setLastActivityName()
	  {
	    if ((this.titleView != null) && (this.titleView.getText() != null) && (this.titleView.getText().length() != 0)) {
	      return this.titleView.getText().toString();
	    }
	    return getString(2131624943);
	  }
	   
	  public void removeWebViewLayerType()
	  {
	    // Only on API 16; contentLayout must already be set by init, which happens in
	    // setContentView.
	    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
	      this.contentLayout.setLayerType(View.LAYER_TYPE_NONE, null);
	    }
	  }
	  
	  public boolean onBackEvent()
		 {
		 // Returns false after finishing; subclasses override this to change what the back views
		 // and onBackListeger do.
		 finish();
		 return false;
		 }
	  
	  protected View onCreateLeftView()
	  {
	    this.leftView = ((TextView)findViewById(2131235155));
	    this.leftView.setOnClickListener(this.onBackListeger);
	    setLayerType(this.leftView);
	    return this.leftView;
	  }
	  
	  
	  protected View onCreateCenterView()
	  {
	    this.titleView = ((TextView)findViewById(2131235187));
	    return this.titleView;
	  }
	
	  protected View onCreateRightView()
	  {
	    this.rightView = ((TextView)findViewById(2131235177));
	    this.rightImageView = ((ImageView)findViewById(2131235166));
	    setLayerType(this.rightView);
	    setLayerType(this.rightImageView);
	    // The maximum width is in pixels, not density-independent units.
	    this.rightView.setMaxWidth(400);
	    return this.rightView;
	  }
	  
	  public void setLeftButton(int textResId, View.OnClickListener listener)
	  {
	    // The plain left view is hidden and the separate left button takes its place; a null
	    // listener falls back to the back behavior.
	    this.leftView.setVisibility(View.GONE);
	    this.leftButton = ((TextView)findViewById(2131235156));
	    setLayerType(this.leftButton);
	    this.leftButton.setVisibility(View.VISIBLE);
	    this.leftButton.setText(textResId);
	    if (listener == null){
	      this.leftButton.setOnClickListener(this.onBackListeger);
	    }else{
	      this.leftButton.setOnClickListener(listener);
	    }
	  }  
	  
	 protected void setRightHighlightButton(int textResId, View.OnClickListener listener){
	    this.rightHighlightEnabled = true;
	    this.rightView.setVisibility(View.VISIBLE);
	    this.rightView.setText(textResId);
	    // The plain right view shows the text but stays disabled; the inflated highlight copy with
	    // the same text is what accepts clicks once enableRightHighlight(true) swaps it in.
	    this.rightView.setEnabled(false);
	    this.rightHighlightView = ((TextView)getLayoutInflater().inflate(2131427755, null));
	    setLayerType(this.rightHighlightView);
	    this.rightHighlightView.setText(textResId);
	    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
	    localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
	    // mDensity converts 8 dp to pixels, e.g. density 2.0 gives a 16 px margin; if
	    // setContentView has not run yet, mDensity is 0 and the margin is 0.
	    localLayoutParams.rightMargin = ((int)(8.0F * this.mDensity));
	    this.contentLayout.addView(this.rightHighlightView, localLayoutParams);
	    // The highlight view starts hidden, so the disabled plain view shows until highlighting is
	    // turned on.
	    this.rightHighlightView.setVisibility(View.GONE);
	    if (listener != null)
	    {
	      this.rightHighlightView.setOnClickListener(listener);
	    }
	  }
	  
	
	  public void setRightButton(int textResId, View.OnClickListener listener){
	    this.rightHighlightEnabled = false;
	    this.rightView.setVisibility(View.VISIBLE);
	    this.rightView.setText(textResId);
	    this.rightView.setEnabled(true);
	    // A null listener keeps whatever listener the right view already had.
	    if (listener != null)
	    {
	      this.rightView.setOnClickListener(listener);
	    }
	  }
	  
	  protected void setRightImageButton(int imageResId, String contentDescription, View.OnClickListener listener){
	    if (this.rightImageView == null) {
	      return;
	    }
	    this.rightImageView.setImageResource(imageResId);
	    // An empty or null description leaves the existing content description unchanged.
	    if (!TextUtils.isEmpty(contentDescription)) {
	      this.rightImageView.setContentDescription(contentDescription);
	    }
	    this.rightImageView.setVisibility(View.VISIBLE);
	    if (listener != null) {
	      this.rightImageView.setOnClickListener(listener);
	    }
	  }
	  
	  public View getRightTextView()
	  {
	    // Looks the view up again instead of relying on init, so it works even when
	    // onCreateRightView has not run.
	    this.rightView = ((TextView)findViewById(2131235177));
	    setLayerType(this.rightView);
	    return this.rightView;
	  }
	  
	  protected void enableRightHighlight(boolean highlight)
	  {
	    if ((this.rightHighlightView != null) && (this.rightHighlightEnabled))
	    {
	      if (highlight){
	        this.rightView.setVisibility(View.GONE);
	        this.rightHighlightView.setVisibility(View.VISIBLE);
	      }else{
	        this.rightView.setVisibility(View.VISIBLE);
	        this.rightHighlightView.setVisibility(View.GONE);
	      }
	    }
	  }
	  
	  public void setRightViewEnabled(boolean enabled)
	  {
	    if (this.rightView != null) {
	      this.rightView.setEnabled(enabled);
	    }
	  }
	  
	  public void setTopGestureInterceptTouch(boolean intercept)
	  {
	    // The lookup is cached once found; if the first child is not a TopGestureLayout the field
	    // stays null and the search is repeated on the next call.
	    if (this.topGestureLayout == null)
	    {
	      ViewGroup decorView = (ViewGroup)getWindow().getDecorView();
	      ViewGroup contentParent = decorView;
	      // the decor view may be wrapped by a DragFrameLayout
	      if (decorView.getChildAt(0) != null)
	      {
	        contentParent = decorView;
	        if (decorView.getChildAt(0) instanceof DragFrameLayout) {
	          contentParent = (ViewGroup)decorView.getChildAt(0);
	        }
	      }
	      // The gesture layout is expected as the first child of the decor view, or of the
	      // DragFrameLayout that may sit between them.
	      View localView = contentParent.getChildAt(0);
	      if ((localView instanceof TopGestureLayout)) {
	        this.topGestureLayout = ((TopGestureLayout)localView);
	      }
	    }
	    if (this.topGestureLayout != null) {
	      this.topGestureLayout.setInterceptTouchFlag(intercept);
	    }
	  }
	  
	  public boolean startTitleProgress()
	  {
	    // Starts only when no progress drawable is active, so a second call returns false without
	    // touching the title. The current compound drawables and padding are saved so
	    // stopTitleProgress can restore them.
	    if (this.titleProgressDrawable == null)
	    {
	      this.titleProgressDrawable = getResources().getDrawable(2131166110);
	      this.mOldDrawables = this.titleView.getCompoundDrawables();
	      this.mOldPadding = this.titleView.getCompoundDrawablePadding();
	      this.titleView.setCompoundDrawablePadding(10);
	      // Compound drawables are ordered left, top, right, bottom, so the spinner replaces only
	      // the left one; the 10 is in pixels.
	      this.titleView.setCompoundDrawablesWithIntrinsicBounds(this.titleProgressDrawable, this.mOldDrawables[1], this.mOldDrawables[2], this.mOldDrawables[3]);
	      ((Animatable)this.titleProgressDrawable).start();
	      return true;
	    }
	    return false;
	  }
	  
	  public boolean stopTitleProgress()
	  {
	    if (this.titleProgressDrawable != null)
	    {
	      ((Animatable)this.titleProgressDrawable).stop();
	      // Clearing the drawable lets startTitleProgress run again; calling stop with no active
	      // progress returns false.
	      this.titleProgressDrawable = null;
	      this.titleView.setCompoundDrawablePadding(this.mOldPadding);
	      this.titleView.setCompoundDrawablesWithIntrinsicBounds(this.mOldDrawables[0], this.mOldDrawables[1], this.mOldDrawables[2], this.mOldDrawables[3]);
	      return true;
	    }
	    return false;
	  }
	    
	  /**
	   * Shared back listener for the left view and for a left button set without its own listener.
	   */
	  protected View.OnClickListener onBackListeger = new View.OnClickListener()
	  {
	    public void onClick(View paramView)
	    {
	      onBackEvent();
	    }
	  };
	
	  protected ImageView rightImageView;
	  protected TextView rightView;
	  protected TextView rightHighlightView;
	  protected TextView titleView;
	  protected RelativeLayout immersiveRootLayout;
	  protected TextView leftView;
	  protected TextView leftButton;
	  protected View mTitleContainer;
	  protected SystemBarCompact mSystemBarComp;
	  protected float mDensity;
	  /**
	   * Same value as View.LAYER_TYPE_SOFTWARE.
	   */
	  public static final int LAYER_TYPE_SOFTWARE = 1;
	  protected ViewGroup contentLayout;
	  private Drawable titleProgressDrawable;
	  /**
	   * Filled by startTitleProgress and read by stopTitleProgress, so it is only valid while a
	   * progress drawable is active.
	   */
	  private Drawable[] mOldDrawables;
	  private int mOldPadding;
}
