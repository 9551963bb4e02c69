/*
 * Settings screen that is shown only while the plugin is started; otherwise onCreate finishes it
 * at once. It keeps a reference to the running context's config and wires one row that opens the
 * album chooser. It reports device info on every resume.
 */
package com.tencent.weiyun.albumbackup.activity;

import android.view.WindowManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.weiyun.albumbackup.AlbumBackupPlugin;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfig;

public class AlbumBackupSettingActivity extends AlbumVelneliaBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "AlbumBackupSettingActivity";
    private AlbumBackupConfig config;
    private PluginRuntime runtime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.runtime = PluginRuntime.getRuntime();
        setContentView(R.layout.velnelia_activity_album_setting);
        setTitle((int) R.string.velnelia_backup_settings);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        AlbumBackupPlugin plugin = AlbumBackupPlugin.getInstance();
        // The return after finish stops onCreate from reading config through a null plugin
        // context.
        if (!plugin.isStarted()) {
            finish();
            return;
        }
        // The config is the live object shared with the running context, not a copy made here.
        this.config = plugin.getPluginContext().config;
        initView();
        loadSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        AlbumBackupPluginContext.reportDeviceInfo();
    }

    private void initView() {
        findViewById(R.id.backup_selected_albums_for_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the selected-albums row is matched; clicks from any other view are ignored.
        if (v.getId() == R.id.backup_selected_albums_for_setting) {
            startActivity(new Intent(this, AlbumChooseActivity.class));
        }
    }

    private void loadSettings() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
