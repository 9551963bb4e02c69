/*
 * Handles "moveto" rules, which send one account's mail from a sender to a folder: it builds such
 * rule items and tests a mail against the rule stored by setRule.
 */
package com.tencent.qqmail.model.mail.rule;

import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.model.mail.MailDbHelper;
import com.tencent.qqmail.model.qmdomain.Mail;

public final class MoveRuleHandler extends BaseRuleHandler {

    private RuleItem rule;
    private MailDbHelper helper;

    public MoveRuleHandler(MailDbHelper helper) {
        this.helper = helper;
    }

    @Override
    public final RuleItem newRule(Object... args) {
        RuleItem rule = new RuleItem();
        rule.setAlias("moveto");
        rule.setPriority(0);
        rule.setState(0);
        rule.setAction(0);

        // When arguments are given, args[0] is the account id (parsed from its string form, so an
        // Integer or a digit string both work), args[1] the sender and args[2] the target folder
        // id. With none, only the defaults above are set.
        if (null != args && args.length > 0) {
            rule.setAccountId(Integer.parseInt("" + args[0]));
            rule.setSender("" + args[1]);
            rule.setFolderId("" + args[2]);
        }
        // The key covers alias, account, sender and tag but not the folder, so one sender's move
        // rule gets the same id whatever folder is chosen.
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
