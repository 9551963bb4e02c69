package com.syteria.Facade;

import android.graphics.Bitmap;

import com.tencent.component.media.image.ImageLoader;

import java.util.Iterator;
import java.util.List;

/**
 * Process-wide singleton that downloads facade images in batches keyed by a caller-supplied key.
 */
public class QzoneFacadeInfoDownloadService extends QzoneBatchImageDownloadService {

	private static QzoneFacadeInfoDownloadService mInstance;

	private QzoneFacadeInfoDownloadService() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized QzoneFacadeInfoDownloadService getInstance() {
		if (mInstance == null)
			mInstance = new QzoneFacadeInfoDownloadService();
		return mInstance;
	}

	@Override
	public void onDownloadCanceled(String key,int successCount, int failCount) {
		// Every terminal callback drops the key, so a later downloadImage with the same key can
		// start again.
		removeDownloadTask(key);
	}

	@Override
	public void onDownloadFailed(String key,int successCount, int failCount) {
		removeDownloadTask(key);
	}

	@Override
	public void onDownloadProgress(String key, int progress) {

	}

	@Override
	public void onDownloadSucceed(String key,int successCount, int failCount) {
		removeDownloadTask(key);
	}

	/**
	 * Starts one batch per key. A key that is already downloading is ignored, and a null list does
	 * nothing.
	 */
	@Override
	public void downloadImage(String key, List<String> urlList) {
		if (getDownloadingTaskStatus(key) != null) {
			return;
		}
		if (urlList != null) {
			// With a single URL, an image already stored in the facade folder is reported as a
			// success straight away. The status is never added to the downloading map, so no task
			// is left to remove.
			if (urlList.size() == 1) {
				QzoneBatchImageDownloadService.BatchImageDownloadStatus status = new QzoneBatchImageDownloadService.BatchImageDownloadStatus(
						key, 1, this);
				String url = urlList.get(0);
				if (isUrlDownloaded(
						url,
						QzoneFacadeService.getInstance()
								.getFacadeStoredFolderName())) {
					status.onDownloadSucceed(url);
					return;
				}
				// The status is registered before the loader starts, so callbacks and repeated
				// calls with this key can find it.
				addToDownloadingMap(key, status);
				// 开始下载图片
				ImageLoader.Options options = new ImageLoader.Options();
				options.ifx = true;
				options.ieY = true;
				options.imageProcessor = new FacadeImageProcessor();
				options.bitmapConfig = Bitmap.Config.RGB_565;
				options.ifz = QzoneFacadeService.getInstance()
						.getFacadeStoredPath();
				mImageLoader.loadImage(urlList.get(0),
						status,
						options);
				return;
			}
			// The batch status expects urlList.size() results. Each URL, whether already stored or
			// newly loaded, reports into this one status.
			QzoneBatchImageDownloadService.BatchImageDownloadStatus status = new QzoneBatchImageDownloadService.BatchImageDownloadStatus(
					key, urlList.size(), this);
			// The status is registered before the loop, because an already-stored URL reports
			// success synchronously inside the loop.
			addToDownloadingMap(key, status);
			Iterator<String> iterator = urlList.iterator();
			while (true) {
				if (!iterator.hasNext())
					return;
				String url = iterator.next();
				if (isUrlDownloaded(
						url,
						QzoneFacadeService.getInstance()
								.getFacadeStoredFolderName())) {
					status.onDownloadSucceed(url);
					continue;
				}
				// A fresh Options object is built for each URL rather than shared between loader
				// calls.
				ImageLoader.Options options = new ImageLoader.Options();
				options.ifx = true;
				options.ieY = true;
				options.imageProcessor = new FacadeImageProcessor();
				options.bitmapConfig = Bitmap.Config.RGB_565;
				options.ifz = QzoneFacadeService.getInstance()
						.getFacadeStoredPath();
				mImageLoader
						.loadImage(url,
								status,
								options);

			}
		}
	}
}
