/*
 * Runs a screen as an embedded tab inside a host activity. create() builds the subclass named by
 * the intent through Instrumentation, attaches the host, and then runs onCreate. The layout is
 * inflated into a detached view kept in contentView, and findViewById searches only that view.
 * Once a host is attached, resources and system services come from it, and the window, handler and
 * activity launches always go through it.
 */
package com.syteria.album.ui.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.syteria.common.activities.base.BaseActivity;
import com.tencent.common.app.BaseApplicationImpl;

import cooperation.qzone.util.NetworkState;

public class QzoneAlbumTab extends BaseActivity {
    public static final String TAG = "QzoneAlbumTab";
    public BaseActivity realActivity;

    public View contentView;
    public Intent       intent;

    /**
     * Makes the screen {@code intent} names, attached with {@code realActivity} as its parent and real
     * activity, and runs its onCreate.
     */
    public static QzoneAlbumTab create(BaseActivity realActivity, Intent intent, String id, Instrumentation instrumentation) {
        final QzoneAlbumTab tab;
        try {
            // The component class must be a QzoneAlbumTab subclass, or the cast below throws an
            // uncaught ClassCastException.
            Class<?> tabClass = Class.forName(intent.getComponent().getClassName());
            ActivityInfo info = new ActivityInfo();
            info.packageName = realActivity.getPackageName();
            info.name = tabClass.getName();
            info.applicationInfo = realActivity.getApplicationInfo();
            tab = (QzoneAlbumTab) instrumentation.newActivity(tabClass, realActivity, null, realActivity.getApplication(), intent,
                    info, id, realActivity, id, null);
        } catch (ReflectiveOperationException e) {
            // Class lookup and instantiation failures are wrapped in an unchecked exception, so
            // callers need not declare a checked one.
            throw new IllegalStateException("tab screen not made: " + intent, e);
        }
        // The host and intent are set before onCreate, so subclass onCreate code can already call
        // getWindow, getHandler, startActivity and getIntent.
        tab.realActivity = realActivity;
        tab.setIntent(intent);
        // A null saved state means the tab always starts fresh and never restores earlier state.
        instrumentation.callActivityOnCreate(tab, null);
        return tab;
    }
    public  void setContentView(int layoutResID)
    {
        LayoutInflater mLive = LayoutInflater.from(BaseApplicationImpl.getContext());
        // With no parent, the view is attached to no window, and the host must add contentView
        // itself. setContentView must run before findViewById, because contentView stays null
        // until then.
        contentView = mLive.inflate(layoutResID,null);
    }

    public  <T extends View> T findViewById(int id)
    {
        return (T)contentView.findViewById(id);
    }

    /** Before the host hands itself over (while the tab is attached to it), the tab's own context answers. */
    public Resources getResources()
    {
        return realActivity == null ? super.getResources() : realActivity.getResources();
    }
    public Object getSystemService(String name)
    {
        return realActivity == null ? super.getSystemService(name) : realActivity.getSystemService(name);
    }
    public void startActivity(Intent intent)
    {
        realActivity.startActivity(intent);
    }
    public void startActivityForResult(Intent intent,int requestCode)
    {
        realActivity.startActivityForResult(intent,requestCode);
    }
    public Handler getHandler()
    {
        return realActivity.getHandler();
    }

    public  void setIntent(Intent intent)
    {
        this.intent = intent;
    }

    public  Intent getIntent()
    {
        return intent;
    }

    public Window getWindow(){
        return realActivity.getWindow();
    }

    /**
     * Empty by default, so subclasses override it only if they react to connectivity changes.
     */
    protected void onNetStateChanged(boolean isConnected) {
    }

    protected boolean checkNetworkConnect() {
        return NetworkState.isNetSupport();
    }

    protected void showNoNetworkTips() {
        toast("网络无连接，请检查网络设置");
    }
}
