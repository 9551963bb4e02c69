/*
 * Gives every uin the same head type, HEAD_TYPE_CONTACT. The observers it holds are dropped on
 * stop.
 */
package com.sydatra.manager;

import android.os.Bundle;

import com.sydatra.app.DingdongAppInterface;

/**
 * The kind of head image each member shows; observers are told by uin when it changes. Every
 * member here shows a contact head.
 */
public class DingdongHeadManager extends DingdongObservableManager {
    public static final int HEAD_TYPE_CONTACT = 1;

    public DingdongHeadManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    public int getHeadType(String uin) {
        // The uin is not read; every member gets the contact type.
        return HEAD_TYPE_CONTACT;
    }

    @Override
    public void onStart(Bundle extraData) {
        started = true;
    }

    @Override
    public void onStop() {
        deleteObservers();
        started = false;
    }
}
