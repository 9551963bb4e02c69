package com.tencent.qqmail.model.mail.rule;

/**
 * Default does nothing; override onResult to receive matched ids and their rule.
 */
public class RuleCallback {
    public void onResult(long[] ids, RuleItem rule) {

    }
}
