/*
 * Lets one activity class run either as a normal activity or embedded as a tab inside another
 * activity. Every override checks the inherited isTab flag. When it is false, the override calls
 * the superclass behaviour. When it is true, it forwards resources, system services, window,
 * theme, handler, permissions, activity launches, finish and content view to realActivity, and
 * looks views up under titleRoot. realActivity must be assigned before any of these run in tab
 * mode, and in that mode the intent is kept locally in the intent field.
 */
package com.syteria.publish.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.syteria.common.activities.base.BaseActivity;
import com.syteria.common.activities.base.PhotoActivity;

/**
 * 此类兼容tab和非tab场景下的QzonePublishMoodBaseActivity
 * isTab为true时,会将Activity的方法都转交给realActivity
 * isTab为false时,直接执行本Activity里的方法
 */
public abstract class QzonePublishMoodBaseActivity extends PhotoActivity {
    /**
     * Host activity that receives the forwarded calls; it is read only when isTab is true, so it
     * may stay null otherwise.
     */
    public BaseActivity realActivity;
    /**
     * In tab mode this is written by setIntent and returned by getIntent instead of the host's
     * intent, so each tab keeps its own intent.
     */
    public Intent intent;

    /**
     * In tab mode only the titleRoot subtree is searched, so an id outside it yields null.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        if (!isTab) {
            return super.findViewById(id);
        } else {
            return titleRoot.findViewById(id);
        }
    }

    @Override
    public Resources getResources() {
        if (!isTab) {
            return super.getResources();
        } else {
            return realActivity.getResources();
        }
    }

    @Override
    public Object getSystemService(String name) {
        if (!isTab) {
            return super.getSystemService(name);
        } else {
            return realActivity.getSystemService(name);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (!isTab) {
            super.startActivity(intent);
        } else {
            realActivity.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!isTab) {
            super.startActivityForResult(intent, requestCode);
        } else {
            realActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public Handler getHandler() {
        if (!isTab) {
            return super.getHandler();
        } else {
            return realActivity.getHandler();
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        if (!isTab) {
            super.setIntent(newIntent);
        } else {
            intent = newIntent;
        }
    }

    @Override
    public Intent getIntent() {
        if (!isTab) {
            return super.getIntent();
        } else {
            return intent;
        }
    }

    @Override
    public Window getWindow() {
        if (!isTab) {
            return super.getWindow();
        } else {
            return realActivity.getWindow();
        }
    }

    @Override
    public Resources.Theme getTheme() {
        if (!isTab) {
            return super.getTheme();
        } else {
            return realActivity.getTheme();
        }
    }

    @Override
    public void setTheme(int resid) {
        if (!isTab) {
            super.setTheme(resid);
        }else{
            realActivity.setTheme(resid);
        }
    }

    @Override
    public void requestPermissions(Object caller, int requestCode, String... permissions) {
        if (!isTab) {
            super.requestPermissions(caller, requestCode, permissions);
        } else {
            realActivity.requestPermissions(caller, requestCode, permissions);
        }
    }

    @Override
    public int checkSelfPermission(String permission) {
        if (!isTab) {
            return super.checkSelfPermission(permission);
        } else {
            return realActivity.checkSelfPermission(permission);
        }
    }

    @Override
    public void finish() {
        if (!isTab) {
            super.finish();
        } else {
            realActivity.finish();
        }
    }

    /**
     * In tab mode the view goes to the host's public setContentView, which replaces the host's
     * whole content.
     */
    @Override
    public void superSetContentView(View view) {
        if (!isTab) {
            super.superSetContentView(view);
        } else {
            realActivity.setContentView(view);
        }
    }

    /**
     * In tab mode this reports the host's concrete class, not this class.
     */
    @Override
    public Class<?> getCurrentActivityClass() {
        if (!isTab) {
            return super.getCurrentActivityClass();
        } else {
            return realActivity.getClass();
        }
    }

    /**
     * Returns the activity that actually owns the window: this one when standalone, the host in
     * tab mode.
     */
    public BaseActivity getRealActivity() {
        return (!isTab) ? this : realActivity;
    }
}
