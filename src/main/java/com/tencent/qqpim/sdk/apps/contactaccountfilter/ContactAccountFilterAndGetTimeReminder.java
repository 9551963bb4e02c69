/*
 * Fetches from the sync server a list of contact account types and names to which a data-change
 * reminder applies, stores that list encrypted, and tests contacts against it. startFilterThread
 * runs isContactAccountFilterEnabled on a new thread. That method gathers each device account with
 * its count of non-deleted raw contacts, reports them in a GetConfig request and, when the reply
 * is valid, passes the list and a reminder day count to saveAccountFilter. loadAccountFilterList
 * reads and decrypts the stored list, falling back to two built-in account types, and
 * shouldShowReminder matches a contact's account fields against those entries. The only shared
 * state is the ConfigDao store, which the fetch writes and the lookup reads.
 */
package com.tencent.qqpim.sdk.apps.contactaccountfilter;

import WUPSYNC.AccInfo;
import WUPSYNC.AccountConfigItem;
import WUPSYNC.AccountConfigList;
import WUPSYNC.AccountInfoItem;
import WUPSYNC.AccountInfoList;
import WUPSYNC.GetConfigReq;
import WUPSYNC.GetConfigResp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 联系人账户过滤和获取数据修改提醒检查的数据
 */
public class ContactAccountFilterAndGetTimeReminder {

    private static final String TAG = "ContactAccountFilterAndGetTimeReminder";
    private static final String SERVANT_NAME = "wupsync";
    private static final String FUNC_GET_CONFIG = "GetConfig";
    /**
     * Keys under which the request object is put into the WUP packet and the response object is
     * read back from it.
     */
    private static final String REQ_KEY = "req";
    private static final String RESP_KEY = "resp";

    /**
     * 访问后台获取后台返回的账户数据
     * 
     */
    private static boolean requestAccountConfig(AccInfo acc, ArrayList<AccountInfoItem> accountInfoItems) {

        // Every failure returns false without touching stored settings. The failures are: a
        // request that cannot be built, an HTTP status other than 200, an empty body, an
        // unparsable response, a config type other than 100, a nonzero result, and a missing or
        // empty account list.
        byte[] sendData = buildGetConfigRequest(acc, accountInfoItems);
        if (sendData == null) {
            return false;
        }
        AtomicInteger state = new AtomicInteger();
        byte[] httpResultStream = QQPimHttpUtil.sendHttpData(sendData, ConfigDao.getSyncServerUrl(), state);
        byte[] recvData = httpResultStream;
        // 接收数据为空
        if (state.get() != 200 || recvData == null) {
            return false;
        }        
        GetConfigResp getConfigResp = (GetConfigResp) WupPacketUtil.parseResponse(recvData, RESP_KEY,
                new GetConfigResp());
        if (getConfigResp == null) {
            return false;
        }
        
        // 返回类型错误
        if (getConfigResp.configType != 100) {
            return false;
        }
        
        // 返回结果错误
        if (getConfigResp.result != 0) {
            return false;
        }
        // configInfo is itself a Jce-encoded AccountConfigList, so it is decoded in a second step.
        JceInputStream jceIntputStream = new JceInputStream(getConfigResp.configInfo);
        AccountConfigList accountConfigList = new AccountConfigList();
        accountConfigList.readFrom(jceIntputStream);
        
        if (accountConfigList.accountConfigList == null
                || accountConfigList.accountConfigList.isEmpty()) {
            return false;
        }  
        
        // Types and names are written into two parallel strings, one ';'-terminated slot per item
        // in the same order. An empty value becomes a single space, so a later split keeps both
        // strings the same length. For example, items (t1, empty) and (empty, n2) give "t1; ;" and
        // " ;n2;". timeReminderDays comes from the list object, not from each item.
        StringBuilder accountTypes = new StringBuilder();
        StringBuilder accountNames = new StringBuilder();
        int timeReminderDays = accountConfigList.timeReminderDays;
        Plog.i(TAG, "timeReminderDays = " + timeReminderDays);
        for (AccountConfigItem item : accountConfigList.accountConfigList) {
            if (TextUtils.isEmpty(item.accountType)) {
                accountTypes.append(" ;");
            } else {
                accountTypes.append(item.accountType + ";");
            }
            if (TextUtils.isEmpty(item.accountName)) {
                accountNames.append(" ;");
            } else {
                accountNames.append(item.accountName + ";");
            }
        }       
        Plog.i(TAG, "account type " + accountTypes.toString());
        Plog.i(TAG, "account name " + accountNames.toString());
        
        // Reached only with a non-empty list, and every item adds at least " ;" to each string, so
        // neither stored string is ever empty.
        saveAccountFilter(accountTypes.toString(), accountNames.toString(), timeReminderDays);
        return true;
    }
    
    /**
     * 保存联系人账户的过滤信息
     * @param accountTypes
     * @param accountNames
     * @param timeDays
     */
    private static void saveAccountFilter(String accountTypes, String accountNames, int timeDays) {

        // 加密存储账号信息
        String encryptAccountTypes = BelnoNorUtils.encodeToString(CryptoUtil.encryptString(accountTypes, CryptoUtil.getKey()));       
        // Both strings are encrypted with CryptoUtil's key and turned into text by BelnoNorUtils
        // before they are stored; loadAccountFilterList reverses these steps.
        ConfigDao.getInstance().setStringValue("A_T_F", encryptAccountTypes);
        String encryptAccountNames = BelnoNorUtils.encodeToString(CryptoUtil.encryptString(accountNames, CryptoUtil.getKey()));       
        ConfigDao.getInstance().setStringValue("A_N_F", encryptAccountNames);
                
        long interval = ConfigDao.getInstance().getLongValue(
                "DATA_CHANGE_CHECK_INTERVAL",
                0L);
        Plog.i(TAG, "interval = " + interval);
        // When no interval has been stored yet (the read default is 0), or 0 was stored, the
        // data-change check switch is turned on.
        if (interval == 0) {
            ConfigDao.getInstance().setBooleanValue(
                    "DATA_CHANGE_CHECK_SWITCH",
                    true);
        }
        // The interval is kept in seconds, so 7 days gives 7 * 24 * 60 * 60 = 604800. When this
        // differs from the stored value, the new value is saved and LAST_OPEN_MAINUI is set to the
        // current time in milliseconds, which restarts the count.
        if (interval != (timeDays * 24 * 60 * 60)) {
            Plog.i(TAG, "day * 24 * 3600 =" + timeDays * 24 * 60 * 60);
            //发现服务端下发的间隔时间与本地保存的不相等时，重置服务端下发的时间计数
            ConfigDao.getInstance().setLongValue(
                    "DATA_CHANGE_CHECK_INTERVAL",
                    timeDays * 24 * 60 * 60);
            ConfigDao.getInstance().setLongValue(
                    "LAST_OPEN_MAINUI",
                    System.currentTimeMillis());
        }

    }

    /**
     * 功能：请求QQPIM后台 <br>
     * 功能描述：获取联系人账户信息数据
     * 
     * @return
     */
    private static byte[] buildGetConfigRequest(AccInfo acc, ArrayList<AccountInfoItem> accountInfoItems) {

        // Config type 1 is sent, while the reply is accepted only with type 100. The account
        // report is Jce-encoded separately and is null when a null list is passed.
        GetConfigReq getConfigReq = new GetConfigReq();
        getConfigReq.configType = 1;
        getConfigReq.infoReport = encodeAccountInfoList(accountInfoItems);
        getConfigReq.userInfo = acc;    
        
        // The packet is built directly here with request id 1 and UTF-8 encoding, with the request
        // stored under the "req" key, and is then wrapped by WupPacketUtil.packRequest.
        UniPacket request = new UniPacket();
        request.setEncodeName("UTF-8");
        request.setRequestId(1);
        request.setServantName(SERVANT_NAME);
        request.setFuncName(FUNC_GET_CONFIG);
        request.put(REQ_KEY, getConfigReq);/**GetConfigReq*/
        return WupPacketUtil.packRequest(request.encode());
    }

    /**
     * 检查联系人的账户是否命中过滤列表
     * 
     * @param contactOfBelnoNor
     * @return
     */
    public static boolean shouldShowReminder(IEntity contactOfBelnoNor) {
        // Returns true when the contact is null, when it has no records, or when an entry matches.
        // Returns false when the filter list is empty, when the contact has neither an account
        // type nor a name, or when no entry matches.
        boolean isListEmpty = false;
        List<String> accountNameList = loadAccountFilterList();

        if (accountNameList == null || accountNameList.size() == 0) {
            isListEmpty = true;
        } else {
            isListEmpty = false;
        }

        // 没有联系人时直接返回 true
        if (contactOfBelnoNor == null) {
            return true;
        }

        // 有联系人，过滤列表不为空
        if (!isListEmpty) {
            if (!contactOfBelnoNor.moveToFirst()) {
                return true;
            }
            String accountName = "";
            String accountType = "";
            // Walks every record and takes column 2 of records whose column 0 is ACCOUNTTYPE or
            // ACCOUNTNAME. A later record of the same kind overwrites an earlier one, and the
            // entity is left positioned after its last record.
            for (; !contactOfBelnoNor.isAfterLast(); contactOfBelnoNor.moveToNext()) {
            	ContactRecord record = contactOfBelnoNor.getCurrentRecord();
                if (record != null) {
                    if (record.getValue(0).equals("ACCOUNTTYPE")) {
                        accountType = record.getValue(2);
                    }
                    if (record.getValue(0).equals("ACCOUNTNAME")) {
                        accountName = record.getValue(2);
                    }
                }
            }
            if ((accountName == null || accountName.equals(""))
                    && (accountType == null || accountType.equals(""))) {
                return false;
            }
            // Each entry is "type;name" with " " for a blank side, and entries that do not split
            // into exactly two parts are skipped. A type-only entry such as "x; " matches on
            // account type alone, and an entry with both sides set matches on account name alone.
            // Otherwise, for example " ;n2", both fields must equal the entry, so the contact's
            // type would have to be " ".
            Iterator<String> iter = accountNameList.iterator();
            while (iter.hasNext()) {
                String entry = iter.next();
                String[] entries = entry.split(";");
                // 过滤项格式为 "类型;名字"，空项用一个空格表示
                if (entries != null && entries.length == 2) {
                    String proAccount = entries[0];
                    String proName = entries[1];
                    if (!proAccount.equals(" ") && proName.equals(" ")){
                        if (accountType.equals(proAccount)){
                            return true;
                        }
                    } else if (!proAccount.equals(" ") && !proName.equals(" ")) {
                        if (accountName.equals(proName)){
                            return true;
                        }
                    } else if (accountType.equals(proAccount) && accountName.equals(proName)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 处理联系人账户过滤数据，主要是与后台交互
     */
    private static boolean checkAccountsFilter(ArrayList<AccountInfoItem> accountInfoList) {
        // Sends the report together with the current user's AccInfo, taken from the shared account
        // info.
        return requestAccountConfig(AccountInfoFactory.getAccountInfo().getAccInfo(), accountInfoList);
    }

    /**
     * Returns null for a null list, which leaves infoReport unset. An empty list still encodes to
     * an AccountInfoList with no items, and items are copied into a new list before encoding.
     */
    private static byte[] encodeAccountInfoList(ArrayList<AccountInfoItem> accountInfoItems) {
        AccountInfoList accountInfoList = null;
        if (accountInfoItems == null) {
            return null;
        }

        accountInfoList = new AccountInfoList();
        ArrayList<AccountInfoItem> tempList = new ArrayList<AccountInfoItem>();
        for (AccountInfoItem item : accountInfoItems) {
            tempList.add(item);
        }

        accountInfoList.accountList = tempList;
        JceOutputStream jceOutputStream = new JceOutputStream();
        accountInfoList.writeTo(jceOutputStream);
        return jceOutputStream.toByteArray();
    }
    
    /**
     * 启动一个联系人账户过滤的线程, 通过线程去获取数据
     */
    public static void startFilterThread() {	
        // Each call starts its own named thread, so the caller never waits on the network and the
        // boolean result of the fetch is dropped.
        Runnable filterRunnable = new Runnable() {
        	@Override
        	public void run() {
        		doFetchFilterList();
    		}
		};
        new Thread(filterRunnable, "thread_get_contact_account_filter").start();   
    }
    
    private static void doFetchFilterList() {
        isContactAccountFilterEnabled();
    }

    /**
     * 从后台获取联系人账户过滤配置
     * @return true 获取并保存成功
     */
    public static boolean isContactAccountFilterEnabled() {
        ArrayList<AccountInfoItem> allGoogleAccountList = null;
        // When shouldSkipAccountReport is true, an empty list is sent, so no device accounts are
        // reported but the filter is still fetched and saved.
        if(BelnoNorUtils.shouldSkipAccountReport()){
            allGoogleAccountList = new ArrayList<AccountInfoItem>();        	
        }else{
            allGoogleAccountList = getAccountsWithContacts(BelnoNorUtils.appContext);
        }      
             
        if (!checkAccountsFilter(allGoogleAccountList)) {
            return false;
        }
        return true;
    }       

    /**
     * @return list 需要提醒的账号类型
     */
    public static List<String> loadAccountFilterList() {
        // Falls back to the two default entries when nothing is stored, when either string fails
        // to decrypt, or when the two strings split into different lengths. Otherwise entry i
        // joins type i and name i; for example, stored "t1; ;" and " ;n2;" give "t1; " and " ;n2",
        // because split drops the trailing empty piece.
        List<String> list = new ArrayList<String>();
        IConfigDao configDao = ConfigDao.getInstance();
        String accountType = configDao.getStringValue("A_T_F", "");
        String accountName = configDao.getStringValue("A_N_F", "");
        if (accountType.equals("") && accountName.equals("")) {
            return defaultAccountFilterList();
        }
        accountType = CryptoUtil.decryptToString(BelnoNorUtils.decodeToBytes(accountType),
                CryptoUtil.getKey());
        if (accountType == null) {
            return defaultAccountFilterList();
        }
        accountName = CryptoUtil.decryptToString(BelnoNorUtils.decodeToBytes(accountName),
                CryptoUtil.getKey());
        if (accountName == null) {
            return defaultAccountFilterList();
        }
        String[] accountTypes = accountType.split(";");       
        String[] accountNames = accountName.split(";");
        if (accountTypes == null || accountNames == null
                || accountTypes.length != accountNames.length) {
            return defaultAccountFilterList();
        }
        int length = accountTypes.length;
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                String tempAccoutType = accountTypes[i];
                String tempAccoutName = accountNames[i];
                String accountTypeAndName = new StringBuilder(tempAccoutType)
                        .append(";").append(tempAccoutName).toString();
                list.add(accountTypeAndName);
            }
        }
        return list;
    }

    /**
     * Two built-in entries, each an account type with a blank name, so shouldShowReminder matches
     * them by type alone.
     */
    private static List<String> defaultAccountFilterList() {
        List<String> list = new ArrayList<String>();
        String weChatTag = "com.tencent.mm.account;" + " ";
        list.add(weChatTag);
        String qqTag = "com.tencent.mobileqq.account;" + " ";
        list.add(qqTag);
        return list;
    }

    /**
     * Builds one item per device account, holding the number of its non-deleted raw contacts, and
     * a null cursor counts as 0. If getAccounts throws, the list is empty. If a query throws, the
     * items collected so far are returned and the remaining accounts are skipped.
     */
    private static ArrayList<AccountInfoItem> getAccountsWithContacts(Context context) {

        ArrayList<AccountInfoItem> accountList = new ArrayList<AccountInfoItem>();

        AccountManager am = AccountManager.get(context);
        if (am != null) {
            Account[] accounts = null;
            try {
                accounts = am.getAccounts();
            } catch (Exception e) {
                Plog.e(TAG, "getAccount():" + e.toString());
            }

            Cursor cursor = null;
            if (accounts != null) {
                for (int i = 0; i < accounts.length; i++) {
                    try {
                        cursor = context.getContentResolver().query(
                                RawContacts.CONTENT_URI,
                                new String[] {
                                    RawContacts._ID
                                },
                                RawContacts.DELETED + "= 0 AND "
                                        + RawContacts.ACCOUNT_TYPE + "= ? AND "
                                        + RawContacts.ACCOUNT_NAME + " = ?",
                                new String[] {
                                        accounts[i].type, accounts[i].name
                                }, null);

                        if (cursor != null) {
                            int count = cursor.getCount();
                            AccountInfoItem item = new AccountInfoItem(accounts[i].name, accounts[i].type,
                                    count);
                            accountList.add(item);
                        } else {
                            AccountInfoItem item = new AccountInfoItem(accounts[i].name, accounts[i].type,
                                    0);
                            accountList.add(item);
                        }
                    } catch (Exception e) {
                        Plog.e(TAG, e.getMessage());
                        return accountList;
                    } finally {
                        // The finally block closes each account's cursor, including on the early
                        // return, before the next query reuses the variable.
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e) {
                                Plog.e(TAG, e.getMessage());
                            }
                        }
                    }
                }
            }
        }
        return accountList;
    }
}
