// Stand-in for the host's dataline message row (com.tencent.mobileqq.data.DataLineMsgRecord): a message
// between the phone and the account's PC.
package com.tencent.mobileqq.data;

public class DataLineMsgRecord extends MessageRecord {
}
