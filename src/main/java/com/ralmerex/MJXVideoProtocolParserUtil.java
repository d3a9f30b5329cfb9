/*
 * Speaks a small binary video protocol over a pair of streams. sendRequest writes a fixed 14-byte
 * request, readACK checks the reply against a fixed 11-byte acknowledgement, and then readFrame is
 * called repeatedly to pull one frame body at a time. Each frame is a 6-byte header, a 4-byte
 * little-endian length and that many body bytes, of which the first 17 are dropped. Failed reads
 * set a shared end-of-stream flag that callers can poll through isAtStreamEnd.
 */
package com.ralmerex;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MJXVideoProtocolParserUtil {
	private final String EXCEPTION = MJXVideoProtocolParserUtil.class
			.getSimpleName();
	private final byte[] REQUEST = new byte[] { 0x05, 0x33, (byte) 0x8b, 0x11,
			0x0e, 0x00, 0x04, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	private final byte[] ACK = new byte[] { 0x05, 0x33, (byte) 0x8b, 0x11,
			0x0f, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00 };
	private final byte[] FRAME_HEADER = new byte[] { 0x05, 0x33, (byte) 0x8b,
			0x11, 0x11, 0x00 };
	private final int LENGTH_BYTE_AMOUNT = 4;
	/**
	 * Counts every byte readFrameHeader consumes, whether or not it matched.
	 */
	private int uselessByteAmount = 0;

	private DataInputStream is;
	private OutputStream os;
	private boolean isStreamEnd;

	public MJXVideoProtocolParserUtil(InputStream is, OutputStream os) {
		this.is = new DataInputStream(new BufferedInputStream(is));
		this.os = os;
		isStreamEnd = false;
	}

	public boolean sendRequest() {
		try {
			os.write(REQUEST);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean readACK() {
		byte temp = 0;
		// Bytes are compared as they arrive, and the first mismatch returns false with the rest of
		// the reply left unread.
		for (int i = 0; i < ACK.length; i++) {
			try {
				temp = is.readByte();
				if (temp != ACK[i])
					return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		while (temp == 0x0d || temp == 0x0a) {
			try {
				temp = is.readByte();
			} catch (IOException e) {
			}
		}
		return true;
	}

	/**
	 * The length argument is not read; the size comes from the stream. The result is null when the
	 * header mismatches, the length is under 17, or the stream ends mid-body.
	 */
	public byte[] readFrame(int length) {
		if (!readFrameHeader())
			return null;
		ResizableByteArrayOutputStream frameBytes = new ResizableByteArrayOutputStream();
		byte temp = 0;
		int frameLength = readFrameLength();
		// the first 17 bytes of the frame body are skipped
		if (frameLength < 17)
			return null;
		int i = 0;
		for (i = 0; i < frameLength; i++) {
			try {
				temp = is.readByte();
			} catch (IOException e) {
				isStreamEnd = true;
				e.printStackTrace();
				break;
			}
			if (i >= 17)
				frameBytes.write(temp);
		}
		try {
			frameBytes.close();
			// Sets the byte count to the body size minus the 17 dropped bytes, so a length of 528
			// gives a 511-byte array.
			frameBytes.resize(frameLength - 17);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (i < frameLength && isStreamEnd)
			// though get an legal frame header, but didn't get all frame
			// data, it is an illegal frame
			return null;
		return frameBytes.toByteArray();
	}

	private boolean readFrameHeader() {
		byte temp = 0;
		int i = 0;
		for (i = 0; i < FRAME_HEADER.length; i++) {
			try {
				temp = is.readByte();
				uselessByteAmount++;
			} catch (IOException e) {
				isStreamEnd = true;
				e.printStackTrace();
			}
			// A mismatch stops the check, and the bytes already read stay consumed.
			if (temp != FRAME_HEADER[i])
				break;
		}
		if (i < FRAME_HEADER.length)
			return false;
		return true;
	}

	private int readFrameLength() {
		int length = 0;
		byte temp = 0;
		// Little-endian: bytes 0x10, 0x02, 0x00, 0x00 give 16 + 2*256 = 528, and masking with 0xFF
		// keeps bytes above 0x7F positive.
		for (int i = 0; i < LENGTH_BYTE_AMOUNT; i++) {
			try {
				temp = is.readByte();
				// <<i*8
				length += (temp & 0xFF) * Math.pow(256, i);
			} catch (IOException e) {
				isStreamEnd = true;
				e.printStackTrace();
				// A failed read yields 0, which readFrame rejects as too short.
				length = 0;
				break;
			}
		}
		return length;
	}

	public boolean isAtStreamEnd() {
		return isStreamEnd;
	}
}
