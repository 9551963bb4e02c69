/*
 * Handles "reject" rules for a blocked sender on one account: it builds such rule items and tests
 * a mail against the rule stored by setRule.
 */
package com.tencent.qqmail.model.mail.rule;

import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.model.mail.MailDbHelper;
import com.tencent.qqmail.model.qmdomain.Mail;

public final class RejectRuleHandler extends BaseRuleHandler {

    private RuleItem rule;
    private MailDbHelper helper;

    public RejectRuleHandler(MailDbHelper helper) {
        this.helper = helper;
    }

    @Override
    public final RuleItem newRule(Object... args) {
        RuleItem rule = new RuleItem();
        rule.setAlias("reject");
        rule.setPriority(0);
        rule.setState(0);
        rule.setAction(0);

        // args[0] is the account id and args[1] the sender. The folder field holds the text
        // QMFolderManager returns for that account id, not a folder chosen by the caller.
        if (null != args && args.length > 0) {
            int accountId = Integer.parseInt("" + args[0]);
            rule.setAccountId(accountId);
            rule.setSender("" + args[1]);
            rule.setFolderId("" + QMFolderManager.getInstance().getFolderNameById(accountId));
        }
        // The key hashes only alias, account, sender and tag, so building a reject rule again for
        // the same pair gives this same id. RuleManager relies on that to look up and delete
        // rules.
        rule.setId(rule.computeKey());
        return rule;
    }

    @Override
    public final boolean matches(Mail mail) {
        boolean result = false;
        result = mail.getMailInfo().getSender().getAddress().equals(rule.getSender());

        // 账号
        if (mail.getMailInfo().getAccountId() != rule.getAccountId()) {
            result = false;
        }

        // 收件箱
        int inboxId = QMFolderManager.getInstance().getInboxId(rule.getAccountId());
        if (mail.getMailInfo().getFolderId() != inboxId) {
            result = false;
        }
        return result;
    }

    @Override
    protected final RuleItem getRule() {
        return this.rule;
    }

    @Override
    protected final MailDbHelper getHelper() {
        return helper;
    }

    @Override
    protected final void setRule(RuleItem rule) {
        this.rule = rule;
    }
}
