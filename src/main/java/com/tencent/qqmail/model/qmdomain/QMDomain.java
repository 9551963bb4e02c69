package com.tencent.qqmail.model.qmdomain;

import com.alibaba.fastjson.JSONObject;

/**
 * A record of the mail app's model that the server's dictionaries fill.
 */
public abstract class QMDomain {
    /**
     * Takes the fields the dictionary holds; true when any changed.
     */
    public abstract boolean parseWithDictionary(JSONObject dic);
}
