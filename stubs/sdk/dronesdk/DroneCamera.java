/*
 * Stand-in for the drone's camera, behind the drone SDK stand-in (ShadowGxSelectUFOActivity for
 * W60, ShadowClient for W10). It draws its own pictures with java.awt, about 30 a second: a sky and
 * a ground whose horizon rocks from frame to frame, with the frame number in seven-segment digits.
 * Frame n is due n/30 s after the camera started.
 */
package dronesdk;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

final class DroneCamera {

	static final int WIDTH = 320, HEIGHT = 240, FPS = 30;
	private static final long PERIOD_NANOS = 1_000_000_000L / FPS;
	private static final long START = System.nanoTime();
	/** Segments a..g of the digits 0..9, bit 0 = a. */
	private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

	private DroneCamera() {
	}

	/** The frame the camera shows now. */
	static BufferedImage current() {
		return draw((int) ((System.nanoTime() - START) / PERIOD_NANOS));
	}

	/** Waits for the camera's next frame and returns it as a JPEG. */
	static byte[] nextJpeg() throws InterruptedException {
		long n = (System.nanoTime() - START) / PERIOD_NANOS + 1;
		long wait = START + n * PERIOD_NANOS - System.nanoTime();
		if (wait > 0) {
			Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
		}
		return jpeg(draw((int) n));
	}

	static byte[] jpeg(BufferedImage image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	private static BufferedImage draw(int n) {
		BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(90, 150, 230));
		g.fillRect(0, 0, WIDTH, HEIGHT);
		int tilt = (int) (30 * Math.sin(n / 15.0));
		g.setColor(new Color(70, 130, 50));
		g.fillPolygon(new int[] {0, WIDTH, WIDTH, 0},
				new int[] {HEIGHT / 2 + tilt, HEIGHT / 2 - tilt, HEIGHT, HEIGHT}, 4);
		g.setColor(Color.WHITE);
		String digits = Integer.toString(n);
		for (int i = 0; i < digits.length(); i++) {
			drawDigit(g, digits.charAt(i) - '0', 10 + i * 18, 10, 12, 20, 3);
		}
		g.dispose();
		return image;
	}

	private static void drawDigit(Graphics2D g, int digit, int x, int y, int w, int h, int t) {
		int s = SEGMENTS[digit];
		int[][] rects = {
				{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2},
				{x, y + h - t, w, t}, {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + (h - t) / 2, w, t}};
		for (int i = 0; i < 7; i++) {
			if ((s & (1 << i)) != 0) {
				g.fillRect(rects[i][0], rects[i][1], rects[i][2], rects[i][3]);
			}
		}
	}
}
