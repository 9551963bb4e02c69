/*
 * Routes rule operations to one of two long-lived handlers chosen by the rule's alias, "reject" or
 * "moveto". pickHandler stores the rule in that handler before returning it, so create, matches
 * and id collection work on that rule. buildRule only asks a handler for a new item and leaves its
 * stored rule unchanged.
 */
package com.tencent.qqmail.model.mail.rule;

import com.tencent.qqmail.model.mail.MailDbHelper;
import com.tencent.qqmail.model.qmdomain.Mail;

public final class RuleDispatcher {

    private RejectRuleHandler rejectHandler;
    private MoveRuleHandler moveHandler;

    public RuleDispatcher(MailDbHelper helper) {
        rejectHandler = new RejectRuleHandler(helper);
        moveHandler = new MoveRuleHandler(helper);
    }

    /**
     * A handler keeps the last rule picked until the next pick, so the returned handler should be
     * used before pickHandler is called again.
     */
    private RuleHandler pickHandler(RuleItem rule) {
        if (rule.getAlias().equals("reject")) {
            rejectHandler.setRule(rule);
            return rejectHandler;
        }

        if (rule.getAlias().equals("moveto")) {
            moveHandler.setRule(rule);
            return moveHandler;
        }

        return null;
    }

    public final void createRule(RuleItem rule) {
        pickHandler(rule).create();
    }

    public final boolean matches(Mail mail, RuleItem rule) {
        return pickHandler(rule).matches(mail);
    }

    /**
     * Compares by value, so only aliases like "reject" select a handler; anything
     * else makes handler null.
     */
    public final RuleItem buildRule(String alias, Object... args) {
        RuleHandler handler = null;
        if ("reject".equals(alias)) {
            handler = rejectHandler;
        } else if (("moveto".equals(alias))) {
            handler = moveHandler;
        }
        return handler.newRule(args);
    }

    public final void collectRule(RuleItem rule, RuleCallback callback) {
        pickHandler(rule).collectIds(callback);
    }

    /**
     * Reports only this mail's id with the rule and does not check matches itself.
     */
    public final void applyRule(RuleItem rule, Mail mail, RuleCallback callback) {
        pickHandler(rule).collectMailIds(mail, callback);
    }
}
