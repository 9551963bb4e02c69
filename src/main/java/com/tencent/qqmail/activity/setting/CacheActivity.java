/*
 * Builds a settings screen that shows cache configuration values, cache size rows and a table of
 * cache debug actions. initUI creates the scroll container, initDataSource adds three tables of
 * rows to it, and refreshData then fills the configuration rows from CacheManager and hands size
 * loading to a background task. Clicks on the debug table go to a CacheTableListener built with
 * this activity.
 */
package com.tencent.qqmail.activity.setting;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.BaseActivity;
import com.tencent.qqmail.utilities.cache.CacheInfo;
import com.tencent.qqmail.utilities.cache.CacheManager;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;
import com.tencent.qqmail.utilities.uitableview.UITableItemView;
import com.tencent.qqmail.utilities.uitableview.UITableView;
import com.tencent.qqmail.view.QMBaseView;
import com.tencent.qqmail.view.QMTopBar;

public class CacheActivity extends BaseActivity {
	private QMBaseView scrollView;

	private UITableView configTable;
	private UITableView sizeTable;
	private UITableView debugTable;

    // key
	private UITableItemView keyItem;

	/**
	 * Configuration rows are created in initDataSource and given their text by refreshCacheInfo.
	 * They are null until initDataSource has run.
	 */
	private UITableItemView configBItem;
	private UITableItemView configCItem;
	private UITableItemView configDItem;
	private UITableItemView configEItem;
	private UITableItemView configFItem;
    
    // size
	UITableItemView sizeBItem;
	/**
	 * The size and debug rows have no access modifier, so other classes in this package can read
	 * and update them.
	 */
	UITableItemView sizeCItem;
	UITableItemView sizeDItem;
	UITableItemView sizeEItem;
	UITableItemView sizeFItem;
	UITableItemView sizeGItem;
	UITableItemView reminderItem;
	UITableItemView systemItem;

    UITableItemView debugItem;
	UITableItemView refreshItem;
	UITableItemView resetClearTimeItem;
	UITableItemView clearItem;
	UITableItemView reportItem;

	@Override
	protected void initUI() {
		// initDataSource adds every table to this container, so it must be assigned before those
		// tables are added.
		scrollView = initScrollView(this);
	}

	@Override
	protected void initDataSource() {
        QMTopBar topBar = getTopBar();
        topBar.setTitle(R.string.setting_cache_title);
        topBar.showBackButton();

        // key
        configTable = new UITableView(this);
        scrollView.addContentView(configTable);
        keyItem = configTable.addItem(R.string.setting_cache_key);
        // Every row starts with an empty detail, so it shows no stale value until refreshCacheInfo
        // or another update sets real text.
        keyItem.setDetail("");
        keyItem.hideArrow();
        configBItem = configTable.addItem(R.string.setting_cache_config_b);
        configBItem.setDetail("");
        configBItem.hideArrow();
        configCItem = configTable.addItem(R.string.setting_cache_config_c);
        configCItem.setDetail("");
        configCItem.hideArrow();
        configDItem = configTable.addItem(R.string.setting_cache_config_d);
        configDItem.setDetail("");
        configDItem.hideArrow();
        configEItem = configTable.addItem(R.string.setting_cache_config_e);
        configEItem.setDetail("");
        configEItem.hideArrow();
        configFItem = configTable.addItem(R.string.setting_cache_config_f);
        configFItem.setDetail("");
        configFItem.hideArrow();
        // Rows are committed only after all of them have been added to this table.
        configTable.commit();

        // size
        sizeTable = new UITableView(this);
        scrollView.addContentView(sizeTable);
        sizeBItem = sizeTable.addItem(R.string.setting_cache_size_b);
        sizeBItem.setDetail("");
        sizeBItem.hideArrow();
        sizeCItem = sizeTable.addItem(R.string.setting_cache_size_c);
        sizeCItem.setDetail("");
        sizeCItem.hideArrow();
        sizeDItem = sizeTable.addItem(R.string.setting_cache_size_d);
        sizeDItem.setDetail("");
        sizeDItem.hideArrow();
        sizeEItem = sizeTable.addItem(R.string.setting_cache_size_e);
        sizeEItem.setDetail("");
        sizeEItem.hideArrow();
        sizeFItem = sizeTable.addItem(R.string.setting_cache_size_f);
        sizeFItem.setDetail("");
        sizeFItem.hideArrow();
        sizeGItem = sizeTable.addItem(R.string.setting_cache_size_g);
        sizeGItem.setDetail("");
        sizeGItem.hideArrow();
        reminderItem = sizeTable.addItem(R.string.setting_cache_size_reminder);
        reminderItem.setDetail("");
        reminderItem.hideArrow();
        systemItem = sizeTable.addItem(R.string.setting_cache_size_system);
        systemItem.setDetail("");
        systemItem.hideArrow();
        sizeTable.commit();

        // debug
        debugTable = new UITableView(this);
        scrollView.addContentView(debugTable);

        debugItem = debugTable.addItem(R.string.setting_cache_debug);
        // The check state is read once, when the table is built, and is not refreshed here
        // afterwards.
        debugItem.setChecked(CacheManager.isDebugEnabled());

        refreshItem = debugTable.addItem(R.string.setting_cache_refresh);
        resetClearTimeItem = debugTable.addItem(R.string.setting_cache_reset_clear_time);
        clearItem = debugTable.addItem(R.string.setting_cache_clear);
        reportItem = debugTable.addItem(R.string.setting_cache_report);
        // A single listener, holding a reference to this activity, handles clicks on every row of
        // the debug table.
        debugTable.setClickListener(new CacheTableListener(this));
        debugTable.commit();
	}

	@Override
	protected void initDom() {
	}

	@Override
	protected void onBindEvent(boolean bind) {
	}

	@Override
	protected void refreshData() {
        // Both calls write to row fields that initDataSource assigns, so refreshData must not run
        // before those rows exist.
        refreshCacheInfo();
        loadCacheSizeInBackground();
	}
	
	@Override
	protected void render() {
		
	}
	
	@Override
	protected void onRelease() {
		
	}

    final void refreshCacheInfo() {
		CacheInfo cacheInfo = CacheManager.getCacheInfo();
        // When no cache info is available, the rows keep whatever detail text they already had,
        // which at first is the empty placeholder.
        if (cacheInfo != null) {
            keyItem.setDetail(cacheInfo.getTotalSizeGb() + "G");
            // Integer division by 86400 truncates toward zero. For example, 172800 gives "2天",
            // 100000 gives "1天", and any value under 86400 gives "0天".
            configBItem.setDetail((cacheInfo.getConfigBDays() / 86400L) + "天");
            // The value is divided by 1024 and the result truncates. For example, 2048 gives "2M",
            // 3000 gives "2M", and 1023 gives "0M".
            configCItem.setDetail((cacheInfo.getConfigCSizeMb() / 1024L) + "M");
            configDItem.setDetail((cacheInfo.getConfigDDays() / 86400L) + "天");
            configEItem.setDetail((cacheInfo.getConfigEDays() / 86400L) + "天");
            configFItem.setDetail((cacheInfo.getConfigFDays() / 86400L) + "天");
        }
    }

    final void loadCacheSizeInBackground() {
        // Hands a task that holds this activity to the background executor and returns without
        // waiting for it to finish.
        AsyncExecutor.runInBackground(new CacheSizeTask(this));
    }
}
