// Stand-in for the Baidu Location SDK (com.baidu.location), backed by Android LocationManager; written from the app's calls, not the library source.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Baidu's LocationClient (a cloud-assisted location service): locations come from
 * Android's LocationManager instead. start() and requestLocation() report the newest last known
 * fix of the enabled providers at once, and ask GPS and network for one fresh fix that is
 * reported when it arrives. Fixes are reported to every registered listener on the main
 * thread, geocoded first (off the main thread) when the option asks for an address. Nothing is
 * reported while no fix is known or location permission is missing.
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener freshFixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        locate();
    }

    public void stop() {
        started = false;
        LocationManager lm = locationManager();
        if (lm != null) {
            try {
                lm.removeUpdates(freshFixListener);
            } catch (RuntimeException ignored) {
                // Nothing was registered.
            }
        }
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix again; returns 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        locate();
        return 0;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void locate() {
        LocationManager lm = locationManager();
        if (lm == null) {
            return;
        }
        Location best = null;
        List<String> providers;
        try {
            providers = lm.getProviders(true);
        } catch (RuntimeException e) {
            return;
        }
        for (String provider : providers) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (RuntimeException ignored) {
                // No permission for this provider.
            }
        }
        if (best != null) {
            report(best);
        }
        try {
            lm.removeUpdates(freshFixListener);
        } catch (RuntimeException ignored) {
            // Nothing was registered.
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers.contains(provider)) {
                try {
                    lm.requestSingleUpdate(provider, freshFixListener, Looper.getMainLooper());
                } catch (RuntimeException ignored) {
                    // No permission, or the provider went away.
                }
            }
        }
    }

    private void report(Location location) {
        if (!started || location == null) {
            return;
        }
        final BDLocation bd = new BDLocation();
        bd.latitude = location.getLatitude();
        bd.longitude = location.getLongitude();
        if (option.isNeedAddress && Geocoder.isPresent()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    geocode(bd);
                    deliver(bd);
                }
            }, "LocationClient-geocode").start();
        } else {
            deliver(bd);
        }
    }

    private void geocode(BDLocation bd) {
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(bd.latitude, bd.longitude, 1);
            if (found == null || found.isEmpty()) {
                return;
            }
            Address a = found.get(0);
            bd.country = nonNull(a.getCountryName());
            bd.province = nonNull(a.getAdminArea());
            bd.city = nonNull(a.getLocality());
            bd.district = nonNull(a.getSubLocality());
            bd.street = nonNull(a.getThoroughfare());
            String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
            bd.addrStr = line != null ? line : bd.country + bd.province + bd.city + bd.district + bd.street;
        } catch (Exception ignored) {
            // No geocoder service or network: the fix goes out without an address.
        }
    }

    private void deliver(final BDLocation bd) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(bd);
                }
            }
        });
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
