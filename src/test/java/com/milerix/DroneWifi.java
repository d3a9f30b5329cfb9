package com.milerix;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import dronesdk.ShadowClient;
import dronesdk.ShadowGxSelectUFOActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

/**
 * Joins and leaves "the drone's Wi-Fi" as Android would: the Wi-Fi's SSID and DHCP gateway, then
 * NETWORK_STATE_CHANGED_ACTION handed to the receivers registered for it with the registering
 * activity as context (Robolectric would hand them its ContextImpl).
 */
final class DroneWifi {

	/** A fly screen of its own, with the drone stand-in and the login id as on a fresh start. */
	static gxSelectUFOActivity freshFlyScreen() {
		// The shadows' recorded frames and the static login id outlive an activity, so each screen
		// starts with them cleared.
		ShadowGxSelectUFOActivity.reset();
		ShadowClient.reset();
		gxSelectUFOActivity.userID = 0;
		return Robolectric.buildActivity(gxSelectUFOActivity.class).setup().get();
	}

	static void join(Context activity, String gateway, String ssid) {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		String[] octets = gateway.split("\\.");
		for (int i = 3; i >= 0; i--) {
			dhcp.gateway = dhcp.gateway << 8 | Integer.parseInt(octets[i]);
		}
		shadowOf(wifi).setDhcpInfo(dhcp);
		send(activity, NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
	}

	static void leave(Context activity) {
		send(activity, NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
	}

	private static void send(Context activity, NetworkInfo.DetailedState detail, NetworkInfo.State state) {
		Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
		// Only receivers registered at this moment get the intent, each called at once on the
		// calling thread.
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent)) {
			receiver.onReceive(activity, intent);
		}
	}

	/** Waits (really: the app's own threads are at work) until done, at most timeoutMs. */
	static boolean await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
		// Polls every 10 ms and returns true as soon as done holds. It returns false once
		// timeoutMs has passed without it.
		long end = System.currentTimeMillis() + timeoutMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
		}
		return true;
	}

	private DroneWifi() {
	}
}
