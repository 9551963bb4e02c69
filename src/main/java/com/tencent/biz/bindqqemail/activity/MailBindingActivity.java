package com.tencent.biz.bindqqemail.activity;

/**
 * The binding page the guide opens: the form for another mailbox (account, password, POP server,
 * port, SSL), MailBindingPopAcitivty.
 */
public class MailBindingActivity extends MailBindingPopAcitivty {
}
