/*
 * Base for schema steps; it keeps the manager the step was built for, so the step can reach it
 * while upgrading.
 */
package com.tencent.qqmail.model.mail.upgrade;

/**
 * A schema step of a database's upgrade manager.
 */
public abstract class QMSQLiteDatabaseUpgrade implements ISQLIteDatabaseUpgrade {
    protected final QMSQLiteDatabaseUpgradeManager manager;

    public QMSQLiteDatabaseUpgrade(QMSQLiteDatabaseUpgradeManager manager) {
        this.manager = manager;
    }
}
