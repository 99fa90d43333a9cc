/*
 * Reads the freshest last-known location from the enabled providers and reverse-geocodes
 * coordinates into province and city names. The no-argument lookups share lastKnown, which returns
 * null without location permission, with no location service, or with no fix. Both lookups treat
 * the coordinates (0, 0) as having no location.
 */
package com.ixnolix.cnlib.common.utils.sys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * 位置：最近一次定位的经纬度，以及由经纬度反查的省和市
 */
public class LocationUtil {

    private static Location lastKnown(Context context) {
        // Either coarse or fine permission is enough; only when both are missing does it give up.
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        try {
            // Only enabled providers are asked, and the fix with the newest timestamp wins among
            // them.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    /** {纬度, 经度}；没有定位时为 {0, 0} */
    public static Double[] getCurrentLocation(Context context) {
        Location l = lastKnown(context);
        // With no fix it returns {0, 0}, which the geocoding overload treats as no location.
        return l == null ? new Double[]{0d, 0d} : new Double[]{l.getLatitude(), l.getLongitude()};
    }

    /** {省, 市}；没有定位或反查不到时为 null */
    public static String[] getLocationProviceAndCity(Context context) {
        Location l = lastKnown(context);
        return l == null ? null : getLocationProviceAndCity(context, l.getLatitude(), l.getLongitude());
    }

    public static String[] getLocationProviceAndCity(Context context, double latitude, double longitude) {
        // Exactly (0, 0) is read as no location and returns null without geocoding.
        if (latitude == 0 && longitude == 0) return null;
        try {
            // Locale.CHINA asks for names in Chinese; getFromLocation blocks until the lookup
            // finishes, and only the first match is used.
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (list == null || list.isEmpty()) return null;
            Address a = list.get(0);
            // Either element may itself be null when the address lacks a province or a city.
            return new String[]{a.getAdminArea(), a.getLocality()};
        } catch (Exception e) {
            return null;
        }
    }
}
