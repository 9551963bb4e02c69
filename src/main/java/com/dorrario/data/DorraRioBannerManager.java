/*
 * Manages a paging strip of time-limited banner ads shown in an ADView. setBanners keeps only
 * banners whose server-time range includes now, and refreshBanners splits them: banners without a
 * local image file are downloaded, and those with one are decoded on a five-thread pool. Results
 * return to the main thread as Handler messages. Once every filtered banner has a file, MSG_RELOAD
 * runs refreshBanners again, and MSG_SHOW rebuilds the workspace views and schedules auto paging.
 * A background thread posts MSG_COUNTDOWN each second to update countdown labels, and re-filters
 * the list when a banner has expired; destroy ends that thread and shuts the pool.
 */
package com.dorrario.data;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrario.activity.QvipPayPersonalInfoActivity;
import com.dorrario.activity.QvipPayWalletActivity;
import com.dorrario.protocol.Wallet.Public.Banner;
import com.dorrario.utils.DorraRioUtils;
import com.dorrario.view.DorraRioBounceScrollView;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.struct.PushBanner;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.widget.ADView;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QQ钱包banner广告管理,对事件的处理都在主线程中执行，切记
 * 
 */
public class DorraRioBannerManager
{
    /**
     * Used for resources, the files directory, inflating views and routing clicks; destroy sets it
     * to null, and several methods return early or return zero or null once it is null.
     */
    private Activity activity;

    private DorraRioBounceScrollView scrollView;

    private ADView adView;

    /**
     * Filtered list of banners currently in range; null when setBanners received a null or empty
     * list.
     */
    private List<Banner> banners = null;

    /**
     * Decodes bitmaps in loadBitmapsAsync and is also handed to ImageDownloadManager; destroy
     * shuts it down.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    // banner图片从服务器下载完毕
    private static final int MSG_RELOAD = 4132;
    // banner准备好，可以刷新了
    private static final int MSG_SHOW = 4133;
    // 倒计时刷新
    private static final int MSG_COUNTDOWN = 4134;

    /**
     * Every banner image is scaled to this full screen width.
     */
    private int mScreenWidth;
    // 异步图片下载管理器
    ImageDownloadManager downloadManager;

    // 每页滚动间隔时间（秒）
    private int scrollIntervalSec = 10;
    // 常量定义
    public static final int DAY_SECONDS = 86400;
    public static final int HOUR_SECONDS = 3600;
    public static final int MINUTE_SECONDS = 60;
    // 已下载完图片的banner id
    private Set<Integer> loadedIds = new HashSet<Integer>();
    /**
     * Unfiltered copy of the last list passed to setBanners, including banners outside their time
     * range.
     */
    public List<Banner> allBanners;

    /**
     * Set by destroy and cleared by setBanners; checked by the countdown thread, refreshBanners,
     * showBanners and the delayed auto-paging task.
     */
    public boolean mIsDestroyed = false;

    private static final String TAG = DorraRioBannerManager.class.getSimpleName();

    // banner可见性回调
    protected OnBannerVisiableListener visibleListener;

    // 回调接口
    public interface OnBannerVisiableListener
    {
        // banner可见了，可以通知挂载的View
        void onBannerVisible();
    }

    /**
     * Runs on the activity's main looper, so all view work happens on the UI thread; the weak
     * reference keeps queued messages from holding the manager alive.
     */
    static class BannerHandler extends Handler
    {
        // 弱引用
        private WeakReference<DorraRioBannerManager> managerRef;

        public BannerHandler(DorraRioBannerManager manager, Looper looper)
        {
            super(looper);
            managerRef = new WeakReference<DorraRioBannerManager>(manager);
        }

        @Override
        public void handleMessage(Message msg)
        {
            DorraRioBannerManager manager = managerRef.get();
            // 如果manager被回收了，就不执行了
            if (manager == null) {
                return;
            }
            switch (msg.what)
            {
            case MSG_RELOAD:
            case MSG_SHOW:
                manager.dispatchMessage(msg);
                break;
            case MSG_COUNTDOWN:
                // Times are compared in whole seconds, the same unit as banner.range.
                List<TextView> counttimes = manager.countdownViews;
                long curTime = NetConnInfoCenter.getServerTimeMillis() / 1000;
                if (counttimes == null || counttimes.size() == 0) {
                    return;
                }
                // Both lists are filled in pairs by createBannerView, so index i in one matches
                // index i in the other.
                for (int i = 0; i < manager.countdownContainers.size() && i < manager.countdownViews.size(); i++) {
                    View container = manager.countdownContainers.get(i);
                    Banner banner = (Banner) container.getTag();
                    TextView counttime = manager.countdownViews.get(i);
                    if (banner == null) {
                        continue;
                    }
                    long countdown = banner.range.end - curTime;
                    if (countdown <= 0) {
                        // countdown<=0,则banner更新一次
                        List<Banner> copy = new ArrayList<Banner>();
                        // A copy is required because setBanners clears this.banners before
                        // filtering its argument; passing the same list would filter an emptied
                        // list.
                        copy.addAll(manager.banners);
                        // 过期了，banner更新一次数据
                        manager.setBanners(copy).refreshBanners();
                    } else if (countdown < (long) DAY_SECONDS) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                        layoutParams.width = manager.getCountdownWidth(countdown);
                        container.setLayoutParams(layoutParams);
                    }
                    // After an expiry refresh both lists are empty, so the loop condition ends the
                    // pass after this item.
                    String countdownStr = manager.format(countdown);
                    counttime.setText(countdownStr);
                }
                break;
            }
        }
    }

    // 倒计时刷新标志位
    public boolean isCountingDown;
    // 显示倒计时的View列表
    public List<TextView> countdownViews;
    // 倒计时的View的父容器
    public List<View> countdownContainers;
    // 倒计时监控线程
    public CountdownThread countdownThread;

    /**
     * Ticks about once a second while the manager is alive and not destroyed, posting
     * MSG_COUNTDOWN only while isCountingDown is set; any exception, including an interrupt during
     * sleep, is printed and ends the loop.
     */
    static class CountdownThread extends Thread
    {
        private WeakReference<DorraRioBannerManager> managerRef;

        public CountdownThread(DorraRioBannerManager manager)
        {
            managerRef = new WeakReference<DorraRioBannerManager>(manager);
        }

        @Override
        public void run()
        {
            try {
                while (true) {
                    DorraRioBannerManager manager = managerRef.get();
                    if (null == manager) {
                        return;
                    }
                    if (manager.mIsDestroyed) {
                        return;
                    }
                    if (manager.isCountingDown) {
                        manager.handler.sendEmptyMessage(MSG_COUNTDOWN);
                    }
                    sleep(1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public so CountdownThread can post to it; it is also used for the delayed auto-paging task.
     */
    public BannerHandler handler;

    // 缓存待显示的banner
    private HashMap<String, Bitmap> bitmapCache;

    /**
     * The activity must be non-null here; the countdown thread is built but only started by
     * setBanners.
     */
    public DorraRioBannerManager(
            ADView adv,
            DorraRioBounceScrollView scrollView,
            Activity activity, OnBannerVisiableListener listener)
    {
        this.adView = adv;
        this.scrollView = scrollView;
        this.activity = activity;
        this.visibleListener = listener;
        mScreenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        handler = new BannerHandler(this, this.activity.getMainLooper());
        countdownViews = new ArrayList<TextView>();
        countdownContainers = new ArrayList<View>();
        countdownThread = new CountdownThread(this);
        bitmapCache = new HashMap<String, Bitmap>();
        downloadManager = new ImageDownloadManager(this.activity, executor);
        allBanners = new ArrayList<Banner>();
    }

    /**
     * 设置显示的banner广告列表
     * 
     * @param banners
     */
    public DorraRioBannerManager setBanners(List<Banner> banners)
    {
        // Clearing the old list first is why a caller passing this.banners back in must pass a
        // copy, as the countdown handler does.
        if (this.banners != null) {
            this.banners.clear();
            this.banners = null;
        }

        if (allBanners != null) {
            allBanners.clear();
            allBanners.addAll(banners);
        }
        // Returns null for null or empty input, so this.banners can be null afterwards.
        this.banners = filterValidBanners(banners);

        // Clearing the flag lets refreshBanners and showBanners run again after destroy.
        mIsDestroyed = false;
        if (null != adView) {
            if (this.banners != null && this.banners.size() > 0) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        }

        // The thread is started on the first non-empty list and is not restarted while it is
        // alive.
        if (this.banners != null && this.banners.size() > 0) {
            if (!countdownThread.isAlive()) {
                isCountingDown = true;
                countdownThread.start();
            }
        }

        // Old views and countdown lists are cleared here; nothing is shown again until
        // refreshBanners builds new views.
        if (null != adView) {
            adView.removeAllFromWorkSpace();
        }
        if (countdownViews != null) {
            countdownViews.clear();
        }

        if (countdownContainers != null) {
            countdownContainers.clear();
        }
        return this;
    }

    /**
     * 过滤出在活动期间的有效广告列表
     * 
     * @param banners 待过滤的广告列表
     * @return
     */
    public ArrayList<Banner> filterValidBanners(List<Banner> banners)
    {
        // Null or empty input gives null, while input with no banner in range gives an empty list,
        // so callers must check both.
        ArrayList<Banner> valid = new ArrayList<Banner>();

        if (banners == null || banners.size() == 0) {
            return null;
        }

        for (Banner banner : banners) {
            if (banner != null && isInValidRange(banner)) {
                valid.add(banner);
            }
        }
        return valid;
    }

    /**
     * 销毁
     */
    public void destroy()
    {
        // The flag stops the countdown thread at its next tick and makes any pending auto paging
        // or MSG_SHOW handling return.
        mIsDestroyed = true;
        if (null != activity) {
            activity = null;
        }
        if (adView != null) {
            adView.clearAuto();
            adView.removeAllFromWorkSpace();
            adView = null;
        }
        recycleBitmaps();
        if (executor != null) {
            // shutdown lets queued decode tasks finish but rejects new ones.
            executor.shutdown();
        }
    }

    /**
     * 设置banner页面滚动时间间隔
     * 
     * @param timeInSec 秒
     * @return
     */
    public DorraRioBannerManager setScrollInterval(int timeInSec)
    {
        // The interval is read when showBanners schedules auto paging and builds the reporting
        // PushBanner, so it applies from the next show.
        if (QLog.isDevelopLevel()) {
            QLog.i(TAG, 4, "timeInSec:" + timeInSec);
        }
        this.scrollIntervalSec = timeInSec;
        return this;
    }

    /**
     * 显示banner广告
     */
    public void refreshBanners()
    {
        if (this.banners == null || this.banners.size() == 0 || null == adView) {
            return;
        }
        if (mIsDestroyed) {
            return;
        }
        // Banners that already have a file are shown now; the rest are downloaded, and when all
        // are present addLoadedId posts MSG_RELOAD, which calls this method again. For example,
        // with three banners and one file on disk, one page is shown first and then all three.
        List<Banner> validBanners = new ArrayList<Banner>();
        for (Banner banner : this.banners) {
            if (!hasImageFile(banner)) {
                if (QLog.isDevelopLevel()) {
                    QLog.i(TAG, 4, "ad image not exist,id:" + banner.basic.id);
                }
                // 图片不存在，开始下载
                downloadImage(banner.image, banner.basic.id);
            } else {
                validBanners.add(banner);
            }
        }
        // 有的广告已经下载过了，立即展现
        if (validBanners.size() > 0) {
            loadBitmapsAsync(validBanners);
        }
    }

    /**
     * Recycles every cached bitmap; it runs from init after the views are removed, and from
     * destroy.
     */
    private void recycleBitmaps()
    {
        if (bitmapCache == null || bitmapCache.size() == 0) {
            return;
        }
        for (String key : bitmapCache.keySet()) {
            Bitmap cur = bitmapCache.get(key);
            if (cur != null && !cur.isRecycled()) {
                cur.recycle();
            }
        }
        bitmapCache.clear();
    }

    /**
     * Pairs a banner with its decoded bitmap, which may be null, and travels to the main thread as
     * the MSG_SHOW payload.
     */
    static class BannerEntry
    {
        Banner banner;
        Bitmap bitmap;

        private BannerEntry()
        {
        }
    }

    /**
     * 显示广告
     */
    private void showBanners(BannerEntry[] be)
    {
        if (null == be || be.length == 0 || mIsDestroyed) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Clears the workspace, loadedIds and the bitmap cache before the new views are added.
        init();
        // 最终显示的view的数量
        int showedViewCount = 0;
        // 每个view的索引
        int selfIndex = 0;
        // selfIndex numbers non-null entries for the page label, while showedViewCount counts only
        // views actually built, because createBannerView returns null when the bitmap is missing
        // or recycled.
        for (BannerEntry b : be) {
            if (b != null) {
                selfIndex++;
            } else {
                continue;
            }
            // The cache is keyed by the banner's click url, not its image url, and a null bitmap
            // is stored too.
            bitmapCache.put(b.banner.basic.url, b.bitmap);
            FrameLayout v = createBannerView(b.banner, b.bitmap);
            if (v != null) {
                // 添加每个view的无障碍性
                ImageView contentView = (ImageView) v.findViewById(R.id.patternImage);
                StringBuilder content = new StringBuilder();
                if (contentView != null) {
                    // With several pages the description reads as page x of be.length followed by
                    // the name, e.g. page 2 of 3.
                    if (be.length > 1) {
                        // 广告页有多页时，添加页面说明
                        content.append("第" + (selfIndex) + "页,共" + be.length
                                + "页," + b.banner.basic.name);
                    } else {
                        content.append(b.banner.basic.name);
                    }
                    DorraRioUtils.setContentDescription(contentView, content.toString());
                }
                adView.addViewToWorkspace(v, showedViewCount);
                showedViewCount++;
            }
        }
        if (showedViewCount > 0) {
            // Swiping is enabled when the filtered list has more than one banner.
            adView.enableScroll(banners.size() > 1);
            // 只第一次显示广告，需要通知容器
            if (View.VISIBLE != adView.getVisibility()) {
                adView.setVisibility(View.VISIBLE);
                if (visibleListener != null) {
                    visibleListener.onBannerVisible();
                }
            }
            if (null != scrollView) {
                DorraRioUtils.updateScrollView(activity, scrollView);
            }
            // Auto paging begins after the interval; the default of 10 seconds gives a 10000 ms
            // delay.
            handler.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    if (mIsDestroyed) {
                        return;
                    }
                    // 自动翻页
                    adView.auto();
                }
            }, scrollIntervalSec * 1000);
        }
    }

    /**
     * 初始化状态
     */
    private void init()
    {
        adView.removeAllFromWorkSpace();
        // loadedIds is also written from the download callback, so it is only touched under mLock.
        synchronized (mLock) {
            loadedIds.clear();
        }
        recycleBitmaps();
    }

    /**
     * 格式化时间差
     * 
     * @param time
     * @return
     */
    public String format(long time)
    {
        // Worked example: 90061 seconds gives 1 day, 1 hour, 1 minute, 1 second, formatted with a
        // day count; 3725 seconds gives 01:02:05 with no day part.
        int days = (int) (time / DAY_SECONDS);
        int hours = (int) (time % DAY_SECONDS / HOUR_SECONDS);
        int minutes = (int) (time % HOUR_SECONDS / MINUTE_SECONDS);
        int seconds = (int) (time % MINUTE_SECONDS);
        String ret = null;
        if (days > 0) {
            // 显示几天几秒
            ret = String.format("%d天 %02d:%02d:%02d", days, hours, minutes, seconds);
        } else {
            // 直接显示时间差
            ret = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return ret;
    }

    /**
     * 根据倒计时时间，返回显示倒计时的View的宽度
     *
     * @param time
     * @return
     */
    public int getCountdownWidth(long time)
    {
        // Widths are in dp and converted to pixels; after destroy has cleared the activity the
        // result is 0.
        int width;
        if (time < DAY_SECONDS) {
            // 不到24小时，时分秒固定长度即可
            width = 80;
        } else {
            // 超过24小时，需要显示天数，文字需要长一点
            width = 102;
        }

        if (activity != null) {
            width = DisplayUtil.dip2px(activity, width);
        } else {
            width = 0;
        }

        return width;
    }

    /**
     * 根据Banner信息，判断是否需要显示倒计时
     *
     * @param banner
     * @return
     */
    boolean shouldShowCountdown(Banner banner)
    {
        // Integer division truncates, so a banner ending 863999 seconds from now counts as 9 days
        // and may show a countdown, while 864000 seconds gives 10 and never does.
        int countdownDays = (int) ((banner.range.end - NetConnInfoCenter.getServerTime()) / DAY_SECONDS);
        if (countdownDays > 9) {
            // 活动时间大于9天，不显示
            return false;
        }

        // 需要看banner的countdown的字段值是否为1
        return banner.displayCountdown == 1;
    }

    /**
     * MSG_RELOAD clears loadedIds and reruns refreshBanners, which now finds every file and
     * decodes them all; MSG_SHOW carries the BannerEntry array built by loadBitmapsAsync.
     */
    private void dispatchMessage(Message msg)
    {
        switch (msg.what)
        {
        case MSG_SHOW:// 显示banner广告
            BannerEntry[] be = (BannerEntry[]) msg.obj;
            showBanners(be);
            break;
        case MSG_RELOAD:// 重新加载banner
            synchronized (mLock) {
                loadedIds.clear();
            }
            refreshBanners();
            break;
        default:
            break;
        }
    }

    // 锁对象
    private Object mLock = new Object();

    /**
     * 下载完之后，加入到已经加载好的列表中
     */
    private void addLoadedId(int id)
    {
        // loadedIds is a set, so repeated callbacks for one id count once. MSG_RELOAD is posted
        // when every banner in range has finished its download or already has its file.
        synchronized (mLock) {
            loadedIds.add(id);
            int done = 0;
            // A banner counts as done if its download callback arrived or its file is already on
            // disk.
            for (Banner banner : banners) {
                if (loadedIds.contains(banner.basic.id) || hasImageFile(banner)) {
                    done++;
                }
            }
            if (done >= banners.size()) {
                // 重新加载banner
                handler.obtainMessage(MSG_RELOAD).sendToTarget();
            }
        }
    }

    /**
     * 异步加载一组Banner的bitmap
     * 
     * @param banners
     */
    private void loadBitmapsAsync(final List<Banner> banners)
    {
        if (banners == null || banners.size() == 0) {
            return;
        }
        Runnable loader = new Runnable()
        {

            @Override
            public void run()
            {
                // Runs on the executor; entries keep the list order, and a bitmap is null when it
                // could not be loaded.
                BannerEntry[] bl = new BannerEntry[banners.size()];
                int i = 0;
                for (Banner banner : banners) {
                    bl[i] = new BannerEntry();
                    bl[i].banner = banner;
                    bl[i].bitmap = getBitmapFor(banner);
                    i++;
                }
                handler.obtainMessage(MSG_SHOW, bl).sendToTarget();
            }
        };
        executor.execute(loader);
    }

    public void downloadImage(String url, final int id)
    {
        // An empty url starts no download, so no callback arrives for that id.
        if (TextUtils.isEmpty(url))
            return;

        ImageDownloadManager.ImageDownloadListener listener = new ImageDownloadManager.ImageDownloadListener()
        {

            @Override
            public void onItemReady(ImageDownloadManager.ImageDownloadItem item)
            {
                // Callbacks arriving after destroy are ignored, so no reload is posted then.
                if (item == null || activity == null) {
                    return;
                }
                addLoadedId(id);
            }
        };
        ImageDownloadManager.ImageDownloadItem imgItem = new ImageDownloadManager.ImageDownloadItem();
        imgItem.listener = listener;
        imgItem.url = url;
        // The files directory here is the same one getImagePath looks in, so hasImageFile finds
        // the file after the download.
        imgItem.customDir = activity.getFilesDir().getAbsolutePath();
        downloadManager.download(imgItem);
    }

    /**
     * 创建BannerView
     * 
     * @param banner
     * @return
     */
    private FrameLayout createBannerView(final Banner banner, Bitmap preLoadedBitmap)
    {
        if (null == banner) {
            return null;
        }
        FrameLayout v = null;

        Bitmap bitmap = preLoadedBitmap;
        // Without a usable bitmap no view is built and null is returned, so showBanners skips the
        // banner.
        if (bitmap != null && !bitmap.isRecycled()) {
            v = (FrameLayout) View.inflate(activity, R.layout.dorrario_banner_layout, null);
            ImageView imgv = (ImageView) v.findViewById(R.id.img);
            TextView countdownTextView = (TextView) v.findViewById(R.id.counttime);
            View countdownContainer = v.findViewById(R.id.counttime_holder);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgv.getLayoutParams();
            // Height keeps the image's aspect ratio at full width; for example a 750x300 image on
            // a 1080-pixel screen gives 300*1080/750 = 432.
            lp.height = bitmap.getHeight() * mScreenWidth / bitmap.getWidth();
            lp.width = mScreenWidth;

            imgv.setImageBitmap(bitmap);

            // 统一改成处理倒计时的逻辑
            if (!shouldShowCountdown(banner)) {
                countdownContainer.setVisibility(View.GONE);
            } else {
                countdownContainer.setVisibility(View.VISIBLE);
                countdownContainer.setTag(banner);
                countdownViews.add(countdownTextView);
                countdownContainers.add(countdownContainer);
                long current = NetConnInfoCenter.getServerTimeMillis() / 1000;
                long countdown = banner.range.end - current;
                String countdownStr = format(countdown);
                countdownTextView.setText(countdownStr);

                // 初始化传递的倒计时可能已经有天了，就大于24小时了，此时需要考虑
                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) countdownContainer.getLayoutParams();
                layoutParams.width = getCountdownWidth(countdown);
                countdownContainer.setLayoutParams(layoutParams);
            }

            LinearLayout.LayoutParams lparam =
                    (LinearLayout.LayoutParams) adView.getLayoutParams();
            // The ad strip takes this image's height, so with several banners the last one built
            // sets it.
            lparam.height = lp.height;
            ImageView content = (ImageView) v.findViewById(R.id.patternImage);
            // Clicks open the banner url and report its PV only from the two wallet activities;
            // from other activities a click does nothing.
            content.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if (null != activity && activity instanceof QvipPayWalletActivity) {
                        // 统计点击
                        DorraRioUtils.openUrl((QvipPayWalletActivity) activity, banner.basic.url);
                        DorraRioUtils.report("", "banner", "wallet", 0, 0,
                                banner.basic.PV, "" + ((QvipPayWalletActivity) activity).mReportType, "", "");
                    }
                    if (null != activity && activity instanceof QvipPayPersonalInfoActivity) {
                        // 统计点击
                        DorraRioUtils.openUrl((QvipPayPersonalInfoActivity) activity, banner.basic.url);
                        DorraRioUtils.report("", "banner", "wallet", 0, 0,
                                banner.basic.PV, "", "", "");
                    }
                }
            });
            // 统计相关
            PushBanner pb = new PushBanner((long) -1, "", (short) scrollIntervalSec);
            v.setTag(pb);// 构造虚拟的push消息，用于banner上报
        }

        return v;
    }

    /**
     * 判断是否有某个广告的图片文件已经下载好
     * 
     * @param banner
     * @return
     */
    private boolean hasImageFile(Banner banner)
    {
        // Returns false whenever no path can be formed, e.g. after destroy or when the banner has
        // no image url.
        String path = getImagePath(banner);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * 获取广告图片文件的本地路径，无法确定路径时返回null
     * 
     * @param banner
     * @return
     */
    private String getImagePath(Banner banner)
    {
        // Null means the path cannot be determined, which callers treat as no file.
        if (null == activity) {
            return null;
        }
        if (banner == null) {
            return null;
        }
        if (TextUtils.isEmpty(banner.image)) {
            return null;
        }

        // Image files live in the app's internal files directory, named from the image url by
        // DorraRioUtils.getFileNameFromUrl.
        return new File(activity.getFilesDir(), DorraRioUtils.getFileNameFromUrl(banner.image)).getAbsolutePath();
    }

    private Bitmap getBitmapFor(Banner banner)
    {
        if (banner == null) {
            return null;
        }
        // 返回缓存的bitmap
        Bitmap cacheBitmap = bitmapCache.get(banner.basic.url);
        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            // A copy is returned because showBanners runs init, which recycles the cached
            // originals before the new views use these bitmaps.
            return cacheBitmap.copy(cacheBitmap.getConfig(), false);
        }
        // 从本地图片文件读取
        String path = getImagePath(banner);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return getBitmap(path);
    }

    /**
     * 根据路径返回图片文件
     * 
     * @param path
     * @return
     */
    private Bitmap getBitmap(String path)
    {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            // Running out of memory while decoding is caught and treated as no bitmap.
            bitmap = BitmapFactory.decodeFile(file.getPath());
        } catch (OutOfMemoryError e) {
            DorraRioUtils.log("getBitmap:Banner getBitmap OOM!");
            return null;
        }
        if (bitmap == null) {
            // A file that cannot be decoded is deleted, so the next refresh downloads it again.
            file.delete();
            return null;
        }
        return bitmap;
    }

    /**
     * 判断某个广告是否在有效期内的条件
     * 
     * @param banner
     * @return
     */
    private boolean isInValidRange(Banner banner)
    {
        if (null == banner) {
            return false;
        }

        // Seconds of server time; both ends of the range are inclusive, so with begin 100 and end
        // 200, now 200 is kept and 201 is dropped.
        long now = NetConnInfoCenter.getServerTimeMillis() / 1000;

        return now >= banner.range.begin && now <= banner.range.end;
    }
}
