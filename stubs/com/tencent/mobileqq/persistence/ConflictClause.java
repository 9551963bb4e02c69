// Stand-in for the host's persistence conflict clause (com.tencent.mobileqq.persistence.ConflictClause):
// what SQLite does when a unique constraint is broken.
package com.tencent.mobileqq.persistence;

public enum ConflictClause {
    ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
