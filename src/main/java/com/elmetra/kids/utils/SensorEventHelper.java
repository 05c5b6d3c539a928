/*
 * Listens to the orientation sensor and turns the marker given by setCurrentMarker to match the
 * reported heading. Updates start with registerSensorListener and stop with
 * unRegisterSensorListener. The marker may be set or replaced at any time; events that arrive
 * before a marker is set only update the stored angle.
 */
package com.elmetra.kids.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;

/**
 * Follows the phone's heading and turns the current map marker to match.
 */
public class SensorEventHelper implements SensorEventListener {

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private Marker marker;
    /**
     * The last heading applied, in degrees; it starts at 0.
     */
    private float angle;

    public SensorEventHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        // A device without an orientation sensor gets no listener, so the marker never turns.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        sensorManager.unregisterListener(this, sensor);
    }

    public void setCurrentMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Small turns (under 3 degrees) are ignored so the marker does not jitter.
        float heading = event.values[0];
        if (Math.abs(heading - angle) < 3.0f) {
            return;
        }
        angle = heading;
        if (marker != null) {
            // The marker gets 360 minus the heading: a heading of 90 sets 270.
            marker.setRotateAngle(360 - angle);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
