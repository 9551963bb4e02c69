/*
 * Fetches, unpacks and parses two zip packages of menu configuration, one for the plus menu and
 * one for the head drop-down menu, and keeps the parsed items in memory. downloadZip reads each
 * package URL from per-user multi-process config on a background handler thread and passes it to
 * doDownload. doDownload either reuses a folder already unpacked under the MD5 of the URL or
 * starts a download and records it in downloadingUrls. The shared downloadListener unzips the
 * finished archive into that same folder and stores the folder path under the DownloadInfo's
 * spKey. Both paths then call parseHeadMenu when a Handler is attached, or parsePlusOperation
 * otherwise, which refill headMenuItems or plusOperationItems; isPlusDataOk reports whether the
 * plus list is usable.
 */
package com.syteria.plusoperation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.common.account.LoginData;
import com.syteria.config.LocalConfig;
import com.syteria.network.downloader.FileDownloaderManager;
import com.syteria.util.QZLog;
import com.syteria.util.Singleton;
import com.tencent.biz.common.util.ZipUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.network.downloader.DownloadResult;
import com.tencent.component.network.downloader.Downloader;
import com.tencent.open.base.MD5Utils;

import common.config.service.QzoneConfig;

import cooperation.qzone.LocalMultiProcConfig;
import cooperation.qzone.cache.CacheManager;
import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlusOperationService {
    /**
     * Lazily created single instance; the anonymous subclass only supplies the constructor call,
     * and getInstance always passes null as the unused Void argument.
     */
    private static final Singleton<PlusOperationService, Void> sSingleton = new Singleton<PlusOperationService, Void>() {

        @Override
        protected PlusOperationService create(Void arg) {
            return new PlusOperationService();
        }
    };
    /**
     * Set true only after a complete, time-valid parse of plusconfig.json. An expired or
     * not-yet-started window, a missing icon, a parse error or a disabled switch sets it back to
     * false. It is volatile because the background thread writes it while other threads may read
     * it.
     */
    public volatile boolean isPlusDataOk = false;
    public static String TAG = "PlusOperationService";
    /**
     * Reused across parses: the same list object is cleared and refilled, so a reference taken
     * from getPlusOperationItems sees later contents.
     */
    private ArrayList<PlusOperationItem> plusOperationItems;
    private ArrayList<PlusOperationItem> headMenuItems;
    /**
     * Keyed by zip URL and holding entries only while a download is in flight; the listener
     * removes them on success, failure or cancel. Null until doDownload first starts a download.
     */
    private Map<String, DownloadInfo> downloadingUrls;
    private Downloader downloader;
    private static final String USED_PLUS_MENU = "plusoperationusedfilepath";
    private static final String USED_HEADDROP_MENU = "headdropmenuusedfilepath";

    /**
     * Context carried from doDownload to the listener. spKey picks the local config key that
     * receives the unpacked folder path, and a non-null handler marks the head drop-down package.
     */
    public class DownloadInfo {
        String zipUrl;
        String downloadPath;
        String spKey;
        Handler handler;
    }

    public static PlusOperationService getInstance() {
        return sSingleton.get(null);

    }

    /**
     * 获得下拉item
     */
    public ArrayList<PlusOperationItem> getHeadMenuItems() {
        // Null until a head menu parse reaches its item loop; after that the same list object is
        // returned every time.
        return headMenuItems;
    }


    /**
     * 获得加号item
     */
    public ArrayList<PlusOperationItem> getPlusOperationItems() {
        // Null until a plus menu parse reaches its item loop; may hold a partly filled list when
        // isPlusDataOk is false.
        return plusOperationItems;
    }

    /**
     * 获得本地加号菜单文件路径
     */
    public String getCurrentPlusFilePath() {
        // Returns the unpacked folder path last stored under USED_PLUS_MENU for the current uin,
        // or an empty string when none is stored.
        return LocalConfig.getString4Uin(USED_PLUS_MENU, "", LoginData.getInstance().getUin());
    }

    /**
     * 获得本地下拉菜单文件路径
     */
    public String getCurrentHeadMenuFilePath() {
        return LocalConfig.getString4Uin(USED_HEADDROP_MENU, "", LoginData.getInstance().getUin());
    }

    /**
     * Clears the stored plus-menu URL and folder path for the current uin, so later downloadZip
     * runs skip the plus package until a new URL is stored. Files on disk are left in place.
     */
    public void deleteExpiredFile() {
        LocalMultiProcConfig.putString4Uin("plusoperationurl", "", LoginData.getInstance().getUin());
        LocalConfig.putString4Uin(USED_PLUS_MENU, "", LoginData.getInstance().getUin());

    }

    /**
     * 从www上下载zip包
     */
    public void downloadZip(final Handler handler) {
        // Both packages are handled on the shared background handler thread, so file reads,
        // parsing and download registration stay off the caller's thread.
        QzoneHandlerThreadFactory.getHandlerThread("BackGround_HandlerThread").post(new Runnable() {

            @Override
            public void run() {

// 处理加号菜单逻辑
                String url = LocalMultiProcConfig.getString4Uin("plusoperationurl", "", LoginData.getInstance().getUin());
                // Skips a URL that already has an in-flight entry. Example: the first call
                // registers URL U; a second call before U finishes finds
                // downloadingUrls.get(U).zipUrl equal to U and does nothing.
                if (isLegalUrl(url) && (downloadingUrls == null || downloadingUrls.get(url) == null || downloadingUrls.get(url).zipUrl == null ||
                        !url.equals(downloadingUrls.get(url).zipUrl))) {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.zipUrl = url;
                    downloadInfo.downloadPath = CacheManager.hDi();
                    downloadInfo.spKey = USED_PLUS_MENU;
                    doDownload(downloadInfo);
                }
// 处理下拉菜单逻辑
                url = LocalMultiProcConfig.getString4Uin("headdropmenuurl", "", LoginData.getInstance().getUin());
                if (isLegalUrl(url) && (downloadingUrls == null || downloadingUrls.get(url) == null || downloadingUrls.get(url).zipUrl == null ||
                        !url.equals(downloadingUrls.get(url).zipUrl))) {
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.zipUrl = url;
                    downloadInfo.downloadPath = CacheManager.hDj();
                    downloadInfo.spKey = USED_HEADDROP_MENU;
                    // Only the head menu info carries the handler; its presence later selects
                    // parseHeadMenu over parsePlusOperation.
                    downloadInfo.handler = handler;
                    doDownload(downloadInfo);
                }
            }
        });

    }

    /**
     * 开始下载
     */
    private void doDownload(DownloadInfo downloadInfo) {


        // The cache directory must exist before anything is unzipped or downloaded into it.
        File dir = new File(downloadInfo.downloadPath);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        // Naming the folder by the MD5 of the URL gives each new URL a fresh folder and maps a
        // repeated URL back to its earlier copy. Because of this, the folder's presence serves as
        // the already-downloaded marker.
        String unzipTofolder = downloadInfo.downloadPath + File.separator + MD5Utils.toMD5(downloadInfo.zipUrl) + File.separator;
        File floder = new File(unzipTofolder);
        // A non-empty folder counts as complete, so nothing is downloaded. The stored path is
        // refreshed if it differs, and the contents are parsed directly.
        if (floder.exists() && floder.isDirectory() && floder.list() != null &&
                floder.list().length > 0) {
// 解析一下
// 如果文件夹存在，说明已经下载了
            if (!unzipTofolder.equals(LocalConfig.getString4Uin(downloadInfo.spKey, "", LoginData.getInstance().getUin()))) {
                LocalConfig.putString4Uin(downloadInfo.spKey, unzipTofolder, LoginData.getInstance().getUin());
            }
            if (downloadInfo.handler != null) {//下拉
                parseHeadMenu(floder, downloadInfo.handler);
            } else {//加号菜单
                parsePlusOperation(floder);
            }
        } else {
            if (downloader == null) {
                downloader = FileDownloaderManager.getInstance().getDownloader();
            }
            // The archive is saved as <md5>.zip beside the unpack folder. The listener rebuilds
            // this same name from the URL, both to unzip the file and to delete it afterwards.
            String path = downloadInfo.downloadPath + File.separator + MD5Utils.toMD5(downloadInfo.zipUrl) + ".zip";
            downloader.download(downloadInfo.zipUrl, path, downloadListener);

            if (downloadingUrls == null) {
                downloadingUrls = Collections
                        .synchronizedMap(new HashMap<String, DownloadInfo>());
            }
            // The listener finds this entry by URL to learn where to unpack and which parser to
            // run.
            downloadingUrls.put(downloadInfo.zipUrl, downloadInfo);
        }
    }

    /**
     * 判断下载地址是否合法
     * 合法地址必须是以http或者https为开头的zip结尾的连接
     */
    public boolean isLegalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return (url.startsWith("http") || url.startsWith("https")) && url.endsWith("zip");
    }

    /**
     * 从解压缩的文件中解析加号菜单
     */
    private void parsePlusOperation(File floder) {

        // The whole parse runs only while the "plusdifference" switch in QZoneSetting is 1, its
        // default; any other value leaves isPlusDataOk false.
        if (QzoneConfig.getInstance().getConfig("QZoneSetting", "plusdifference", 1) == 1) {

            if (floder == null || !floder.exists() || !floder.isDirectory()) {
                return;
            }
            String[] plusconfig_dir = floder.list();
            // The archive must unpack to exactly one top-level entry holding the json and icons.
            // With zero or several entries the method returns without touching the items or
            // isPlusDataOk.
            if (plusconfig_dir == null || plusconfig_dir.length != 1) {
                return;
            }
//得到压缩包里的文件路径
            String dir = floder.getPath() + File.separator + plusconfig_dir[0] + File.separator;

            if (new File(dir + "plusconfig.json").exists()) {

                //解析json
                final String json = getJsonFileFromSD(dir + "plusconfig.json");

                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject data = new JSONObject(json);
                        // Both times are compared against System.currentTimeMillis, so they are
                        // epoch milliseconds. A missing key throws and ends in the catch with
                        // isPlusDataOk false.
                        long begCount = data.getLong("start_time");
                        long endCount = data.getLong("end_time");
                        if (endCount != 0) {//end_time = 0表示一直展示，不删除
                            // Past the end time, deleteExpiredFile wipes the stored URL and path,
                            // so the package is not fetched again. Example: end_time 1000 and now
                            // 2000 clears both and returns with isPlusDataOk false.
                            if (System.currentTimeMillis() > endCount) {
                                getInstance().deleteExpiredFile();
                                isPlusDataOk = false;
                                return;
                            }
                        }
                        if (System.currentTimeMillis() < begCount) {
                            isPlusDataOk = false;
                            return;
                        }

                        JSONArray jsonArray = data.getJSONArray("array");
                        // Old items are cleared before the new entries are validated, so a failure
                        // midway leaves the list partly filled. Only isPlusDataOk marks the list
                        // as complete.
                        if (plusOperationItems != null && plusOperationItems.size() > 0) {
                            plusOperationItems.clear();
                        }
                        if (plusOperationItems == null) {
                            plusOperationItems = new ArrayList<PlusOperationItem>(jsonArray.length());
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PlusOperationItem plus = new PlusOperationItem();
                            // The index is the array position, so skipped entries leave gaps in
                            // the numbering.
                            plus.index = i;
                            // icon_name is resolved against the unpacked directory. One missing or
                            // undecodable image aborts the whole parse rather than showing an item
                            // without an icon.
                            Drawable drawableIcon = loadDrawableFromSD(dir + jsonArray.getJSONObject(i).get("icon_name"), BaseApplicationImpl.getContext().getResources());
                            if (drawableIcon != null) {
                                plus.icon = drawableIcon;
                            } else {//图片下载不全防止崩溃
                                isPlusDataOk = false;
                                return;
                            }
                            plus.title = jsonArray.getJSONObject(i).getString("title");
                            // Color.parseColor throws on a malformed colour string, which sends
                            // control to the catch with isPlusDataOk false.
                            plus.title_color = Color.parseColor(jsonArray.getJSONObject(i).getString("title_color"));
                            plus.schema = jsonArray.getJSONObject(i).getString("schema");
                            if(!TextUtils.isEmpty(plus.schema)){
                                // Entries whose schema launches live streaming are dropped when
                                // the per-uin "qzone_plus_live_show" value is 0; it defaults to 1,
                                // which keeps them.
                                if(plus.schema.startsWith("mqzone://arouse/launchlive")){
                                    //直播
                                   int liveSwitch =  LocalMultiProcConfig.getInt4Uin("qzone_plus_live_show", 1,LoginData.getInstance().getUin());
                                    if(liveSwitch == 0){
                                        continue;
                                    }
                                }
                            }

                            // This title check applies no matter what the live switch says, so
                            // these two titles never appear.
                            if ("小红包".equals(plus.title) || "直播".equals(plus.title)) {
                                //跳过小红包和直播项
                                continue;
                            }
                            // optInt yields 0 for absent keys. Each entry therefore needs only
                            // icon_name, title, title_color and schema.
                            plus.show_reddot = jsonArray.getJSONObject(i).optInt("show_reddot");
                            plus.report_table_type = jsonArray.getJSONObject(i).optInt("report_table_type");
                            plus.report_level = jsonArray.getJSONObject(i).optInt("report_level");
                            plus.report_first_key = jsonArray.getJSONObject(i).optInt("report_first_key");
                            plus.report_second_key = jsonArray.getJSONObject(i).optInt("report_second_key");
                            plus.report_third_key = jsonArray.getJSONObject(i).optInt("report_third_key");
                            plus.report_third_key_new = jsonArray.getJSONObject(i).optInt("report_third_key_new");
                            plusOperationItems.add(plus);
                        }
                        // preSP is set only here, after every entry has been processed without
                        // error.
                        PlusOperationContainer.preSP = MD5Utils.toMD5(dir);
                        isPlusDataOk = true;
                    } catch (Exception e) {
                        isPlusDataOk = false;
                        QZLog.e(TAG, "initData fail", e);
                    }
                }
            }


        } else {
            //取消分化
            isPlusDataOk = false ;
        }
    }

    /**
     * 从解压缩的文件中解析下拉菜单
     */
    private void parseHeadMenu(File floder, Handler handler) {
        // Runs only when the "friendfeedheadmenu" switch is 1 and the folder is a directory. Every
        // path except the return after a successful parse falls through to the error log at the
        // end.
        if (QzoneConfig.getInstance().getConfig("QZoneSetting", "friendfeedheadmenu", 1) == 1
                && floder != null && floder.isDirectory()) {
        //解析 json
            //| |-- titlebarconfig
            String[] titlebarconfig_dir = floder.list();
            if (titlebarconfig_dir != null && titlebarconfig_dir.length == 1) {
//img和json所在的路径
                String dir = floder.getPath() + File.separator + titlebarconfig_dir[0] + File.separator;
                if (new File(dir + "titlebarconfig.json").exists()) {
//解析json
                    final String json = getJsonFileFromSD(dir + "titlebarconfig.json");
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject data = new JSONObject(json);
//数组数据
                            JSONArray jsonArray = data.getJSONArray("array");

                            if (headMenuItems != null && headMenuItems.size() > 0) {
                                headMenuItems.clear();
                            }
                            if (headMenuItems == null) {
                                headMenuItems = new ArrayList<PlusOperationItem>(jsonArray.length());
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                PlusOperationItem HeadItem = new PlusOperationItem();
                                // Unlike the plus menu, the index comes from each entry's "id"
                                // field rather than from its array position.
                                HeadItem.index = jsonArray.getJSONObject(i).getInt("id");
                                Drawable drawableIcon = loadDrawableFromSD(dir + jsonArray.getJSONObject(i).get("icon_name"), BaseApplicationImpl.getContext().getResources());
                                if (drawableIcon != null) {
                                    HeadItem.icon = drawableIcon;
                                } else {//图片下载不全防止崩溃
                                    QZLog.e(TAG, "loadDrawableFromSD false");

                                    // This return also skips the trailing error log, leaving
                                    // headMenuItems partly filled and sending no message to the
                                    // handler.
                                    return;
                                }

                                HeadItem.title = jsonArray.getJSONObject(i).getString("title");
                                HeadItem.title_color = Color.parseColor(jsonArray.getJSONObject(i).getString("title_color"));
                                HeadItem.schema = jsonArray.getJSONObject(i).getString("schema");
                                // In this format the red-dot flag is read from the "show_new" key.
                                HeadItem.show_reddot = jsonArray.getJSONObject(i).optInt("show_new");
                                HeadItem.report_table_type = jsonArray.getJSONObject(i).optInt("report_table_type");
                                HeadItem.report_level = jsonArray.getJSONObject(i).optInt("report_level");
                                HeadItem.report_first_key = jsonArray.getJSONObject(i).optInt("report_first_key");
                                HeadItem.report_second_key = jsonArray.getJSONObject(i).optInt("report_second_key");
                                HeadItem.report_third_key = jsonArray.getJSONObject(i).optInt("report_third_key");
                                headMenuItems.add(HeadItem);
                            }
                            // A message is sent only when more than one item was parsed. With zero
                            // or one item the list is still updated but the handler is not
                            // notified.
                            if (headMenuItems.size() > 1) {
                                handler.sendEmptyMessage(1000185);
                            }
                            return;
                        } catch (Exception e) {
                            QZLog.e(TAG, "initData false", e);
                        }
                    }
                }

            }

        }
         // Reached when the switch is off, the folder is missing or does not hold exactly one
         // entry, the json file is absent or empty, or parsing threw.
         QZLog.e(TAG, "initData false");
    }

    /**
     * One listener serves both packages; it tells them apart only through the URL key in
     * downloadingUrls.
     */
    Downloader.DownloadListener downloadListener = new Downloader.DownloadListener() {
        @Override
        public void onDownloadProgress(String url, long totalSizeToRead, float progress) {
        }

        @Override
        public void onDownloadSucceed(String url, DownloadResult result) {
            // These paths are rebuilt from the URL and must match the names doDownload used for
            // the archive and the unpack folder.
            if (downloadingUrls != null) {
                DownloadInfo downloadInfo = downloadingUrls.get(url);//根据url拿到一些信息
                String zipFile = downloadInfo.downloadPath + File.separator + MD5Utils.toMD5(url) + ".zip";
                String unzipTofolder = downloadInfo.downloadPath + File.separator + MD5Utils.toMD5(url) + File.separator;
                File floder = new File(unzipTofolder);
                if (!floder.exists() || !floder.isDirectory()) {
                    floder.mkdirs();
                }
                try {
                    // A return code of 0 means success. Only then is the folder path stored and
                    // parsing run; any other code is just logged.
                    int returnCode = ZipUtils.unZipFolder(zipFile, unzipTofolder);
                    if (returnCode == 0) {
// 解压缩成功，通知解析数据
                        LocalConfig.putString4Uin(downloadInfo.spKey, unzipTofolder, LoginData.getInstance().getUin());
                        QZLog.d(TAG, 2, "unzipTofolder success");
                        if (downloadInfo.handler != null) {//下拉
                            parseHeadMenu(floder, downloadInfo.handler);
                        } else {//加号菜单
                            parsePlusOperation(floder);
                        }

                    } else {
                        QZLog.e(TAG, "unzipTofolder fail resultcode:" + returnCode);
                    }
                } catch (Exception e) {
                    QZLog.e(TAG, "unzipTofolder", e);
                } finally {
// 删除压缩包
                    File file = new File(zipFile);
                    // The archive is deleted and the in-flight entry is removed in every outcome,
                    // so a later downloadZip call may start this URL again.
                    file.delete();
// 无论成功与否，都删除内存中的信息
                    downloadingUrls.remove(url);
                }
            }
        }

        @Override
        public void onDownloadFailed(String url, DownloadResult result) {
            if (downloadingUrls != null) {
                // Dropping the entry lets the next downloadZip call retry the same URL.
                downloadingUrls.remove(url);
            }
            QZLog.e(TAG, "plusoperation download fail");
        }

        @Override
        public void onDownloadCanceled(String url) {
            if (downloadingUrls != null) {
                downloadingUrls.remove(url);
            }
            QZLog.e(TAG, "plusoperation download cancel");
        }
    };


    /**
     * Reads the file line by line with the platform default charset and joins the lines without
     * separators, which leaves JSON text parseable. Any read error yields null.
     */
    public static String getJsonFileFromSD(final String path) {
        String jsonData = null;
        BufferedReader reader = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            // Starting from "" means an empty file returns "" instead of null; callers treat both
            // the same through TextUtils.isEmpty.
            jsonData = line;
            while ((line = reader.readLine()) != null) {
                jsonData += line;
            }
        } catch (Exception e) {
            jsonData = null;
            e.printStackTrace();
            QZLog.e(TAG, "getJsonFileFromSD error", e);
        } finally {
            // Closing the reader also closes the wrapped stream, so the second close below has
            // nothing left to release.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonData;
    }

    /**
     * Decodes an image file at a local path into a BitmapDrawable bound to the given Resources. It
     * returns null when the file is missing, cannot be decoded or runs out of memory while
     * decoding, and the parsers treat null as an incomplete package.
     */
    public static Drawable loadDrawableFromSD(final String imageUrl, Resources res) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
            if (bitmap != null) {
                return new BitmapDrawable(res, bitmap);
            }
        } catch (final OutOfMemoryError e) {
            QZLog.e(TAG, "loadrawableFromSD", e);
        } catch (Exception e) {
            QZLog.e(TAG, "loadrawableFromSD", e);
        }
        return null;
    }


    private void deleteFiles(String pathC) {
    }
}
