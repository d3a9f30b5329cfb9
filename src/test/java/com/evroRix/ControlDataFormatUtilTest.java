package com.evroRix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The control frames, with the expected bytes worked out by hand from each format's stated layout (header, fields,
 * checksum), not taken from the code's output.
 */
public class ControlDataFormatUtilTest {

	// aileron 200 (C8), elevator 60 (3C), throttle 300 (low byte 2C), rudder 128 (80), flags 08;
	// XOR of the five: C8^3C = F4, ^2C = D8, ^80 = 58, ^08 = 50
	private static final int AIL = 200, ELE = 60, THR = 300, RUD = 128, FLAGS = 0x08;

	@Test
	public void cc33And6699AndAa5561FramesWithTheirChecksums() {
		// CC33 and 6699 share one body: header, the five values, their XOR, then the trailer byte.
		assertArrayEquals(bytes(0xCC, 0xC8, 0x3C, 0x2C, 0x80, 0x08, 0x50, 0x33),
				ControlDataFormatUtil.packageControlData(AIL, ELE, THR, RUD, FLAGS, ControlDataFormatUtil.FORMAT_CC33));
		assertArrayEquals(bytes(0x66, 0xC8, 0x3C, 0x2C, 0x80, 0x08, 0x50, 0x99),
				ControlDataFormatUtil.packageControlData(AIL, ELE, THR, RUD, FLAGS, ControlDataFormatUtil.FORMAT_6699));
		// AA 55 61, the five values, their XOR, 00 33, then the low byte of the sum of the eleven bytes before it:
		// AA+55+61+C8+3C+2C+80+08+50+00+33 = 923 = 3 * 256 + 0x9B
		assertArrayEquals(bytes(0xAA, 0x55, 0x61, 0xC8, 0x3C, 0x2C, 0x80, 0x08, 0x50, 0x00, 0x33, 0x9B),
				ControlDataFormatUtil.packageControlData(AIL, ELE, THR, RUD, FLAGS, ControlDataFormatUtil.FORMAT_AA5561));
		// a format it does not know packs nothing
		assertNull(ControlDataFormatUtil.packageControlData(AIL, ELE, THR, RUD, FLAGS, 3));
	}

	@Test
	public void cc33gdFrameTakesTheTrimsOffTheSticksAndScalesThem() {
		// trims aileron 20, rudder -10, vertical -44 (its lower limit); photo and recording flags 64 + 32.
		// sticks less trims: aileron 200-20 = 180, elevator 60+44 = 104, rudder 150+10 = 160;
		// trims onto 14..64..112: 20 -> 64 + 20*48/43 = 86, -10 -> 14 + 36*50/46 = 53, -44 -> 14;
		// checksum 255 - (230+160+53+104+180+14+86+96 = 923), low byte: 100
		assertArrayEquals(bytes(0xCC, 230, 160, 53, 104, 180, 14, 86, 96, 100, 0x33),
				ControlDataFormatUtil.formatCC33GD(200, 60, 230, 150, 20, -10, -44, false, true, true, false));

		// the flip values 255 and 1 keep their trim; trims at their upper limits (43, 47, 44) all give 112;
		// 360 sets flags 15; locked, a rudder of 100-47 = 53 (below 68) gets 60 more: 113;
		// checksum 255 - (0+113+112+1+255+112+112+15 = 720), low byte: 47
		assertArrayEquals(bytes(0xCC, 0, 113, 112, 1, 255, 112, 112, 15, 47, 0x33),
				ControlDataFormatUtil.formatCC33GD(255, 1, 0, 100, 43, 47, 44, true, false, false, true));

		// trims at their lower limits (-43, -46) give 14, no trim gives 64; locked, a rudder from 68 to 188 is
		// centred (128), one above 188 loses 60
		byte[] frame = ControlDataFormatUtil.formatCC33GD(128, 128, 128, 100, -43, -46, 0, false, false, false, true);
		// In the frame, index 2 is the rudder, 3 the rudder trim, 6 the vertical trim and 7 the
		// aileron trim.
		assertEquals(14, frame[7]);
		assertEquals(14, frame[3]);
		assertEquals(64, frame[6]);
		// Locked, a rudder of 100 less a trim of -46 makes 146, inside 68..188, so it is centred
		// to 128. 128 is cast because it does not fit a signed byte.
		assertEquals((byte) 128, frame[2]);
		// 250 is above 188 when locked, so 60 comes off: 190.
		assertEquals((byte) 190, ControlDataFormatUtil.formatCC33GD(128, 128, 128, 250, 0, 0, 0, false, false, false, true)[2]);
	}

	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		// The cast keeps the low eight bits, so 0xCC and 230 come out as the negative bytes a
		// frame holds.
		for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
		return b;
	}
}
