/*
 * Keeps the undeleted-groups query and maps five English titles to Chinese names, among them
 * "Co-worker" with a hyphen; other titles pass through.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

public class HW_U8812D_GroupDaoV2 extends Base_GrouptDaoV2 {
	
	public HW_U8812D_GroupDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public String translateTitle(String title) {
		if("Friends".equals(title))
			title = "朋友";
		else if("Family".equals(title))
			title = "家庭";
		else if("Co-worker".equals(title))
			title = "同事";
		else if("Schoolmate".equals(title))
			title = "同学";
		else if("VIP".equals(title))
			title = "贵宾";
		
		return title;
	}
	
}
