/*
 * Maps team-space protocol objects to the entities the manager caches and stores, one method per
 * kind. Each build returns a new entity and leaves the source untouched. Fields the protocol
 * object does not carry, such as selfUin, keep the entity's default.
 */
package com.tencent.mobileqq.cooperationspace.data;

import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.tim.api.Team.TeamListItem;
import com.tencent.tim.model.Budget;
import com.tencent.tim.model.MemberOuterClass;
import com.tencent.tim.model.MessageOuterClass;
import com.tencent.tim.model.TeamOuterClass;
import com.tencent.tim.model.UserOuterClass;

/**
 * Turns the team-space protocol messages into the local data the manager keeps.
 */
public class CooperationSpaceDataBuilder {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final CooperationSpaceDataBuilder INSTANCE = new CooperationSpaceDataBuilder();

    public static CooperationSpaceDataBuilder getInstance() {
        return INSTANCE;
    }

    public Team buildTeam(TeamOuterClass.Team source) {
        Team team = new Team();
        team.id = source.getId();
        team.name = source.getName();
        team.desc = source.getDesc();
        team.logo = source.getLogo();
        team.createTime = source.getCreateTime();
        team.updateTime = source.getUpdateTime();
        team.creator_id = source.getCreatorId();
        // Type and join property are flattened into columns so Team can be stored as plain fields.
        team.type_id = source.getType().getId();
        team.type_desc = source.getType().getDesc();
        team.joinWay = source.getProperty().getJoinWayValue();
        team.allowSearch = source.getProperty().getAllowSearch();
        team.inviteLinkExpired = source.getProperty().getInviteLinkExpired();
        team.guestShowMsgItems = source.getProperty().getGuestShowMsgItems();
        return team;
    }

    /**
     * A team-list entry contributes only its team; any other data in the entry is not used here.
     */
    public Team buildTeamFromListItem(TeamListItem item) {
        return buildTeam(item.getTeam());
    }

    public User buildUser(UserOuterClass.User source) {
        User user = new User();
        user.user_id = source.getUserId();
        user.nick_name = source.getNickName();
        user.create_time = source.getCreateTime();
        user.update_time = source.getUpdateTime();
        user.delete_time = source.getDeleteTime();
        user.sex = source.getSex();
        user.logo = source.getLogo();
        user.logoHD = source.getLogoHd();
        user.uin = source.getUin();
        return user;
    }

    public Member buildMember(String teamId, MemberOuterClass.Member source) {
        Member member = new Member();
        member.teamId = teamId;
        // The member's user is built in full and attached; user_id is taken from it so the member
        // and user keys always agree.
        member.user = buildUser(source.getUser());
        member.user_id = member.user.user_id;
        member.remark_name = source.getRemarkName();
        member.join_time = source.getJoinTime();
        member.update_time = source.getUpdateTime();
        member.score = source.getScore();
        member.online = source.getOnline();
        // A role the protocol member does not carry stays null instead of a default Role.
        member.role = source.hasRole() ? source.getRole() : null;
        return member;
    }

    public Message buildMessage(MessageOuterClass.Message source) {
        Message message = new Message();
        message.teamId = source.getTeamId();
        message.seq = source.getSeq();
        message.create_time = source.getCreateTime();
        message.update_time = source.getUpdateTime();
        message.delete_time = source.getDeleteTime();
        message.is_top = source.getIsTop();
        message.is_budget = source.getIsBudget();
        message.random = source.getRandom();
        // Null when the protocol message has no user.
        message.user = source.hasUser() ? buildUser(source.getUser()) : null;
        // Sets data, type, typeValue and detail from the same source.
        message.setData(source);
        return message;
    }

    public TeamBudget buildTeamBudget(Budget.TeamBudget source) {
        TeamBudget budget = new TeamBudget();
        // Only team, seqs and unread count are copied; selfUin keeps its default.
        budget.teamId = source.getTeamId();
        budget.readedSeq = source.getReadedSeq();
        budget.maxSeq = source.getMaxSeq();
        budget.unreadNum = source.getUnreadNum();
        return budget;
    }
}
