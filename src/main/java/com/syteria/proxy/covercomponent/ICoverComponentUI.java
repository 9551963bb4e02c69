package com.syteria.proxy.covercomponent;

import android.content.Context;
import android.view.ViewGroup;

import com.syteria.proxy.covercomponent.adapter.ICoverResources;
import com.syteria.proxy.covercomponent.ui.IQZoneCoverContainer;

/** The cover component's views. */
public interface ICoverComponentUI {
    /** A cover of the space {@code uin}, put into {@code container}. */
    IQZoneCoverContainer getCoverContainerInstance(Context context, ViewGroup container, long uin, ICoverResources resources);
}
