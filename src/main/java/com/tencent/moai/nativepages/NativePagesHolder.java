/*
 * Empty final class with no members, so it holds no state and has no behavior.
 */
package com.tencent.moai.nativepages;

public final class NativePagesHolder {
}
