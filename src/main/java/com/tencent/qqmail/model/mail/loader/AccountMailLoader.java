/*
 * Loads the mail list for one account, or, when built with type -2, for local mail across all
 * Exchange accounts. update, reload and loadLocalMails each walk the inherited folders list, build
 * one h_2 per folder from an action that calls exchangeLoader, combine them with h_2.f, and attach
 * empty, error and success handlers that report to QMWatcherCenter. update and reload clear
 * loadAllowed, and only resetLoadAllowed sets it again. loadLocalMails sets the inherited loading
 * flag, which makes getState return 1. Whether an account counts as having local mail comes from
 * hasLocalMails, which checks the account type and the first folder returned for it.
 */
package com.tencent.qqmail.model.mail.loader;

import android.database.Cursor;

import b.h_2;

import com.tencent.qqmail.account.AccountList;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.model.Account;
import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.model.mail.MailLoaderContext;
import com.tencent.qqmail.model.mail.MailLoaderOptions;
import com.tencent.qqmail.model.mail.MailLoaderStore;
import com.tencent.qqmail.model.qmdomain.MailFolder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 账户邮件列表加载器
 * <br/>
 * folderId 为 -2 时检查所有 Exchange 账户的本地邮件。
 */
public final class AccountMailLoader extends BaseAccountLoader {
	/**
	 * Set from the constructor's type argument. It is package-visible because MailLoadCallback
	 * reads it directly. A value of -2 switches queryCursor and loadFromAccounts to the
	 * all-Exchange-accounts path.
	 */
	int folderId;
	private int accountId;
	/**
	 * Cleared by update and reload before they start fetching. It is set again only by
	 * resetLoadAllowed, and isLoadAllowed returns it.
	 */
	private boolean loadAllowed;
	/**
	 * Filled lazily on the first -2 call to loadFromAccounts and then reused, so accounts added
	 * later are not picked up.
	 */
	private ArrayList<Account> accounts;
	
    public AccountMailLoader(final MailLoaderContext context,
    		final MailLoaderStore store, MailLoaderOptions options, AccountList accountList,
    		int accountId, int type) {
    	super(context, store, options, accountList);
    	loadAllowed = true;
    	accounts = null;
    	
    	this.folderId = type;
    	this.accountId = accountId;
    }

    @Override
    protected int getLoadLimit() {
    	// Constant for every instance, whatever folderId or accountId is.
    	return 16;
    }

    @Override
	protected Cursor queryCursor() {
    	Cursor cursor;
    	// For -2, reads unsynced mails from the whole database. For any other value, reads the
    	// mail cursor for accountId, so folderId itself never reaches the query.
    	if (folderId == -2)
    	{
    		cursor = mailDatabase.mailSQLite.getUnsyncedMails(
    				mailDatabase.getReadableDatabase());
    	}
    	else
    	{
    		cursor = mailDatabase.mailSQLite.getFolderMailsCursor(
    				mailDatabase.getReadableDatabase(), accountId);
    	}
        return cursor;
	}

    @Override
	protected int getFolderId() {
		return folderId;
	}
    
    @Override
	protected int getFolderIdAt(int index) {
		// Maps a position through QMFolderManager only, ignoring this loader's accountId and
		// folderId.
		return QMFolderManager.getInstance().getFolderIdByIndex(index);
	}
    
    @Override
	public void update() {
    	// nothing to do
    	if (folders.size() == 0)
    		return;
    	
    	// disable loading temporarily
    	loadAllowed = false;
    	
    	// load mails of every folder
    	ArrayList<h_2> fetchList
    		= new ArrayList<h_2>();
    	{
    		// One MailLoadAction per folder. Each loads its folder with syncCache false, but its
    		// callback reports this loader's folderId rather than the folder's own id.
    		for (MailFolder f : folders)
			{
    			h_2 fetch
    				= h_2.b(new MailLoadAction(this, f));
				fetchList.add(fetch);
			}
    	}
    	// The whole list goes to h_2.f. LoadListEmptyAction, LoadListErrorMapper and
    	// LoadListSuccessAction are passed through b, e and a, and aGZ is called last. The error
    	// mapper reports any Throwable as a NetworkError under getFolderId, and success reports
    	// LOAD_LIST with result 0. loadAllowed stays false afterwards.
    	h_2.f(fetchList)
    	.b(new LoadListEmptyAction(this))
    	.e(new LoadListErrorMapper(this))
    	.a(new LoadListSuccessAction(this))
    	.aGZ();
	}
    
	@Override
	public boolean hasMoreLocal()
	{
		// True only when accountId names an Exchange or IMAP account. It does not look at any
		// stored mail, and in the -2 mode it still uses accountId.
		return isAccountUsable(accountId);
	}

	@Override
	public void resetLoadAllowed()
	{
		// The only place that re-enables loading after update or reload cleared the flag.
		loadAllowed = true;
	}
	
	@Override
	protected boolean isLoadAllowed() {
		return loadAllowed;
	}
	
	@Override
    public void reload()
	{
	    // nothing to do
	    if (folders.size() == 0)
	        return;
	    
	    // disable loading temporarily
	    loadAllowed = false;
	    
	    // reload mails of every folder
	    ArrayList<h_2> loadList
	    	= new ArrayList<>();
	    {
	        // Unlike update, passes only the folder id to FolderIdLoadAction, whose callback then
	        // reports that folder's own id.
	        for (MailFolder f : folders)
	        {
	            int folderId = f.getId();
                h_2 load
                    = h_2.b(new FolderIdLoadAction(this, folderId));
	            loadList.add(load);
	        }
	    }
	    // Same chain shape as update, with the Reload handlers. They report the same way: errors
	    // under getFolderId, and success as LOAD_LIST with result 0.
	    h_2.f(loadList)
	    .b(new ReloadEmptyAction(this))
	    .e(new ReloadErrorMapper(this))
	    .a(new ReloadSuccessAction(this))
	    .aGZ();
	}
    
    @Override
    protected boolean loadFromAccounts() {
    	boolean fromLocal;
    	// For -2, local mail in any Exchange account is enough. Otherwise only this accountId is
    	// checked.
    	if (folderId == -2) {
			if (accounts == null) {
				accounts = new ArrayList<Account>();
				Iterator<Account> iterator = AccountManager.getInstance()
						.getAccountList().iterator();
				while (iterator.hasNext()) {
					Account account = iterator.next();
					if (account.isExchange()) {
						accounts.add(account);
					}
				}
			}

			boolean hasMore = false;
			for (Account a : accounts) {
				if (hasLocalMails(a.getId())) {
					hasMore = true;
					break;
				}
			}
	    	// Because || short-circuits, super.loadFromAccounts runs only when no Exchange account
	    	// had local mail.
	    	fromLocal = hasMore || super.loadFromAccounts();
    	} else {
    		// For example, an IMAP accountId whose first type-16 folder holds mails gives true. An
    		// unknown accountId gives false.
    		fromLocal = hasLocalMails(accountId);
    	}
    	return fromLocal;
    }
    
    @Override
    public void loadLocalMails() {
    	// nothing to do
    	if (!isLoadable() || folders.size() == 0)
    		return;
    	
    	// load mails of the folders that have local mails
    	ArrayList<h_2> loadList
    		= new ArrayList<h_2>();
    	{
    		for (MailFolder f : folders)
    		{
    			// Folders whose account is not Exchange or IMAP, or has no local mail, are
    			// skipped, so loadList can be empty.
    			if (!hasLocalMails(f.getAccountId()))
    				continue;
    			
    			h_2 load
    					= h_2.b(
							new FolderLoadAction(this, f));
				loadList.add(load);
    		}
    	}
    	
    	// mark as loading
    	loading = true;
    	
    	// loading was set just before this chain, whether or not loadList is empty, and this class
    	// never clears it. FolderLoadEmptyAction, FolderLoadErrorMapper and
    	// FolderLoadSuccessAction are attached in the same order as in update.
    	h_2.f(loadList)
    	.b(new FolderLoadEmptyAction(this))
    	.e(new FolderLoadErrorMapper(this))
    	.a(new FolderLoadSuccessAction(this))
    	.aGZ();
    }
    
    @Override
    public int getState() {
    	// Returns 1 once loadLocalMails has started; otherwise returns the base class state.
    	return loading ? 1 : super.getState(); 
    }
    
    private boolean hasLocalMails(int accountId)
    {
    	boolean hasLocal = false;
    	// False unless the account is Exchange or IMAP, the first folder from
    	// getFoldersByAccount(accountId, 16) exists, and hasMailsInFolder finds mails in it.
    	if (isAccountUsable(accountId))
    	{
	    	ArrayList<MailFolder> inbox
	    		= QMFolderManager.getInstance().getFoldersByAccount(
	    				accountId, 16);
	    	MailFolder inboxInstance 
	    	= (inbox != null && inbox.size() > 0) ? inbox.get(0) : null;
	    	if (inboxInstance != null) {
                hasLocal = mailDatabase.mailSQLite.hasMailsInFolder(
                		mailDatabase.getReadableDatabase(), inboxInstance);
            }
    	}
    	return hasLocal;
    }
    
    private static boolean isAccountUsable(int accountId)
    {
    	Account account = AccountManager.getInstance()
    			.getAccountList().getAccountById(accountId);
    	// An unknown id gives a null account and therefore false, as does any account that is
    	// neither Exchange nor IMAP.
    	return (account != null) ? (account.isExchange() || account.isImap()) : false;
    }
}
