/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.syteria.proxy.feedcomponent.model;

public class InterestingMsgEmotion {
}
