/*
 * Tests for the MJX camera link. MJXVideoProtocolParserUtil is fed in-memory byte streams, whole
 * and cut short. clientMJX is connected to a ServerSocket on the loopback address that plays the
 * camera: it reads the client's request, then sends the reply and frames. Stop is then checked by
 * whether the client closes its socket.
 */
package com.ralmerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milerix.gxSelectUFOActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The MJX camera link: its frames and their end, and Stop, against a camera on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ClientMJXTest {

	/**
	 * Sent back once after the client's 14-byte request, ahead of the first frame.
	 */
	private static final byte[] ACK = {0x05, 0x33, (byte) 0x8b, 0x11, 0x0f, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00};
	// header, length 20 (little-endian), 17 bytes skipped, then the frame's 3 bytes
	private static final byte[] FRAME = {0x05, 0x33, (byte) 0x8b, 0x11, 0x11, 0x00, 20, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7, 8, 9};

	@Test
	public void aStreamCutOffInAHeaderOrLengthIsAtItsEnd() {
		MJXVideoProtocolParserUtil whole = parser(FRAME);
		// The whole frame yields its 3 payload bytes (7, 8, 9) and does not count as the end of
		// the stream.
		assertEquals(3, whole.readFrame(0).length);
		assertFalse(whole.isAtStreamEnd());
		// Cuts at 0 (nothing), 3 (inside the header) and 8 (inside the length): each gives no
		// frame and counts as the stream's end.
		for (int cut : new int[] {0, 3, 8}) {
			byte[] part = new byte[cut];
			System.arraycopy(FRAME, 0, part, 0, cut);
			MJXVideoProtocolParserUtil parser = parser(part);
			assertNull(parser.readFrame(0));
			assertTrue("cut at " + cut, parser.isAtStreamEnd());
		}
	}

	@Test
	public void stopHangsUpAtTheNextFrame() throws Exception {
		gxSelectUFOActivity fly = Robolectric.buildActivity(gxSelectUFOActivity.class).setup().get();
		// Port 0 lets the system pick a free port, and the backlog of 1 is enough for the single
		// client.
		try (ServerSocket camera = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			clientMJX mjx = new clientMJX(fly);
			mjx.setIpAndPort("127.0.0.1", camera.getLocalPort());
			mjx.Start();
			try (Socket link = camera.accept()) {
				// readNBytes blocks until the client's full 14-byte request has arrived, so the
				// reply follows it.
				assertEquals(14, link.getInputStream().readNBytes(14).length);
				OutputStream out = link.getOutputStream();
				out.write(ACK);
				out.write(FRAME);
				// Stop falls between two frames; the second frame gives the client its next read,
				// after which it must hang up.
				mjx.Stop();
				out.write(FRAME);
				// With the timeout, a client that never closes makes the read throw instead of
				// hanging the test; -1 means the client closed its end.
				link.setSoTimeout(2000);
				assertEquals(-1, link.getInputStream().read());
			}
		}
	}

	/**
	 * The parser's output stream is not checked by these tests.
	 */
	private static MJXVideoProtocolParserUtil parser(byte[] stream) {
		return new MJXVideoProtocolParserUtil(new ByteArrayInputStream(stream), new ByteArrayOutputStream());
	}
}
