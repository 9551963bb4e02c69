/*
 * Shows at most one advertisement on a payment-result screen, as a plain text link or as an icon
 * banner. Construction runs init, which takes the hosting QWalletPluginProxyActivity from the
 * context and queues loadAd on a single worker thread. There getValidAd decodes the cached ad list
 * for the current uin and picks one ad using targeting, blacklists and per-ad exposure and click
 * caps stored in SharedPreferences. The result is posted to the handler, and showAd builds the
 * views and records each show and click in the AdRecord list. onDetachedFromWindow shuts the
 * executor and clears proxyActivity, which every pending callback checks before touching the
 * screen.
 */
package com.dorrario.view;

import Wallet.AdvInfo;
import Wallet.AdvInfoList;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.dorrario.data.ImageDownloadManager;
import com.dorrario.utils.DorraRioUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;

import cooperation.qwallet.plugin.QWalletPluginProxyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends FrameLayout
{
    private final String TAG = "AdView";

    /**
     * Created in init without a looper, so it posts to the looper of the thread that builds the
     * view; showAd runs there.
     */
    protected Handler                        mHandler;
    /**
     * Set in init and cleared in onDetachedFromWindow; every deferred task treats null here as
     * "view is gone" and stops.
     */
    protected QWalletPluginProxyActivity     proxyActivity;
    /**
     * One thread, so loadAd's task and the image downloads started by loadImage run one after
     * another on it.
     */
    protected ExecutorService                executor;
    /**
     * Only set after a successful icon download, so onDetachedFromWindow recycles only images this
     * view actually received.
     */
    private ImageView mImageView;
    /**
     * Assigned by getValidAd on the worker thread, before showAd can run, and then used by the
     * click and show recording.
     */
    protected SharedPreferences mPref;
    /**
     * Parsed from mPref under adRecordsKey inside getValidAd; recordExpose and recordClick change
     * it and save it back.
     */
    protected List<AdRecord>                 adRecords;
    /**
     * Empty until getValidAd finds an spid in the pay extra info; it is sent with every show and
     * click report.
     */
    protected String                         channelId = "";
    /**
     * Per-uin preference key, so caps counted for one account never limit ads for another.
     */
    protected String                         adRecordsKey;

    /**
     * All three standard constructors end in init, so every inflation path starts loading an ad
     * immediately.
     */
    public AdView(Context context)
    {
        super(context);
        init();
    }

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public AdView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init()
    {
        mHandler = new Handler();

        // Precondition: the context must be a ContextThemeWrapper whose base context is the proxy
        // activity, otherwise construction fails with a ClassCastException.
        proxyActivity = (QWalletPluginProxyActivity) ((ContextThemeWrapper)getContext()).getBaseContext();
        executor = Executors.newFixedThreadPool(1);
        adRecordsKey = "ad_records_"+DorraRioUtils.getUin();
        // Loading starts from the constructor, before the view is attached.
        loadAd();
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        // Runs on detach; afterwards tasks already queued may still finish, but none of them will
        // draw or navigate.
        super.onDetachedFromWindow();
        if (mImageView != null){
            DorraRioUtils.recycleImage(mImageView);
        }
        // Queued tasks still run after shutdown, while new ones are refused; loadAd checks
        // isShutdown for that reason.
        if (executor != null && !executor.isShutdown())
        {
            executor.shutdown();
        }
        // Pending tasks and download callbacks see null here and return without touching the
        // finished screen.
        proxyActivity = null;
    }
    
    /**
     * Picks the ad off the main thread and shows it on the handler's thread; if the executor is
     * already shut down nothing is loaded.
     */
    private void loadAd()
    {
        Runnable loadTask = new Runnable()
        {
            @Override
            public void run()
            {
                // A local copy is checked because the main thread can null the field between the
                // null check and isFinishing.
                QWalletPluginProxyActivity activity = proxyActivity;
                if (activity == null || activity.isFinishing())
                {
                    return;
                }
                final AdvInfo ad = getValidAd();
                if (ad == null)
                {
                    return;
                }
                // Checked again because reading and decoding the ad file can take long enough for
                // the view to be detached meanwhile.
                activity = proxyActivity;
                if (activity == null || activity.isFinishing())
                {
                    return;
                }
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Third check on the handler's thread, since the detach may happen between
                        // posting and running.
                        if (proxyActivity == null || proxyActivity.isFinishing())
                        {
                            return;
                        }
                        showAd(ad);
                    }
                });
            }
        };
        
        if (executor != null && !executor.isShutdown())
        {
            executor.execute(loadTask);
        }
    }
    
    /**
     * Builds the view for a type 1 or type 4 ad (the only types getValidAd returns) and then
     * counts one exposure.
     */
    private void showAd(final AdvInfo ad)
    {
        if (ad == null)
        {
            return;
        }

        // ad.urls is a JSON object whose "url" array holds the targets; for {"url":["A","B"]} the
        // browser opens "A". Missing, empty or unparseable data makes the click do nothing.
        OnClickListener clickListener = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (TextUtils.isEmpty(ad.urls) || proxyActivity == null)
                {
                    return;
                }
                
                String url = null;
                try
                {
                    JSONObject urlsJson = new JSONObject(ad.urls);
                    JSONArray array = urlsJson.optJSONArray("url");
                    if (array != null && array.length() > 0)
                    {
                        url = array.get(0).toString();
                    }
                }
                catch (JSONException e)
                {
                    if (QLog.isDevelopLevel())
                    {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(url))
                {
                    return;
                }
                
                // Clicks the page's finish_pay view first, so the payment page runs its own
                // finishing logic before the browser opens.
                TextView txtFinishPay = (TextView)proxyActivity.findViewById(R.id.finish_pay);
                txtFinishPay.callOnClick();

                Intent intent = new Intent(proxyActivity, QQBrowserActivity.class);
                intent.putExtra("url", url);
                // A negative request code means no result is delivered back, so this behaves like
                // a plain startActivity.
                proxyActivity.startActivityForResult(intent, -1);
                
                // Counted only after the browser has been started; true saves the updated list at
                // once.
                AdRecord.recordClick(ad.id, adRecords, true, mPref, adRecordsKey);

                DorraRioUtils.report("", "paysucc.advert.click", "wallet", 0, 0, channelId, ad.message, "", "");
                if (QLog.isColorLevel())
                {
                    QLog.i(TAG, 2, "Click AdId:" + ad.id);
                }
            }
        };
        
        // Sizes are in dp; margin is 15dp and padding 5dp, and the type 4 icon uses margin*2,
        // which is 30dp square.
        int margin = (int)DisplayUtils.dp2px(getContext(), 15);
        int padding = (int)DisplayUtils.dp2px(getContext(), 5);
        // Type 1 is a single line of blue centred link text.
        if (ad.type == 1)
        {
            TextView txtAd = new TextView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            txtAd.setLayoutParams(lp);
            txtAd.setTextColor(0xFF00A5E0);
            txtAd.setText(ad.message);
            txtAd.setTextSize(14);
            txtAd.setClickable(true);
            txtAd.setOnClickListener(clickListener);
            addView(txtAd);
        }
        else if (ad.type == 4)
        {
            LinearLayout layout = new LinearLayout(getContext());
            LayoutParams layout_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layout_lp.gravity = Gravity.CENTER_HORIZONTAL;
            layout_lp.leftMargin = margin;
            layout_lp.rightMargin = margin;
            layout.setLayoutParams(layout_lp);
            layout.setBackgroundResource(R.drawable.bg_ck_dialog_ad);
            // Right padding is 15dp instead of 5dp, leaving room beside the arrow at the end of
            // the row.
            layout.setPadding(padding, padding, margin, padding);
            
            ImageView iconView = new ImageView(getContext());
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(margin*2, margin*2);
            iconLp.gravity = Gravity.CENTER_VERTICAL;
            iconView.setLayoutParams(iconLp);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconView.setImageResource(R.drawable.yinpingji_icon);
            
            ImageView arrowView = new ImageView(getContext());
            LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowLp.gravity = Gravity.CENTER_VERTICAL;
            arrowView.setLayoutParams(arrowLp);
            arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            arrowView.setImageResource(R.drawable.mz_titlebar_ic_arrow);
            
            TextView txtAd = new TextView(getContext());
            // Zero width with weight 1 makes the text take whatever width the icon and arrow
            // leave; long messages end in an ellipsis.
            LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            txtLp.rightMargin = txtLp.leftMargin = padding*2;
            txtLp.weight = 1.0f;
            txtLp.gravity = Gravity.CENTER_VERTICAL;
            txtAd.setLayoutParams(txtLp);
            txtAd.setSingleLine();
            txtAd.setEllipsize(TruncateAt.END);
            txtAd.setTextColor(0xFFFFFFFF);
            txtAd.setText(ad.message);
            txtAd.setTextSize(14);
            
            layout.addView(iconView);
            layout.addView(arrowView);
            // Inserting at index 1 pushes the arrow, added at index 1 just before, to index 2, so
            // the order becomes icon, text, arrow.
            layout.addView(txtAd, 1);
            
            layout.setClickable(true);
            layout.setOnClickListener(clickListener);
            addView(layout);
            
            // ad.images uses the same {"url":[...]} shape as ad.urls; the first entry replaces the
            // built-in icon once downloaded, otherwise the default icon stays.
            if (!TextUtils.isEmpty(ad.images))
            {
                String url = null;
                try
                {
                    JSONObject imagesJson = new JSONObject(ad.images);
                    JSONArray array = imagesJson.optJSONArray("url");
                    if (array != null && array.length() > 0)
                    {
                        url = array.get(0).toString();
                    }
                }
                catch (JSONException e)
                {
                    if (QLog.isDevelopLevel())
                    {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(url))
                {
                    loadImage(url, iconView);
                }
            }
            
        }
        
        // One exposure per call, counted when the view is built, not when it becomes visible on
        // screen.
        AdRecord.recordExpose(ad.id, adRecords, true, mPref, adRecordsKey);
        
        DorraRioUtils.report("", "paysucc.advert.show", "wallet", 0, 0, channelId, ad.message, "", "");
        if (QLog.isColorLevel())
        {
            QLog.i(TAG, 2, "Show AdId:" + ad.id);
        }
    }
    
    /**
     * Downloads url into imageView on the shared executor; an empty url or a null view is ignored.
     */
    protected void loadImage(String url, final ImageView imageView)
    {
        if (TextUtils.isEmpty(url) || imageView == null)
        {
            return;
        }
        ImageDownloadManager.ImageDownloadListener downloadListener = new ImageDownloadManager.ImageDownloadListener()
        {
            @Override
            public void onItemReady(ImageDownloadManager.ImageDownloadItem item)
            {
                if (item == null)
                {
                    return;
                }
                
                // If the screen has gone, the downloaded item is recycled instead of shown, so its
                // image is not left unused in memory.
                if (proxyActivity == null || proxyActivity.isFinishing())
                {
                    item.recyle();
                    return;
                }
                
                if (item.success && item.drawable != null)
                {
                    imageView.setImageDrawable(item.drawable);
                    // Remembered so onDetachedFromWindow can recycle this image.
                    mImageView = imageView;
                }
                else
                {
                    // Failed or empty results are recycled too, leaving the default icon in place.
                    item.recyle();
                }
            }
        };
        
        ImageDownloadManager manager = new ImageDownloadManager(getContext(), executor);
        ImageDownloadManager.ImageDownloadItem downloadItem = new ImageDownloadManager.ImageDownloadItem();
        downloadItem.listener = downloadListener;
        downloadItem.url = url;
        // Asks the manager for its safe drawable variant for this item.
        downloadItem.useSafeDrawable = true;
        manager.download(downloadItem);
    }
    
    /**
     * Returns the one ad to show, or null. It runs on the worker thread and also refreshes
     * channelId, mPref and adRecords as side effects.
     */
    private AdvInfo getValidAd()
    {
        String uin = DorraRioUtils.getUin();
        if (TextUtils.isEmpty(uin))
        {
            return null;
        }
        // The cached ad list is read from files/DorraRio/ads_file_prefix_<uin>. If the file is
        // missing or unreadable, no ad is shown.
        String dir = BaseApplicationImpl.getContext().getFilesDir()+"/DorraRio/";
        String path = dir+"ads_file_prefix_"+uin;
        File file = new File(path);
        if (!file.exists())
        {
            return null;
        }
        byte[] buffer = FileUtils.readFileToBytes(file);
        if (buffer == null)
        {
            return null;
        }
        
        // The file is a UniPacket whose "infos" entry decodes to an AdvInfoList; any failure while
        // decoding yields null, so no ad is shown.
        UniPacket packet = new UniPacket(true);
        AdvInfoList ainfo;
        try
        {
            packet.setEncodeName("utf-8");
            packet.decode(buffer);
            ainfo = (AdvInfoList)packet.getByClass("infos", new AdvInfoList());
        }
        catch (final RuntimeException e)
        {
            if (QLog.isDevelopLevel())
            {
                QLog.d("AdView", 4, "AdView.decode error:" + e.getMessage());
             }
            return null;
        }
        catch (Exception e)
        {
            if (QLog.isDevelopLevel())
            {
                QLog.d("AdView", 4, "AdView.decode error:" + e.getMessage());
            }
            return null;
        }
        
        if (ainfo == null || ainfo.list == null || ainfo.list.size() <= 0)
        {
            return null;
        }
        
        // payExtraInfo is split on '|'; the text after '#' in item 0 becomes appid and in item 1
        // becomes spid. For "a#100|s#200" this gives appid "100" and spid "200". Items without '#'
        // are skipped, and later items never fill either value.
        String spid = null;
        String appid = null;
        if (!TextUtils.isEmpty(DorraRioUtils.payExtraInfo))
        {
            try
            {
                String[] items = DorraRioUtils.payExtraInfo.split("\\|");
                for (int i = 0; i < items.length; i++)
                {
                    if (TextUtils.isEmpty(items[i]))
                    {
                        continue;
                    }
                    int index = items[i].indexOf('#');
                    if (index == -1)
                    {
                        continue;
                    }
                    if (i == 0)
                    {
                        appid = items[i].substring(index + 1);
                    }
                    else if (i == 1)
                    {
                        spid = items[i].substring(index + 1);
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                if (QLog.isColorLevel())
                {
                    e.printStackTrace();
                }
            }

        }
        // channelId keeps its earlier value when no spid is found.
        if (spid != null)
        {
            channelId = spid;
        }
        
        // Records are reloaded from preferences on every call, so caps reflect clicks and shows
        // saved by earlier views.
        mPref = getContext().getSharedPreferences("dorrario", Context.MODE_PRIVATE);
        if (mPref != null)
        {
            adRecords = AdRecord.parseRecords(mPref.getString(adRecordsKey, null));
        }
        boolean records_changed = false;
        
        AdvInfo default_ad = null;
        AdvInfo spid_ad = null;
        AdvInfo appid_ad = null;
        Iterator<AdvInfo> it_ai = ainfo.list.iterator();
        // In seconds, the same unit as begin, end and the AdRecord start times.
        long current_time = System.currentTimeMillis()/1000;
        while (it_ai.hasNext())
        {
            AdvInfo ai = it_ai.next();
            if (ai == null)
            {
                continue;
            }
            
            // 只处理类型为1或4且bid为1的广告
            if ((ai.type != 1 && ai.type != 4) || ai.bid != 1)
            {
                continue;
            }
            
            // 如果广告文字为空或者不在开始结束时间之间
            if (TextUtils.isEmpty(ai.message) || ai.begin > current_time || ai.end < current_time)
            {
                continue;
            }

            // An ad is dropped when the current spid appears in its spid_blk, and likewise below
            // for appid and appid_blk; with no spid or appid these lists are ignored.
            if (!TextUtils.isEmpty(spid) && ai.spid_blk != null && ai.spid_blk.size() > 0)
            {
                boolean in_blk = false;
                for (int i = 0; i < ai.spid_blk.size(); i++)
                {
                    if (spid.equals(ai.spid_blk.get(i)))
                    {
                        in_blk = true;
                        break;
                    }
                }
                if (in_blk)
                {
                    continue;
                }
            }
            
            if (!TextUtils.isEmpty(appid) && ai.appid_blk != null && ai.appid_blk.size() > 0)
            {
                boolean in_blk = false;
                for (int i = 0; i < ai.appid_blk.size(); i++)
                {
                    if (appid.equals(ai.appid_blk.get(i)))
                    {
                        in_blk = true;
                        break;
                    }
                }
                if (in_blk)
                {
                    continue;
                }
            }
            
            // Caps apply only when a record exists and limit_days > 0. Each counter has a window
            // that starts at its first event; when the window is older than limit_days days, or
            // lies in the future because the clock moved back, it is reset and the ad is allowed
            // again.
            boolean record_valid = true;
            if (adRecords != null && adRecords.size() > 0)
            {
                AdRecord record = AdRecord.findRecord(ai.id, adRecords);
                if (record != null && ai.limit_days > 0)
                {
                    if (record.exposeStartTime > 0)
                    {
                        if (record.exposeStartTime > current_time)
                        {
                            // A reset leaves start time 0, so the next recordExpose or recordClick
                            // starts a fresh window at that moment.
                            record.exposeStartTime = 0;
                            record.exposeCount = 0;
                            records_changed = true;
                        }
                        else if (current_time - record.exposeStartTime > ai.limit_days * 24 * 60 * 60)
                        {
                            record.exposeStartTime = 0;
                            record.exposeCount = 0;
                            records_changed = true;
                        }
                        else if (ai.limit_expo > 0 && record.exposeCount >= ai.limit_expo)
                        {
                            record_valid = false;
                        }
                    }
                    // Click limits are checked only when the exposure limits did not already
                    // reject the ad.
                    if (record_valid && record.clickStartTime > 0)
                    {
                        if (record.clickStartTime > current_time)
                        {
                            record.clickStartTime = 0;
                            record.clickCount = 0;
                            records_changed = true;
                        }
                        else if (current_time - record.clickStartTime > ai.limit_days * 24 * 60 * 60)
                        {
                            record.clickStartTime = 0;
                            record.clickCount = 0;
                            records_changed = true;
                        }
                        else if (ai.limit_click > 0 && record.clickCount >= ai.limit_click)
                        {
                            record_valid = false;
                        }
                    }
                }
            }
            if (!record_valid)
            {
                continue;
            }
            
            // Targeting picks the kind of match: an ad with an spid list needs the current spid in
            // it and never looks at its appid list; otherwise an appid list needs the current
            // appid; an ad with neither list is untargeted.
            if (ai.spid != null && ai.spid.size() > 0)
            {
                if (TextUtils.isEmpty(spid))
                {
                    continue;
                }
                boolean in_spid = false;
                for (int i = 0; i < ai.spid.size(); i++)
                {
                    if (spid.equals(ai.spid.get(i)))
                    {
                        in_spid = true;
                        break;
                    }
                }
                if (!in_spid)
                {
                    continue;
                }
                spid_ad = ai;
                // The first targeted match in list order ends the loop, so at most one of spid_ad
                // and appid_ad is ever set.
                break;
            }
            else if (ai.appid != null && ai.appid.size() > 0)
            {
                if (TextUtils.isEmpty(appid))
                {
                    continue;
                }
                boolean in_appid = false;
                for (int i = 0; i < ai.appid.size(); i++)
                {
                    if (appid.equals(ai.appid.get(i)))
                    {
                        in_appid = true;
                        break;
                    }
                }
                if (!in_appid)
                {
                    continue;
                }
                appid_ad = ai;
                break;
            }
            else if (default_ad == null)
            {
                // Only the first untargeted ad is kept, and the loop goes on looking for a
                // targeted match that would replace it.
                default_ad = ai;
            }
        }
        
        // Resets are saved even when no ad ends up chosen.
        if (records_changed)
        {
            AdRecord.saveRecords(adRecords, mPref, adRecordsKey);
        }
        
        if (spid_ad == null && appid_ad == null && default_ad == null)
        {
            return null;
        }
        // Precedence on return is spid match, then appid match, then the untargeted fallback.
        return (spid_ad != null ? spid_ad : (appid_ad != null ? appid_ad : default_ad));
    }
    
    /**
     * Per-ad counters for the exposure and click caps. Times are seconds since the epoch, and 0
     * means no window is running. Each record is stored as
     * "id,exposeStartTime,exposeCount,clickStartTime,clickCount" and records are joined by ';'.
     */
    public static class AdRecord
    {
        public long id;
        public long exposeStartTime;
        public int exposeCount;
        public long clickStartTime;
        public int clickCount;
        
        public AdRecord(long id, long exposeStartTime, int exposeCount, long clickStartTime, int clickCount)
        {
            this.id = id;
            this.exposeStartTime = exposeStartTime;
            this.exposeCount = exposeCount;
            this.clickStartTime = clickStartTime;
            this.clickCount = clickCount;
        }
        
        /**
         * Parses one stored record; id -1 marks anything invalid. "7,1000,2,0,0" gives id 7 with
         * two exposures since 1000 and no clicks, and a wrong field count or a bad number gives -1
         * with all counters zero.
         */
        public AdRecord(String src)
        {
            if (TextUtils.isEmpty(src) || !src.contains(","))
            {
                this.id = -1;
                return;
            }
            String[] items = src.split(",");
            if (items == null || items.length != 5)
            {
                this.id = -1;
                return;
            }
            try
            {
                this.id = Long.valueOf(items[0]);
                this.exposeStartTime = Long.valueOf(items[1]);
                this.exposeCount = Integer.valueOf(items[2]);
                this.clickStartTime = Long.valueOf(items[3]);
                this.clickCount = Integer.valueOf(items[4]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                this.id = -1;
                this.exposeStartTime = 0;
                this.exposeCount = 0;
                this.clickStartTime = 0;
                this.clickCount = 0;
            }
        }
        
        /**
         * Writes the fields in the order the String constructor reads them back.
         */
        public String toString()
        {
            StringBuilder sb = new StringBuilder(16);
            sb.append(id);
            sb.append(',');
            sb.append(exposeStartTime);
            sb.append(',');
            sb.append(exposeCount);
            sb.append(',');
            sb.append(clickStartTime);
            sb.append(',');
            sb.append(clickCount);
            return sb.toString();
        }
        
        /**
         * Never returns null. Input without any ';' gives an empty list, which is consistent with
         * serializeRecords ending every record, even a single one, with ';'. Entries that parse to
         * id -1 are skipped.
         */
        public static List<AdRecord> parseRecords(String src)
        {
            List<AdRecord> records = new ArrayList<AdRecord>();
            if (TextUtils.isEmpty(src))
            {
                return records;
            }
            if (!src.contains(";"))
            {
                return records;
            }
            String[] items = src.split(";");
            if (items == null || items.length <= 0)
            {
                return records;
            }
            try
            {
                for (int i = 0; i < items.length; i++)
                {
                    AdRecord record = new AdRecord(items[i]);
                    if (record.id == -1)
                    {
                        continue;
                    }
                    records.add(record);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return records;
        }
        
        /**
         * Null or empty input gives ""; null entries are skipped, and the result always ends with
         * ';' when anything was written.
         */
        public static String serializeRecords(List<AdRecord> records)
        {
            if (records == null || records.size() <= 0)
            {
                return "";
            }
            StringBuilder sb = new StringBuilder(records.size() * 16);
            for (int i = 0; i < records.size(); i++)
            {
                if (records.get(i) == null)
                {
                    continue;
                }
                sb.append(records.get(i).toString());
                sb.append(';');
            }
            return sb.toString();
        }
        
        /**
         * Linear scan that returns the first record with a matching id, or null.
         */
        public static AdRecord findRecord(long id, List<AdRecord> records)
        {
            if (records == null)
            {
                return null;
            }
            for (int i = 0; i < records.size(); i++)
            {
                AdRecord record = records.get(i);
                if (record == null)
                {
                    continue;
                }
                if (record.id == id)
                {
                    return record;
                }
            }
            return null;
        }
        
        /**
         * With no list nothing happens. An existing record starts its click window if none is
         * running and adds one click. An unknown id gets a new record whose exposure and click
         * windows both start now with count 1.
         */
        public static void recordClick(long id, List<AdRecord> records, boolean save, SharedPreferences pref, String key)
        {
            if (records == null)
            {
                return;
            }
            AdRecord record = findRecord(id, records);
            long current_time = System.currentTimeMillis()/1000;
            if (record != null)
            {
                if (record.clickStartTime <= 0)
                {
                    record.clickStartTime = current_time;
                }
                record.clickCount++;
            }
            else
            {
                records.add(new AdRecord(id, current_time, 1, current_time, 1));
            }
            if (save)
            {
                saveRecords(records, pref, key);
            }
        }
        
        /**
         * An existing record starts its exposure window if none is running and adds one exposure;
         * an unknown id gets a record with one exposure starting now and no clicks.
         */
        public static void recordExpose(long id, List<AdRecord> records, boolean save, SharedPreferences pref, String key)
        {
            if (records == null)
            {
                return;
            }
            AdRecord record = findRecord(id, records);
            long current_time = System.currentTimeMillis()/1000;
            if (record != null)
            {
                if (record.exposeStartTime <= 0)
                {
                    record.exposeStartTime = current_time;
                }
                record.exposeCount++;
            }
            else
            {
                records.add(new AdRecord(id, current_time, 1, 0, 0));
            }
            if (save)
            {
                saveRecords(records, pref, key);
            }
        }
        
        /**
         * Saving needs a list, preferences and a non-empty key, otherwise it silently does
         * nothing. commit writes synchronously on the calling thread.
         */
        public static void saveRecords(List<AdRecord> records, SharedPreferences pref, String key)
        {
            if (records == null || pref == null || TextUtils.isEmpty(key))
            {
                return;
            }
            String val = serializeRecords(records);
            pref.edit().putString(key, val).commit();
        }
    }
}
