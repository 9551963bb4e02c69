/*
 * Walks the download folder on whichever thread runs it, makes an entity for each file fitting the
 * activity's selected tab, and sorts them newest first. Only the final step, run on the UI thread,
 * touches the activity's lists and then asks it to update its list state.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.activity.TIMFMActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the files received on this phone (the file manager's download folder, with its
 * sub-folders) of the selected tab's kind, newest first, and shows them on the main thread.
 */
public class LoadFilesRunnable implements Runnable {

	// the tabs of TIMFMActivity: all files, pictures and videos, documents, other
	static final int TAB_ALL = 0;
	static final int TAB_PIC_VIDEO = 1;
	static final int TAB_DOC = 2;

	final TIMFMActivity activity;

	public LoadFilesRunnable(TIMFMActivity activity) {
		this.activity = activity;
	}

	/** Whether a file of that type belongs on the tab. */
	public static boolean inTab(int tab, int fileType) {
		// Any tab other than 0, 1 or 2 takes the remaining kinds: for tab 3 a document gives false
		// and an unknown type gives true, while tab 2 with a video gives false.
		boolean picOrVideo = fileType == FileManagerUtil.FILE_TYPE_PICTURE || fileType == FileManagerUtil.FILE_TYPE_VIDEO;
		boolean doc = fileType == FileManagerUtil.FILE_TYPE_DOCUMENT;
		switch (tab) {
			case TAB_ALL:
				return true;
			case TAB_PIC_VIDEO:
				return picOrVideo;
			case TAB_DOC:
				return doc;
			default:
				return !picOrVideo && !doc;
		}
	}

	/**
	 * Recurses depth first but skips folders whose names begin with a dot; a folder that cannot be
	 * listed gives null from listFiles and adds nothing.
	 */
	private static void collect(File dir, int tab, List<FileManagerEntity> out) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				if (!file.getName().startsWith(".")) {
					collect(file, tab, out);
				}
			} else if (inTab(tab, FileManagerUtil.getFileType(file.getName()))) {
				FileManagerEntity entity = new FileManagerEntity();
				// Each entity gets a new session id and is marked local; the file's last-modified
				// time goes into srvTime, which the sort uses.
				entity.nSessionId = FileManagerUtil.generateSessionId();
				entity.cloudType = FileManagerEntity.CLOUD_TYPE_LOCAL;
				entity.fileName = file.getName();
				entity.fileSize = file.length();
				entity.strFilePath = file.getAbsolutePath();
				entity.srvTime = file.lastModified();
				out.add(entity);
			}
		}
	}

	@Override
	public void run() {
		final List<FileManagerEntity> files = new ArrayList<FileManagerEntity>();
		// selectedTab is read once, when run starts, so a tab change during the walk does not
		// alter this result.
		collect(new File(FMSettings.getInstance().getDownloadPath()), activity.selectedTab, files);
		Collections.sort(files, new Comparator<FileManagerEntity>() {
			@Override
			public int compare(FileManagerEntity a, FileManagerEntity b) {
				// Arguments are swapped so larger times, the newest files, come first.
				return Long.compare(b.srvTime, a.srvTime);
			}
		});
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both lists get the same entities, so any earlier filtering of displayList is
				// dropped.
				activity.fullList.clear();
				activity.fullList.addAll(files);
				activity.displayList.clear();
				activity.displayList.addAll(files);
				TIMFMActivity.callUpdateListState(activity);
			}
		});
	}
}
