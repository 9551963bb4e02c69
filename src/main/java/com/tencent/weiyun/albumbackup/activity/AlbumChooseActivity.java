/*
 * Album selection screen. It starts the plugin if needed, loads the device galleries off the main
 * thread with GalleryLoadTask, and fills an adapter that tracks selected albums against the
 * context's config. The selection is saved on the title back event, the hardware back key, the
 * title finish button and onStop. When opened from the launch screen it shows a finish button
 * leading to the backup screen and hides the left view; otherwise it shows a cancel label. Ticking
 * or unticking an item is refused with a toast while the UI facade's current state is 4.
 */
package com.tencent.weiyun.albumbackup.activity;

import android.view.WindowManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.weiyun.albumbackup.AlbumBackupPlugin;
import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfig;
import com.tencent.weiyun.albumbackup.uifacade.AlbumBackupUIFacade;
import com.tencent.weiyun.utils.MediaStoreHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AlbumChooseActivity extends AlbumVelneliaBaseActivity implements View.OnClickListener, AlbumChooseAdapter.OnItemChangedListener {
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_VIP = "isvip";
    public static final String FROM_LAUNCH = "from_launch";
    private AlbumBackupConfig config;
    private AlbumBackupUIFacade uiFacade;
    private PluginRuntime runtime;
    private AlbumChooseAdapter adapter;
    private QQToast toast;
    private ListView mListView;

    /**
     * Static, holding the activity only through a weak reference, so a pending load does not keep
     * a closed activity alive.
     */
    static class GalleryLoadTask extends AsyncTask<Void, Void, List<MediaStoreHelper.GalleryEntity>> {
        private WeakReference<AlbumChooseActivity> activityRef;
        /**
         * Filled by the loader callback and returned as is, so the posted list is this same
         * object.
         */
        private List<MediaStoreHelper.GalleryEntity> mData = new ArrayList();

        public GalleryLoadTask(AlbumChooseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void addEntity(MediaStoreHelper.GalleryEntity entity) {
            this.mData.add(entity);
        }

        @Override
        protected List<MediaStoreHelper.GalleryEntity> doInBackground(Void... params) {
            AlbumChooseActivity activity = (AlbumChooseActivity) this.activityRef.get();
            // Returns null when the activity is already gone or finishing; showEntities repeats
            // that check before touching the adapter.
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            // mData is returned as soon as loadGalleries returns, so it holds whatever
            // onLoadFinished had added by then.
            MediaStoreHelper.loadGalleries(activity.getApplicationContext(), new MediaStoreHelper.GalleryEntityLoaderCallback() {
                @Override
                public boolean isCancelled() {
                    // Always false, so cancelling the task does not stop the gallery loader.
                    return false;
                }

                @Override
                public void onLoadStart() {
                }

                @Override
                public void onLoadFinished(List<MediaStoreHelper.GalleryEntity> list) {
                    for (MediaStoreHelper.GalleryEntity galleryEntity : list) {
                        GalleryLoadTask.this.addEntity(galleryEntity);
                    }
                }
            });
            return this.mData;
        }

        @Override
        protected void onPostExecute(List<MediaStoreHelper.GalleryEntity> entities) {
            // Runs on the main thread, which is why the adapter is updated here and not in
            // doInBackground.
            showEntities(entities);
        }

        protected void showEntities(List<MediaStoreHelper.GalleryEntity> entities) {
            AlbumChooseActivity activity = (AlbumChooseActivity) this.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // Clearing first makes a second load replace the list instead of appending
                // duplicates.
                activity.adapter.clearAll();
                activity.adapter.addEntities(entities);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velnelia_activity_album_choose);
        setTitle((int) R.string.velnelia_album_choose);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        if (FROM_LAUNCH.equals(getIntent().getStringExtra("extra_from"))) {
            setRightButton(R.string.velnelia_finish, this);
            this.leftView.setVisibility(View.GONE);
        } else {
            setLeftViewName(R.string.velnelia_cancel);
        }
        this.runtime = PluginRuntime.getRuntime();
        AlbumBackupPlugin plugin = AlbumBackupPlugin.getInstance();
        // Unlike the settings screen, which closes when the plugin is stopped, this screen starts
        // it so the context below is non-null.
        if (!plugin.isStarted()) {
            plugin.start();
        }
        AlbumBackupPluginContext context = plugin.getPluginContext();
        this.toast = new QQToast(this);
        this.config = context.config;
        this.uiFacade = context.uiFacade;
        initView();
        // initView has already created the adapter, so the task's showEntities always finds it
        // set.
        new GalleryLoadTask(this).execute(new Void[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        AlbumBackupPluginContext.reportDeviceInfo();
    }

    @Override
    public boolean onBackEvent() {
        // The selection is saved before the base class handles the event, which may close the
        // screen.
        this.adapter.saveSelectedAlbums();
        return super.onBackEvent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 4 is Android's back key: it saves and closes. Any other key returns false
            // without calling super.
            case 4:
                this.adapter.saveSelectedAlbums();
                finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onStop() {
        // Saving in onStop also covers leaving by other routes; together with the back paths, it
        // can run more than once for one exit.
        this.adapter.saveSelectedAlbums();
        super.onStop();
    }

    private void initView() {
        this.mListView = (ListView) findViewById(R.id.velnelia_album_list);
        this.adapter = new AlbumChooseAdapter(this, this.config);
        this.adapter.setOnItemChangedListener(this);
        this.mListView.setAdapter(this.adapter);
        View emptyView = findViewById(R.id.loadInProgress);
        this.mListView.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        // This listener is passed only to setRightButton on the launch path, so this is the finish
        // button. It saves, then opens the backup screen and closes this one.
        this.adapter.saveSelectedAlbums();
        Intent intent = new Intent();
        if (getIntent() != null) {
            // Carries the vip flag on to the backup screen, defaulting to false.
            intent.putExtra(EXTRA_VIP, getIntent().getBooleanExtra(EXTRA_VIP, false));
        }
        intent.setClass(this, AlbumBackupActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemChecked(String itemKey, boolean checked) {
        // The state check comes first, so in state 4 neither select nor deselect happens and only
        // the toast is shown.
        if (this.uiFacade.getCurState() == 4) {
            this.toast.setToastText(R.string.velnelia_backuping_only_backup);
            // The toast is placed just below the title bar using its height as the offset.
            this.toast.setDuration(0);
            this.toast.showAtOffset(getTitleBarHeight());
        } else if (checked) {
            this.adapter.selectAlbum(itemKey);
        } else {
            this.adapter.deselectAlbum(itemKey);
        }
    }
}
