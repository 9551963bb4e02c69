// Stand-in for the host's shake detector (com.tencent.mobileqq.app.ShakeListener): a sensor
// listener that calls onTurnShake when the accelerometer shows a shake.
package com.tencent.mobileqq.app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class ShakeListener implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 19f;

    public abstract void onTurnShake();

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 3) return;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD) {
            onTurnShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
