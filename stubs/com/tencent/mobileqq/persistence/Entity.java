// Stand-in for the host's persistence entity (com.tencent.mobileqq.persistence.Entity): a row of the
// table named after the class; its public fields are the columns (see TableBuilder), _id the key.
// Status: 1000 new, 1001 stored and managed, 1002 detached, 1003 removed.
package com.tencent.mobileqq.persistence;

public abstract class Entity {
    public static final int NEW = 1000;
    public static final int MANAGED = 1001;
    public static final int DETACHED = 1002;
    public static final int REMOVED = 1003;

    long _id = -1;
    int _status = NEW;

    public long getId() {
        return _id;
    }

    public void setId(long id) {
        _id = id;
    }

    public int getStatus() {
        return _status;
    }

    public void setStatus(int status) {
        _status = status;
    }

    public String getTableName() {
        return getClass().getSimpleName();
    }

    /** Called before the fields are written. */
    public void prewrite() {
    }

    /** Called after the fields are read. */
    public void postRead() {
    }
}
