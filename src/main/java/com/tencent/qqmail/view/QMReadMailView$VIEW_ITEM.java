/*
 * Read-mail actions; ordinals 0 to 5 follow the bottom-bar buttons' add order.
 */
package com.tencent.qqmail.view;

public enum QMReadMailView$VIEW_ITEM {
    MARK,
    DELETE,
    COMPOSE,
    EDIT,
    CLOCK,
    MORE,
    RELOAD,
    VERIFY
}
