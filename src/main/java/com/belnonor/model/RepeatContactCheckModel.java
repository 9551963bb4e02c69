/*
 * Reports duplicate contacts found by the merge model only when the set of duplicate groups has
 * changed since the last committed check. getRepeatContactNum compares the detected groups against
 * the IDs stored in contact_repeat_id and writes changed ones to a temp file. commitRepeatIds
 * renames that temp file over the stored one, so until it is called the same groups keep being
 * reported.
 */
package com.belnonor.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqpim.sdk.accesslayer.ContactMergeModelFactory;
import com.tencent.qqpim.sdk.accesslayer.def.MergeDetectResult;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import cooperation.qqpim.QQPimDefineList;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RepeatContactCheckModel {
	private final static String repeatIdFileName = "contact_repeat_id";
	private final static String tempFileName = "temp";
	private final static String idSeparator = ";";
	public final static String dataDir = BelnoNorUtils.appContext.getFilesDir().getPath() + "/files/belnonor/mobileqq/";
	public RepeatContactCheckModel() {

	}

	// 检查联系人是否存在合并项
	public int getRepeatContactNum(Context ctx) {
		MergeDetectResult result = null;
		result = ContactMergeModelFactory.getContactMergeModel().detectDuplicates(ctx);
		if (result == null) {
			return 0;
		} else {
			if (QLog.isColorLevel()) {
				QLog.i(QQPimDefineList.TAG, 2, "BelnoNorTipsLogic.getRepeatContactNum() " + result.contactCount);
			}
			List<String> oldRepeatIds = loadRepeatIds();
			// Example: stored [g1, g2] and detected [g1] return 0, while detected [g1, g3] are
			// written to temp and contactCount is returned. With nothing stored, any detection is
			// saved and reported.
			if (oldRepeatIds.size() > 0) {
				// 是否相同
				if (oldRepeatIds.containsAll(result.duplicateGroups)) {
					return 0;
				} else {
					saveRepeatIds(result.duplicateGroups);
					return result.contactCount;
				}
			} else {
				saveRepeatIds(result.duplicateGroups);
				return result.contactCount;
			}
		}
	}

	public void commitRepeatIds(){
		FileUtils.rename(dataDir + tempFileName, dataDir + repeatIdFileName);
	}
	
	/**
	 * A null or empty list writes nothing, leaving any earlier temp file in place for
	 * commitRepeatIds.
	 */
	private void saveRepeatIds(List<String> mergeIds) {
		if (mergeIds == null) {
			return;
		}
		if (mergeIds.size() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			for (String id : mergeIds) {
				stringBuilder.append(id + idSeparator);
			}
			FileUtils.writeFile(dataDir, tempFileName, stringBuilder.toString());
		} else {
			return;
		}
	}

	/**
	 * Yields an empty list for empty content or an IOException, which getRepeatContactNum treats
	 * as having no stored groups.
	 */
	private List<String> loadRepeatIds() {
		List<String> oldRepeatIds = new ArrayList<String>();
		File oldRepeatFile = new File(dataDir + File.separator + repeatIdFileName);
		String oldRepeatIdStr = null;
		try {
			oldRepeatIdStr = FileUtils.readFileToString(oldRepeatFile);
			if (TextUtils.isEmpty(oldRepeatIdStr)) {
				return oldRepeatIds;
			}
			String[] oldRepeatIdsArray = oldRepeatIdStr.split(idSeparator);
			if (oldRepeatIdsArray == null || oldRepeatIdsArray.length == 0) {
				return oldRepeatIds;
			} else {
				for (String oldRepeatId : oldRepeatIdsArray) {
					oldRepeatIds.add(oldRepeatId);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oldRepeatIds;
	}
}
