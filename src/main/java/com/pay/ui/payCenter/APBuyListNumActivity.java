/*
 * Shows the service or item picker for the current pay mode and routes the user's choice into
 * payment. onCreate builds the screen for mode 0, 4 or 5. Modes 4 and 5 call initList, which fills
 * the list from ServiceDataSource and preselects the first row in the shared ModeManager and
 * AccountSession singletons. onResume makes the mode agree with AppState and redraws the list.
 * prepareDoPay3 checks coupon support before doPay records this screen and calls
 * finishFromActivity. Back and cancel paths report error code 2.
 */
package com.pay.ui.payCenter;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.splitinstall.SplitInstallHelper;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APUICommonMethod;

import core.AccountSession;
import core.AppLogger;
import core.AppState;
import core.AutoPayCheckListener;
import core.AutoPayCheckListenerSecond;
import core.CloseClickListener;
import core.ContinueButtonClickListener;
import core.CouponCancelListener;
import core.CouponManager;
import core.GameItemClickListener;
import core.GameOtherClickListener;
import core.MonthOtherClickListener;
import core.MonthOtherClickListenerSecond;
import core.ModeManager;
import core.ModeManager.PayConfigMode;
import core.OpenButtonClickListener;
import core.PayInfoHolder;
import core.ResUtil;
import core.ServiceDataSource;
import core.ServiceItemClickListener;
import core.ServiceListAdapter;
import core.StatReporter;

public class APBuyListNumActivity extends APRecoChannelActivity{

	/**当前所选中的道具、包月等的名称列表**/
	public String[] itemNames = null;
	/**当前所选中的道具、包月等的代码列表**/
	public String[] itemTypes = null;
	/**
	 * Filled only by initList in FIXED config mode; it stays null in mode 0 and in non-fixed
	 * configs.
	 */
	public String[] itemPrices = null;
	/**
	 * Stays null when onCreate finishes early or the mode is not 0, 4 or 5; onResume checks for
	 * that before refreshing.
	 */
	public ServiceListAdapter listAdapter = null;
	
	public void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState);
		
		// Finishing before setContentView leaves every field null, so onResume skips the adapter
		// refresh.
		if (!AccountSession.getInstance().isLoggedIn()){
			finish();
			return;
		}
		
        setContentView(ResUtil.getLayoutId(this, "boss_unipay_buylist"));
        
        channelTag = "APBuyListNumActivity";
        
        AppState.getInstance().inPayCenter = true;
        setLoginRequired(false);
        
		// 设置界面控件及响应事件
        switch(mode) {
	        // Mode 0 is a plain name list with the "game other" link. The month-other row,
	        // auto-pay box and pay button are hidden, so a choice can only be made through
	        // ServiceItemClickListener or that link. A mode other than 0, 4 or 5 gets no setup
	        // here beyond the close button.
	        case 0:
	        	TextView txtView = (TextView)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_buyinfo"));
				txtView.setText(ResUtil.getString(this, "boss_unipay_purchasetext") + AccountSession.getInstance().getNickname());
				
				ServiceDataSource dataSource = ServiceDataSource.prepare();
				itemNames = dataSource.getNames();
				dataSource = ServiceDataSource.prepare();
				itemTypes = dataSource.getTypes();
				
				// 绑定数据
				final ListView listView = (ListView) findViewById(ResUtil.getId(this, "boss_unipay_id_buylistview"));
				listAdapter = new ServiceListAdapter(this,itemNames);
				listView.setAdapter(listAdapter);						
				
				// Only lists of more than five names get a capped height; shorter lists keep the
				// height from the layout.
				if (itemNames.length>5)	adjustListHeight(listView);

				
	            listView.setOnItemClickListener(new ServiceItemClickListener(this));
	            
	            LinearLayout gameOtherLayout = (LinearLayout)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_gameother"));
	            RelativeLayout monthOtherLayout = (RelativeLayout)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_monthother"));
	            gameOtherLayout.setOnClickListener(new GameOtherClickListener(this));
	            monthOtherLayout.setVisibility(View.GONE);
	            
	            CheckBox autopay = (CheckBox)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_autopay"));
	            autopay.setVisibility(View.GONE);
	            
	            Button paybutton = (Button)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_paybtn"));
	            paybutton.setVisibility(View.GONE);
            	
	            break; 
	        // Mode 5 takes its title from ModeManager.buyInfo, lets initList build and preselect
	        // the list, and uses an "open now" button.
	        case 5:
	        	TextView title_txt = (TextView)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_buyinfo"));
				title_txt.setText(ModeManager.getInstance().buyInfo);
				
			  initList();
			  
			  LinearLayout gameOtherLayout1 = (LinearLayout)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_gameother"));
	          RelativeLayout monthOtherLayout1 = (RelativeLayout)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_monthother"));   
	          gameOtherLayout1.setVisibility(View.GONE);
		        
		      // In FIXED config mode there is no month-other entry; otherwise the row opens
		      // MonthOtherClickListener.
		      if (ModeManager.getInstance().configMode == PayConfigMode.FIXED) {
		    	monthOtherLayout1.setVisibility(View.GONE);
		      } else {
		    	monthOtherLayout1.setOnClickListener(new MonthOtherClickListener(this));
		      }
		        
	          CheckBox autopay1 = (CheckBox)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_autopay"));
	          autopay1.setVisibility(View.VISIBLE);
	          // Only the exact string "1" ticks the box; any other value leaves it unticked.
	          if (ModeManager.getInstance().getAutoPay().equals("1")) {
	        	  autopay1.setChecked(true);
	          } else {
	    		  autopay1.setChecked(false);
	          }
			  autopay1.setOnCheckedChangeListener(new AutoPayCheckListener(this));
			  
			  Button paybutton1 = (Button)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_paybtn"));
			  paybutton1.setText(ResUtil.getString(this, "boss_unipay_open_rightnow"));
			  paybutton1.setOnClickListener(new OpenButtonClickListener(this));
			  break;
	        // Mode 4 differs from mode 5: the title comes from the session, the month-other row is
	        // always active with the second listener, and the button continues through
	        // ContinueButtonClickListener.
	        case 4: 
	        	TextView tx = (TextView)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_buyinfo"));
				tx.setText(AccountSession.getInstance().getTitle());
				
			  initList();
			  
			  LinearLayout gameOtherLayout10 = (LinearLayout)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_gameother"));
	          RelativeLayout monthOtherLayout10 = (RelativeLayout)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_monthother"));   
	          gameOtherLayout10.setVisibility(View.GONE);
              monthOtherLayout10.setOnClickListener(new MonthOtherClickListenerSecond(this));
	        
	          CheckBox autopay10 = (CheckBox)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_autopay"));
	          autopay10.setVisibility(View.VISIBLE);
	          if (ModeManager.getInstance().getAutoPay().equals("1")) {
	        	  autopay10.setChecked(true);
	          } else {
	    		  autopay10.setChecked(false);
	          }
	          autopay10.setOnCheckedChangeListener(new AutoPayCheckListenerSecond(this));		  
			  Button paybutton10 = (Button)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_paybtn"));
			  // The label depends on the remaining count. A count of 1 gives "open", 2 gives
			  // "continue", and 3 hits default and keeps the layout's label. Counts of 0, negative
			  // numbers or counts above 3 fall to hasOpenedService: "continue" if a service was
			  // opened before, else "open".
			  if (ModeManager.getInstance().getRemainingCount() > 0 && ModeManager.getInstance().getRemainingCount() <= 3) {
				  switch(ModeManager.getInstance().getRemainingCount()) {
				  case 1:
					  paybutton10.setText(ResUtil.getString(this, "boss_unipay_open_rightnow"));
					  break;
				  case 2:
					  paybutton10.setText(ResUtil.getString(this, "boss_unipay_continueopen_rightnow"));
					  break;
				  default:
					  break;
				  }
			  } else {
				  if (ModeManager.getInstance().hasOpenedService()) {
					  paybutton10.setText(ResUtil.getString(this, "boss_unipay_continueopen_rightnow"));
				  } else {
					  paybutton10.setText(ResUtil.getString(this, "boss_unipay_open_rightnow"));
				  }
			  }
			  paybutton10.setOnClickListener(new ContinueButtonClickListener(this));
            // The mp info panel appears only when that text is non-empty; otherwise it keeps its
            // layout visibility.
            if(!TextUtils.isEmpty(PayInfoHolder.getInstance().getMpInfo()))
        	{
        		findViewById(ResUtil.getId(this, "unipay_id_mpinfoView")).setVisibility(View.VISIBLE);
        		TextView mpInfoText = (TextView)findViewById(ResUtil.getId(this, "unipay_id_mpinfoText"));
        		mpInfoText.setText(PayInfoHolder.getInstance().getMpInfo());        		
        	}
	        break;     	
        } 

        ((ImageButton)findViewById(ResUtil.getId(this, "boss_unipay_id_buylist_close"))).setOnClickListener(new CloseClickListener(this));
	}
	
	public void onStart() {
		super.onStart();
	}
	
	public void onResume() {
		super.onResume();
		
		// AppState's saved mode wins over the session's. For example, AppState 4 and session 5
		// makes mode 4 and writes 4 back to the session, so the stat below carries the agreed
		// mode.
		int saveMode = AppState.getInstance().savedMode;
		mode = AccountSession.getInstance().getSavedMode();
		if (saveMode != mode) {
			mode = saveMode;
			AccountSession.getInstance().setMode(mode);
		}
		
		StatReporter.getInstance().report("sdk.gamelist.show", mode);
		
		// Redraws rows so a selection changed while the screen was hidden is shown.
		if (listAdapter != null) listAdapter.notifyDataSetChanged();
	}
	
	private void initList() {
		// FIXED configs give the adapter names, types and prices; other configs give it names only
		// and leave types and prices as before.
		if (ModeManager.getInstance().configMode == PayConfigMode.FIXED) {
			ServiceDataSource dataSource = ServiceDataSource.prepare();
			itemNames = dataSource.getNames();
			dataSource = ServiceDataSource.prepare();
			itemTypes = dataSource.getTypes();
			dataSource = ServiceDataSource.prepare();
			itemPrices = dataSource.getPrices();
			
			// 绑定数据
			listAdapter = new ServiceListAdapter(this,itemNames,itemTypes,itemPrices);
		 } else {
			 ServiceDataSource dataSource = ServiceDataSource.prepare();
             itemNames = dataSource.getNames();
             // 绑定数据
             listAdapter = new ServiceListAdapter(this,itemNames);
		 }
			final ListView listView = (ListView) findViewById(ResUtil.getId(this, "boss_unipay_id_buylistview"));
			listView.setAdapter(listAdapter);
		
		// Capping works from the adapter just attached, so it must follow setAdapter.
		if (itemNames.length>5)	adjustListHeight(listView);
		
		//自动选择第一个服务
		if (itemNames.length>0) {
			// The first row is preselected both in the adapter and in the session. An empty list
			// selects nothing and leaves the open number untouched.
			listAdapter.selectedIndex = 0;
			// In a fixed config for modes 4 and 5, the open number is always "1", and the first
			// code, type and price entry go to ModeManager and the session. In other cases the
			// first name itself becomes the open number.
			if ((mode==5 || mode==4) && ModeManager.getInstance().configMode == PayConfigMode.FIXED) {
            	AccountSession.getInstance().setOpenNum("1");
            	ModeManager.getInstance().selectedCode = ServiceDataSource.prepare().getCodes()[0];
            	ModeManager.getInstance().selectedType = ServiceDataSource.prepare().getTypes()[0];
            	AccountSession.getInstance().setServiceName(ServiceDataSource.prepare().getPrices()[0]);
            } else {
            	AccountSession.getInstance().setOpenNum(itemNames[0]);
            }
		}

       // Modes 4 and 5 route row clicks to GameItemClickListener, while mode 0 uses
       // ServiceItemClickListener.
       listView.setOnItemClickListener(new GameItemClickListener(this));
	}
	
	/**
	 * 根据ListView的单项显示高度决定ListView的最大显示高度
	 * @param listView
	 */
    private static void adjustListHeight(final ListView listView)
    {
    	///获取ListView对应的Adapter
    	ListAdapter listAdapter = listView.getAdapter();
    	// With no adapter the layout params stay untouched.
    	if( listAdapter==null ) return;
    	
    	int nTotalHeight = 0;
    	for(int i=0; i<listAdapter.getCount(); i++){
    		View listItem = listAdapter.getView(i, null, listView);
    		// Zero for both specs means UNSPECIFIED, so each row reports its natural height.
    		listItem.measure(0,0);
    	    //统计所有子项的总高度
    	    nTotalHeight += listItem.getMeasuredHeight();
    	    // With more than five rows the loop stops after the first row and assumes five rows of
    	    // that height.
    	    if(5<listAdapter.getCount()){
    	    	nTotalHeight = listItem.getMeasuredHeight()*5;
    	    	break;
    	    }
    	}
    	
    	ViewGroup.LayoutParams lpListView = listView.getLayoutParams();
    	// The divider term still counts every gap. For example, 8 rows of 60 px with a 2 px
    	// divider give 300 + 7×2 = 314 px.
    	lpListView.height = nTotalHeight + (listView.getDividerHeight()*(listAdapter.getCount()-1));
    	listView.setLayoutParams(lpListView);
    }	
    
	public final void doPay(){
        // The screen name is stored before finishFromActivity runs, so later steps can see where
        // payment started.
        AccountSession.getInstance().setCurrentActivity("APBuyListNumActivity");
        finishFromActivity();
	}
	
	public void onDestroy(){
		super.onDestroy();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back is consumed: it reports the stat and exits with error code 2. Other keys go to the
		// superclass.
		if( keyCode==KeyEvent.KEYCODE_BACK ){
			StatReporter.getInstance().report("sdk.gamelist.keyback",mode);
			exitActivity();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	public void exitActivity() {
		finish();
        // The error callback fires after finish() has been requested, with code 2 and an empty
        // message.
        ResUtil.callBackError(2, "");
	}
	
	public static void prepareDoPay3(APBuyListNumActivity instance) {
    	AppLogger.info("APPayExpressActivity", "prepareDoPay()");
    	
        // The coupon check runs only when a coupon exists and is enabled; otherwise payment goes
        // straight on.
        if(CouponManager.getInstance().hasCoupon() && CouponManager.getInstance().isEnabled()) 	{
			if(!CouponManager.getInstance().isAmountSupported(-1)){//在选择服务界面，没有充值金额，只有全额支持和全额不支持两种情况,没有部分支持的情况
        		String reasonStr = ResUtil.getString(instance, "unipay_coupons_unsupport_amount");
        		
        		// On an unsupported amount, doPay is not called here; the failure is reported with
        		// couponStatus=1000, and the dialog's CouponCancelListener decides what follows.
        		StatReporter.getInstance().report("sdk.couponcheckfail.show", AccountSession.getInstance().getSavedMode(), null, null, "couponStatus=1000");				        		
        		APUICommonMethod.showDialog2(instance, reasonStr, "取消","确定", new CouponCancelListener(instance));
        	} else {
        		instance.doPay();
        	}
    	} else {
    		instance.doPay();
    	}
	}
	
	/**
	 * Runs on every resource lookup, so the split resources are loaded into the base Resources
	 * before each return.
	 */
	@Override
	public Resources getResources() {
		 SplitInstallHelper.loadResources(this, super.getResources());  //加载从Module系统

		return super.getResources();    //返回基座的
	}
}
