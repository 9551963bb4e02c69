/*
 * Watches the default proximity sensor and tells a handler when readings cross between near and
 * far, using a message whose what is PROXIMITY_CHANGE. The constructor finds the sensor and its
 * threshold, start and stop register and unregister this listener, and isClose returns the latest
 * state.
 */
package com.syteria.proxy.feedcomponent.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

public class ProximitySensor implements SensorEventListener {

	public final static int PROXIMITY_CHANGE = 0x991;

	SensorManager sensorManager;
	Sensor sensor;
	float farValue;
	Handler mHandler;
	Context mContext;
	boolean close;

	public ProximitySensor(Context context, Handler handler) {
		super();
		mContext = context;
		mHandler = handler;
		if (mContext == null || mHandler == null)
			throw new IllegalArgumentException();
		init();
	}

	void init() {
		// Any exception or error during lookup is swallowed, leaving sensor null and farValue at
		// 0.
		try {
			sensorManager = (SensorManager) mContext
					.getSystemService(Context.SENSOR_SERVICE);
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			if (sensor != null) {
				farValue = sensor.getMaximumRange();
			}
			// Capping at 10 means a sensor with a large maximum range still treats any reading
			// below 10 as close.
			if (farValue > 10.f) {
				farValue = 10.f;
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	public void start() {
		try {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	public void stop() {
		try {
			sensorManager.unregisterListener(this);
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	public boolean isClose() {
		return close;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			// Only a change of state notifies the handler, so repeated readings on the same side
			// of farValue send nothing.
			if (close != (event.values[0] < farValue)) {
				close = event.values[0] < farValue;
				infoProximityChange();
			}
		}
	}

	void infoProximityChange() {
		Message msg = Message.obtain();
		msg.what = PROXIMITY_CHANGE;
		// dispatchMessage runs the handler on the calling sensor callback thread instead of
		// queueing the message.
		mHandler.dispatchMessage(msg);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
