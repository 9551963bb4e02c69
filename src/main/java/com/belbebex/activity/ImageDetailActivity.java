/*
 * Shows a full-screen image gallery for a favorite item and hands nearly every lifecycle, key,
 * back and result event to a GalleryManager. The manager's anonymous subclass supplies an
 * ImageListModel and an ImageGalleryScene but no image list scene. The scene is kept in a field so
 * that favorite sync and transfer callbacks can update the item on screen. Window features are set
 * in onCreate before the manager is created. The gallery is started each time the window gains
 * focus.
 */
package com.belbebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.belbebex.util.ActionSheetUtil;
import com.tencent.common.galleryactivity.AbstractGalleryScene;
import com.tencent.common.galleryactivity.AbstractImageListModel;
import com.tencent.common.galleryactivity.AbstractImageListScene;
import com.tencent.common.galleryactivity.GalleryManager;

import unnamed.ImageGalleryScene;
import unnamed.ImageListModel;

public class ImageDetailActivity extends AbsFavoriteActivity {

  ImageGalleryScene         galleryScene   = null;
  /**
   * Factory used by the manager: the model and gallery scene are built around this activity, and
   * the image list scene step yields nothing.
   */
  GalleryManager galleryManager = new GalleryManager() {

			@Override
			public AbstractImageListModel createImageListModel(Activity activity) {
				return new ImageListModel(ImageDetailActivity.this);
			}
			
			@Override
			public AbstractImageListScene createImageListScene(
					Activity activity, AbstractImageListModel imageListModel) {
                return null;
			}

			@Override
			public AbstractGalleryScene createGalleryScene(Activity activity,
					AbstractImageListModel imageListModel) {
		        // The scene is kept in galleryScene so onSyncResult and onTransferProgress can
		        // reach it; until this runs those callbacks do nothing. The only-picture flag is
		        // read from the launching intent and defaults to true when absent.
		        galleryScene =  new ImageGalleryScene(ImageDetailActivity.this, imageListModel, getIntent().getBooleanExtra(EXTRA_ONLY_PIC, true));
                return galleryScene;
			}
			
		};
  
  private static final String EXTRA_ONLY_PIC = "extra_onlypic";
  
  /**
   * Builds an explicit intent for this activity. Both animation-disable flags are always set to
   * true, and onlyPic is stored under EXTRA_ONLY_PIC so createGalleryScene can read it back.
   */
  public static Intent newIntent(Activity from, long id, int idx, int format,
	      Rect rect,boolean onlyPic) {
	    Intent intent = new Intent(from.getBaseContext(), ImageDetailActivity.class);
	    intent.putExtra("lId", id);
	    intent.putExtra("nIndex", idx);
	    intent.putExtra("nFormat", format);
	    intent.putExtra("pRect", rect);
	    intent.putExtra("bDisableAnimEnter", true);
	    intent.putExtra("bDisableAnimExit", true);
	    intent.putExtra(EXTRA_ONLY_PIC, onlyPic);
	    return intent;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Removes the title bar, and on API 11 and above turns on hardware acceleration for the
    // window, before the gallery manager is given the activity.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
    galleryManager.onCreate(this);
    setImmersiveEnabled(false);
    
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  	super.onActivityResult(requestCode, resultCode, data);
	    // The result goes first to the action-sheet forwarding handler and then to the gallery
	    // manager; both see every result.
	    ActionSheetUtil.onForwardResult(this, requestCode, resultCode, data);
		galleryManager.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
	// When the gallery consumes the key, true is returned and default handling is skipped.
	if(!galleryManager.onKeyDown(keyCode, event)){
		return super.onKeyDown(keyCode, event);
	}
    return true;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
    // Focus can be regained many times, so galleryManager.onStart may run more than once per
    // activity instance.
    if(hasFocus){
		galleryManager.onStart(this);
	}
  }
  
	@Override
	public boolean onBackEvent() {
		// Whether back is consumed is left wholly to the gallery manager.
		return  galleryManager.onBackEvent();
	}
  
  @Override
  public void onDestroy(){
    super.onDestroy();
    galleryManager.onDestroy(this);
  }
  
  @Override
  public void onSyncResult(boolean success, long favoriteId, long key, String serverUrl, String localPath) {
	  // A sync result changes state only when the scene exists and it reports the update as
	  // belonging to its current item.
	  if(galleryScene != null){
	       if(galleryScene.isCurrentItem(favoriteId, serverUrl, localPath))
	    	   galleryScene.updateState(success);
	  }
  }

  @Override
  public void onTransferProgress(long favoriteId, long key, long done, long total, String url, String path) {
	  if(galleryScene != null){
		    // Byte counts are narrowed from long to int before they reach the scene.
		    if (galleryScene.isCurrentItem(favoriteId, url, path))
		    	galleryScene.updateProgress((int) done, (int) total);
	  }
  }

@Override
public Resources getResources() {
	// Play Core loads the resources of installed split modules into this activity's resources on
	// every call, and the base resources are then returned.
	SplitInstallHelper.loadResources(this, super.getResources());
	return super.getResources();
}
}
