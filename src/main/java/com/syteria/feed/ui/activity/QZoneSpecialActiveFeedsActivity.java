/*
 * Special-care feed screen. initUI builds the list with a clickable header that opens the special
 * friend manager page, attaches the adapter and sets a cancel left button. onCreate then registers
 * interests and posts a task to the Normal handler thread; that task creates the service, reloads
 * its local cache and requests the first refresh. Until the task runs the service field is null,
 * so getCurFeedService returns null and onDestroy skips closing it.
 */
package com.syteria.feed.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.syteria.common.activities.base.QZoneBaseFeedActivity;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.logic.presenter.SpecialActiveFeedsPresenter;
import com.syteria.feed.business.service.QZoneBaseFeedService;
import com.syteria.feed.business.service.QZoneFeedService;
import com.syteria.proxy.feedcomponent.model.BusinessFeedData;
import com.syteria.util.jump.QZoneJumpUrlManager;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.List;

public class QZoneSpecialActiveFeedsActivity extends QZoneBaseFeedActivity {

	private static final String TAG = "QZoneSpecialActiveFeedsActivity";
	private QZoneFeedService mSpecialActiveFeedsServie;
	public long mUin;
	/**
	 * Public header view; the adapter counts it through getHeaderViewsCount when it computes feed
	 * positions.
	 */
	public View feedHeader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		addInterestedThing();
		QzoneHandlerThreadFactory.getHandlerThread("Normal_HandlerThread").post(new Runnable() {
            
            @Override
            public void run() {
                mSpecialActiveFeedsServie = QZoneFeedService.getSpecialActiveFeedsService();
                mSpecialActiveFeedsServie.refreshLocalCache();
                
                refreshFeed(0);
            }
        });
		
	}
	
	@Override
	public void onDestroy() {
        if (adapter != null){
            ((QZoneSpecialActiveFeedsAdapter)adapter).destroy();
        }
        if(mSpecialActiveFeedsServie != null){
            mSpecialActiveFeedsServie.close();
        }
		super.onDestroy();
	}
	
	@Override
	public String getTimestampKey() {
		return "key_special_new_friend_feed_refresh_last_timestamp";
	}

	@Override
	public QZoneBaseFeedService getCurFeedService() {
		return mSpecialActiveFeedsServie;
	}

	@Override
	public void updateFeedData(List<BusinessFeedData> res, boolean mIsListScrolled) {
		((QZoneSpecialActiveFeedsAdapter)adapter).setData(res);
	}
	
	protected void initUI() {
			setContentView(R.layout.feed_special_active_activity);
			initListView();
			
			// The header is inflated with viewList as parent but not attached, so it takes its
			// layout params from the list; addHeaderView attaches it below.
			feedHeader = LayoutInflater.from(this).inflate(R.layout.feed_special_firend_layout, viewList, false);
			feedHeader.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    QZoneJumpUrlManager.JumpSepecialFriendManagerPage(QZoneSpecialActiveFeedsActivity.this);
                    
                }
            });
		    viewList.getRefreshableView().addHeaderView(feedHeader);
		    viewList.setEmptyEnabled(false);

		    // The adapter receives viewList to register its recycler listener, so viewList must be
		    // non-null here.
		    adapter = new QZoneSpecialActiveFeedsAdapter(this, viewList);
		    viewList.getRefreshableView().setAdapter(adapter);
		    
			setLeftViewName(R.string.app_cancel);
			setTitle("特别关心");
		}

	@Override
	public void createFeedPresenter() {
		if (baseFeedPresenter == null) {
			baseFeedPresenter = new SpecialActiveFeedsPresenter(this, this);
		}
		
	}
	   /**
	    * Overrides the inherited refresh-finish callback with an empty body, so this screen does
	    * nothing when a refresh finishes.
	    */
	   @Override
	    public void onRefreshFinish(QZoneResult result) {
	    }

	   @Override
	    public Resources getResources() {
	        // Split resources are loaded on every call before the Resources are returned.
	        SplitInstallHelper
	                .loadResources(this, super.getResources());
	        return super.getResources();
	    }

	@Override
	public boolean needShowNoNetworkTips(){
		return true;
	}
}
