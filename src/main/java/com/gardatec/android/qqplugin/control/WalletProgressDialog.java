/*
 * Shows a progress dialog that cannot be cancelled: an image slides across the width again and
 * again, and the search key is swallowed. getImmersiveSupport decides whether the window asks for
 * a translucent status bar, and it keeps its answer in a static field shared with
 * BasePluginActivity, where -1 means not yet decided.
 */
package com.gardatec.android.qqplugin.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.dorrario.qres.R;
import com.tencent.mobileqq.pluginsdk.BasePluginActivity;

public class WalletProgressDialog extends Dialog {
	protected ImageView progressImage;
	public WalletProgressDialog(Context context) {
		super(context);
		initView(context);
	}
	
	
	public WalletProgressDialog(Context context,int themeResId) {
		super(context,themeResId);
		initView(context);
	}
	
	protected void initView(Context context){
		if(getImmersiveSupport() == 1){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.aa);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		progressImage = (ImageView) findViewById(R.id.hi);
		// Starts one image-width off the left edge and moves right by one parent width, so the
		// image sweeps the whole width every 3000 ms, repeating forever.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_PARENT,1.0f,Animation.RELATIVE_TO_SELF,(float) (0),Animation.RELATIVE_TO_SELF,(float) (0));
		anim.setDuration(3000);
		anim.setRepeatCount(Animation.INFINITE);
		progressImage.startAnimation(anim);
		this.setCancelable(false);
		// Consumes only the first search key press (repeat count 0); all other keys go through the
		// dialog's normal handling.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			      if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
			        return true;
			      }
			      return false;
			}
		});
	}
	
	/**
	 * The first call stores 0 below KitKat or when the upper-cased manufacturer name ends with one
	 * of the two names checked, and 1 otherwise; later calls return the stored value.
	 */
	public static int getImmersiveSupport(){
		if(BasePluginActivity.i_support_immersive != -1)
			return BasePluginActivity.i_support_immersive;
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT){
			BasePluginActivity.i_support_immersive = 0;
			return BasePluginActivity.i_support_immersive;
		}
		String name = android.os.Build.MANUFACTURER.toUpperCase();
		if(name.endsWith("BBK") || name.endsWith("VIVO"))
		{
			BasePluginActivity.i_support_immersive = 0;
			return BasePluginActivity.i_support_immersive;
		}
		BasePluginActivity.i_support_immersive = 1;
		return BasePluginActivity.i_support_immersive;
	}
}
