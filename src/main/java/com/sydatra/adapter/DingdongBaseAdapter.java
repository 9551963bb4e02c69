/*
 * Base for the sydatra adapters that adds destroy(), used to release registrations or references.
 */
package com.sydatra.adapter;

import android.widget.BaseAdapter;

public abstract class DingdongBaseAdapter extends BaseAdapter {

    public abstract void destroy();
}
