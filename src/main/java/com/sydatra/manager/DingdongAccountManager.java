/*
 * Looks up display names for friends, troops, troop members, discussions and discussion members
 * from a friend-list content provider scoped to the current account. Hits go into an LRU cache
 * keyed by a type code, a slash and the ids. Each getter checks the cache, queries once on a miss,
 * reads one row, and caches the row only if it has a non-empty name or remark. onStart records the
 * current uin and subscribes to friend-list broadcasts, and the observer passes the uin and
 * nickname of friends not yet cached to this manager's own observers. fetchAccount adds an IPC
 * request when the local lookup has nothing.
 */
package com.sydatra.manager;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongMessageDigest;
import com.sydatra.base.DingdongObserver;
import com.tencent.commonsdk.cache.MQLruCache;
import com.tencent.qphone.base.util.QLog;

public class DingdongAccountManager extends  DingdongObservableManager{
    private static final String TAG = "DingdongAccountManager";
    /**
     * The type codes form the first part of cache keys: a buddy with uin 12345 is cached under
     * "1/12345".
     */
    public static final int TYPE_BUDDY = 0x01; //好友
    public static final int TYPE_TROOP = 0x02; //群
    public static final int TYPE_TROOP_MEMBER = 0x03;
    public static final int TYPE_DISCUSS = 0x04;
    public static final int TYPE_DISCUSS_MEMBER = 0x05; //讨论组成员
    private static final String SEPARATOR = "/"; //url=>key分隔符
    /**
     * Captured once in onStart. Every provider URI embeds it, so a getter called before onStart
     * puts the text "null" into its URI.
     */
    private String currentUin; //当前账号
    /**
     * Created with size 50. Empty results are never stored, so a missing account is queried again
     * on every call.
     */
    private final MQLruCache<String, AccountData> accountCache = new MQLruCache(50);

    //帐户数据
    public class AccountData {
        public String name;
        public String remark;
    }

    public DingdongAccountManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    @Override
    public void onStart(Bundle args){
        // Runs only once per start, so the observer is registered once however often onStart is
        // called. Manager 11 is cast to DingdongBroadcastManager here and again in onStop.
        if (!started) {
            currentUin = appInterface.getCurrentAccountUin();
            started = true;
            DingdongBroadcastManager broadcastManager = (DingdongBroadcastManager)appInterface.getDingdongManager(11);
            broadcastManager.addObserver(friendListObserver);
        }
    }

    @Override
    public void onStop(){
        if (started) {
            DingdongBroadcastManager broadcastManager = (DingdongBroadcastManager)appInterface.getDingdongManager(11);
            broadcastManager.removeObserver(friendListObserver);
            started = false;
        }
    }
    
    //好友列表同步通知
    private DingdongObserver friendListObserver = new DingdongObserver(){
        @Override
        public void update(Object param) {
            // The intent extras _uin_ and _nick_ carry the friend. Only friends whose "1/<uin>"
            // key is absent are announced, so observers keep hearing of a friend until
            // getBuddyAccount caches it.
            Intent intent = (Intent)param;
            String frdUin = intent.getStringExtra("_uin_");
            String frdNick = intent.getStringExtra("_nick_");
            String key = String.valueOf(DingdongAccountManager.TYPE_BUDDY) + DingdongAccountManager.SEPARATOR + frdUin;
            AccountData account = accountCache.get(key);
            if (account == null) {
                DingdongAccountManager.this.notifyObserversPair(frdUin, frdNick);
            }
            return;
        }

        @Override
        public boolean matches(Object param) {
            // Accepts every broadcast, so update casts whatever it receives to Intent.
            return true;
        }
    };

    /***************************************************************************
     功能:获取好友资料
     参数:frendUin-好友帐号
     返回:成功返回超找到的好友资料,失败返回NULL
     ***************************************************************************/
    public AccountData getBuddyAccount(String frendUin) {
        // Unlike the other getters, this one queries the friendlist path for the current uin with
        // a uin=? selection instead of putting the friend's uin in the path.
        String key = String.valueOf(TYPE_BUDDY) + SEPARATOR + frendUin;
        AccountData accountData = accountCache.get(key);
        if (accountData == null) {
            String[] projection = { "remark", "name"};
            String[] args = { frendUin };
            Cursor cursor = queryAccount(Uri.parse("content://tim.friendlist/friendlist/" + this.currentUin), projection, "uin=?", args, null);
            if (cursor != null) {
                accountData = new AccountData();
                accountData.remark = DingdongMessageDigest.getString(cursor, "remark");
                accountData.name = DingdongMessageDigest.getString(cursor,  "name");
                // A trailing newline is stripped only when the name is longer than one character:
                // "Bob\n" becomes "Bob", while a lone "\n" is kept.
                if (!TextUtils.isEmpty(accountData.name)) {
                    int lenth = accountData.name.length();
                    if ((lenth > 1) && (accountData.name.charAt(lenth - 1) == '\n'))
                        accountData.name = accountData.name.substring(0, lenth - 1);
                }
                cursor.close();
                // A row with both fields empty is still returned, but it is not cached and is
                // queried again next time.
                if ((!TextUtils.isEmpty(accountData.name)) || (!TextUtils.isEmpty(accountData.remark))) {
                    this.accountCache.put(key, accountData);
                }
            }
        }
        return accountData;
    }

    /***************************************************************************
     功能:获取群名称
     参数:troopUin-群号码
     返回:成功返回超找到的数据,失败返回NULL
     ***************************************************************************/
    public AccountData getTroopName(String troopUin) {
        // The key is "2/<troopUin>", and only the troopname column is read, so remark is always
        // null.
        String str = String.valueOf(TYPE_TROOP) + SEPARATOR + troopUin;
        AccountData accountData = accountCache.get(str);
        if (accountData == null) {
            Uri uri = Uri.parse("content://tim.friendlist/troopname/" + this.currentUin + "/" + troopUin);
            Cursor cursor = queryAccount(uri, null, null, null, null);
            if (cursor != null) {
                accountData = new AccountData();
                accountData.name = DingdongMessageDigest.getString(cursor,  "troopname");
                accountData.remark = null;
                cursor.close();
                if (!TextUtils.isEmpty(accountData.name)) {
                    this.accountCache.put(str, accountData);
                }
            }
        }
        return accountData;
    }

    /***************************************************************************
     功能:获取群成员信息
     参数:troopUin-群号码,troopMemberUin-群成员号码
     返回:成功返回找到的数据,失败返回NULL
     ***************************************************************************/
    public AccountData getTroopMemberInfo(String troopUin, String troopMemberUin) {
        // The key starts with TYPE_DISCUSS's value 4: troop 100 and member 200 give "4/100/200".
        // name comes from friendnick and remark from troopnick.
        String key = String.valueOf(TYPE_DISCUSS) + SEPARATOR + troopUin + SEPARATOR + troopMemberUin;
        AccountData accountData = accountCache.get(key);
        if (accountData == null) {
            Uri uri = Uri.parse("content://tim.friendlist/troopmemberinfo/" + this.currentUin + "/" + troopUin + "/" + troopMemberUin);
            Cursor cursor = queryAccount(uri, null, null, null, null);
            if (cursor != null) {
                accountData = new AccountData();
                accountData.name = DingdongMessageDigest.getString(cursor,  "friendnick");
                accountData.remark = DingdongMessageDigest.getString(cursor,  "troopnick");
                cursor.close();
                if ((!TextUtils.isEmpty(accountData.name)) || (!TextUtils.isEmpty(accountData.remark))) {
                    this.accountCache.put(key, accountData);
                }
            }
        }
        return accountData;
    }

    /***************************************************************************
     功能:获取讨论组信息
     参数:discussUin-讨论组的ID
     返回:成功返回找到的数据,失败返回NULL
     ***************************************************************************/
    public AccountData getDiscussInfo(String discussUin) {
        // The key starts with TYPE_TROOP_MEMBER's value 3, as in "3/<discussUin>".
        String key = String.valueOf(TYPE_TROOP_MEMBER) + SEPARATOR + discussUin;
        AccountData accountData = accountCache.get(key);
        if (accountData == null) {
            Uri uri = Uri.parse("content://tim.friendlist/discussinfo/" + this.currentUin + "/" + discussUin);
            Cursor cursor = queryAccount(uri, null, null, null, null);
            if (cursor != null) {
                accountData = new AccountData();
                accountData.name = DingdongMessageDigest.getString(cursor,  "discussionName");
                cursor.close();
                // remark is never set in this getter, so only a non-empty discussionName gets
                // cached.
                if ((!TextUtils.isEmpty(accountData.name)) || (!TextUtils.isEmpty(accountData.remark))) {
                    accountCache.put(key, accountData);
                }
            }
        }
        return accountData;
    }

    /***************************************************************************
     功能:获取讨论纽成员信息
     参数:discussUin-讨论组的ID，discussMemberUin-讨论组成员的帐号
     返回:成功返回找到的数据,失败返回NULL
     ***************************************************************************/
    public AccountData getDiscussMemberInfo(String discussUin, String discussMenberUin) {
        // The key is "5/<discussUin>/<memberUin>". remark comes from inteRemark and name from
        // memberName.
        String key = String.valueOf(TYPE_DISCUSS_MEMBER) + SEPARATOR + discussUin + SEPARATOR + discussMenberUin;
        AccountData accountData = accountCache.get(key);
        if (accountData == null) {
            Uri uri = Uri.parse("content://tim.friendlist/discussmenberinfo/" + this.currentUin + "/" + discussUin + "/" + discussMenberUin);
            Cursor cursor = queryAccount(uri, null, null, null, null);
            if (cursor != null) {
                accountData = new AccountData();
                accountData.remark = DingdongMessageDigest.getString(cursor,  "inteRemark");
                accountData.name = DingdongMessageDigest.getString(cursor,  "memberName");
                cursor.close();
                if ((!TextUtils.isEmpty(accountData.name)) || (!TextUtils.isEmpty(accountData.remark))) {
                    accountCache.put(key, accountData);
                }
            }
        }
        return accountData;
    }
    
    //查询帐号资料
    private Cursor queryAccount(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns a cursor already moved to its first row, or null when the provider returns none,
        // the cursor has no rows, or the query throws. The getters rely on this to read columns
        // without moving the cursor, and they close it themselves.
        Cursor cursor = null;
        try {
            ContentResolver resolver = appInterface.getApp().getContentResolver();
            cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            //数据结果验证
            if (cursor == null) {
                if (QLog.isColorLevel()) {
                    QLog.i(TAG, 2, "queryAccountData[" + uri.toString() + "]:cursor=null.");
                }
            } else if ((cursor.getCount() == 0) || (!cursor.moveToFirst())) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "queryAccountData[" + uri.toString() + "]:cursor.count=0.");
                }
                cursor.close();
                cursor = null;
            }
        } catch (Exception error) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "queryAccountData(" + uri.toString() + "]:error=" + error.getMessage());
            }
            error.printStackTrace();
        }
        return cursor;
    }
    
    /***************************************************************************
     功能:获取好友呢称(先从缓存查找，查询不到再向MQQ进程请求获取)
     参数:uin-好友帐号
     返回:成功返回找到的帐号资料,失败返回NULL
     ***************************************************************************/
    public AccountData fetchAccount(String uin) {
        // A cached or newly queried buddy with a name or remark is returned at once.
        AccountData accountData = this.getBuddyAccount(uin);
        if (accountData != null) {
            if (!TextUtils.isEmpty(accountData.remark) || !TextUtils.isEmpty(accountData.name)) {
                return accountData;
            }
        }

        // Otherwise command 5 with the uin is sent through manager 2's sendAsync, with 2000 as its
        // timeout argument and no callback. Nothing waits for a reply, so this call returns the
        // local data, which may be null or empty.
        Bundle bundle = new Bundle();
        bundle.putInt("_inner_cmd_", 5);
        bundle.putString("_uin_", uin);
        DingdongIpcManager ipcManager = (DingdongIpcManager)appInterface.getDingdongManager(2);
        if (!ipcManager.sendAsync(bundle, 2000L, null)) {
            QLog.e(TAG, 1, "ipcManager.sendAsync error.");
        }
        return accountData;
    }
}
