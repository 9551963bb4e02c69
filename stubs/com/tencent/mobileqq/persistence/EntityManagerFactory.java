// Stand-in for the host's persistence factory (com.tencent.mobileqq.persistence.EntityManagerFactory):
// one SQLite database per name (an account), opened through the helper that build() makes; hands out
// EntityManagers on it.
package com.tencent.mobileqq.persistence;

import com.tencent.mobileqq.app.SQLiteOpenHelper;

public abstract class EntityManagerFactory {
    protected String TAG = "EntityManagerFactory";
    public String name;
    protected SQLiteOpenHelper dbHelper;

    public EntityManagerFactory(String name) {
        this.name = name;
    }

    public abstract SQLiteOpenHelper build(String name);

    public EntityManager createEntityManager() {
        return new EntityManager(build(name).getWritableDatabase());
    }

    public EntityManager createMessageRecordEntityManager() {
        return createEntityManager();
    }

    public boolean verifyAuthentication() {
        return true;
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
