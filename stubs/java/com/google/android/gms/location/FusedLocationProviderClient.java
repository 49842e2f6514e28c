// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (play-services-location):
// the device is where a setting says: system property "location.latlng" as "lat,lng" (default
// 12.9716,77.5946). Registered callbacks get that location at once, then every request interval,
// on the looper they were registered with, until removed.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    public static final String LOCATION_PROPERTY = "location.latlng";
    private static final String DEFAULT_LOCATION = "12.9716,77.5946";
    private static final Map<LocationCallback, Handler> ACTIVE =
            Collections.synchronizedMap(new IdentityHashMap<>());

    FusedLocationProviderClient() {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Handler handler = new Handler(looper != null ? looper : Looper.myLooper());
        ACTIVE.put(callback, handler);
        // Intervals under one second are raised to one second here. The fused provider has no such
        // floor.
        long interval = Math.max(1000L, request.getInterval());
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (ACTIVE.get(callback) != handler) return;
                callback.onLocationResult(LocationResult.create(Collections.singletonList(current())));
                if (ACTIVE.get(callback) == handler) handler.postDelayed(this, interval);
            }
        };
        handler.post(deliver);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        ACTIVE.remove(callback);
        return Tasks.forResult(null);
    }

    static Location current() {
        String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        // The accuracy is always 10 m here, unlike real fixes, whose accuracy varies.
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
