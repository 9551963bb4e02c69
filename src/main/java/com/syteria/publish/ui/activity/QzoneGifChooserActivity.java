/*
 * Shows local animated items and lets the user open one in EditVideoActivity or pick a web picture
 * through the search button. The items come from entries stored by LocalGifScanner, capped by a
 * config count, plus photo groups from LocalPhotoCreateGifUtil. onCreate builds the list, then
 * startScanGif reads the database on a handler thread and hands the list to the UI thread through
 * setGifData, which starts Video2GifConverter and, when enabled, antishake processing in the
 * background. Background work reaches the adapter only through the runOnUiThread wrappers and
 * checks the volatile mHasQuit flag, so it stops once quit has run. Antishake output paths are
 * collected in tempAntishakePath under its own lock and deleted in quit, except those handed to
 * the edit page.
 */
package com.syteria.publish.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.QZoneTitleBarActivity;
import com.syteria.proxy.feedcomponent.GlobalEnvImpl;
import com.syteria.util.LocalGifScanner;
import com.syteria.util.LocalPhotoCreateGifUtil;
import com.syteria.util.LocalPhotoRecommendUtil;
import com.syteria.util.QZLog;
import com.syteria.util.QZoneVideoUtils;
import com.syteria.util.ToastUtil;
import com.syteria.util.ViewUtils;
import com.syteria.util.scheme.QZoneSchemeManager;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.biz.qqstory.takevideo.EditVideoActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.shortvideo.mediadevice.GifProcessor;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.BaseApplication;

import common.config.service.QzoneConfig;

import cooperation.qzone.QzonePluginProxyActivity;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;
import cooperation.qzone.util.AlbumLibDownloaderUtil;
import cooperation.qzone.util.GifAntishakeModule;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class QzoneGifChooserActivity extends QZoneTitleBarActivity {
    public static final String EXTRA_ANTISHAKE_GIF_PATH_LIST = "extra_antishake_gif_path_list";
    public static final String EXTRA_HAS_ANTISHAKE = "extra_has_antishake";
    public static final String EXTRA_SELECTED_GIF_FILE_PATH = "extra_selected_gif_file_path";
    private static final int SELECT_MOOD_PICTURE_RESULT = 200;
    private static final String TAG = "QzoneGifChooserActivity";
    /**
     * Static, so it lives for the whole process: the wait toast in onClick appears only on the
     * first open of the edit page, not once per activity instance.
     */
    private static boolean mHasEverEnterEditPage;
    private LocalPhotoCreateGifUtil mCreateGifUtil;
    private QzoneGifChooserAdapter mGifAdapter;
    /**
     * Volatile because the antishake runnable and Video2GifConverter read it on background threads
     * while quit sets it on the UI thread.
     */
    private volatile boolean mHasQuit;
    /**
     * Antishake frame files made by processAntishake, deleted in quit. Every access locks on the
     * list itself, because the background runnable appends while the UI thread removes or
     * iterates.
     */
    private ArrayList<String> tempAntishakePath = new ArrayList();

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // initUI must run first: the scan posts results that call into mGifAdapter, which initUI
        // creates.
        initUI();
        startScanGif();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AlbumLibDownloaderUtil.hEH().hEI();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // The adapter sees every touch before normal handling, and the event is still passed on to
        // super.
        this.mGifAdapter.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void onDestroy() {
        quit();
        super.onDestroy();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The edit page is started with cleartop, so coming back from it lands here rather
            // than in onActivityResult.
            returnFromEditGifPage(intent);
        }
    }

    /**
     * Only a result other than cancelled for the search request (200) is handled. A null
     * result intent is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        onWebPicSelected(data);
                        return;
                    }
                    return;
            }
        }
    }

    private void quit() {
        // Order matters: mHasQuit is set before the create util is stopped, so background loops
        // that poll it stop at their next check.
        LocalPhotoRecommendUtil.cancelStopPicMarker();
        this.mHasQuit = true;
        if (this.mCreateGifUtil != null) {
            this.mCreateGifUtil.stopCreateMoreGif();
            this.mCreateGifUtil = null;
        }
        // The list is never cleared, so a second call (onDestroy after a finish path) walks the
        // same paths again; files already gone fail the isFile check and are only logged.
        synchronized (this.tempAntishakePath) {
            Iterator it = this.tempAntishakePath.iterator();
            while (it.hasNext()) {
                String path = (String) it.next();
                File file = new File(path);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                QZLog.e(TAG, "delete " + path);
            }
        }
    }

    private void initUI() {
        setContentView(R.layout.qz_activity_gif_chooser);
        // The title comes from remote config and falls back to the built-in text when no value is
        // set.
        setTitle(QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_gif_list_title_text", "趣味动图"));
        this.centerView.setMaxWidth(ViewUtils.dpToPx(165.0f));
        onCreateRightContainer();
        this.moreButton.setImageResource(R.drawable.skin_tab_icon_search_src);
        this.moreButton.setContentDescription("搜索");
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Request code 200 here is the one onActivityResult checks, so a result from this
                // page ends up in onWebPicSelected.
                QZoneSchemeManager.startBrowserActivityForResult(QzoneGifChooserActivity.this.getActivity(), QzoneConfig.getInstance().getConfig("H5Url", "EasterEgg", "http://h5.qzone.qq.com/mood/photoselector?_wv=2097155&_proxy=1&qua={qua}"), 200, null);
            }
        });
        QZonePullToRefreshListView listView = (QZonePullToRefreshListView) findViewById(R.id.qz_activity_gif_chooser_list);
        // The header is added before setAdapter, the order ListView requires on older platform
        // versions.
        listView.addHeaderView(newHeaderView());
        this.mGifAdapter = new QzoneGifChooserAdapter(this, listView);
        this.mGifAdapter.setOnClickGifViewListener(new QzoneGifChooserAdapter.OnClickGifViewListener() {
            public void onCapture() {
                Bundle flags = new Bundle();
                flags.putBoolean("is_glance_video", true);
                flags.putBoolean("enable_local_button", false);
                QZoneVideoUtils.gotoVideoActivity(QzoneGifChooserActivity.this, "QZonePublishMoodTabActivity", flags, true);
            }

            public void onClick(LocalGifScanner.LocalGifData data) {
                // A null item or one with an empty path is refused with a toast and never reaches
                // toEditGifPage.
                if (data == null || TextUtils.isEmpty(data.mFilePath)) {
                    ToastUtil.showToastDirectly("数据错误", 2);
                    return;
                }
                if (!QzoneGifChooserActivity.mHasEverEnterEditPage) {
                    ToastUtil.showToastDirectly("正在打开编辑页，请稍等", 0);
                    QzoneGifChooserActivity.mHasEverEnterEditPage = true;
                }
                QzoneGifChooserActivity.this.toEditGifPage(data);
            }
        });
        listView.setAdapter(this.mGifAdapter);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private View newHeaderView() {
        String text = QzoneConfig.getInstance().getConfig("PhotoAlbum", "PhotoAlbumGifListHeaderTips", "动图自动合成,发表前仅自己可见");
        LinearLayout view = new LinearLayout(this);
        view.setBackgroundResource(R.drawable.qz_post_dynamic_list_header_bg);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView logo = new ImageView(this);
        logo.setPadding(0, 0, ViewUtils.dpToPx(4.0f), ViewUtils.dpToPx(11.5f));
        logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logo.setImageResource(R.drawable.qz_post_dynamic_auto_composite_logo);
        TextView tips = new TextView(this);
        // The negative top padding pulls the text up 2dp so it lines up with the logo in the
        // shared 24dp row.
        tips.setPadding(0, -ViewUtils.dpToPx(2.0f), 0, 0);
        tips.setGravity(Gravity.TOP);
        tips.setIncludeFontPadding(false);
        tips.setTextSize(14.0f);
        tips.setTextColor(Color.WHITE);
        tips.setText(text);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(15.0f), ViewUtils.dpToPx(24.0f));
        LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtils.dpToPx(24.0f));
        view.addView(logo, logoParams);
        view.addView(tips, tipsParams);
        return view;
    }

    private void toEditGifPage(LocalGifScanner.LocalGifData data) {
        ArrayList<String> imagePathList;
        String videoPath;
        // Exactly one source is passed on: a photo group gives its frame list and a null video
        // path, anything else gives its own file path and a null frame list.
        if (data.isPhotoGif()) {
            imagePathList = data.mPhotoList;
            videoPath = null;
        } else {
            imagePathList = null;
            videoPath = data.mFilePath;
        }
        Intent intent = EditVideoActivity.a(this, videoPath, imagePathList, null, data.mFrameTime, 3);
        // No intent means the edit page can't be opened for this item, so nothing is started and
        // the antishake files stay marked for deletion.
        if (intent == null) {
            return;
        }
        intent.setClass(BaseApplication.getContext(), EditVideoActivity.class);
        QzonePluginProxyActivity.t(intent, getClass().getName());
        intent.putExtra("cleartop", true);
        intent.putExtra("PhotoConst.IS_CALL_IN_PLUGIN", true);
        intent.putExtra("PhotoConst.PLUGIN_NAME", "QZone");
        intent.putExtra("PhotoConst.PLUGIN_APK", "qzone_plugin.apk");
        intent.putExtra("DirectBackToQzone", true);
        // The chosen item's path, antishake frames and antishake flag travel with the intent so
        // the edit page can use the stabilised frames.
        intent.putExtra("extra_selected_gif_file_path", data.mFilePath);
        intent.putStringArrayListExtra(EXTRA_ANTISHAKE_GIF_PATH_LIST, data.mAntishakePhotoList);
        intent.putExtra(EXTRA_HAS_ANTISHAKE, data.hasAntishake);
        startActivity(intent);
        LocalPhotoRecommendUtil.ForceStopPicMarker();
        // The frames just handed to the edit page are taken out of the cleanup list, so quit won't
        // delete files that page still reads.
        synchronized (this.tempAntishakePath) {
            this.tempAntishakePath.removeAll(data.mAntishakePhotoList);
        }
    }

    private void returnFromEditGifPage(Intent data) {
        ArrayList<String> selectedList = data.getStringArrayListExtra("PhotoConst.PHOTO_PATHS");
        // Only a non-empty PHOTO_PATHS list counts as a finished edit; in that case the whole
        // returned intent becomes this activity's result. Otherwise the chooser stays open.
        if (selectedList != null && !selectedList.isEmpty()) {
            setResult(RESULT_OK, data);
            finish();
            quit();
        }
    }

    private void onWebPicSelected(Intent data) {
        Intent newIntent = new Intent(this, QZonePublishMoodActivity.class);
        // This reuses an existing publish screen instead of stacking a new one.
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All extras from the web page are forwarded unchanged, and the added flag tells the
        // publish screen that the picture came from this list.
        newIntent.putExtras(data);
        newIntent.putExtra("extra_select_net_pic_from_gif_list", true);
        startActivity(newIntent);
        finish();
        // quit runs after finish so the temporary antishake files are removed even though
        // onDestroy will come later.
        quit();
    }

    private void setAutoPlayGif(final boolean autoPlayGif) {
        // Called from the scan handler thread, so the adapter change is moved onto the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                QzoneGifChooserActivity.this.mGifAdapter.setAutoPlayGif(autoPlayGif);
            }
        });
    }

    private void setGifData(final ArrayList<LocalGifScanner.LocalGifData> localGifDataList) {
        runOnUiThread(new Runnable() {
            public void run() {
                QzoneGifChooserActivity.this.mGifAdapter.setData(localGifDataList);
                QzoneGifChooserActivity.this.mGifAdapter.notifyDataSetChanged();
                // convertVideoToGif reads the videos from the adapter, so it must run after
                // setData; antishake then starts only if both GifAntishakeModule checks pass.
                QzoneGifChooserActivity.this.convertVideoToGif();
                if (GifAntishakeModule.hER().hET() && GifAntishakeModule.hER().hEV()) {
                    QzoneGifChooserActivity.this.processAntishake(localGifDataList);
                }
            }
        });
    }

    private void updateGifData(final LocalGifScanner.LocalGifData data, final ArrayList<String> requireFiles) {
        runOnUiThread(new Runnable() {
            public void run() {
                String newFilePath;
                // A null item gives a null file path, and both the adapter and the database update
                // get that null.
                if (data != null) {
                    newFilePath = data.mFilePath;
                } else {
                    newFilePath = null;
                }
                QzoneGifChooserActivity.this.mGifAdapter.updateGifData(data, requireFiles);
                QzoneGifChooserActivity.this.updateDb(data, newFilePath);
            }
        });
    }

    private void startProcessGifData(final LocalGifScanner.LocalGifData data) {
        runOnUiThread(new Runnable() {
            public void run() {
                QzoneGifChooserActivity.this.mGifAdapter.startProcessGifData(data);
            }
        });
    }

    private void endProcessGifData(final LocalGifScanner.LocalGifData data) {
        runOnUiThread(new Runnable() {
            public void run() {
                QzoneGifChooserActivity.this.mGifAdapter.endProcessGifData(data);
            }
        });
    }

    private void failProcessGifData(final LocalGifScanner.LocalGifData data) {
        runOnUiThread(new Runnable() {
            public void run() {
                QzoneGifChooserActivity.this.mGifAdapter.failProcessGifData(data);
            }
        });
    }

    private void updateDb(final LocalGifScanner.LocalGifData data, final String whichFilePath) {
        // Posted to the same named handler thread that startScanGif reads the database on, so the
        // write is kept off the UI thread.
        QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable() {
            public void run() {
                LocalGifScanner.updateDb(data, whichFilePath);
            }
        });
    }

    private void updateAntiGifView(final LocalGifScanner.LocalGifData data, final long time) {
        runOnUiThread(new Runnable() {
            public void run() {
                QzoneGifChooserActivity.this.mGifAdapter.updateAntiGifView(data, time);
            }
        });
    }

    private void convertVideoToGif() {
        ArrayList<LocalGifScanner.LocalGifData> videos = this.mGifAdapter.getVideos();
        if (videos == null || videos.isEmpty()) {
            QZLog.i(TAG, "convertVideoToGif: no local video data");
            return;
        }
        // The converter gets the adapter's videos to work on and the full item list, which decides
        // which output folders survive its cleanup step.
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Video2GifConverter(this, videos, this.mGifAdapter.getAllLocalGifData()));
    }

    private void processAntishake(final ArrayList<LocalGifScanner.LocalGifData> localGifDataList) {
        // Skipped once quit has run; inside the loop the flag is checked again before each item so
        // a long batch stops early.
        if (!this.mHasQuit) {
            GlobalEnvImpl.g().postRunnableToBackgroundThread(new Runnable() {
                public void run() {
                    Iterator it = localGifDataList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        final LocalGifScanner.LocalGifData localGifData = (LocalGifScanner.LocalGifData) it.next();
                        final long antishakeStartTime = System.currentTimeMillis();
                        if (QzoneGifChooserActivity.this.mHasQuit) {
                            break;
                        } else if (localGifData != null && localGifData.mType == 0 && localGifData.mPhotoList != null && localGifData.isPhotoGif() && GifAntishakeModule.hER().he(localGifData.mPhotoList) && GifAntishakeModule.hER().hc(localGifData.mPhotoList)) {
                            // A time of 0 updates the item's view before the slow antishake call
                            // starts.
                            QzoneGifChooserActivity.this.updateAntiGifView(localGifData, 0);
                            ArrayList<String> antishakeFilePath = GifAntishakeModule.hER().gZ(localGifData.mPhotoList);
                            // A null result leaves the item unchanged: no flag, no adapter update,
                            // nothing added to the cleanup list.
                            if (antishakeFilePath != null) {
                                localGifData.hasAntishake = true;
                                localGifData.mAntishakePhotoList = antishakeFilePath;
                                QzoneGifChooserActivity.this.updateGifData(localGifData, antishakeFilePath);
                                // Elapsed time is kept in whole seconds; for example, 2500 ms
                                // gives 2.
                                localGifData.mAntishakeTime = (System.currentTimeMillis() - antishakeStartTime) / 1000;
                                // Each new frame path is recorded so quit can delete it unless
                                // toEditGifPage later claims it.
                                synchronized (QzoneGifChooserActivity.this.tempAntishakePath) {
                                    Iterator pathIterator = antishakeFilePath.iterator();
                                    while (pathIterator.hasNext()) {
                                        QzoneGifChooserActivity.this.tempAntishakePath.add((String) pathIterator.next());
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    private void startScanGif() {
        QzoneHandlerThreadFactory.getHandlerThread("RealTime_HandlerThread").post(new Runnable() {
            public void run() {
                ArrayList<LocalGifScanner.LocalGifData> partGifList;
                boolean includeSynthesizedGif = false;
                long beginGetFromDb = System.currentTimeMillis();
                ArrayList<LocalGifScanner.LocalGifData> localPhotoList = LocalGifScanner.getFromDb();
                long endGetFromDb = System.currentTimeMillis();
                long beginSetPlay = System.currentTimeMillis();
                // Auto play is decided before the data arrives, so the adapter knows the mode when
                // the list is first drawn.
                QzoneGifChooserActivity.this.setAutoPlayGif(QzoneGifChooserActivity.this.showAutoPlayGif());
                long endSetPlay = System.currentTimeMillis();
                if (localPhotoList == null || localPhotoList.isEmpty()) {
                    QZLog.i(QzoneGifChooserActivity.TAG, "startScanGif: no local gif data");
                }
                // A missing database result becomes an empty list, so photo groups can still be
                // added and setGifData always gets a list.
                if (localPhotoList == null) {
                    localPhotoList = new ArrayList();
                }
                int maxVideoCount = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_gif_list_max_video_count", 200);
                // Stored entries are capped by config, default 200: with 250 entries the list is
                // sorted by LocalGifData's own ordering and the first 200 are kept; with 150 the
                // list is used as is.
                if (localPhotoList.size() > maxVideoCount) {
                    Collections.sort(localPhotoList);
                    partGifList = new ArrayList(localPhotoList.subList(0, maxVideoCount));
                } else {
                    partGifList = localPhotoList;
                }
                // Photo groups are included unless the config value is anything but 1. They are
                // appended after the cap, so they don't count against the video limit.
                if (1 == QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_gif_list_include_synthesized_gif", 1)) {
                    includeSynthesizedGif = true;
                }
                if (includeSynthesizedGif) {
                    long beginCreateGif = System.currentTimeMillis();
                    // The util is kept in a field so quit can call stopCreateMoreGif on it.
                    QzoneGifChooserActivity.this.mCreateGifUtil = new LocalPhotoCreateGifUtil();
                    QzoneGifChooserActivity.this.addPhotoGroupList(partGifList, QzoneGifChooserActivity.this.mCreateGifUtil.getGifList());
                    long endCreateGif = System.currentTimeMillis();
                }
                QzoneGifChooserActivity.this.setGifData(partGifList);
            }
        });
    }

    /**
     * Turns each group of photos into one photo-built item and appends it to the given list, up to
     * a config maximum, default 200.
     */
    private void addPhotoGroupList(ArrayList<LocalGifScanner.LocalGifData> gifFromVideoList, ArrayList<ArrayList<LocalPhotoRecommendUtil.LocalPhotoData>> nativePhotoList) {
        LocalGifScanner.LocalGifData group;
        if (nativePhotoList != null && !nativePhotoList.isEmpty()) {
            int maxPhotoCount = QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_gif_list_max_photo_group_count", 200);
            int count = 0;
            Iterator it = nativePhotoList.iterator();
            while (it.hasNext()) {
                ArrayList<LocalPhotoRecommendUtil.LocalPhotoData> photoGroup = (ArrayList) it.next();
                // Null or empty groups are skipped without counting toward the maximum.
                if (photoGroup != null && !photoGroup.isEmpty()) {
                    // Once the count reaches the maximum, the next non-empty group ends the
                    // method. With a maximum of 2 and groups [A,B], [], [C], [D], two items are
                    // added and the method returns at [D].
                    if (count < maxPhotoCount) {
                        group = null;
                        Iterator photoIterator = photoGroup.iterator();
                        while (photoIterator.hasNext()) {
                            LocalPhotoRecommendUtil.LocalPhotoData photoData = (LocalPhotoRecommendUtil.LocalPhotoData) photoIterator.next();
                            if (photoData != null && !TextUtils.isEmpty(photoData.mFilePath)) {
                                if (group == null) {
                                    // The item takes its path and date from the first photo with a
                                    // path; every such photo, the first included, is then added as
                                    // a frame.
                                    group = new LocalGifScanner.LocalGifData(0, photoData.mFilePath, photoData.mDate);
                                }
                                group.mPhotoList.add(photoData.mFilePath);
                            }
                        }
                        // A group whose photos all lack a path makes no item and is not counted.
                        if (group != null) {
                            group.mFrameTime = LocalPhotoCreateGifUtil.getGifFrameTime(group.mPhotoList);
                            gifFromVideoList.add(group);
                            count++;
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    private boolean showAutoPlayGif() {
        // The value from DeviceInfoUtil.eJH() is divided by 1048576 (2^20) and compared with the
        // config minimum, default 2000; for example 3221225472 gives 3072, so auto play is on.
        return DeviceInfoUtil.eJH() / 1048576 >= ((long) QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_gif_list_auto_play_gif_min_ram_mega", 2000));
    }

    public void finish() {
        super.finish();
        // Enabled by default (1). The check runs on a background thread, and any Throwable is
        // caught and printed there so it can't crash the process.
        if (QzoneConfig.getInstance().getConfig("PhotoUpload", "secondary_gif_list_should_clear_video_db", 1) == 1) {
            GlobalEnvImpl.g().postRunnableToBackgroundThread(new Runnable() {
                public void run() {
                    try {
                        QzoneGifChooserActivity.this.clearVideoDbIfNeeded();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Only the first entry after sorting is tested: if it is photo-built and its frame folder has
     * no files, the whole database is cleared and the publish screen's video scan time is reset.
     */
    private void clearVideoDbIfNeeded() {
        ArrayList<LocalGifScanner.LocalGifData> videoList = LocalGifScanner.getFromDb();
        if (videoList != null && !videoList.isEmpty()) {
            Collections.sort(videoList);
            LocalGifScanner.LocalGifData video = videoList.get(0);
            if (video != null && video.mType == 0 && !isVideoFrameFilesExist(video)) {
                LocalGifScanner.clearDb();
                QZonePublishMoodActivity.clearVideoScanTime();
            }
        }
    }

    /**
     * True only when the folder derived from the item's path and modified time holds at least one
     * regular file; a null item, an empty path, a missing folder or one with only subfolders gives
     * false.
     */
    private static boolean isVideoFrameFilesExist(LocalGifScanner.LocalGifData data) {
        if (data == null || TextUtils.isEmpty(data.mFilePath)) {
            return false;
        }
        ArrayList<String> framePathList = Video2GifConverter.getPhotoList(Video2GifConverter.getGifFilePath(Video2GifConverter.getGifFileName(data.mFilePath, data.mModifiedTime)));
        if (framePathList == null || framePathList.isEmpty()) {
            return false;
        }
        return true;
    }

    public Resources getResources() {
        // Split-install resources are loaded into the activity on every call before the resources
        // are returned.
        SplitInstallHelper.loadResources(this, super.getResources());
        return super.getResources();
    }

    /**
     * Converts local videos into frame directories on the sdcard and removes
     * outputs that no longer belong to any listed item.
     */
    static class Video2GifConverter implements Runnable {
        private static final String NO_MEDIA_FILE_NAME = ".nomedia";
        /**
         * One folder per video lives under this directory; the .nomedia file in it stops the
         * Android media scanner from indexing the frames.
         */
        private static final String SDCARD_VGIF_SAVE = AppConstants.edi + "/tencent/Qzone/AlbumAutoVConvGif/";
        /**
         * Static and set before the directory work, so the folder and .nomedia setup is tried once
         * per process even if it fails.
         */
        private static boolean mHasDetectDir = false;
        /**
         * Weak so a long conversion on the background thread does not keep a finished activity in
         * memory.
         */
        private WeakReference<QzoneGifChooserActivity> mWeakActivity;
        private ArrayList<LocalGifScanner.LocalGifData> mVideos;
        /**
         * Not converted; it only supplies the folder names deleteUnusedFiles must keep.
         */
        private ArrayList<LocalGifScanner.LocalGifData> mVideosCopyForDelete;

        Video2GifConverter(QzoneGifChooserActivity activity, ArrayList<LocalGifScanner.LocalGifData> videos, ArrayList<LocalGifScanner.LocalGifData> videosCopyForDelete) {
            this.mWeakActivity = new WeakReference<>(activity);
            this.mVideos = videos;
            this.mVideosCopyForDelete = videosCopyForDelete;
        }

        public void run() {
            if (this.mVideos == null) {
                return;
            }
            if (!isActivityAlive()) {
                return;
            }
            // Order matters: videos whose frames already exist are reused and removed from mVideos
            // first, so the second pass converts only the rest, and cleanup runs last so it sees
            // every folder just made.
            processExistVideoData();
            processNotExistVideoData();
            deleteUnusedFiles();
        }

        private void processExistVideoData() {
            Iterator<LocalGifScanner.LocalGifData> it = this.mVideos.iterator();
            while (it.hasNext()) {
                LocalGifScanner.LocalGifData data = it.next();
                if (data != null && !TextUtils.isEmpty(data.mFilePath)) {
                    // The folder name is derived from the path and modified time, so an edited or
                    // replaced video maps to a new folder and is converted again.
                    ArrayList<String> photoList = getPhotoList(getGifFilePath(getGifFileName(data.mFilePath, data.mModifiedTime)));
                    if (photoList != null && !photoList.isEmpty()) {
                        updateVideoGifData(data, photoList);
                        // Removed through the iterator so processNotExistVideoData skips this
                        // already handled video.
                        it.remove();
                    }
                }
            }
        }

        private void processNotExistVideoData() {
            for (LocalGifScanner.LocalGifData data : this.mVideos) {
                if (data != null && !TextUtils.isEmpty(data.mFilePath)) {
                    // Checked before each video because one conversion can take long and the user
                    // may leave in between.
                    if (!isActivityAlive()) {
                        QZLog.i(TAG, "Video2GifConverter: activity is not alive, quit");
                        return;
                    }
                    String gifFilePath = getGifFilePath(getGifFileName(data.mFilePath, data.mModifiedTime));
                    long startTime = System.currentTimeMillis();
                    // Start and end are reported around the conversion whether it succeeds or
                    // throws, so the item's busy state is always cleared.
                    startProcessGifData(data);
                    boolean success;
                    try {
                        int retCode = GifProcessor.d(data.mFilePath, data.mVideoWidth, data.mVideoHeight, data.mVideoDuration, gifFilePath);
                        QZLog.i(TAG, "Video2GifConverter: convert retCode=" + retCode);
                        // Only return code 0 counts as success, and even then a folder with no
                        // files afterwards turns it into a failure.
                        success = retCode == 0;
                    } catch (Throwable e) {
                        QZLog.e(TAG, "processNotExistVideoData: convert exception", e);
                        success = false;
                    }
                    endProcessGifData(data);
                    QZLog.i(TAG, "processNonexistVideoData: convert end, duration=" + (System.currentTimeMillis() - startTime));
                    if (success) {
                        ArrayList<String> photoList = getPhotoList(gifFilePath);
                        if (photoList != null && !photoList.isEmpty()) {
                            QZLog.i(TAG, "processNonexistVideoData: exist after convert");
                            updateVideoGifData(data, photoList);
                        } else {
                            QZLog.e(TAG, "processNonexistVideoData: convert fail");
                            success = false;
                        }
                    }
                    if (!success) {
                        failProcessGifData(data);
                    }
                }
            }
        }

        private void deleteUnusedFiles() {
            // With no keep list, nothing is deleted, so an empty or missing list never wipes the
            // whole folder.
            if (this.mVideosCopyForDelete == null || this.mVideosCopyForDelete.isEmpty()) {
                QZLog.e(TAG, "deleteUnusedFiles: mVideosCopyForDelete list is empty");
                return;
            }
            File dir = new File(SDCARD_VGIF_SAVE);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length != 0) {
                    ArrayList<String> keepNames = new ArrayList<>(this.mVideosCopyForDelete.size());
                    // .nomedia is always kept so the folder stays hidden from the media scanner.
                    keepNames.add(NO_MEDIA_FILE_NAME);
                    for (LocalGifScanner.LocalGifData data : this.mVideosCopyForDelete) {
                        if (data != null && !TextUtils.isEmpty(data.mFilePath)) {
                            keepNames.add(getGifFileName(data.mFilePath, data.mModifiedTime));
                        }
                    }
                    for (File file : files) {
                        // Any entry in the folder whose name matches neither .nomedia nor a listed
                        // item's derived name is removed with its contents.
                        if (file != null && file.exists() && !keepNames.contains(file.getName())) {
                            boolean deleted = deleteFile(file);
                            QZLog.i(TAG, "deleteUnusedFiles: delete " + file.getAbsolutePath() + ", success=" + deleted);
                        }
                    }
                }
            }
        }

        /**
         * Deletes depth first, because File.delete fails on a directory that still has entries.
         * Returns false if any child or the file itself could not be deleted.
         */
        private boolean deleteFile(File file) {
            boolean success = true;
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        if (child != null && child.exists()) {
                            success &= deleteFile(child);
                        }
                    }
                }
            }
            return file.delete() & success;
        }

        /**
         * Builds "VConv_" plus the file name without folder or last extension, then "_" and the
         * modified time. For example "/sdcard/DCIM/a.b.mp4" at 1500 gives "VConv_a.b_1500"; a name
         * without a dot is kept whole, and a null path gives "VConv__1500".
         */
        private static String getGifFileName(String videoPath, long modifiedTime) {
            if (videoPath == null) {
                videoPath = "";
            }
            int separatorIndex = videoPath.lastIndexOf(File.separator);
            if (separatorIndex != -1) {
                videoPath = videoPath.substring(separatorIndex + 1);
            }
            // 46 is the character code of '.', so this finds the last dot of the bare file name.
            int dotIndex = videoPath.lastIndexOf(46);
            return "VConv_" + (dotIndex != -1 ? videoPath.substring(0, dotIndex) : videoPath) + "_" + modifiedTime;
        }

        private static String getGifFilePath(String fileName) {
            if (!mHasDetectDir) {
                mHasDetectDir = true;
                File dir = new File(SDCARD_VGIF_SAVE);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File noMediaFile = new File(SDCARD_VGIF_SAVE + NO_MEDIA_FILE_NAME);
                if (!noMediaFile.exists()) {
                    try {
                        noMediaFile.createNewFile();
                    } catch (IOException e) {
                        QZLog.e(TAG, "getGifFilePath: create .nomedia file fail", e);
                    }
                }
            }
            // The returned path is the directory plus the name, with no extension; GifProcessor.d
            // writes into it and getPhotoList reads it back as a folder.
            return SDCARD_VGIF_SAVE + fileName;
        }

        /**
         * Returns the absolute paths of the regular files directly inside the folder, in the
         * unspecified order of File.listFiles. It is null when the folder is missing or empty, and
         * an empty list when it holds only subfolders.
         */
        private static ArrayList<String> getPhotoList(String dirPath) {
            File dir = new File(dirPath);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length != 0) {
                    ArrayList<String> photoList = new ArrayList<>();
                    for (File file : files) {
                        if (file != null && file.exists() && file.isFile()) {
                            photoList.add(file.getAbsolutePath());
                        }
                    }
                    return photoList;
                }
            }
            return null;
        }

        private boolean isActivityAlive() {
            QzoneGifChooserActivity activity = this.mWeakActivity.get();
            // Alive means the activity is still reachable, not finishing, and quit has not run;
            // each callback below checks this again because the state can change between steps.
            return activity != null && !activity.isFinishing() && !activity.mHasQuit;
        }

        private void startProcessGifData(LocalGifScanner.LocalGifData data) {
            QzoneGifChooserActivity activity = this.mWeakActivity.get();
            if (activity != null && !activity.isFinishing() && !activity.mHasQuit) {
                activity.startProcessGifData(data);
            }
        }

        private void endProcessGifData(LocalGifScanner.LocalGifData data) {
            QzoneGifChooserActivity activity = this.mWeakActivity.get();
            if (activity != null && !activity.isFinishing() && !activity.mHasQuit) {
                activity.endProcessGifData(data);
            }
        }

        private void failProcessGifData(LocalGifScanner.LocalGifData data) {
            QzoneGifChooserActivity activity = this.mWeakActivity.get();
            if (activity != null && !activity.isFinishing() && !activity.mHasQuit) {
                activity.failProcessGifData(data);
            }
        }

        private void updateVideoGifData(LocalGifScanner.LocalGifData data, ArrayList<String> photoList) {
            QzoneGifChooserActivity activity = this.mWeakActivity.get();
            if (activity != null && !activity.isFinishing() && !activity.mHasQuit) {
                // Runs the activity's own update, which moves to the UI thread and then posts a
                // database write.
                activity.updateGifData(data, photoList);
            }
        }
    }
}
