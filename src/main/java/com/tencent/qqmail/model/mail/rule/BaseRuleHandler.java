/*
 * Shared logic for rule handlers: subclasses supply a rule and a database helper, and the final
 * methods save that rule, look up mail ids that fit it, or report one mail's id, each result going
 * to a RuleCallback. setRule must have stored a rule before any of them runs.
 */
package com.tencent.qqmail.model.mail.rule;

import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.qqmail.model.mail.MailDbHelper;
import com.tencent.qqmail.model.qmdomain.Mail;

public abstract class BaseRuleHandler implements RuleHandler {

    @Override
    public final void create() {
        MailDbHelper helper = getHelper();
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.mailSqlite.saveMailRule(db, getRule());
    }

    @Override
    public final void collectIds(RuleCallback callback) {
        // Only a non-null id array from the readable-database lookup reaches the callback; a null
        // result means no callback at all.
        MailDbHelper helper = getHelper();
        RuleItem rule = getRule();
        long[] mailIds = helper.mailSqlite.findMailIdsForRule(
                helper.getReadableDatabase(),
                rule);
        if (null != mailIds) {
            callback.onResult(mailIds, rule);
        }
    }

    @Override
    public final void collectMailIds(Mail mail, RuleCallback callback) {
        long[] mailIds = new long[1];
        mailIds[0] = mail.getMailInfo().getId();
        callback.onResult(mailIds, getRule());
    }

    protected abstract RuleItem getRule();
    protected abstract MailDbHelper getHelper();
    protected abstract void setRule(RuleItem rule);
}
