// Stand-in for the Baidu location SDK (com.baidu.location), written for this project: only what the app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each start() takes Android's last known location (GPS when the option allows it, network,
 * passive; the newest fix wins), resolves its city with Geocoder on a background thread and
 * delivers one BDLocation to the registered listeners on the main looper. Without a fix nothing
 * is delivered. stop() drops any delivery still pending.
 */
public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	/** Bumped by start() and stop(); a delivery is dropped when it no longer matches. */
	private volatile int generation;
	private volatile boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context
				.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		final int current = ++generation;
		started = true;
		final boolean useGps = option.openGps;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Location fix = lastKnownLocation(useGps);
				// Without a fix the listeners are never called in this stub, while the Baidu SDK
				// still delivers a BDLocation that carries an error location type.
				if (fix == null) {
					return;
				}
				final BDLocation location = new BDLocation();
				// The city is resolved even when setIsNeedAddress(false) was given, unlike the
				// Baidu SDK, which fills address fields such as the city only when addresses were
				// requested.
				location.setCity(cityOf(fix));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!started || current != generation) {
							return;
						}
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(
								listeners)) {
							listener.onReceiveLocation(location);
						}
					}
				});
			}
		}, "LocationClient");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		started = false;
		generation++;
	}

	private Location lastKnownLocation(boolean useGps) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		List<String> providers = new ArrayList<String>();
		if (useGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		providers.add(LocationManager.PASSIVE_PROVIDER);
		Location best = null;
		for (String provider : providers) {
			Location location;
			try {
				location = manager.getLastKnownLocation(provider);
			} catch (SecurityException | IllegalArgumentException e) {
				continue;
			}
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}

	@SuppressWarnings("deprecation")
	private String cityOf(Location fix) {
		try {
			List<Address> addresses = new Geocoder(context, Locale.getDefault())
					.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) {
				return null;
			}
			Address address = addresses.get(0);
			return address.getLocality() != null ? address.getLocality() : address
					.getAdminArea();
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
