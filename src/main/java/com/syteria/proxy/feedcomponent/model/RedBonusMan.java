/*
 * Wraps one user in a public field, null until set.
 */
package com.syteria.proxy.feedcomponent.model;

public class RedBonusMan {
    public User user;
}
