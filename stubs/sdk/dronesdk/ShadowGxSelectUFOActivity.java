/*
 * Stand-in for the drone's native SDK behind gxSelectUFOActivity (the libraries it loads with
 * System.loadLibrary: SDL, FHDEV_Discover, FHDEV_Net, ANYKA_Net, main), which needs the drone and
 * cannot be had. A Robolectric shadow of the native methods the app's code calls, behaving as the
 * drone would for them; robolectric.properties registers it and instruments com.milerix, so
 * System.loadLibrary is a no-op there. The camera is DroneCamera's. Natives not listed here return
 * Robolectric's default (0, false, null).
 *
 * The local record (startLocalRecord) holds the camera's JPEG frames one after another, a
 * Motion-JPEG stream standing for the drone's H.264; reversalH264ToAvi reads those frames back.
 */
package dronesdk;

import com.milerix.gxSelectUFOActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(gxSelectUFOActivity.class)
public class ShadowGxSelectUFOActivity extends ShadowActivity {

	public static final String MAC_ADDRESS = "AA:BB:CC:DD:EE:FF";

	private static final List<byte[]> serialFrames = new ArrayList<>();
	private static final Set<Integer> sessions = new HashSet<>();
	private static int lastUserId;
	private static String ssid = gxSelectUFOActivity.DevSSID_def;
	private static String psk = gxSelectUFOActivity.DevPassword_def;
	private static String shotPath;
	private static volatile boolean shotPending;
	private static Thread recorder;
	private static final Object mainLoop = new Object();
	private static boolean mainLoopRunning;

	/** The control frames sendSerial got, oldest first. */
	public static synchronized List<byte[]> sentSerialFrames() {
		return new ArrayList<>(serialFrames);
	}

	/** Back to a fresh drone: no frames, no sessions, default Wi-Fi name and password, no record. */
	public static void reset() {
		stopLocalRecord();
		nativeQuit();
		synchronized (ShadowGxSelectUFOActivity.class) {
			serialFrames.clear();
			sessions.clear();
			lastUserId = 0;
			ssid = gxSelectUFOActivity.DevSSID_def;
			psk = gxSelectUFOActivity.DevPassword_def;
			shotPath = null;
			shotPending = false;
		}
	}

	// Session

	@Implementation
	protected static int apiInit(int apiType) {
		return 0;
	}

	/** Opens a session (no network) and returns its user id, above 0. */
	@Implementation
	protected static synchronized int login(String ip, int port, String user, String passwd) {
		sessions.add(++lastUserId);
		return lastUserId;
	}

	@Implementation
	protected static synchronized int logout(int userId) {
		sessions.remove(userId);
		return 0;
	}

	@Implementation
	protected static void setTime(int time) {
	}

	// Serial link to the flight controller

	@Implementation
	protected static boolean configSerial(int baudRate) {
		return true;
	}

	@Implementation
	protected static boolean startSerial(int baudRate) {
		return true;
	}

	@Implementation
	protected static boolean stopSerial(int baudRate) {
		return true;
	}

	/** Takes one control frame: keeps it and prints it as hex on one line. */
	@Implementation
	protected static boolean sendSerial(byte[] buffer, int len) {
		byte[] frame = java.util.Arrays.copyOf(buffer, len);
		StringBuilder hex = new StringBuilder("sendSerial:");
		for (byte b : frame) {
			hex.append(String.format(" %02X", b));
		}
		synchronized (ShadowGxSelectUFOActivity.class) {
			serialFrames.add(frame);
		}
		System.out.println(hex);
		return true;
	}

	// Photo

	@Implementation
	protected static synchronized void setShotPath(String path) {
		shotPath = path;
	}

	/**
	 * Takes a picture on the SDK's own thread: writes the camera's current frame as a .bmp at the
	 * shot path, then calls shotCallback(0, path bytes) on the fly screen, which the app keeps in
	 * gxSelectUFOActivity.context for native callbacks.
	 */
	@Implementation
	protected static synchronized void setShotOn() {
		if (shotPending || shotPath == null) {
			return;
		}
		shotPending = true;
		final String path = shotPath;
		new Thread(() -> {
			boolean written = false;
			try {
				written = ImageIO.write(DroneCamera.current(), "bmp", new File(path));
			} catch (IOException e) {
				e.printStackTrace();
			}
			shotPending = false;
			if (written && gxSelectUFOActivity.context instanceof gxSelectUFOActivity) {
				((gxSelectUFOActivity) gxSelectUFOActivity.context).shotCallback(0, path.getBytes());
			}
		}, "DroneSdkShot").start();
	}

	@Implementation
	protected static boolean getShotOn() {
		return shotPending;
	}

	// Video

	/** Writes the camera's frames to path, one after another, until stopLocalRecord. */
	@Implementation
	protected static synchronized boolean startLocalRecord(String path) {
		if (recorder != null) {
			return false;
		}
		final OutputStream out;
		try {
			out = new FileOutputStream(path);
		} catch (IOException e) {
			return false;
		}
		recorder = new Thread(() -> {
			try (OutputStream o = out) {
				o.write(DroneCamera.jpeg(DroneCamera.current()));
				while (!Thread.currentThread().isInterrupted()) {
					o.write(DroneCamera.nextJpeg());
				}
			} catch (InterruptedException e) {
				// stopLocalRecord
			} catch (IOException e) {
				e.printStackTrace();
			}
		}, "DroneSdkRecord");
		recorder.setDaemon(true);
		recorder.start();
		return true;
	}

	@Implementation
	protected static boolean stopLocalRecord() {
		Thread t;
		synchronized (ShadowGxSelectUFOActivity.class) {
			t = recorder;
			recorder = null;
		}
		if (t == null) {
			return false;
		}
		t.interrupt();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return true;
	}

	/** Writes the .avi holding the record's frames; false when the record is missing or unwritable. */
	@Implementation
	protected static boolean reversalH264ToAvi(String h264FileName, String aviFileName) {
		File h264 = new File(h264FileName);
		if (!h264.isFile()) {
			return false;
		}
		try {
			byte[] data = Files.readAllBytes(h264.toPath());
			try (AviWriter avi = new AviWriter(aviFileName, DroneCamera.FPS)) {
				// each frame runs from its start of image (FF D8) to its end of image (FF D9)
				int start = 0;
				for (int i = 0; i + 1 < data.length; i++) {
					if ((data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xFF) == 0xD9) {
						avi.add(java.util.Arrays.copyOfRange(data, start, i + 2), i + 2 - start);
						start = i + 2;
						i++;
					}
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	// Device settings

	@Implementation
	protected static String getMACAddress(int channel) {
		return MAC_ADDRESS;
	}

	@Implementation
	protected static synchronized String getWifiSSID(int userId) {
		return ssid;
	}

	@Implementation
	protected static synchronized String getWifiPSK(int userId) {
		return psk;
	}

	/** Renames the drone's Wi-Fi, for a logged-in user only. */
	@Implementation
	protected static synchronized boolean setWifiSSID(int userId, String ssid) {
		if (!sessions.contains(userId)) {
			return false;
		}
		ShadowGxSelectUFOActivity.ssid = ssid;
		return true;
	}

	/** Changes the drone's Wi-Fi password, for a logged-in user only. */
	@Implementation
	protected static synchronized boolean setWifiPSK(int userId, String psk) {
		if (!sessions.contains(userId)) {
			return false;
		}
		ShadowGxSelectUFOActivity.psk = psk;
		return true;
	}

	@Implementation
	protected static boolean setChannel(int fd, int level) {
		return true;
	}

	// SDL main loop and surface

	/** The native main loop: runs until nativeQuit. A quit while no loop runs is lost, as in SDL. */
	@Implementation
	protected static int nativeInit(gxSelectUFOActivity anykaObject) {
		synchronized (mainLoop) {
			mainLoopRunning = true;
			while (mainLoopRunning) {
				try {
					mainLoop.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
		return 0;
	}

	@Implementation
	protected static void nativeQuit() {
		synchronized (mainLoop) {
			mainLoopRunning = false;
			mainLoop.notifyAll();
		}
	}

	@Implementation
	protected static int quitVideoPlay() {
		return 0;
	}

	@Implementation
	protected static void nativePause() {
	}

	@Implementation
	protected static void nativeResume() {
	}

	@Implementation
	protected static void onNativeResize(int x, int y, int format) {
	}

	@Implementation
	protected static void onNativeSurfaceChanged() {
	}

	@Implementation
	protected static void onNativeSurfaceDestroyed() {
	}

	@Implementation
	protected static void nativeCallBack() {
	}

	@Implementation
	protected static int registerDevNotifyFun() {
		return 0;
	}

	@Implementation
	protected static void screenChange(int width, int height) {
	}

	@Implementation
	protected static int getVideoOrientation(int userId) {
		return 0;
	}

	// Lights, Anyka video, the drone's SD card

	@Implementation
	protected static void startCameraLed(int userId) {
	}

	@Implementation
	protected static void startVideoLed(int userId) {
	}

	@Implementation
	protected static void stopVideoLed(int userId) {
	}

	@Implementation
	protected static boolean startRealPlayANYKA() {
		return true;
	}

	@Implementation
	protected static boolean startDevRecord(int userId) {
		return true;
	}

	@Implementation
	protected static boolean stopDevRecord(int userId) {
		return true;
	}

	@Implementation
	protected static int getSdState(int userId) {
		return 0;
	}
}
