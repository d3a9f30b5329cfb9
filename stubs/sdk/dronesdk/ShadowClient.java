/*
 * Stand-in for the W10 camera's native library behind com.ralmerex.client (gx_video, openal,
 * mjpeg_video, socket), which needs the drone and cannot be had. A Robolectric shadow of the native
 * methods the app's code calls; robolectric.properties registers it and instruments com.ralmerex,
 * so System.loadLibrary is a no-op there. GetImage hands out DroneCamera's JPEG frames, about 30 a
 * second, while the stream runs; a snapshot writes a frame to the image file, a recording appends
 * frames to the .avi.
 */
package dronesdk;

import com.ralmerex.client;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(client.class)
public class ShadowClient {

	private static volatile boolean streaming;
	private static String imageFile;
	private static boolean snapshotArmed;
	private static String aviFile;
	private static AviWriter avi;

	/** Back to a fresh camera: no stream, no snapshot pending, any .avi closed. */
	public static void reset() {
		off();
		synchronized (ShadowClient.class) {
			streaming = false;
			imageFile = null;
			snapshotArmed = false;
			aviFile = null;
		}
	}

	@Implementation
	protected static void Open() {
	}

	@Implementation
	protected static void Close() {
		streaming = false;
	}

	@Implementation
	protected static void HttpStart() {
		streaming = true;
	}

	@Implementation
	protected static void HttpStop() {
		streaming = false;
	}

	/** The camera's next JPEG frame (waits for it, ~30 a second); null when the stream is off. */
	@Implementation
	protected static byte[] GetImage() {
		if (!streaming) {
			return null;
		}
		try {
			return DroneCamera.nextJpeg();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	// Snapshot

	@Implementation
	protected static synchronized void SetImaFileName(String name) {
		imageFile = name;
	}

	@Implementation
	protected static synchronized void Snapshot() {
		snapshotArmed = true;
	}

	/** Writes the frame to the image file, in the format its name ends with (the JPEG as is if none). */
	@Implementation
	protected static synchronized void doSnapshot(byte[] frame, int len) {
		if (!snapshotArmed || imageFile == null) {
			return;
		}
		snapshotArmed = false;
		String suffix = imageFile.substring(imageFile.lastIndexOf('.') + 1);
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(frame, 0, len));
			if (image == null || !ImageIO.write(image, suffix, new File(imageFile))) {
				try (OutputStream out = new FileOutputStream(imageFile)) {
					out.write(frame, 0, len);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Recording

	@Implementation
	protected static synchronized void SetAviFileName(String name) {
		aviFile = name;
	}

	/** Starts recording into the .avi named by SetAviFileName. */
	@Implementation
	protected static synchronized void on() {
		if (avi != null || aviFile == null) {
			return;
		}
		try {
			avi = new AviWriter(aviFile, DroneCamera.FPS);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Appends one frame to the recording, if one runs. */
	@Implementation
	protected static synchronized void Run(byte[] frame, int len) {
		if (avi == null) {
			return;
		}
		try {
			avi.add(frame, len);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Implementation
	protected static void Stop() {
		off();
	}

	/** Ends the recording and closes the .avi. */
	@Implementation
	protected static synchronized void off() {
		if (avi == null) {
			return;
		}
		try {
			avi.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			avi = null;
		}
	}
}
