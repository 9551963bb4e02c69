/*
 * Callbacks a home page host offers: its uin, adapter refresh, click dispatch and profile-card
 * navigation.
 */
package com.syteria.homepage.ui.activity;

import android.view.View;

public interface QzoneHomePageInterface {
    long getUin();

    void notifyListAdapter();

    void onClick(int i, View view);

    void goToProfileCard();
}
