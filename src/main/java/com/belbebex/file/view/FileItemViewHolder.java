/*
 * Builds and fills one list row for a favorite that holds a file, and makes the intent that opens
 * it in QfavFileBrowserActivity. inflate creates the row and looks up the thumbnail, name and size
 * views, and bindData then writes the abbreviated name, the formatted size and either a thumbnail
 * or a type icon into them. createIntent reads the same file name from favoriteData. For file
 * types 0 and 1, when the host is FavoritesListActivity, it also scans the current adapter and
 * passes the IDs of the type-3 favorites whose file type matches.
 */
package com.belbebex.file.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbebex.QfavAppInterface;
import com.belbebex.activity.BaseItemViewHolder;
import com.belbebex.activity.FavoritesListActivity;
import com.belbebex.activity.ItemViewFactory;
import com.belbebex.data.FavoriteData;
import com.belbebex.file.activity.QfavFileBrowserActivity;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.util.FavoriteFileUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

import mqq.app.BaseActivity;

public class FileItemViewHolder  extends BaseItemViewHolder {

	public static String TAG = "FileItemViewHolder";

	// 文件Item相关
	private TextView              fileNameView;
	private TextView              fileSizeView;

	public FileItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
		super(activity, factory);
	}

	@Override
	public View inflate() {
		// 初始化item相关view
		View view = null;
		// An inflation failure is swallowed, so the method returns null and skips the view
		// lookups; callers must accept a null row.
		try {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(2131428624, null);
		} catch (Exception e) {

		}
		if (view != null) {
			initViews(view);
			thumbView = (ImageView) view.findViewById(2131233635);
			fileNameView = (TextView) view.findViewById(2131233633);
			fileSizeView = (TextView) view.findViewById(2131233634);
		}
		return view;
	}

	@Override
	public Intent createIntent() {
		// 初始化所需数据
		String extension;
		// A missing summary part or name throws here, and the method logs it and returns null, so
		// no browser is opened.
		try {
			String fileName = favoriteData.getCollectionSummary().file_summary.src_file_info.name.get();
			extension = FileUtil.getExtension(fileName);
		} catch (Exception e) {
			QLog.i(TAG, 1, "FileItemViewHolder.prepareIntent error:" + e.toString() + ".");
			return null;
		}
		int type = FileManagerUtil.getFileType(extension);
		// 预览图片文件，需要额外的参数来更新适配器
		Intent intent = new Intent(activity, QfavFileBrowserActivity.class);
		// 基础数据
		super.fillIntent(intent);
		// The sibling ID list is built only for types 0 and 1, and only when the host activity can
		// supply its adapter.
		if ((0 == type || 1 == type) && activity instanceof FavoritesListActivity) {
			// Favorites ListView's Adapter
			FavoritesListActivity act = (FavoritesListActivity) activity;
			// The adapter that is scanned depends on whether the factory is in select mode.
			BaseAdapter adapter = act.getAdapterFor(factory.isSelectMode());
			// compute the IDs of all file items of the same type
			List<Long> lsids = new ArrayList<Long>();
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				FavoriteData item = (FavoriteData) adapter.getItem(i);
				// Only items with mType 3 are compared, and each one's file type is derived from
				// its own name's extension, the same way as for the tapped item.
				if (item != null && 3 == item.mType) {
					String itemFileName = item.getCollectionSummary().file_summary.src_file_info.name.get();
					int item_type = FileManagerUtil.getFileType(FileUtil.getExtension(itemFileName));
					if (type == item_type) {
						lsids.add(item.getId());
					}
				}
			}
			// extra data
			if (lsids.size() > 0) {
				long[] lsIDs = new long[lsids.size()];
				for (int i = 0; i < lsIDs.length; i++) {
					lsIDs[i] = lsids.get(i);
				}
				intent.putExtra("lsIDs", lsIDs);
			}
		}
		return intent;
	}

	/** Bind view groups with data. */
	@Override
	public void bindData(FavoriteData data) {
		// From here on the method reads the inherited favoriteData, not the data argument.
		super.bindData(data);

		// 更新文件大小、文件名称
		VelneliaCommonMessage.FileInfo fileinfo = data.getCollectionSummary().file_summary.src_file_info;
		String fileName = fileinfo.name.get();
		String fileFormat = FileUtil.getExtension(fileName);
		String path = FavoriteFileUtil.getSrcFilePath(favoriteData);
		int fileType = FileManagerUtil.getFileType(fileFormat);
		int iconResId = FavoriteFileUtil.getFileType(fileFormat);
		// 如果已保存到本地，则以本地文件名称作为见面显示的名称
		boolean ishb = !TextUtils.isEmpty(path);
		if (ishb) {
			fileName = FileManagerUtil.getFileName(path);
		}
		// for 细化,长条的文件UI下,大字体显示放不下
		if (favoriteData.mStatus == 0) {
			fileName = FavoriteFileUtil.abbreviateMiddle(fileName, 30);
		} else {
			fileName = FavoriteFileUtil.abbreviateMiddle(fileName, 20);
		}
		this.fileNameView.setText(fileName);
		// 设置文件大小作为标题的显示
		this.fileSizeView.setText(FavoriteFileUtil.formatFileSize(fileinfo.size.get()));

		// 得到文件缩略图的下载地址，如果缩略图已经保存到本地，则显示本地路径
		String thumbPath = "";
		// For type 0 the best cached thumbnail is used. When none exists and mStatus is 0, a
		// 64-size thumbnail download is started so that a later bind can show it.
		if (0 == fileType) {
			// 图片，按照情况，此时可能有缩略图，也可能没有
			thumbPath = FavoriteFileUtil.getBestThumbPath(favoriteData);
			// 此时如果还没有下载好缩略图，这里主动下载一个小图
			if (favoriteData.mStatus == 0 && TextUtils.isEmpty(thumbPath)) {
				String pathThumb = FavoriteFileUtil.getThumbFilePath(favoriteData.mUuid, 64);
				QfavAppInterface app = (QfavAppInterface) activity.getAppRuntime();
				qfavAppInterface.getFileManager().startDownload(favoriteData, 64, pathThumb);
			}
		} else if (ishb && 5 == fileType) {
			// 本地文件也是视频时，直接用本地path作为缩略图
			fileType = FileManagerUtil.getFileType(FileUtil.getExtension(path));
			if (5 == fileType) {
				thumbPath = path;
			}
		} else if (2 == fileType) {
			// 视频
			thumbPath = FavoriteFileUtil.getBestThumbPath(favoriteData);
		}
		// An empty thumbnail path falls back to the type icon. Otherwise setThumbnail loads the
		// path at size 280, with the icon passed for both fallback arguments.
		if (TextUtils.isEmpty(thumbPath)) {
			this.thumbView.setImageResource(iconResId);
		} else {
			this.setThumbnail(thumbPath, 280, iconResId, iconResId);
		}
	}

}
