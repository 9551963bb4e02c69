package com.tencent.qqmail.model.qmdomain;

/**
 * A mail of the mail list, as the read-mail watchers are told of it.
 */
public class Mail {
}
