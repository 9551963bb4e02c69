/*
 * Lets the user choose up to QZonePublishMoodActivity.MAX_IMAGE_COUNT photos, add one description,
 * and upload them to one album as a single batch. upload() starts one QZoneTask per photo with
 * this screen as its listener. onTaskResponse records which paths succeeded and forwards each
 * result to the screen's handler, where onHandleMessage counts down until every task has answered.
 * Local album rows are announced through EventCenter before the network answers and withdrawn when
 * the batch ends. While mLeftCount is above zero a second upload cannot start; after a partial
 * failure only the failed photos stay in the grid, so another tap resends just those.
 */
package com.syteria.publish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.album.business.model.BusinessAlbumInfo;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.activities.base.QZoneTitleBarActivity;
import com.syteria.common.event.EventCenter;
import com.syteria.network.uploader.BatchIDGenerator;
import com.syteria.publish.business.protocol.QZoneUploadPicRequest;
import com.syteria.util.ToastUtil;
import com.syteria.util.image.ImageInfo;
import com.tencent.mobileqq.activity.photo.PhotoListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Upload photos to an album: the photos the screen was opened with
 * ("QZoneUploadPhotoActivity.key_selected_image_path"), a description for them, and the album
 * (the account's default one unless an album is given). "上传" sends each photo; the screen closes
 * when all are sent and tells how many failed.
 */
public class QZoneUploadPhotoActivity extends QZoneTitleBarActivity implements IQZoneServiceListener {
    public static final String KEY_SELECTED_IMAGE_PATH = "QZoneUploadPhotoActivity.key_selected_image_path";
    public static final String KEY_ALBUM_ID = "QZoneUploadPhotoActivity.key_album_id";
    public static final String KEY_ALBUM_NAME = "QZoneUploadPhotoActivity.key_album_name";
    public static final int MSG_UPLOAD_PIC = 1000201;
    private static final int TYPE_UPLOAD_PIC = 1;

    public BusinessAlbumInfo mAlbumInfo;
    /**
     * Paths in the order they are shown and uploaded; addImages keeps the list free of nulls and
     * duplicates and never lets it grow past MAX_IMAGE_COUNT.
     */
    private final ArrayList<String> mSelectedImageList = new ArrayList<String>();
    private EditText viewDesc;
    private DynamicPhotoAdapter mPhotoAdapter;
    /**
     * Tasks of the running batch still unanswered; while it is above zero upload() refuses to
     * start, and onHandleMessage decrements it once per result message.
     */
    private int mLeftCount;
    /**
     * One batch id shared by every request of the batch; as a string it is also the client key of
     * the WriteOperation events 10 and 11.
     */
    private long mBatchId;
    private int mFailCount;
    /**
     * Maps each running task to the path it carries, so onTaskResponse can tell which photo a
     * result belongs to; each entry is removed when its task answers. Both collections are
     * synchronized wrappers because upload() fills them and onTaskResponse reads them.
     */
    private final Map<QZoneTask, String> mTaskPaths = Collections.synchronizedMap(new HashMap<QZoneTask, String>());
    /**
     * Paths confirmed uploaded in this batch; after a partial failure they are removed from the
     * grid, so only the failures remain.
     */
    private final List<String> mUploadedPaths = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_upload_photo_activity);
        setTitle("上传照片");
        viewDesc = (EditText) findViewById(R.id.qz_upload_photo_desc);
        Intent intent = getIntent();
        addImages(intent.getStringArrayListExtra(KEY_SELECTED_IMAGE_PATH));
        mAlbumInfo = BusinessAlbumInfo.create(intent.getStringExtra(KEY_ALBUM_ID));
        // When getTitle() is null, the label below falls back to 手机相册.
        mAlbumInfo.mTitle = intent.getStringExtra(KEY_ALBUM_NAME);
        ((TextView) findViewById(R.id.qz_upload_photo_album)).setText("上传到：" + (mAlbumInfo.getTitle() == null ? "手机相册" : mAlbumInfo.getTitle()));
        GridView grid = (GridView) findViewById(R.id.qz_upload_photo_grid);
        mPhotoAdapter = new DynamicPhotoAdapter(this, grid, QZonePublishMoodActivity.MAX_IMAGE_COUNT, new DynamicPhotoAdapter.OnPhotoGridListener() {
            @Override
            public void onDeleteButtonClicked(int position) {
                // Ignores a stale position from the grid; removing the last photo turns the upload
                // button off.
                if (position >= 0 && position < mSelectedImageList.size()) {
                    mSelectedImageList.remove(position);
                    mPhotoAdapter.setData(mSelectedImageList);
                    rightView.setEnabled(!mSelectedImageList.isEmpty());
                }
            }

            @Override
            public void onAddViewClicked() {
                Intent picker = new Intent(QZoneUploadPhotoActivity.this, PhotoListActivity.class);
                // The picker may add only the free slots: with 3 photos chosen it allows
                // MAX_IMAGE_COUNT minus 3. Its picks come back through onNewIntent.
                picker.putExtra("PhotoConst.MAXUM_SELECTED_NUM", QZonePublishMoodActivity.MAX_IMAGE_COUNT - mSelectedImageList.size());
                picker.putExtra("PhotoConst.DEST_ACTIVITY_CLASS_NAME", QZoneUploadPhotoActivity.class.getName());
                startActivity(picker);
            }
        });
        grid.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setData(mSelectedImageList);
        // rightView comes from the title bar base class; when it is null the screen shows no
        // upload button.
        if (rightView != null) {
            rightView.setText("上传");
            rightView.setVisibility(View.VISIBLE);
            rightView.setEnabled(!mSelectedImageList.isEmpty());
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upload();
                }
            });
        }
    }

    /**
     * Appends paths in order and skips nulls, paths already chosen, and everything once the cap is
     * reached; a null list adds nothing.
     */
    private void addImages(ArrayList<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            if (path != null && !mSelectedImageList.contains(path) && mSelectedImageList.size() < QZonePublishMoodActivity.MAX_IMAGE_COUNT) {
                mSelectedImageList.add(path);
            }
        }
    }

    /** More photos from the host's picker. */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same cap and duplicate rules apply here, so picks beyond the free slots are dropped.
        addImages(intent.getStringArrayListExtra("PhotoConst.PHOTO_PATHS"));
        mPhotoAdapter.setData(mSelectedImageList);
        rightView.setEnabled(!mSelectedImageList.isEmpty());
    }

    /** Sends each photo, one request a photo, all of one batch. */
    private void upload() {
        // Returns when there is nothing to send or a batch is still running, so a second tap
        // cannot start overlapping tasks or reset the counters midway.
        if (mSelectedImageList.isEmpty() || mLeftCount > 0) {
            return;
        }
        rightView.setEnabled(false);
        // The counters and maps are reset before any task runs, so every answer of this batch
        // finds them ready.
        long batchId = mBatchId = BatchIDGenerator.generateBatchID();
        String desc = viewDesc.getText().toString();
        mLeftCount = mSelectedImageList.size();
        mFailCount = 0;
        mTaskPaths.clear();
        mUploadedPaths.clear();
        for (int i = 0; i < mSelectedImageList.size(); i++) {
            // Each request carries its index i, the batch count and i + 1, plus the shared
            // description and batch id: the second of three photos gets 1, 3 and 2.
            QZoneUploadPicRequest request = new QZoneUploadPicRequest(0, 0, mAlbumInfo.getId(), mSelectedImageList.get(i), i, null,
                    desc, 0, mSelectedImageList.size(), i + 1, batchId, false, null, 0, null, 0, null, null, "", null, null, false);
            // The task answers through this screen's handler and onTaskResponse, tagged
            // TYPE_UPLOAD_PIC so that other tasks are ignored.
            QZoneTask task = new QZoneTask(request, getHandler(), this, TYPE_UPLOAD_PIC);
            // The path is mapped before runTask, so even a fast answer finds it.
            mTaskPaths.put(task, mSelectedImageList.get(i));
            QZoneBusinessLooper.getInstance().runTask(task);
        }
        // The album service hears the upload ("WriteOperation" 10: client key, photos, place, time,
        // album, extras): it keeps the photos as uploaded and shows them in the album at once.
        ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
        for (String path : mSelectedImageList) {
            ImageInfo image = new ImageInfo();
            image.mPath = path;
            image.mDescription = desc;
            images.add(image);
        }
        EventCenter.getInstance().post("WriteOperation", 10, new Object[]{String.valueOf(batchId), images, null,
                Long.valueOf(System.currentTimeMillis() / 1000), mAlbumInfo, new HashMap<String, String>()});
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        // Runs for every task answer; only this screen's upload tasks are counted.
        if (task == null || task.mType != TYPE_UPLOAD_PIC) {
            return;
        }
        QZoneResult result = task.getResult(MSG_UPLOAD_PIC);
        // Removing the mapping records each path at most once; a failed or missing result leaves
        // the photo out of mUploadedPaths.
        String path = mTaskPaths.remove(task);
        if (path != null && result != null && result.getSucceed()) {
            mUploadedPaths.add(path);
        }
        // Forwards the result to the handler as message MSG_UPLOAD_PIC, and onHandleMessage does
        // the counting there.
        task.sendResultMsg(result);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what != MSG_UPLOAD_PIC) {
            return;
        }
        QZoneResult result = QZoneResult.unpack(msg);
        // A missing result counts as a failure, so every message still moves the count on.
        if (result == null || !result.getSucceed()) {
            mFailCount++;
        }
        // Only the last answer of the batch goes further: with 4 photos mLeftCount falls to 3, 2
        // and 1, and reaches 0 on the fourth message.
        if (--mLeftCount > 0) {
            return;
        }
        if (mFailCount == 0) {
            // posted ("WriteOperation" 11, client key): the album's local rows of the upload go
            EventCenter.getInstance().post("WriteOperation", 11, new Object[]{String.valueOf(mBatchId), null});
            ToastUtil.showToast("上传成功");
            setResult(RESULT_OK);
            finish();
        } else {
            EventCenter.getInstance().post("WriteOperation", 11, new Object[]{String.valueOf(mBatchId), null});
            // With 4 photos and 1 failure the grid keeps only the failed path and the toast reads
            // 1张照片上传失败. The button is enabled again because mLeftCount is now 0.
            mSelectedImageList.removeAll(mUploadedPaths);
            mPhotoAdapter.setData(mSelectedImageList);
            ToastUtil.showToast(mFailCount + "张照片上传失败");
            rightView.setEnabled(!mSelectedImageList.isEmpty());
        }
    }
}
