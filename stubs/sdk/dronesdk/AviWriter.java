/*
 * Part of the drone SDK stand-in: the .avi files the SDK writes (W60's reversalH264ToAvi, the W10
 * camera library's recording). A plain AVI holding one Motion-JPEG video stream, written frame by
 * frame; close() adds the index and fills in the header.
 */
package dronesdk;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class AviWriter implements Closeable {

	/** RIFF, hdrl list (avih, strl list with strh and strf), then the movi list's own header. */
	private static final int HEADER = 224;
	private static final int MOVI = HEADER - 4;

	private final RandomAccessFile file;
	private final int fps;
	private final ByteArrayOutputStream index = new ByteArrayOutputStream();
	private int frames, width, height, maxFrame;

	AviWriter(String path, int fps) throws IOException {
		this.file = new RandomAccessFile(path, "rw");
		this.fps = fps;
		file.setLength(0);
		file.write(new byte[HEADER]);
	}

	/** Appends one JPEG frame. */
	void add(byte[] jpeg, int len) throws IOException {
		if (frames == 0) {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg, 0, len));
			if (image != null) {
				width = image.getWidth();
				height = image.getHeight();
			}
		}
		long offset = file.getFilePointer() - MOVI;
		file.write(le().put(fourcc("00dc")).putInt(len).array(), 0, 8);
		file.write(jpeg, 0, len);
		if (len % 2 != 0) {
			file.write(0);
		}
		index.write(le().put(fourcc("00dc")).putInt(0x10).putInt((int) offset).putInt(len).array(), 0, 16);
		frames++;
		maxFrame = Math.max(maxFrame, len);
	}

	@Override
	public void close() throws IOException {
		try {
			long moviEnd = file.getFilePointer();
			file.write(le().put(fourcc("idx1")).putInt(index.size()).array(), 0, 8);
			file.write(index.toByteArray());
			ByteBuffer h = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
			h.put(fourcc("RIFF")).putInt((int) file.getFilePointer() - 8).put(fourcc("AVI "));
			h.put(fourcc("LIST")).putInt(192).put(fourcc("hdrl"));
			h.put(fourcc("avih")).putInt(56).putInt(1_000_000 / fps).putInt(maxFrame * fps).putInt(0)
					.putInt(0x10).putInt(frames).putInt(0).putInt(1).putInt(maxFrame)
					.putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
			h.put(fourcc("LIST")).putInt(116).put(fourcc("strl"));
			h.put(fourcc("strh")).putInt(56).put(fourcc("vids")).put(fourcc("MJPG")).putInt(0)
					.putShort((short) 0).putShort((short) 0).putInt(0).putInt(1).putInt(fps).putInt(0)
					.putInt(frames).putInt(maxFrame).putInt(-1).putInt(0)
					.putShort((short) 0).putShort((short) 0).putShort((short) width).putShort((short) height);
			h.put(fourcc("strf")).putInt(40).putInt(40).putInt(width).putInt(height)
					.putShort((short) 1).putShort((short) 24).put(fourcc("MJPG")).putInt(width * height * 3)
					.putInt(0).putInt(0).putInt(0).putInt(0);
			h.put(fourcc("LIST")).putInt((int) (moviEnd - MOVI)).put(fourcc("movi"));
			file.seek(0);
			file.write(h.array());
		} finally {
			file.close();
		}
	}

	private static ByteBuffer le() {
		return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static byte[] fourcc(String code) {
		return code.getBytes(StandardCharsets.US_ASCII);
	}
}
