/*
 * Central store for mail rules. It keeps an in-memory copy of the rules saved in the database,
 * which loadRules rebuilds only while the dirty flag is set, and passes all per-rule work to a
 * RuleDispatcher. Reject rules are stored locally and found by their content-derived id. Move
 * rules go to the server for QQMail, to Exchange sync for Exchange accounts, and otherwise into
 * local rules plus mail filters. Each local save or delete marks the cache dirty so the next read
 * reloads it, and init must run before getInstance returns anything.
 */
package com.tencent.qqmail.model.mail.rule;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.SparseArray;

import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.model.Account;
import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.model.filter.MailFilterManager;
import com.tencent.qqmail.model.mail.ExchangeRuleSync;
import com.tencent.qqmail.model.mail.MailDbHelper;
import com.tencent.qqmail.model.mail.ServerRuleSync;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailFolder;
import com.tencent.qqmail.protocol.Exchange$ExchangeRule;
import com.tencent.qqmail.protocol.Exchange$ExchangeRule$Actions;
import com.tencent.qqmail.protocol.Exchange$ExchangeRule$Conditions;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkClient;
import com.tencent.qqmail.utilities.text.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RuleManager {

    private MailDbHelper dbHelper;
    private ServerRuleSync serverRules;
    private ExchangeRuleSync exchangeRules;
    public RuleDispatcher dispatcher;
    /**
     * Starts true so the first loadRules reads the database.
     */
    private boolean dirty;

    private SparseArray<RuleItem> rulesBySlot = null;
    private HashMap<Integer, RuleItem> rulesById = null;
    private static volatile RuleManager instance = null;

    private RuleManager(final MailDbHelper dbHelper,
                        final ServerRuleSync serverRules,
                        final ExchangeRuleSync exchangeRules) {
        this.dbHelper = dbHelper;
        this.serverRules = serverRules;
        this.exchangeRules = exchangeRules;

        dispatcher = new RuleDispatcher(dbHelper);
        dirty = true;
    }

    /**
     * Creates the single instance on the first call; later calls return it and ignore their
     * arguments. Double-checked locking on the volatile field stops two threads from each building
     * one.
     */
    public static RuleManager init(final MailDbHelper dbHelper,
                                   final ServerRuleSync serverRules,
                                   final ExchangeRuleSync exchangeRules) {
        if (instance == null) {
            synchronized (RuleManager.class) {
                if (instance == null) {
                    instance = new RuleManager(dbHelper, serverRules, exchangeRules);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until init has run.
     */
    public static RuleManager getInstance() {
        return instance;
    }

    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, RuleItem> loadRules() {
        if (dirty) {
            if (rulesBySlot == null) {
                rulesBySlot = new SparseArray<>();
                rulesById = new HashMap<>();
            } else {
                rulesBySlot.clear();
                rulesById.clear();
            }
            rulesBySlot = dbHelper.mailSqlite.loadMailRules(dbHelper.getReadableDatabase());
            int len = rulesBySlot.size();
            for(int i = 0; i < len; i += 1) {
                RuleItem item = rulesBySlot.get(i);
                rulesById.put(item.getId(), item);
            }
            dirty = false;
            QMLog.log(Log.INFO, "QMRuleManager", "len:" + rulesBySlot.size());
        }
        return rulesById;
    }

    /**
     * Saves the rule and marks the cache stale. When a callback is given, it also reports the
     * existing mail ids that fit the new rule.
     */
    private void applyRule(RuleItem rule, RuleCallback callback) {
        dispatcher.createRule(rule);
        markDirty();
        if (null != callback) {
            executeRule(rule, callback);
        }
    }

    private void deleteRules(RuleItem[] rules) {
        int[] ids = new int[rules.length];
        for (int i = 0; i < rules.length; i++) {
            ids[i] = rules[i].getId();
        }
        deleteByIds(ids);
    }

    /**
     * Deletes by id without checking the cache, then marks it dirty so removed rules drop out on
     * the next load.
     */
    private void deleteByIds(int[] ids) {
        dbHelper.mailSqlite.deleteMailRules(dbHelper.getWritableDatabase(), ids);
        markDirty();
    }

    private void markDirty() {
        dirty = true;
        QMLog.log(Log.INFO, "QMRuleManager", "dirty");
    }

    private void executeRule(RuleItem rule, RuleCallback callback) {
        dispatcher.collectRule(rule, callback);
    }

    /**
     * Tests every cached rule against the mail, and each match reports this mail's id to the
     * callback together with that rule. The map loads before the null check, so a null mail still
     * refreshes a dirty cache.
     */
    public final void applyToMail(Mail mail, RuleCallback callback) {
        HashMap<Integer, RuleItem> ruleMap = loadRules();

        if (null == mail || null == ruleMap) {
            return;
        }

        Iterator<RuleItem> itr = ruleMap.values().iterator();
        while (itr.hasNext()) {
            RuleItem item = itr.next();
            if (dispatcher.matches(mail, item)){
                dispatcher.applyRule(item, mail, callback);
            }
        }
    }

    /**
     * Duplicates are removed first so each address is saved once. No callback is passed, so no
     * existing mail is scanned.
     */
    public final void addReject(int accountId, String[] addrs) {
        String[] accounts = dedupe(addrs);
        for (int i = 0; i < accounts.length; i++) {
            applyRule(dispatcher.buildRule("reject", accountId, accounts[i]), null);
        }
    }

    /**
     * Building each reject rule again reproduces its stored id, so those ids can be deleted
     * without reading the cache.
     */
    public final void removeReject(int accountId, String[] addrs) {
        String[] accounts = dedupe(addrs);
        int[] ids = new int[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            RuleItem rule = dispatcher.buildRule("reject", accountId, accounts[i]);
            ids[i] = rule.getId();
        }
        deleteByIds(ids);
    }

    /**
     * True when the cache holds a rule whose id equals the one a reject rule for this account and
     * address would get.
     */
    public final boolean isRejected(int accountId, String addr) {
        RuleItem rule = dispatcher.buildRule("reject", accountId, addr);
        HashMap<Integer, RuleItem> ruleMap = loadRules();
        if (null != ruleMap) {
            return ruleMap.get(rule.getId()) != null;
        }
        return false;
    }

    /**
     * An unknown account id does nothing. Otherwise the rules go by account type: QQMail rules to
     * the server sync, Exchange rules to Exchange sync as enabled priority-1 rules aimed at the
     * folder's id, and other accounts to local mail filters.
     */
    public final void addMoveRules(int accountId, String[] addrs, int folderId, RuleCallback callback) {
        Account account = AccountManager.getInstance().getAccountList().getAccountById(accountId);
        if (null == account) {
            return;
        }

        String[] accounts = dedupe(addrs);
        if (account.isQQMail()) {
            serverRules.addRules(accountId, accounts, folderId);
        } else if (account.isExchange()) {
            MailFolder folder = QMFolderManager.getInstance().getFolderById(folderId);
            Exchange$ExchangeRule[] qmRules = new Exchange$ExchangeRule[accounts.length];
            for (int i = 0; i < qmRules.length; i++) {
                qmRules[i] = new Exchange$ExchangeRule();
                qmRules[i].conditions_ = new Exchange$ExchangeRule$Conditions();
                qmRules[i].actions_ = new Exchange$ExchangeRule$Actions();
                qmRules[i].conditions_.sender_ = accounts[i];
                qmRules[i].actions_.des_folder_id_ = folder.getId();
                qmRules[i].is_enabled_ = true;
                qmRules[i].priority_ = 1;
            }
            exchangeRules.addRules(account, qmRules);
        } else {
            MailFilterManager.getInstance().updateFilters(accountId, accounts, true);
        }

        // QQMail and Exchange accounts store no local rule and only report matching mail ids.
        // Other accounts also save the rule, so applyToMail can use it later.
        for (int i = 0; i < accounts.length; i++) {
            RuleItem rule = dispatcher.buildRule("moveto", accountId, accounts[i], folderId);
            if (account.isQQMail() || account.isExchange()) {
                executeRule(rule, callback);
            } else {
                applyRule(rule, callback);
            }
        }
    }

    /**
     * Keeps the first occurrence of each string in order using equals, for example {"a","b","a"}
     * becomes {"a","b"}.
     */
    private static String[] dedupe(String[] accounts) {
        ArrayList<String> unique = new ArrayList<>();
        for (int i = 0; i < accounts.length; i += 1) {
            if (! unique.contains(accounts[i])) {
                unique.add(accounts[i]);
            }
        }
        return unique.toArray(new String[0]);
    }

    /**
     * QQMail sends a filter-delete request for strFolderId and Exchange accounts do nothing. Other
     * accounts delete the local moveto rules for this account and folder and drop their senders
     * from the mail filters.
     */
    public final void removeMoveRules(final int accountId, final int folderId, String strFolderId) {
        Account account = AccountManager.getInstance().getAccountList().getAccountById(accountId);
        if (account == null) {
            return;
        }

        if (account.isQQMail()) {
            String str = TextUtil.fillTemplate(
                    "ef=js&t=mobile_mgr.json&mailaction=filter_del&folder=$folderid$",
                    "folderid", strFolderId);
            QMNetworkClient.send(accountId, "mail_mgr", str, null);
        } else if (! account.isExchange()) {
            HashMap<Integer, RuleItem> ruleMap = loadRules();
            ArrayList<String> accounts = new ArrayList<>();
            if (null != ruleMap) {
                ArrayList<RuleItem> rules = new ArrayList<>();
                Iterator<RuleItem> itr = ruleMap.values().iterator();
                while (itr.hasNext()) {
                    RuleItem item = itr.next();
                    if (item.getAlias().equals("moveto")
                            && item.getAccountId() == accountId
                            && item.getFolderId().equals("" + folderId)
                    ) {
                        accounts.add(item.getSender());
                        rules.add(item);
                    }
                }
                // Runs even with an empty array, which still issues the delete and marks the cache
                // dirty.
                deleteRules(rules.toArray(new RuleItem[0]));
            }
            MailFilterManager.getInstance().updateFilters(accountId, accounts.toArray(new String[0]), false);
            accounts.clear();
        }
    }

    /**
     * True as soon as any cached moveto rule has this account and a stored folder text equal to
     * folderId's decimal string.
     */
    public final boolean hasMoveRule(int accountId, int folderId) {
        HashMap<Integer, RuleItem> ruleMap = loadRules();
        if (null != ruleMap) {
            Iterator<RuleItem> itr = ruleMap.values().iterator();
            while (itr.hasNext()) {
                RuleItem item = itr.next();
                if (item.getAlias().equals("moveto")) {
                    if (item.getAccountId() == accountId && item.getFolderId().equals("" + folderId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
