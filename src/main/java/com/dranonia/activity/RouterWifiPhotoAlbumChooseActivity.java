/*
 * Shows the phone's albums with a switch each, starting from the selection stored for the router
 * named by the device_din extra. onCreate seeds the adapter's selected paths, then starts an async
 * album load. The load's completion, onLoadFinished, fills the list or shows the empty view. Each
 * toggle goes straight to the adapter's select or deselect for this din, and finish always reports
 * RESULT_OK.
 */
package com.dranonia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dranonia.R;
import com.dranonia.wifiphoto.RouterWifiPhotoAlbumBackupConfig;
import com.dranonia.wifiphoto.RouterWifiPhotoAlbumChooseAdapter;

/**
 * Chooses the albums backed up to the router (extra device_din): the phone's albums, each with a
 * switch; the choice is kept for the router as it is made. The backup screen reads it when this
 * one closes.
 */
public class RouterWifiPhotoAlbumChooseActivity extends DranoNiaBaseActivity implements
        RouterWifiPhotoAlbumBackupConfig.OnWifiPhotoDataLoadCompletedListener,
        RouterWifiPhotoAlbumChooseAdapter.OnItemChangedListener {
    private long mDin;
    private RouterWifiPhotoAlbumChooseAdapter adapter;
    private ListView albumList;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router_wifi_photo_choose_album);
        setTitle(R.string.router_wifi_choose_album_title);
        // 0 when the extra is missing. The din, turned into a string, is the key for the stored
        // albums.
        this.mDin = getIntent().getLongExtra("device_din", 0L);
        this.albumList = (ListView) findViewById(R.id.router_wifi_choose_album_list);
        this.emptyView = findViewById(R.id.router_wifi_choose_album_empty);
        this.adapter = new RouterWifiPhotoAlbumChooseAdapter(this);
        // The stored selection is seeded before the list is attached, so switches show as checked
        // from the first draw.
        this.adapter.selectedPaths.addAll(RouterWifiPhotoAlbumBackupConfig.loadCollectAlbums(getApplicationContext(), String.valueOf(this.mDin)));
        this.adapter.setOnItemChangedListener(this);
        this.albumList.setAdapter(this.adapter);
        // Loads on a background task, with this activity as the listener for its completion.
        new RouterWifiPhotoAlbumBackupConfig.LoadAlbumTask(this).execute(new Void[0]);
    }

    @Override
    public boolean shouldRefresh() {
        // The albums are read again each time the choice opens, so new ones show.
        return true;
    }

    @Override
    public void onLoadFinished() {
        // A null map leaves the adapter's buckets as they were, and the list is still refreshed.
        if (RouterWifiPhotoAlbumBackupConfig.dataCenter.bucketMap != null) {
            this.adapter.setBuckets(RouterWifiPhotoAlbumBackupConfig.dataCenter.bucketMap);
        }
        this.adapter.notifyDataSetChanged();
        // With no albums, the empty view takes the list's place.
        boolean empty = this.adapter.getCount() == 0;
        this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.albumList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemChecked(String albumPath, boolean isChecked) {
        if (isChecked) {
            this.adapter.selectBucket(albumPath, String.valueOf(this.mDin));
        } else {
            this.adapter.deselectBucket(albumPath, String.valueOf(this.mDin));
        }
    }

    @Override
    public void finish() {
        // OK is set on every way of closing, back included, since every close passes through
        // finish.
        setResult(RESULT_OK);
        super.finish();
    }
}
