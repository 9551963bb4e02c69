/*
 * Operations each rule kind supplies: build, store and match rules, and report matched mail ids.
 */
package com.tencent.qqmail.model.mail.rule;

import com.tencent.qqmail.model.qmdomain.Mail;

public interface RuleHandler {

    void create();
    RuleItem newRule(Object... args);
    boolean matches(Mail mail);
    void collectIds(RuleCallback callback);
    void collectMailIds(Mail mail, RuleCallback callback);
}
