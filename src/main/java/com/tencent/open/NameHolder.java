/*
 * Mutable holder for a single name string, with no behavior.
 */
package com.tencent.open;

final class NameHolder {
   String name;
}
