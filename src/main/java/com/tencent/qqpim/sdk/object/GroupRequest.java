/*
 * Carries a group id and name as a query condition.
 */
package com.tencent.qqpim.sdk.object;

/**
 * 查询分组的条件：组id和组名
 */
public class GroupRequest {
    private int id = 0;
    private String name = null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 查询结果中组的键：组id
     */
    public String getKey() {
        // The id in decimal form, e.g. 12 gives "12". ContactGroupDao matches this key against the
        // group row id string it reads from its membership cursor.
        return String.valueOf(id);
    }
}
