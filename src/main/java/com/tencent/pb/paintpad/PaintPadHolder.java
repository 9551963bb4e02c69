/*
 * An empty final class with no fields or methods.
 */
package com.tencent.pb.paintpad;

public final class PaintPadHolder {
}
