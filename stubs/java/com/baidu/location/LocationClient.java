// Stand-in for the Baidu location SDK's client. There is no positioning service here, so the device
// position is a setting, read from system properties each time a fix is made:
//   baidu.location.latitude, baidu.location.longitude  (bd09ll degrees, required for a fix)
//   baidu.location.province, baidu.location.city, baidu.location.district, baidu.location.address
// Tests set them with System.setProperty; the start passes them as -D options. start() and
// requestLocation() hand a fix to the registered listeners on the main looper (again every scan span
// of 1000 ms or more while started). Without latitude and longitude the fix reports a failure, as the
// SDK does: locType TypeCriteriaException, no position and no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    /** Asks a started client for a fix now: 0 if asked, 1 if the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(deliver);
        handler.post(deliver);
        return 0;
    }

    private static BDLocation currentLocation() {
        String lat = System.getProperty("baidu.location.latitude");
        String lng = System.getProperty("baidu.location.longitude");
        try {
            return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(lat), Double.parseDouble(lng),
                    System.getProperty("baidu.location.province"), System.getProperty("baidu.location.city"),
                    System.getProperty("baidu.location.district"), System.getProperty("baidu.location.address"));
        } catch (NullPointerException | NumberFormatException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE,
                    null, null, null, null);
        }
    }
}
