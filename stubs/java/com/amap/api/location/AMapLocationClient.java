/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which no registry here serves: the
 * client. startLocation() takes the last fix Android's LocationManager holds (from any provider),
 * names it with android.location.Geocoder and reports it to the listener on the main thread.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    /** The app holds neither location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** Location is off or no provider has a fix yet. */
    private static final int ERROR_NO_FIX = 13;
    /** There is a fix, but the Geocoder could not name it. */
    private static final int ERROR_NO_ADDRESS = -1;

    private final Context context;
    /** Carries only the reports, so stopLocation can drop the one still waiting. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        // Nothing to apply: every purpose is served from the last known fix.
    }

    public void startLocation() {
        final AMapLocation location = locate();
        mainHandler.post(() -> listener.onLocationChanged(location));
    }

    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        // Nothing to release: stopLocation has dropped any waiting report.
    }

    private AMapLocation locate() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(ERROR_NO_PERMISSION, "no location permission");
        }
        Location fix = lastKnownFix();
        if (fix == null) {
            return new AMapLocation(ERROR_NO_FIX, "no location fix");
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                return new AMapLocation(address.getAdminArea(), address.getLocality(),
                        address.getSubLocality(), address.getPostalCode());
            }
        } catch (IOException e) {
            return new AMapLocation(ERROR_NO_ADDRESS, "geocoder failed: " + e.getMessage());
        }
        return new AMapLocation(ERROR_NO_ADDRESS, "geocoder found no address");
    }

    /** The newest last known fix among all providers, or null. */
    @SuppressWarnings("MissingPermission")
    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
