package com.tencent.qqmail.model.qmdomain;

/**
 * What writing a mail of an account needs from the server.
 */
public class ComposeData {
}
