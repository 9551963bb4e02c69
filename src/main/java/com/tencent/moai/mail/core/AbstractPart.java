/*
 * Empty abstract base that declares MimePart but implements none of its methods.
 */
package com.tencent.moai.mail.core;

public abstract class AbstractPart implements MimePart {

}
