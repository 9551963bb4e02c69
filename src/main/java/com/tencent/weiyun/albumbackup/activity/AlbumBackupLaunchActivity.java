/*
 * Entry screen for album backup: it shows a start button, records the latest usage time and
 * reports device info on every resume. Before super.onCreate it asks the host app, by reflection,
 * whether immersive status bars are supported, and builds the host's SystemBarCompact object;
 * reflection failures are only logged. Tapping start enables backup, starts the plugin, and opens
 * the album chooser when no default collected albums exist, or the backup screen otherwise. The
 * launch screen then closes itself.
 */
package com.tencent.weiyun.albumbackup.activity;

import android.view.WindowManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.mobileqq.pluginsdk.DebugHelper;
import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.util.QLog;
import com.tencent.weiyun.albumbackup.AlbumBackupPlugin;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfigStore;
import com.tencent.weiyun.albumbackup.store.AlbumBackupInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class AlbumBackupLaunchActivity extends AlbumVelneliaBaseActivity implements View.OnClickListener {
    public static final String EXTRA_VIP = "isvip";
    private Button startButton;
    private PluginRuntime runtime;
    private boolean isVip;
    Object immersiveBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Only a returned value of 1 adds the translucent-status flag; any other value, including
        // the 0 returned on a reflection failure, leaves the window unchanged.
        if (isImmersiveSupported() == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setImmersiveBar(this, true, getResources().getColor(R.color.ui_common_title_bg));
        super.onCreate(savedInstanceState);
        this.runtime = PluginRuntime.getRuntime();
        setContentView(R.layout.velnelia_activity_album_backup_launch);
        setTitle((int) R.string.velnelia_backup_notice);
        setLeftViewName(R.string.velnelia_backup_back_notice);
        this.startButton = (Button) findViewById(R.id.backup_start_backup);
        this.startButton.setOnClickListener(this);
        if (getIntent() != null) {
            // Defaults to false without the extra; onClick forwards it to whichever screen comes
            // next.
            this.isVip = getIntent().getBooleanExtra(EXTRA_VIP, false);
        }
        // Usage time is keyed by runtime.getAccount(), while onClick keys album lookup by the long
        // uin as a string.
        AlbumBackupInfo.updateLatestUsageTime(getApplicationContext(), this.runtime.getAccount());
    }
    public void setImmersiveBar(Activity activity, boolean lightStatusBarIcon, int statusBarColor) {
        try {
            if (QLog.isColorLevel()) {
                QLog.d("plugintest", 2, "setImmersiveBar");
            }
            // If the host class is absent, the caught exception leaves immersiveBar null, and
            // initImmersiveBar is never reached from here.
            Class<?> SystemBarCompactclz = Class.forName("com.tencent.widget.immersive.SystemBarCompact");
            QLog.d("plugintest", 2, "setImmersiveBar" + SystemBarCompactclz.getClass());
            SystemBarCompactclz.getDeclaredConstructors();
            // The reflective lookup needs an exact public constructor taking Activity and the
            // primitive boolean and int types; boxed types would not match.
            Constructor con = SystemBarCompactclz.getConstructor(new Class[]{Activity.class, Boolean.TYPE, Integer.TYPE});
            this.immersiveBar = con.newInstance(new Object[]{activity, Boolean.valueOf(lightStatusBarIcon), Integer.valueOf(statusBarColor)});
            initImmersiveBar();
        } catch (Exception e) {
            e.printStackTrace();
            if (QLog.isColorLevel()) {
                QLog.d("plugintest", 2, "setImmersiveBar e" + e);
            }
        }
    }

    public void initImmersiveBar() {
        if (this.immersiveBar != null) {
            try {
                // getMethod finds only a public no-argument init; a missing method is caught below
                // and the bar stays uninitialised.
                Method initMethod = this.immersiveBar.getClass().getMethod("init", new Class[0]);
                QLog.d("plugintest", 2, "getMethod");
                initMethod.setAccessible(true);
                initMethod.invoke(this.immersiveBar, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
                if (QLog.isColorLevel()) {
                    QLog.d("plugintest", 2, "setImmersiveBar e" + e);
                }
            }
        } else if (QLog.isColorLevel()) {
            QLog.d("plugintest", 2, "initImmersive msystemBar=null");
        }
    }
    public int isImmersiveSupported() {
        try {
            Class<?> immersiveUtilsClz = Class.forName("com.tencent.widget.immersive.ImmersiveUtils");
            // The method name must match the host's spelling exactly. The class object passed as
            // receiver is ignored for a static method.
            Object ret = immersiveUtilsClz.getMethod("isSupporImmersive").invoke(immersiveUtilsClz);
            DebugHelper.log("getIsSupportImmersive ret=" + ret);
            QLog.d("plugintest", 2, new StringBuilder().append("getIsSupportImmersive ret=").append(ret).toString());
            // A null or non-Integer result is treated as 0, meaning unsupported.
            if (ret instanceof Integer) {
                return ((Integer) ret).intValue();
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            QLog.d("plugintest", 2, "getIsSupportImmersive e=" + e);
            return 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just first creation, so returning to this screen reports
        // again.
        AlbumBackupPluginContext.reportDeviceInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == this.startButton) {
            AlbumBackupPlugin plugin = AlbumBackupPlugin.getInstance();
            // The persisted enabled flag is set before the context is created by start.
            plugin.setEnable(true);
            plugin.start();
            Intent intent = new Intent();
            // Counts the default collected albums for the current uin; a count of 0 sends the user
            // to pick albums first, and any positive count goes straight to the backup screen.
            int size = new AlbumBackupConfigStore().getDefaultCollectedAlbums(getApplicationContext(), String.valueOf(this.runtime.getLongAccountUin())).size();
            intent.putExtra("extra_from", "from_launch");
            intent.putExtra(EXTRA_VIP, this.isVip);
            if (size <= 0) {
                intent.setClass(this, AlbumChooseActivity.class);
                startActivity(intent);
            } else {
                intent.setClass(this, AlbumBackupActivity.class);
                startActivity(intent);
            }
            // Finishing here keeps the launch screen out of the back stack.
            finish();
        }
    }
}
