/*
 * Base activity that places content under a title bar and, where the device supports it, sets up
 * an immersive translucent status bar. When mNeedStatusTrans is false, it uses the window's custom
 * title feature. Otherwise, it inflates an immersive title-bar layout, pads it by the status bar
 * height and adds the content below the title view. The status-bar setup runs once, on the first
 * onResume. In multi-window mode the status bar height is refreshed on the first focus and again
 * on later resumes. After the content is set, the title view is made visible and init receives the
 * launching intent.
 */
package com.tencent.weiyun.albumbackup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;

public class AlbumVelneliaBaseActivity extends PluginIphoneTitleBarActivity {
	private View mTitleContainer = null;
	public boolean mActNeedImmersive = true;
	public SystemBarCompact mSystemBarComp;
    private RelativeLayout titleRoot;

	/**
	 * Makes the translucent flag and SystemBarCompact setup happen once per activity instance, not
	 * on every resume.
	 */
	private boolean immersiveApplied = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public void onResume() {
        super.onResume();
        
        if(!immersiveApplied
            && mNeedStatusTrans
            && ImmersiveUtils.isSupporImmersive() == 1) {
            // 全面屏沉浸式，增加flag为FLAG_TRANSLUCENT_STATUS
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (mActNeedImmersive) {
                // The immersive skin color is the default; status_bar_color replaces it only when
                // dark status-bar mode was applied.
                int color = getResources().getColor(R.color.skin_color_title_immersive_bg);
                boolean result = ImmersiveUtils.setStatusBarDarkMode(getWindow(), true);
                if (result) {
                    color = getResources().getColor(R.color.status_bar_color);
                }
                mSystemBarComp = new SystemBarCompact(this, true, color);
                mSystemBarComp.init();
            }
            immersiveApplied = true;
        }
        int statusHeight;
        // Once the window has had focus, each resume in multi-window mode refreshes the status bar
        // height, since the window can change size between resumes.
        if((mIsAttachedToWindow) && (isInMultiWindow())
            && (mSystemBarComp != null)) {
            statusHeight = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
            mSystemBarComp.updateStatusBarHeight(statusHeight, 0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int statusHeight;
        if (hasFocus) {
            // Handles the first focus, before mIsAttachedToWindow is set; later resumes take the
            // refresh path in onResume.
            if(!mIsAttachedToWindow && isInMultiWindow() && mSystemBarComp != null) {
                statusHeight = ImmersiveUtils.getStatusBarHeight(getWindow(), this);
                mSystemBarComp.updateStatusBarHeight(statusHeight, 0);
            }
        }

        mIsAttachedToWindow = true;
    }
	
	@Override
	public void setContentView(View view) {
	    if(!mNeedStatusTrans) {
            super.setContentView(view);
            Window window = this.getWindow();
            // The custom title feature puts the common title bar layout in
            // the window's title area.
            window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qidian_common_title_bar);
	    } else {
	        View v = LayoutInflater.from(this).inflate(R.layout.immersive_titlebar_layout, null);
	        titleRoot = (RelativeLayout) v.findViewById(R.id.titlebar);

            if(ImmersiveUtils.isSupporImmersive() == 1) {
                // 全面屏沉浸式，setFitsSystemWindows
                titleRoot.setFitsSystemWindows(true);
                // Top padding equal to the status bar height keeps the title bar out from under
                // the translucent status bar.
                titleRoot.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
            }
            // The content fills the space below the title bar.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.ivTitleBar);
            titleRoot.addView(view, lp);
            
            super.setContentView(titleRoot);
        }
        // Runs for both branches, so the title view is shown whichever layout holds it.
        mTitleContainer = findViewById(R.id.ivTitleBar);
		if (mTitleContainer != null) {
			mTitleContainer.setVisibility(View.VISIBLE);
		}
		init(getIntent());
	}

	@Override
	public void setContentView(int layoutResID) {
        boolean showTitleBar = true;
        Intent intent = getIntent();
        if(intent != null) {
        	// A missing extra or a missing intent both keep the title bar shown.
        	showTitleBar = intent.getBooleanExtra("showTitleBar", true);
        }
        if(!mNeedStatusTrans) {
            if(showTitleBar) {
                // The window feature has to be requested before super.setContentView adds content;
                // Android rejects a feature request made afterward.
                this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            }
            super.setContentView(layoutResID);
            
            if (showTitleBar) {
                Window window = this.getWindow();
                window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qidian_common_title_bar);
            }
		} else {
		    if(showTitleBar) {
		    	LayoutInflater inflater = LayoutInflater.from(this);
		    	View v = inflater.inflate(R.layout.immersive_titlebar_layout, null);
		    	View content;
		    	try {
		    		// The immersive layout is passed as parent only so the layout params are
		    		// resolved; false keeps the content detached until it is added below the
		    		// title.
		    		content = inflater.inflate(layoutResID, (ViewGroup)v, false);
		    	} catch (InflateException e) {
		    		// If the layout cannot be inflated into the title-bar wrapper, it is set
		    		// without the wrapper and the custom title feature is used.
		    		super.setContentViewNoTitle(layoutResID);
		    		Window window = this.getWindow();
		    		window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.qidian_common_title_bar);
		    		return;
		    	}
		    	titleRoot = (RelativeLayout) v.findViewById(R.id.titlebar);
		    	
                if(ImmersiveUtils.isSupporImmersive() == 1) {
                    // 全面屏沉浸式，setFitsSystemWindows
                    titleRoot.setFitsSystemWindows(true);
                    titleRoot.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
                }
		    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		    	lp.addRule(RelativeLayout.BELOW, R.id.ivTitleBar);
		    	titleRoot.addView(content, lp);
		    	// Goes through setContentViewOriginal instead of this class's own overrides, so
		    	// the wrapper is not wrapped again.
		    	super.setContentViewOriginal(titleRoot);
            } else {
                super.setContentViewNoTitle(layoutResID);
            }
		}
		mDensity = getResources().getDisplayMetrics().density;
        // init runs only when a title bar was set up; with the extra set to false it is skipped.
        if (showTitleBar) {
        	init(getIntent());
        }
	}
	
}
