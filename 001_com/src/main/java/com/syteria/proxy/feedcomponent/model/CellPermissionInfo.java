package com.syteria.proxy.feedcomponent.model;

import java.util.Map;

public class CellPermissionInfo {
    public String permission_info;

    public int permission_visit;

    public String status_info;

    public Map<Integer,String> map_permission_msg;

    public int permission_mask;

    public String permission_tips;
}
