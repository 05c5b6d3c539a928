// Stand-in for the AMap trace-correction listener (shipped with the AMap 3D map SDK, whose served artifact is Android
// native code only): only the callbacks this app implements.
package com.amap.api.trace;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface TraceListener {
    void onRequestFailed(int lineId, String message);

    void onTraceProcessing(int lineId, int index, List<LatLng> points);

    void onFinished(int lineId, List<LatLng> points, int distance, int waitingTime);
}
