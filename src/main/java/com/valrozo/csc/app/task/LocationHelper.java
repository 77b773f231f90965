/*
 * Wraps Android's LocationManager to return the last known position from the first enabled
 * provider that has one. It can also start periodic updates to a supplied listener, and it
 * reverse-geocodes a position with Geocoder. A caller that passes a listener should call destroy
 * when done, since getLocation registers that listener and only destroy removes it.
 */
package com.valrozo.csc.app.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * 获取位置
 */
public class LocationHelper {
	private LocationListener mListener;
	private Context mContext;
	private LocationManager locationManager;

	public LocationHelper(Context context) {
		this.mContext = context;
		locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * The listener is kept for getLocation and destroy; the single-argument constructor leaves it
	 * null, so getLocation registers nothing and destroy does nothing.
	 */
	public LocationHelper(Context context, LocationListener listener) {
		this.mContext = context;
		mListener = listener;
		locationManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 根据经纬度获取详细地址
	 */
	public List<Address> getAddress(Location location) {
		// Returns null for a null location or when Geocoder throws, for example an IOException
		// from the network lookup; otherwise a list of at most one address, which may be empty.
		List<Address> result = null;
		try {
			if (location != null) {
				Geocoder gc = new Geocoder(mContext, Locale.getDefault());
				result = gc.getFromLocation(location.getLatitude(), location
						.getLongitude(), 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取当前位置
	 */
	@SuppressLint("MissingPermission")
	public Location getLocation() {
		// Permission is not checked here; without location permission the LocationManager calls
		// throw SecurityException to the caller. getProviders(true) lists enabled providers only;
		// they are tried in the order returned, and the first with a cached fix wins.
		String locationProvider = null;
		List<String> providers = locationManager.getProviders(true);
		Location location = null;
		for (String provider : providers) {
			location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				locationProvider = provider;
				break;
			}
		}
		// Updates start only when a listener exists and some provider had a cached fix; with no
		// fix anywhere, null is returned and nothing is registered. Updates come no more often
		// than every 30 * 1000 ms, that is 30 s, and only after a move of at least 1 metre.
		if (mListener != null && locationProvider != null)
			locationManager.requestLocationUpdates(locationProvider,
					30 * 1000, 1, mListener);
		return location;
	}

	private void showLocation(Location location) {
		StringBuilder sb = new StringBuilder();
		sb.append("纬度：").append(location.getLatitude());
		sb.append("\n经度：").append(location.getLongitude());
		String text = sb.toString();
	}

	/**
	 * 移除定位监听
	 */
	public void destroy() {
		if (mListener != null) {
			try {
				// Exceptions from removal are printed and swallowed so teardown does not throw.
				locationManager.removeUpdates(mListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
