/*
 * Registers this object as the proximity sensor's listener while enabled and records, on each
 * reading, whether the device is near with the speaker off. Repeated calls to enable with the same
 * value do nothing. Disabling unregisters this listener from every sensor it listens to.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dorvito.com.tencent.av.VideoController;

/**
 * The proximity sensor during a room: while enabled it listens to the sensor; a near reading
 * with the earpiece route (not the speaker) is kept as the near state.
 */
public class SensorHelper implements SensorEventListener {
    private final Context context;
    private final VideoController videoController;
    private final TraeHelper traeHelper;
    private boolean enabled;
    private boolean near;

    public SensorHelper(Context context, VideoController videoController, TraeHelper traeHelper) {
        this.context = context;
        this.videoController = videoController;
        this.traeHelper = traeHelper;
    }

    public void enable(boolean enable) {
        SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service, enabled stays as it was, so a later call tries again.
        if (sensorManager == null || this.enabled == enable) {
            return;
        }
        this.enabled = enable;
        if (enable) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // A device without a proximity sensor counts as enabled but never gets readings.
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading below the sensor's maximum range counts as near: with a maximum of 5, a
        // reading of 0 is near and 5 is far. Without a TraeHelper the speaker is taken as off.
        this.near = event.values[0] < event.sensor.getMaximumRange() && (this.traeHelper == null || !this.traeHelper.isSpeakerOn());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
