/*
 * A plain data holder for a rank answer. rankInfos stays null until it is assigned, so readers
 * must check it before iterating.
 */
package com.dorvito.com.tencent.av.ui;

import java.util.List;

/**
 * A room's gift rank as the room server answers it: the mode (1 is the gift rank), the account's
 * own score and the ranked members.
 */
public class RankItem {
    public int rankMode;
    public int score;
    public List<RankInfo> rankInfos;

    public static class RankInfo {
        public long uin;
        public int rank;
        /** What the member was given, in price units. */
        public long amount;
        /** The member's generosity value (what they gave). */
        public long haoqiValue;
    }
}
