/*
 * Builds the network request for a search on behalf of a MailLoader. It looks up the account named
 * in params and picks owner's exchangeLoader or defaultLoader by account type. It returns that
 * loader's NetworkRequest, passing the separate loader field into the request. owner supplies both
 * loaders and the search options.
 */
package com.tencent.qqmail.model.mail.loader;

import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.model.Account;
import com.tencent.qqmail.model.mail.MailLoaderCallback;
import com.tencent.qqmail.model.mail.MailLoaderFactory;
import com.tencent.qqmail.model.qmdomain.MailSearchParams;
import com.tencent.qqmail.utilities.qmnetwork.NetworkRequest;

/**
 * 按账户类型选择 Exchange 或默认加载器创建请求
 */
final class MailLoaderFilterAdapter implements MailLoaderFactory {
	final MailLoader owner;
	final MailLoader loader;
	
	MailLoaderFilterAdapter(MailLoader owner, MailLoader loader) {
		super();
		this.owner = owner;
		this.loader = loader;
	}

	@Override
	public NetworkRequest createRequest(MailSearchParams params,
			MailLoaderCallback callback)
	{
		int accountId = params.getAccountId();
		Account account = AccountManager.getInstance().getAccountList().getAccountById(accountId);
		NetworkRequest request = null;
		// Exchange accounts use exchangeLoader together with owner.searchOptions. Every other
		// account type uses defaultLoader, which receives no options.
		if (account.isExchange()) {
			request = owner.exchangeLoader.load(loader, params, callback, owner.searchOptions);
		} else {
			request = owner.defaultLoader.load(loader, params, callback);
		}
		return request;
	}

}
