/*
 * Empty abstract base type with no members that MimeHeader extends.
 */
package com.tencent.moai.mail.core;

public abstract class AbstractHeader {

}
