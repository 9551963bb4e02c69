/*
 * Copy of the server's join list: the count, the joined flag, the users and the action fields.
 * create converts it, keeping the raw fields and turning each server user into a User.
 */
package com.syteria.event.ui.model;

import NS_MOBILE_FEEDS.s_join_list;
import NS_MOBILE_FEEDS.s_user;

import com.syteria.proxy.feedcomponent.model.User;
import com.syteria.proxy.feedcomponent.util.FeedDataConvertHelper;
import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class JoinList implements SmartParcelable{

	@NeedParcel	public int num;
	@NeedParcel	public int isjoined;
	@NeedParcel	public ArrayList<User> users;
	@NeedParcel	public String desc;
	@NeedParcel	public String actionUrl;
	@NeedParcel	public int actionType;
	
	public JoinList(){
		num = 0;
		isjoined = 0;
		users = null;
		desc = "";
		actionUrl = "";
		actionType = 0;
	}
	
	public static JoinList create(s_join_list list){
		// A missing server list gives null, not an empty JoinList.
		if(list == null){
			return null;
		}
		JoinList joinList = new JoinList();
		joinList.num = list.num;
		joinList.isjoined = list.isjoined;
		// users is never null after create; it stays empty when the server sent none.
		joinList.users = new ArrayList<User>();
		if(list.users != null){
			for(int i=0; i<list.users.size(); ++i){
				joinList.users.add(FeedDataConvertHelper.getUser((s_user) list.users.get(i)));
			}
		}
		// May be null if the server's fields are, despite the constructor's empty-string defaults.
		joinList.desc = list.desc;
		joinList.actionUrl = list.actionUrl;
		joinList.actionType = list.actionType;
		return joinList;
	}
}
