package com.tencent.mobileqq.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntityManagerTest {
    @uniqueConstraints(columnNames = {"troopuin", "memberuin"}, clause = ConflictClause.REPLACE)
    public static class Member extends Entity {
        public String troopuin;
        public String memberuin;
        public String nick;
        public boolean admin;
        @defaultzero
        public long joinTime;
        @notColumn
        public String cached = "x";
    }

    @Test
    public void storesFindsReplacesAndRemoves() {
        EntityManager em = new EntityManager(SQLiteDatabase.create(null));
        Member member = new Member();
        member.troopuin = "100";
        member.memberuin = "200";
        member.nick = "甲";
        member.admin = true;
        em.persist(member);
        assertEquals(Entity.MANAGED, member.getStatus());

        Member found = (Member) em.find(Member.class, "100", "200");
        assertEquals("甲", found.nick);
        assertTrue(found.admin);

        // same key again: the constraint's REPLACE keeps one row
        Member again = new Member();
        again.troopuin = "100";
        again.memberuin = "200";
        again.nick = "乙";
        em.persist(again);
        assertEquals(1, em.query(Member.class).size());

        again.nick = "丙";
        assertTrue(em.update(again));
        assertEquals("丙", ((Member) em.find(Member.class, again.getId())).nick);
        assertTrue(em.remove(again));
        assertNull(em.query(Member.class));
        assertFalse(em.remove(again));
    }
}
