/*
 * Builds or reuses a row through the base builder's inflateItemView and caches its four views in a
 * Holder. The row is then filled from a Team, or, for any other item, from its text. Team rows
 * look up the team's budget and first members through the app's manager on every bind.
 * CooperationSpaceIconManager.loadTeamIcon builds the icon from those members' users. The base
 * builder's updateItemView runs last on every row.
 */
package com.tencent.mobileqq.cooperationspace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.cooperationspace.data.TeamBudget;
import com.tencent.mobileqq.cooperationspace.data.User;
import com.tencent.tim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A team row: its composite icon, name, member count and unread badge; a String item is a
 * section title in the same row.
 */
public class CooperationSpaceItemBuilder extends CooperationSpaceItemBaseBuilder {

    static class Holder extends CooperationSpaceItemBaseHolder {
        ImageView icon;
        TextView name;
        TextView members;
        TextView unread;
    }

    @Override
    public View createView(int position, Object data, View convertView, ViewGroup parent, Context ctx,
            CooperationSpaceIconManager iconManager, View.OnClickListener click, View.OnLongClickListener longClick) {
        Holder holder;
        // A recycled view is reused only when its tag is this builder's Holder; any other view
        // gets a fresh inflate.
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            holder = new Holder();
            convertView = inflateItemView(ctx, R.layout.coop_space_team_item, holder);
            View content = holder.contentView;
            holder.icon = content.findViewById(R.id.coop_space_team_head_icon);
            holder.name = content.findViewById(R.id.coop_space_team_name);
            holder.members = content.findViewById(R.id.coop_space_team_members);
            holder.unread = content.findViewById(R.id.coop_space_team_unread);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The item is tagged on the content view, keyed by the name view's id, so the shared
        // listeners can read it back from the clicked view.
        holder.contentView.setTag(R.id.coop_space_team_name, data);
        holder.contentView.setOnClickListener(click);
        holder.contentView.setOnLongClickListener(longClick);
        if (data instanceof Team) {
            onBindTeam(holder.contentView, (Team) data, ctx, iconManager, false);
        } else {
            holder.name.setText(String.valueOf(data));
            holder.members.setText("");
            holder.unread.setVisibility(View.GONE);
            // Title rows hide the icon and badge; onBindTeam turns the icon back on when the view
            // is reused for a team.
            holder.icon.setVisibility(View.GONE);
        }
        updateItemView(ctx, convertView, position, data, holder, click);
        return convertView;
    }

    @Override
    public void onBindTeam(View contentView, Team team, Context ctx, CooperationSpaceIconManager iconManager, boolean isExplosion) {
        Holder holder = (Holder) findHolder(contentView);
        holder.name.setText(team.name);
        // Shows online_num, followed by a unit character.
        holder.members.setText(team.online_num + "人");
        CooperationSpaceManager manager = (CooperationSpaceManager) ((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime()).getManager(202);
        TeamBudget budget = manager.getTeamBudget(team.id);
        int unread = budget == null ? 0 : budget.unreadNum;
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The badge text is capped, so 150 shows "99+"; an unread count of 0, or no budget at all,
        // hides the badge.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.icon.setVisibility(View.VISIBLE);
        List<User> users = new ArrayList<>();
        // At most MAX_ICON_MEMBERS members are loaded, and members with no user are skipped, so
        // the icon can show fewer users than the number of members loaded.
        for (Member member : manager.loadTeamMembersFromDb(team.id, CooperationSpaceIconManager.MAX_ICON_MEMBERS)) {
            if (member.user != null) {
                users.add(member.user);
            }
        }
        CooperationSpaceIconManager.loadTeamIcon(users, team.id, iconManager, holder.icon);
    }

    /**
     * Walks up from the content view to the first ancestor tagged with a Holder, which is the row
     * view that createView tagged, and returns null if there is none.
     */
    private static Object findHolder(View contentView) {
        View view = contentView;
        while (view != null && !(view.getTag() instanceof Holder)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? null : view.getTag();
    }
}
