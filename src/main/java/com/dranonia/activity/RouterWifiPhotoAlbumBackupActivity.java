/*
 * Lets the user back up chosen photo albums to a router device identified by the "device_din"
 * extra. The chosen albums are saved per device by RouterWifiPhotoAlbumBackupConfig. Album
 * contents live in the shared dataCenter.bucketMap, which LoadAlbumTask fills before calling
 * onLoadFinished. refreshUI drops albums that are no longer present and seeds the device's state
 * in the HTTP client's statuses map. It reloads when an album changed, and otherwise sets the
 * status text and the action button from that state. A click on the button is dispatched on its
 * current text to send command 100 or 101 or to close the screen. onProgress updates the same two
 * views from the upload client.
 */
package com.dranonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.dataline.util.widget.AsyncImageView;
import com.dranonia.app.QQRouterHandler;
import com.dranonia.wifiphoto.RouterWifiPhotoAlbumBackupConfig;
import com.dranonia.wifiphoto.RouterWifiPhotoAlbumGalleryAdapter;
import com.dranonia.wifiphoto.RouterWifiPhotoHttpClient;
import com.dranonia.wifiphoto.WifiPhotoDataCenter;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterWifiPhotoAlbumBackupActivity extends DranoNiaBaseActivity implements View.OnClickListener,
        RouterWifiPhotoAlbumBackupConfig.OnWifiPhotoDataLoadCompletedListener,
        RouterWifiPhotoHttpClient.OnWifiPhotoUploadPorgressNotify {
    public static String TAG = "dataline.WifiPhotoAlbumBackupActivity";
    TextView statusText;
    Button actionButton;
    QQToast toast;
    AsyncImageView emptyImage;
    Gallery gallery;
    /**
     * Created lazily when a backup starts; it is cancelled, purged and set to null before opening
     * the album chooser and when command 101 is sent from the button.
     */
    Timer refreshTimer;
    /**
     * Defaults to 0 when the extra is missing; its string form is the key for saved albums,
     * per-album config and the statuses map.
     */
    long mDin;
    /**
     * collectPendingBuckets adds to this value instead of setting it, so each caller resets it to
     * 0 first.
     */
    int photoCount;
    /**
     * Keeps refreshUI from doing anything until the chooser returns, the album load finishes, or
     * onCreate finds bucketMap already filled.
     */
    boolean albumLoadPending = true;
    /**
     * Set when checkModifiedAlbums starts a reload and reported through shouldRefresh;
     * onLoadFinished clears it after its own refreshUI has run.
     */
    boolean backupRunning = false;
    private RouterWifiPhotoAlbumGalleryAdapter galleryAdapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427801);
        this.setTitle(2131625996);
        this.statusText = (TextView) this.findViewById(2131231398);
        this.actionButton = (Button) this.findViewById(2131231387);
        this.actionButton.setOnClickListener(this);
        this.mDin = this.getIntent().getLongExtra("device_din", 0L);
        this.galleryAdapter = new RouterWifiPhotoAlbumGalleryAdapter(this);
        this.gallery = (Gallery) this.findViewById(2131231389);
        this.gallery.setAdapter(this.galleryAdapter);
        this.emptyImage = (AsyncImageView) this.findViewById(2131234868);
        this.toast = new QQToast(this);
        this.rightViewImg.setImageResource(2131167710);
        this.rightViewImg.setVisibility(View.VISIBLE);
        this.rightViewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterWifiPhotoHttpClient client = RouterWifiPhotoAlbumBackupActivity.this.appInterface.getQQRouterHandler().getHttpClient();
                // While an upload is running the chooser is blocked and a short toast is shown
                // below the title bar.
                if (client != null && client.isUploading()) {
                    RouterWifiPhotoAlbumBackupActivity.this.toast.setMessage(2131625998);
                    RouterWifiPhotoAlbumBackupActivity.this.toast.setDuration(0);
                    RouterWifiPhotoAlbumBackupActivity.this.toast.showAtOffset(RouterWifiPhotoAlbumBackupActivity.this.getTitleBarHeight());
                } else {
                    // Stopping the timer first keeps its pending status check from firing while
                    // the chooser is open.
                    if (RouterWifiPhotoAlbumBackupActivity.this.refreshTimer != null) {
                        RouterWifiPhotoAlbumBackupActivity.this.refreshTimer.cancel();
                        RouterWifiPhotoAlbumBackupActivity.this.refreshTimer.purge();
                        RouterWifiPhotoAlbumBackupActivity.this.refreshTimer = null;
                    }
                    
                    Intent intent = new Intent(RouterWifiPhotoAlbumBackupActivity.this, RouterWifiPhotoAlbumChooseActivity.class);
                    intent.putExtra("device_din", RouterWifiPhotoAlbumBackupActivity.this.mDin);
                    RouterWifiPhotoAlbumBackupActivity.this.startActivityForResult(intent, 0);
                }
            }
        });
        // With no saved albums, the chooser opens first; with saved albums but no loaded data, an
        // async load is started; otherwise the screen can render at once.
        List<String> collectAlbums = RouterWifiPhotoAlbumBackupConfig.loadCollectAlbums(this.getApplicationContext(), String.valueOf(this.mDin));
        if (collectAlbums.size() == 0) {
            Intent intent = new Intent(this, RouterWifiPhotoAlbumChooseActivity.class);
            intent.putExtra("device_din", this.mDin);
            this.startActivityForResult(intent, 0);
        } else if (RouterWifiPhotoAlbumBackupConfig.dataCenter.bucketMap == null) {
            new RouterWifiPhotoAlbumBackupConfig.LoadAlbumTask(this).execute(new Void[0]);
        } else {
            this.albumLoadPending = false;
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        this.refreshUI();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        RouterWifiPhotoHttpClient client = this.appInterface.getQQRouterHandler().getHttpClient();
        if (client != null) {
            // The client's state is reset when the screen goes away, and the view references are
            // dropped.
            client.resetState();
        }
        
        this.emptyImage = null;
        this.gallery = null;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 0, a cancel included, clears the pending flag; onResume, which
        // runs after this callback, then calls refreshUI, which closes the screen if no albums
        // were saved.
        if (requestCode == 0) {
            this.albumLoadPending = false;
        }
        
    }
    
    @Override
    public void onLoadFinished() {
        this.albumLoadPending = false;
        this.refreshUI();
        this.backupRunning = false;
    }
    
    @Override
    public boolean shouldRefresh() {
        return this.backupRunning;
    }
    
    private void refreshUI() {
        if (!this.albumLoadPending) {
            String device = String.valueOf(this.mDin);
            List<String> collectAlbums = RouterWifiPhotoAlbumBackupConfig.loadCollectAlbums(this.getApplicationContext(), device);
            int collectCount = collectAlbums.size();
            // An empty saved list, for example after the chooser was cancelled, closes the screen.
            if (collectCount == 0) {
                this.finish();
            } else if (!RouterWifiPhotoAlbumBackupConfig.isLoading && RouterWifiPhotoAlbumBackupConfig.dataCenter.bucketMap != null && RouterWifiPhotoAlbumBackupConfig.dataCenter.bucketMap.size() > 0) {
                this.photoCount = 0;
                List<String> pendingBuckets = new ArrayList<>();
                // Saved albums missing from the loaded data are dropped and the shorter list is
                // saved again. For example, saved [A, B, C] with only A and C loaded gives pending
                // [A, C] and rewrites the saved list.
                if (this.collectPendingBuckets(collectAlbums, pendingBuckets)) {
                    RouterWifiPhotoAlbumBackupConfig.saveCollectAlbums(this.getApplicationContext(), device, pendingBuckets.iterator());
                }
                
                RouterWifiPhotoHttpClient client = this.appInterface.getQQRouterHandler().getHttpClient();
                // The first visit for a device seeds the in-memory state from the persisted backup
                // state.
                if (client.statuses.get(device) == null) {
                    client.statuses.put(device, RouterWifiPhotoAlbumBackupConfig.getBackupState(this.getApplicationContext(), device));
                }
                int state = client.statuses.get(device).intValue();
                
                // In states 1003 and 1005 the modification check is skipped. In other states, a
                // change starts a reload and shows the empty image until the reload's callback
                // refreshes the view again.
                if (state != 1003 && state != 1005 && this.checkModifiedAlbums(collectAlbums)) {
                    this.emptyImage.setVisibility(View.VISIBLE);
                    this.galleryAdapter.setItems(null);
                    this.gallery.setVisibility(View.GONE);
                    return;
                }
                
                this.actionButton.setVisibility(View.VISIBLE);
                switch (state) {
                    case 1000:
                        this.statusText.setText(this.getString(2131626009, new Object[]{this.photoCount}));
                        this.actionButton.setText(2131626000);
                        break;
                    case 1001:
                        this.statusText.setText(this.getString(2131626003, new Object[]{pendingBuckets.size(), this.photoCount}));
                        this.actionButton.setText(2131626006);
                        break;
                    case 1002:
                    case 1005:
                        // State 1005, which checkModifiedAlbums sets before a reload, is stored
                        // back as 1002 once the reloaded data is shown.
                        client.statuses.put(device, 1002L);
                        this.statusText.setText(this.getString(2131626003, new Object[]{pendingBuckets.size(), this.photoCount}));
                        this.actionButton.setText(2131626007);
                        break;
                    case 1003:
                        this.actionButton.setText(2131626008);
                        this.statusText.setText(this.getString(2131626010, new Object[]{client.getSuccessCount(), this.photoCount}));
                        // In state 1003 this activity becomes the upload progress listener, so
                        // onProgress keeps the view current.
                        client.setProgressNotify(this);
                        break;
                    case 1004:
                        this.statusText.setText(this.getString(2131626004));
                        this.actionButton.setText(2131625999);
                }
                
                // With nothing pending, the button is forced to the same label that state 1000
                // uses, whatever the state switch chose.
                if (pendingBuckets.size() == 0) {
                    this.emptyImage.setVisibility(View.VISIBLE);
                    this.gallery.setVisibility(View.GONE);
                    this.actionButton.setText(2131626000);
                } else {
                    this.emptyImage.setVisibility(View.GONE);
                    this.gallery.setVisibility(View.VISIBLE);
                    this.galleryAdapter.setItems(pendingBuckets);
                    // The gallery centres on the middle album; for example, 5 pending albums
                    // select index 2.
                    int currentIndex = pendingBuckets.size() / 2;
                    if (collectCount > 0 && this.gallery.getSelectedItemPosition() != currentIndex) {
                        this.gallery.setSelection(currentIndex);
                    }
                }
                
            }
        }
    }
    
    /**
     * Copies, in order, every saved album present in bucketMap into pendingItems and adds its
     * photo count to photoCount. It returns true when at least one album was missing.
     */
    private boolean collectPendingBuckets(List<String> allItems, List<String> pendingItems) {
        Iterator<String> iterator = allItems.iterator();
        
        while (true) {
            WifiPhotoDataCenter.WpBucketData bucket;
            String album;
            do {
                if (!iterator.hasNext()) {
                    // For example, 3 saved albums with 2 loaded return true, while 3 of 3 return
                    // false.
                    return pendingItems.size() != allItems.size();
                }
                
                album = iterator.next();
                bucket = RouterWifiPhotoAlbumBackupConfig.dataCenter.bucketMap.get(album);
            } while (bucket == null);
            
            pendingItems.add(album);
            this.photoCount += bucket.photoIds.size();
        }
    }
    
    /**
     * Returns true when any album vanished or changed. An album whose modification time reads 0
     * has its config removed and counts as changed. An album with no stored config is skipped. An
     * album counts as changed only when its time is newer than the stored one, and its config is
     * then rewritten. For example, stored 100 and current 150 rewrites to 150 and counts, while
     * current 100 is skipped.
     */
    private boolean checkModifiedAlbums(List<String> items) {
        String device = String.valueOf(this.mDin);
        boolean result = false;
        
        for (String album : items) {
            long modifyDate = RouterWifiPhotoAlbumBackupConfig.getAlbumModifiedTime(this.getApplicationContext().getContentResolver(), album);
            if (modifyDate == 0L) {
                RouterWifiPhotoAlbumBackupConfig.removeConfigString(this.getApplicationContext(), device, album);
            } else {
                String config = RouterWifiPhotoAlbumBackupConfig.getConfigString(this.getApplicationContext(), device, album);
                if (config == null) {
                    continue;
                }
                
                long lastModifyDate = 0L;
                
                try {
                    // If the stored config does not parse, lastModifyDate stays 0 and the album is
                    // skipped by the check below.
                    lastModifyDate = (new JSONObject(config)).getLong("modifyDate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                if (modifyDate == 0L || lastModifyDate == 0L || modifyDate <= lastModifyDate) {
                    continue;
                }
                
                JSONObject conf = new JSONObject();
                
                try {
                    conf.put("modifyDate", modifyDate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                RouterWifiPhotoAlbumBackupConfig.putConfigString(this.getApplicationContext(), device, album, conf.toString());
            }
            result = true;
        }
        
        // Any change marks the backup as running, moves the device to state 1005 and reloads album
        // data; onLoadFinished then refreshes the view.
        if (result) {
            this.backupRunning = true;
            this.appInterface.getQQRouterHandler().getHttpClient().statuses.put(device, 1005L);
            new RouterWifiPhotoAlbumBackupConfig.LoadAlbumTask(this).execute(new Void[0]);
        }
        
        return result;
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == 2131231387) {
            QQRouterHandler qqRouterHandler = this.appInterface.getQQRouterHandler();
            List<String> collectAlbums = RouterWifiPhotoAlbumBackupConfig.loadCollectAlbums(this.getApplicationContext(), String.valueOf(this.mDin));
            // The button's current label picks the action. Three labels start a backup, the label
            // set while a backup runs sends command 101, and the label used for state 1000 closes
            // the screen.
            if (!this.actionButton.getText().equals(this.getString(2131626007)) && !this.actionButton.getText().equals(this.getString(2131626006)) && !this.actionButton.getText().equals(this.getString(2131625999))) {
                if (this.actionButton.getText().equals(this.getString(2131626008))) {
                    if (this.refreshTimer != null) {
                        this.refreshTimer.cancel();
                        this.refreshTimer.purge();
                        this.refreshTimer = null;
                    }
                    
                    // After the stop command, the view shows the same text and label that state
                    // 1004 uses in refreshUI.
                    qqRouterHandler.sendBackupCommand(101, this, null, this.mDin);
                    this.statusText.setText(this.getString(2131626004));
                    this.actionButton.setText(2131625999);
                } else if (this.actionButton.getText().equals(this.getString(2131626000))) {
                    this.finish();
                }
            } else {
                if (collectAlbums.size() == 0) {
                    return;
                }
                
                List<String> pendingBuckets = new ArrayList<>();
                this.photoCount = 0;
                // If albums went missing, the pruned list is saved and the modification check
                // runs, but no backup starts until the user clicks again.
                if (this.collectPendingBuckets(collectAlbums, pendingBuckets)) {
                    RouterWifiPhotoAlbumBackupConfig.saveCollectAlbums(this.getApplicationContext(), String.valueOf(this.mDin), pendingBuckets.iterator());
                    this.checkModifiedAlbums(collectAlbums);
                    return;
                }
                
                if (this.checkModifiedAlbums(collectAlbums)) {
                    return;
                }
                
                RouterWifiPhotoHttpClient client = qqRouterHandler.getHttpClient();
                if (client != null) {
                    // The listener is registered before command 100 is sent so that early progress
                    // reports reach onProgress.
                    client.setProgressNotify(this);
                }
                
                qqRouterHandler.sendBackupCommand(100, this, collectAlbums, this.mDin);
                // Progress starts as 0 of the photo count computed just above.
                this.statusText.setText(this.getString(2131626010, new Object[]{0, this.photoCount}));
                this.actionButton.setText(2131626008);
                if (this.refreshTimer == null) {
                    this.refreshTimer = new Timer();
                }
                
                // A single check after 10000 ms, run on the main thread. It acts only if the
                // button still shows the running label and the device is unchanged, and only when
                // the state is then 1002 does it show the same texts as the error branch of
                // onProgress.
                this.refreshTimer.schedule(new TimerTask() {
                    private long din = RouterWifiPhotoAlbumBackupActivity.this.mDin;
                    
                    @Override
                    public void run() {
                        Looper mainLooper = Looper.getMainLooper();
                        (new Handler(mainLooper)).post(new Runnable() {
                            @Override
                            public void run() {
                                if (!RouterWifiPhotoAlbumBackupActivity.this.actionButton.getText().equals(RouterWifiPhotoAlbumBackupActivity.this.getString(2131626008))) {
                                    return;
                                }
                                if (din == RouterWifiPhotoAlbumBackupActivity.this.mDin) {
                                    long state = RouterWifiPhotoAlbumBackupActivity.this.appInterface.getQQRouterHandler().getHttpClient().statuses.get(String.valueOf(RouterWifiPhotoAlbumBackupActivity.this.mDin)).longValue();
                                    if ((int) state == 1002) {
                                        RouterWifiPhotoAlbumBackupActivity.this.statusText.setText(2131626005);
                                        RouterWifiPhotoAlbumBackupActivity.this.actionButton.setText(2131626006);
                                    }
                                }
                            }
                        });
                    }
                }, 10000L);
            }
        }
        
    }
    
    @Override
    public void onProgress(int progress, int count, boolean running, boolean error) {
        if (error) {
            // On an error, command 101 is sent before the view shows the retry state.
            this.appInterface.getQQRouterHandler().sendBackupCommand(101, this, null, this.mDin);
            this.statusText.setText(2131626005);
            this.actionButton.setText(2131626006);
        } else if (running && count == 0) {
            this.statusText.setText(this.getString(2131626001));
            this.actionButton.setText(2131626000);
            // When the running upload reports a count of 0, the saved album list for this device
            // is replaced by passing a null iterator.
            RouterWifiPhotoAlbumBackupConfig.saveCollectAlbums(this.getApplicationContext(), String.valueOf(this.mDin), null);
        } else if (running && count != progress) {
            this.statusText.setText(this.getString(2131626002, new Object[]{count - progress}));
            this.actionButton.setText(2131626006);
        } else if (progress == count) {
            this.statusText.setText(this.getString(2131626009, new Object[]{count}));
            this.actionButton.setText(2131626000);
        } else {
            this.statusText.setText(this.getString(2131626010, new Object[]{progress, count}));
            this.actionButton.setText(2131626008);
        }
        
    }
}
