package com.tencent.qqmail.inquirymail.model;

/**
 * A mail held for inquiry (from an address not yet trusted).
 */
public class InquiryMail {
}
