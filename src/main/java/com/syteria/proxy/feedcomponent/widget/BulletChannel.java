/*
 * An empty class with no fields, constructors or methods of its own.
 */
package com.syteria.proxy.feedcomponent.widget;

public class BulletChannel {
}
