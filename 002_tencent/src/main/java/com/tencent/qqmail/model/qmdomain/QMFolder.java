package com.tencent.qqmail.model.qmdomain;

/**
 * A mail folder of an account, as the folder list gives it.
 */
public class QMFolder {
}
