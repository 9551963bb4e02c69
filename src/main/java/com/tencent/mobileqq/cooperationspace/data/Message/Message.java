/*
 * A feed message stored one row per team and seq, with the full protocol message kept as bytes in
 * data. After reading, the body is rebuilt into type and detail so screens and search need not
 * decode it again. equals and hashCode use the same team-and-seq key as the table, which lets the
 * manager replace a message in its list by remove-then-add.
 */
package com.tencent.mobileqq.cooperationspace.data.Message;

import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceManager;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.cooperationspace.data.User;
import com.tencent.mobileqq.persistence.ConflictClause;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.notColumn;
import com.tencent.mobileqq.persistence.uniqueConstraints;
import com.tencent.mobileqq.search.model.CoopSpacePostElementSearchResult;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.mobileqq.search.searchengine.SearchRequest;
import com.tencent.tim.model.ElementOuterClass;
import com.tencent.tim.model.MessageOuterClass;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of a team's feed. Its body (a Post or an Action, in detail) is kept as the encoded
 * protocol message and rebuilt on read. Two messages are the same when team and seq match.
 */
@uniqueConstraints(columnNames = {"teamId", "seq"}, clause = ConflictClause.REPLACE)
public class Message extends Entity {
    public String teamId = "";
    public int seq;
    public String creatorID = "";
    public String selfUin = "";
    public int typeValue;
    public int create_time;
    public int update_time;
    public int delete_time;
    public boolean is_top;
    public boolean is_budget;
    public int random;
    public int commentCount;
    // The encoded protocol message, the only stored form of the body.
    public byte[] data;
    @notColumn
    public MessageOuterClass.Message.Type type = MessageOuterClass.Message.Type.PostType;
    @notColumn
    public Object detail;
    @notColumn
    public User user;

    @Override
    public void postRead() {
        try {
            setData(MessageOuterClass.Message.parseFrom(data));
        } catch (Exception e) {
            // On a decode failure, detail is null; search treats such a message as having no post.
            detail = null;
        }
    }

    /** Takes the body and type from the protocol message and keeps its encoded form. */
    public void setData(MessageOuterClass.Message message) {
        data = message.toByteArray();
        typeValue = message.getTypeValue();
        type = message.getType();
        // Posts and actions keep their bodies; any other type gets a null detail.
        if (type == MessageOuterClass.Message.Type.PostType) {
            detail = message.getPost();
        } else if (type == MessageOuterClass.Message.Type.ActionType) {
            detail = message.getAction();
        } else {
            detail = null;
        }
    }

    /**
     * The elements of this post whose text holds the request's keyword, as results under the team
     * the request's "team_id" names.
     */
    public List<ISearchResultModel> search(SearchRequest request) {
        List<ISearchResultModel> results = new ArrayList<>();
        // Only posts with a non-empty keyword are searched.
        if (!(detail instanceof MessageOuterClass.Post) || TextUtils.isEmpty(request.keyword)) {
            return results;
        }
        QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        // The team comes from the request's extra when given; otherwise from this message.
        String teamId = request.extra == null ? this.teamId : request.extra.getString(CoopSpacePostElementSearchResult.teamIdKey, this.teamId);
        // Manager 202 is CooperationSpaceManager; an unknown team gives no results.
        Team team = ((CooperationSpaceManager) app.getManager(202)).findTeam(teamId);
        if (team == null) {
            return results;
        }
        for (ElementOuterClass.Element element : ((MessageOuterClass.Post) detail).getElementListList()) {
            CoopSpacePostElementSearchResult result = new CoopSpacePostElementSearchResult(this, element, team, request.keyword,
                    user == null ? null : user.uin);
            // the description is the element's text with the keyword marked
            if (result.getDescription().toString().contains(request.keyword)) {
                results.add(result);
            }
        }
        return results;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        // Same key as the unique constraint, so equal messages map to the same row.
        return seq == other.seq && teamId.equals(other.teamId);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same team and seq always give the same hash.
        return teamId.hashCode() * 31 + seq;
    }
}
