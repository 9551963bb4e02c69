/*
 * Shows a wide panorama at full screen height inside a horizontal scroll view and pans it as the
 * device tilts. onBind sizes the views to the screen and then either shows a cached bitmap or
 * starts a load whose listener calls startLoading, stopLoading and showBitmap. showBitmap rescales
 * the image and posts PanoramaCenterTask, which centres it and sets scrollOffset. That offset
 * scales each tilt reading into a scroll step, and onResume and onPause start and stop the sensors
 * and report show count and time.
 */
package com.tencent.moai.nativepages.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.moai.nativepages.ViewIds;
import com.tencent.moai.nativepages.LayoutIds;
import com.tencent.moai.nativepages.data.ButtonPageItem;
import com.tencent.moai.nativepages.loader.ImageLoader;
import com.tencent.moai.nativepages.util.EventReporter;
import com.tencent.moai.nativepages.view.LockedHorizonScrollView;

//全景图组件
public final class PanoramaComponent extends BaseComponent implements SensorEventListener {

	ImageView panoramaImage;     //全景图
    LockedHorizonScrollView scrollView;   //滚动视图
    /**
     * This is half of the image's overflow past the view width, set by PanoramaCenterTask. It is
     * the largest step one sensor event can scroll, and at zero tilt scrolling is off.
     */
    int scrollOffset;    //滚动偏移量
    private ProgressBar progressBar;   //进度条
    private SensorManager sensorManager;   //传感器管理
    private Sensor accelerometer;   //加速计
    private Sensor magnetometer;  //磁力仪
    /**
     * These hold the latest accelerometer and magnetometer readings; both must be set before a
     * rotation matrix is computed.
     */
    private float[] gravityValues;      //地心引力

    private float[] magneticValues;     //磁性参数

	private final float maxAngle = 10.0f;   //最大角
    private final int scrollDirection = 1;

    /**
     * Holds the time in milliseconds of the last scroll report. It limits reports to one per 2000
     * ms, and -1 lets the first qualifying scroll report at once.
     */
    private long lastScrollTime = -1;   //上次滚动时间

	public PanoramaComponent(Context context, ButtonPageItem config,
			ViewGroup itemParentView) {     //带参构造器
		super(context, config, itemParentView);
		
	}

	private ButtonPageItem getConfig() {
		return (ButtonPageItem) itemData;
	}

    @Override
	protected int getLayoutResId() {
		return LayoutIds.sns_ad_native_landing_pages_item_panorama_image;
	}

    //创建视图
    @Override
	public View onCreateView() {
		View view = itemView;
		sensorManager = (SensorManager) context         //获取系统服务
				.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);          //加速计

		magnetometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);         //磁力仪

		scrollView = (LockedHorizonScrollView) view
				.findViewById(ViewIds.activity_gyroscope_horizontalscrollview);
		panoramaImage = (ImageView) view
				.findViewById(ViewIds.activity_gyroscope_img);   //全景图片

		progressBar = (ProgressBar) view.findViewById(ViewIds.progressbar);
		progressBar.setVisibility(View.GONE);                            //进度条隐藏

		return view;
	}

    //绑定组件
    @Override
	protected void onBind() {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int viewportWidth = wm.getDefaultDisplay().getWidth();    //获取屏幕宽度
		int viewportHeight = wm.getDefaultDisplay().getHeight();  //获取屏幕高度
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(viewportWidth,
				viewportHeight));        //设置滚动视图布局参数
		panoramaImage.setLayoutParams(new RelativeLayout.LayoutParams(viewportWidth,
				viewportHeight));       //全景图片
		itemView.setLayoutParams(new LinearLayout.LayoutParams(
				viewportWidth, viewportHeight));     //设置布局参数
		
		itemView.setPadding(itemView.getPaddingLeft(), (int)getConfig().paddingTop, 
				itemView.getPaddingRight(), (int)getConfig().paddingBottom);  //四周填充值

		final String key = getConfig().imageUrl;
        // A cache hit shows the image at once; otherwise the progress bar appears and the listener
        // delivers the decoded file later.
        Bitmap bitmap = ImageLoader.getCachedBitmap(key);
        if (bitmap != null) {
            showBitmap(bitmap);
        } else {
        	startLoading();
        	PanoramaLoadListener listener = new PanoramaLoadListener(this);
        	ImageLoader.loadImage(key, listener);
        } 
	}

    @Override
	public void onResume() {
		super.onResume();
		
		sensorManager.registerListener(this, accelerometer,
        SensorManager.SENSOR_DELAY_GAME);    //敏感度是游戏级别
		sensorManager.registerListener(this, magnetometer,
        SensorManager.SENSOR_DELAY_GAME);
		
		// The show count is reported only on the change from hidden to shown, so repeated resumes
		// without a pause count once.
		if (hidden) {
			EventReporter.report(getConfig().componentId,
					"Event_Native_AD_Component_Panorama_Image_Show_Count", 1L);
		}
		hidden = false;
	}
	
    @Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		
		// Show time is reported once per visible period; setting hidden blocks a second report
		// until the next resume.
		if (!hidden) {
			long duration = getShowDuration();
			EventReporter
					.report(getConfig().componentId,
					"Event_Native_AD_Component_Panorama_Image_Show_Time",
					duration);
		}
		hidden = true;
	}

	public void startLoading() {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void stopLoading() {
		progressBar.setVisibility(View.GONE);
	}

	public void showBitmap(Bitmap bitmap) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		int viewportWidth = wm.getDefaultDisplay().getWidth();
		int viewportHeight = wm.getDefaultDisplay().getHeight();

		progressBar.setVisibility(View.GONE);

		panoramaImage.setImageBitmap(bitmap);
		// The width is scaled to keep the bitmap's aspect ratio at screen height: a 4000 x 1000
		// bitmap on a 1920 px high screen becomes 4000 * 1920 / 1000 = 7680 px wide.
		panoramaImage.setLayoutParams(new RelativeLayout.LayoutParams(bitmap
				.getWidth()
				* viewportHeight
				/ bitmap.getHeight(), viewportHeight));
		// Posting defers centring until the new layout params are measured, because
		// PanoramaCenterTask reads the image's measured width.
		panoramaImage.post(new PanoramaCenterTask(this, viewportWidth));

		if (bitmap.getHeight() != 0) {
			itemView.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth()
					* viewportHeight / bitmap.getHeight(), viewportHeight));
		}
	}

    //在读数已经更改。
    @Override
	public void onSensorChanged(SensorEvent event) {      //重写方法
		// We need data from both sensors to proceed
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			gravityValues = event.values;                  //重力参数
		}
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			magneticValues = event.values;                 //磁性参数
		}
		// Each event updates one sensor's array. Panning starts once both sensors have reported
		// and then runs on every event from either.
		if (gravityValues != null && magneticValues != null) {
			float[] deviceRotation = new float[9];
			if (SensorManager.getRotationMatrix(deviceRotation, new float[9],
					gravityValues, magneticValues)) {          //获取旋转矩阵
				float[] angles = new float[3];
				SensorManager.getOrientation(deviceRotation, angles);   //获取方向

				// Index 2 of getOrientation's output is the roll angle in radians, the
				// side-to-side tilt.
				float currentAngle = angles[2];
				if (scrollOffset != 0) {
					if (currentAngle > maxAngle)
						currentAngle = maxAngle;

					if (currentAngle < -maxAngle)
						currentAngle = -maxAngle;

					// The clamped tilt is scaled linearly, so a step never exceeds scrollOffset
					// pixels. With scrollOffset 3300 and a tilt of 0.05 the step is 0.05 * 3300 /
					// 10 = 16.5, scrolled as 16 px.
					float realAngle = ((currentAngle * scrollOffset) /
							maxAngle) * scrollDirection;   //实际角
					Log.i("AdLandingPageImagePanorama",
							"hScrollView.scrollBy = " + (int) realAngle);
					scrollView.scrollBy((int) realAngle, 0);


					// A scroll is reported at most once per 2000 ms, and only for steps over 10 px
					// in the positive direction. lastScrollTime changes only when a report is
					// sent.
					if (System.currentTimeMillis() - lastScrollTime > 2000) {
						if ((int)realAngle > 10) {
							EventReporter
									.report(getConfig().componentId,
											"Event_Native_AD_Component_Panorama_Image_Srcoll_Count", 1L);
							lastScrollTime = System.currentTimeMillis();
						}	
					}					
				}
				
			}
		}
	}

    //精度变化时调用.
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// we don't do anything here
	}
}
