package com.milerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.view.View;

import com.evroRix.ControlDataFormatUtil;
import com.evroRix.WiFiHandlerW10Dev;
import com.evroRix.gx_Rudder;
import com.velnozo.R;

import dronesdk.ShadowGxSelectUFOActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DroneLinkTest {

	private gxSelectUFOActivity fly;

	@Before
	public void flyScreen() {
		fly = DroneWifi.freshFlyScreen();
	}

	@After
	public void leaveWifi() {
		// Disconnects after every test, including one that failed midway, so one test's frames and
		// threads do not run into the next.
		DroneWifi.leave(fly);
	}

	@Test
	public void w60LogsInAndSendsCc33gdFramesEvery50msUntilDisconnect() throws Exception {
		gx_Rudder sticks = fly.findViewById(R.id.lw_ufo_rudder);
		// The throttle is set before joining, so every frame carries 100, the value the expected
		// frame is built with.
		sticks.throvalue = 100;

		DroneWifi.join(fly, "172.16.10.1", "GD-UFO-1234");
		assertTrue(gxSelectUFOActivity.userID > 0);
		assertEquals(View.INVISIBLE, fly.findViewById(R.id.lw_ufo_bg).getVisibility());
		long start = System.currentTimeMillis();
		assertTrue(DroneWifi.await(() -> ShadowGxSelectUFOActivity.sentSerialFrames().size() >= 10, 3000));
		// ten frames at 50 ms take about 500 ms (more on a busy machine, never much less)
		assertTrue(System.currentTimeMillis() - start > 400);
		List<byte[]> frames = ShadowGxSelectUFOActivity.sentSerialFrames();
		// The expected frame is built from the sticks' current values with all four flags false,
		// so every frame sent must match it byte for byte.
		byte[] expected = ControlDataFormatUtil.formatCC33GD(fly.getRudderAilevalue(), fly.getRudderElevvalue(), 100,
				fly.getRudderRudovalue(), fly.getRudderLeavl(), fly.getRudderLLeavl(), fly.getRudderVertical(), false,
				false, false, false);
		for (byte[] frame : frames) {
			assertArrayEquals(expected, frame);
		}

		DroneWifi.leave(fly);
		// Waits 150 ms for any frame already under way; the count must then stay flat over 200 ms,
		// which is four 50 ms periods.
		Thread.sleep(150);
		int sent = ShadowGxSelectUFOActivity.sentSerialFrames().size();
		Thread.sleep(200);
		assertEquals(sent, ShadowGxSelectUFOActivity.sentSerialFrames().size());
	}

	@Test
	public void otherWifiStartsNothingW10ShowsFramesAndSendsAa5561ByUdpUntilDisconnect() throws Exception {
		gx_Rudder sticks = fly.findViewById(R.id.lw_ufo_rudder);
		sticks.throvalue = 100;

		DroneWifi.join(fly, "10.1.1.1", "HomeNet");
		assertEquals(fly.getString(R.string.connect_wrong_wifi), ShadowToast.getTextOfLatestToast());
		// Waits 200 ms, so anything the wrong Wi-Fi had started would have shown by now.
		Thread.sleep(200);
		assertEquals(0, gxSelectUFOActivity.userID);
		assertTrue(ShadowGxSelectUFOActivity.sentSerialFrames().isEmpty());
		assertNull(ReflectionHelpers.getField(fly, "bitmap"));

		DroneWifi.join(fly, "192.168.10.99", "GD-UFO-1234");
		assertEquals(View.INVISIBLE, fly.findViewById(R.id.lw_ufo_bg).getVisibility());
		// the screen's draw loop draws the activity's current frame on the SurfaceView, whose canvas
		// Robolectric does not give out: the test reads the frame it draws
		assertTrue(DroneWifi.await(() -> shownFrame(fly) != null && shownFrame(fly).getWidth() == 320, 3000));
		Bitmap first = shownFrame(fly);
		// A different Bitmap object within a second shows that frames keep arriving.
		assertTrue(DroneWifi.await(() -> shownFrame(fly) != first, 1000));

		// the control frames go to the W10 address (device.ip: 127.0.0.1) port 60034, where the app's
		// own control socket is bound: read them there
		DatagramSocket control = ReflectionHelpers.getField(
				ReflectionHelpers.getField(ReflectionHelpers.getField(fly, "wifi"), "mWiFiHandler"), "socket");
		// The timeout makes a missing frame fail the test instead of hanging in receive.
		control.setSoTimeout(2000);
		byte[] expected = ControlDataFormatUtil.packageControlData(fly.getRudderAilevalue(),
				fly.getRudderElevvalue(), 100, fly.getRudderRudovalue(), 0, ControlDataFormatUtil.FORMAT_AA5561);
		for (int i = 0; i < 3; i++) {
			DatagramPacket packet = new DatagramPacket(new byte[64], 64);
			control.receive(packet);
			assertArrayEquals(expected, Arrays.copyOf(packet.getData(), packet.getLength()));
		}

		DroneWifi.leave(fly);
		// Disconnecting closes the control socket, which the test also read from.
		assertTrue(control.isClosed());
		Thread.sleep(150);
		Bitmap last = shownFrame(fly);
		Thread.sleep(200);
		// The same Bitmap object after 200 ms shows that drawing has stopped.
		assertSame(last, shownFrame(fly));
	}

	@Test
	public void w10WithItsControlPortTakenSendsNothing() throws Exception {
		// Holding port 60034 first leaves the W10 handler no control socket; try-with-resources
		// frees the port afterwards.
		try (DatagramSocket taken = new DatagramSocket(60034)) {
			WiFiHandlerW10Dev w10 = new WiFiHandlerW10Dev(fly, "127.0.0.1", "7060", "60034", 1);
			w10.initSendControlData(null);
			w10.sendControlData(new byte[] {1, 2, 3});
			taken.setSoTimeout(300);
			try {
				// A timeout is the passing case: no frame reached the port.
				taken.receive(new DatagramPacket(new byte[8], 8));
				fail("a control frame went out");
			} catch (SocketTimeoutException expected) {
			}
		}
	}

	private static Bitmap shownFrame(gxSelectUFOActivity fly) {
		return ReflectionHelpers.getField(fly, "bitmap");
	}
}
