// Stand-in for the host's video/GIF editor screen (com.tencent.biz.qqstory.takevideo.EditVideoActivity):
// takes a video, or a list of pictures played as frames, to edit and post; here it only shows what it was given.
package com.tencent.biz.qqstory.takevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

public class EditVideoActivity extends Activity {
    public static final String EXTRA_VIDEO_PATH = "edit_video_path";
    public static final String EXTRA_IMAGE_PATHS = "edit_image_paths";
    public static final String EXTRA_FRAME_TIME = "edit_frame_time";
    public static final String EXTRA_FROM = "edit_from";

    /** The editor's intent for a video (videoPath) or pictures played every frameTime ms; null with neither. */
    public static Intent a(Context context, String videoPath, ArrayList<String> imagePaths, Object extra, long frameTime, int from) {
        if (videoPath == null && (imagePaths == null || imagePaths.isEmpty())) {
            return null;
        }
        Intent intent = new Intent(context, EditVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, videoPath);
        intent.putStringArrayListExtra(EXTRA_IMAGE_PATHS, imagePaths);
        intent.putExtra(EXTRA_FRAME_TIME, frameTime);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> images = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        TextView text = new TextView(this);
        text.setText(images != null ? "编辑动图：" + images.size() + "张图片" : "编辑视频：" + intent.getStringExtra(EXTRA_VIDEO_PATH));
        setContentView(text);
    }
}
