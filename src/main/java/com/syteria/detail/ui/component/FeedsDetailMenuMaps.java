/*
 * Holds a shared table of detail-page menu items keyed by int. Each item carries an icon resource
 * id, a title read from the application's string resources, its own key and two further arguments.
 * The constructor takes the application context from FeedGlobalEnv, asks FeedResources to
 * pre-download a resource archive, then fills the table. getInstance creates the shared instance
 * when none exists and returns it. Callers read entries through getMenuItems and getItem and may
 * add or replace them with putItem, and every such change is seen by all users of the instance.
 */
package com.syteria.detail.ui.component;

import android.content.Context;
import android.util.SparseArray;

import com.syteria.adapter.feedcomponent.FeedResources;
import com.syteria.detail.ui.menu.DetailMenuItem;
import com.syteria.proxy.feedcomponent.FeedGlobalEnv;

public class FeedsDetailMenuMaps
{
    private static final int VISIBLE = 0;
    private SparseArray<Integer> sIcons = new SparseArray<Integer>(0);
    private SparseArray<String> sTitles = new SparseArray<String>(0);
    /**
     * This is the live table that getMenuItems returns; initMenuItems fills it only while it is
     * empty.
     */
    private SparseArray<DetailMenuItem> sMenuItems = new SparseArray<DetailMenuItem>(0);
    private Context mContext = null;
    
    /**
     * The shared instance, created by getInstance.
     */
    private static FeedsDetailMenuMaps sInstance = null;
    
    /**
     * mContext must be assigned before the two calls below, because both read it, and the string
     * lookups in initMenuItems need it to be non-null.
     */
    public FeedsDetailMenuMaps()
    {
        //需要环境变量
        FeedGlobalEnv.g();
        mContext = FeedGlobalEnv.getApplication();
        preDownloadRes();
        initMenuItems();
    }
    
    //预下载
    private void preDownloadRes()
    {
        // Passes the application context and a fixed archive location; what is fetched, and when,
        // is left to FeedResources.
        FeedResources.preDownloadFeedsPernalizeDiamondImage(mContext, "http://res.example/phone/android/feed_res.zip");
    }
    
    public static FeedsDetailMenuMaps getInstance()
    {
        // Builds the instance on the first call that finds none; because the constructor fills the
        // menu table, that first call also performs all the resource string lookups.
        if(sInstance == null)
        {
            synchronized (FeedsDetailMenuMaps.class)
            {
                sInstance = new FeedsDetailMenuMaps();
            }
        }
        return sInstance;
        
    }
    
    /**
     * Returns the live array, not a copy, so callers that modify it change the shared table.
     */
    public SparseArray<DetailMenuItem> getMenuItems()
    {
        return sMenuItems;
    }
    
    /**
     * SparseArray.put replaces any item already stored under the same key.
     */
    public void putItem(int key, DetailMenuItem item)
    {
        sMenuItems.put(key, item);
    }
    
    /**
     * Returns null when no item is stored under the key.
     */
    public DetailMenuItem getItem(int key)
    {
      DetailMenuItem item = sMenuItems.get(key);
      if(item != null)
      {
          return item; 
      } 
      return null;
    }
    
    /**
     * Does nothing once the table has entries, so repeated calls keep any items added later
     * through putItem. It fills keys 0 to 30 with one item each, and every item's third argument
     * equals its key; for example, share is stored under 3 and built with 3.
     */
    public void initMenuItems()
    {
        if (sMenuItems == null) {
            sMenuItems = new SparseArray<DetailMenuItem>(0);
        }
        
        if (sMenuItems.size() > 0) {
            return;
        }

        // Key 0 is the only entry with an empty title and 4 as its last argument; every other
        // entry passes 0 there.
        DetailMenuItem shareText = new DetailMenuItem(2131035606,
                "",
                0, "", 4);
        sMenuItems.put(0, shareText);

        DetailMenuItem share = new DetailMenuItem(2131170950,
                mContext.getResources().getString(2131632267),
                3, "", 0);
        sMenuItems.put(3, share);
        
        DetailMenuItem  shareToFamily = new DetailMenuItem(2131170951,
                mContext.getResources().getString(2131632286),
                5, "", 0);
        sMenuItems.put(5, shareToFamily);
        
        DetailMenuItem leaveComment = new DetailMenuItem(2131170761,
                mContext.getResources().getString(2131632288),
                6, "", 0);
        sMenuItems.put(6, leaveComment);

        DetailMenuItem modifyPrivacy = new DetailMenuItem(2131170559,
                mContext.getResources().getString(2131632269),
                4, "", 0);
        sMenuItems.put(4, modifyPrivacy);
        
        DetailMenuItem privacyLabel = new DetailMenuItem(2131170561,
                mContext.getResources().getString(2131632272),
                9, "", 0);
        sMenuItems.put(9, privacyLabel);
        
        DetailMenuItem   album = new DetailMenuItem( 2131165840,
                mContext.getResources().getString(2131632274),
                10, "", 0);
        sMenuItems.put(10, album);
        
        DetailMenuItem   qqspace = new DetailMenuItem( 2131165843,
                mContext.getResources().getString(2131632276),
                12, "", 0);
        sMenuItems.put(12, qqspace);
        
        DetailMenuItem   mobileQQ = new DetailMenuItem( 2131165837,
                mContext.getResources().getString(2131632277),
                13, "", 0);
        sMenuItems.put(13, mobileQQ);
        
        DetailMenuItem  qqkongjian = new DetailMenuItem( 2131170560,
                mContext.getResources().getString(2131632270),
                16, "", 0);
        sMenuItems.put(16, qqkongjian);
        
        DetailMenuItem  tenxunweibo = new DetailMenuItem( 2131170569,
                mContext.getResources().getString(2131632291),
                17, "", 0);
        sMenuItems.put(17, tenxunweibo);
        
        // This entry and those under keys 24, 14 and 1 pass small literal icon values, where the
        // rest pass large resource ids.
        DetailMenuItem  qqshare = new DetailMenuItem( 1922,
                mContext.getResources().getString(2131632295),
                23, "", 0);
        sMenuItems.put(23, qqshare);
        
        DetailMenuItem  qqBlog = new DetailMenuItem( 2131170564,
                mContext.getResources().getString(2131632285),
                22, "", 0);
        sMenuItems.put(22, qqBlog);
        
        DetailMenuItem   copy = new DetailMenuItem( 2131170571,
                mContext.getResources().getString(2131632292),
                19, "", 0);
        sMenuItems.put( 19, copy);
         
        DetailMenuItem  yunxun = new DetailMenuItem( 2131165841,
                mContext.getResources().getString(2131632275),
                11, "", 0);
        sMenuItems.put(11, yunxun);
        
        DetailMenuItem   friendweibo = new DetailMenuItem( 1920,
                mContext.getResources().getString(2131632282),
                24, "", 0);
        sMenuItems.put( 24 , friendweibo);
        
        DetailMenuItem   friendweiboBiaoqian = new DetailMenuItem( 2131165316,
                mContext.getResources().getString(2131632284),
                25, "", 0);
        sMenuItems.put( 25, friendweiboBiaoqian);
        
        DetailMenuItem   peruyouxinxilan = new DetailMenuItem( 2131170562,
                mContext.getResources().getString(2131632280),
                26, "", 0);
        sMenuItems.put(26, peruyouxinxilan);
        
        DetailMenuItem   peruyouxinxi = new DetailMenuItem( 2131170570,
                mContext.getResources().getString(2131632279),
                27, "", 0);
        sMenuItems.put(27, peruyouxinxi);
        
        // Shares its icon id with the entry under key 9; the pairs 5 and 8, 7 and 20, and 29 and
        // 30 also share icons.
        DetailMenuItem   wangyi = new DetailMenuItem( 2131170561,
                mContext.getResources().getString(2131632273),
                15, "", 0);
        sMenuItems.put(15,wangyi);
        
        DetailMenuItem   douban = new DetailMenuItem( 1917,
                mContext.getResources().getString(2131632278),
                14, "", 0);
        sMenuItems.put(14, douban);
        
        DetailMenuItem   yixin = new DetailMenuItem( 1918,
                mContext.getResources().getString(2131632266),
                1, "", 0);
        sMenuItems.put(1, yixin);
        
        DetailMenuItem   sendMail = new DetailMenuItem( 2131170951,
                mContext.getResources().getString(2131632268),
                8, "", 0);
        sMenuItems.put(8, sendMail);
        
        DetailMenuItem   weixin = new DetailMenuItem( 2131170567,
                mContext.getResources().getString(2131632271),
                18, "", 0);
        sMenuItems.put(18, weixin);
        
        DetailMenuItem weixinquan = new DetailMenuItem( 2131170568,
                mContext.getResources().getString(2131632289),
                20, "", 0);
        sMenuItems.put(20, weixinquan);
        
        DetailMenuItem sinaweibo = new DetailMenuItem( 2131170572,
                mContext.getResources().getString(2131632293),
                21, "", 0);
        sMenuItems.put(21, sinaweibo);
        
        DetailMenuItem houjian = new DetailMenuItem( 2131170568,
                mContext.getResources().getString(2131632294),
                7, "", 0);
        sMenuItems.put(7, houjian);
        
        DetailMenuItem silver = new DetailMenuItem( 2131170558,
                mContext.getResources().getString(2131632283),
                2, "", 0);
        sMenuItems.put(2, silver);
        
        DetailMenuItem better_sns = new DetailMenuItem( 2131170563,
                mContext.getResources().getString(2131632290),
                28, "", 0);
        sMenuItems.put(28, better_sns);
        
        DetailMenuItem  wxFavorites = new DetailMenuItem( 2131170565,
                mContext.getResources().getString(2131632287),
                29, "", 0);
        sMenuItems.put(29, wxFavorites);
        
        // With this entry the table holds all 31 keys from 0 to 30.
        DetailMenuItem  extract = new DetailMenuItem( 2131170565,
                mContext.getResources().getString(2131632296),
                30, "", 0);
        sMenuItems.put(30, extract);
    }

}
