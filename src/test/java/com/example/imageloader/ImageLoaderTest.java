/*
 * Drives ImageLoader against a loopback HTTP server that serves two small PNGs and a 404, then
 * runs the main looper by hand so that posted image updates take effect. The images are told apart
 * by width: three pixels for wide.png and two for slow.png. Each test gets a fresh loader and
 * view, but the loader's thread pool is static and shared by all tests.
 */
package com.example.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fetches from a small HTTP server on this machine: /wide.png, /slow.png (later) and /missing. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private HttpServer server;
	private String address;
	private CountDownLatch missingServed = new CountDownLatch(1);
	private ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
	private ImageView view = new ImageView(RuntimeEnvironment.getApplication());

	/**
	 * Encodes a blank image one pixel high, so the width of the decoded bitmap shows which address
	 * it came from.
	 */
	private static byte[] png(int width) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, 1, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Before
	public void startServer() throws Exception {
		final byte[] wide = png(3), slow = png(2);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/wide.png") ? wide : path.equals("/slow.png") ? slow : null;
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
				missingServed.countDown();
			} else {
				// The identity check works because body was taken from that same array; the delay
				// lets a later wide.png request finish first.
				if (body == slow) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
				}
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream os = exchange.getResponseBody()) {
					os.write(body);
				}
			}
			exchange.close();
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		address = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the main looper until the view has an image, for at most five seconds. */
	private int waitForImageWidth() throws Exception {
		// Each round sleeps 20 ms so the worker thread can progress, then idles the looper so
		// posted setImageBitmap calls run; if no image arrives after 250 rounds, the next line
		// throws.
		for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void displayImagePutsTheFetchedImageIntoTheView() throws Exception {
		loader.DisplayImage(address + "/wide.png", view);
		assertEquals(3, waitForImageWidth());
	}

	@Test
	public void recycledViewEndsWithItsLastAddressesImage() throws Exception {
		// Both requests go to the same view, so the map now pairs it with wide.png; when slow.png
		// arrives, its address no longer matches and its bitmap is dropped.
		loader.DisplayImage(address + "/slow.png", view);
		loader.DisplayImage(address + "/wide.png", view);
		assertEquals(3, waitForImageWidth());
		// Waiting 600 ms, twice the server delay, gives slow.png time to arrive and post, so the
		// check below shows whether it overwrote the 3-pixel image.
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void failedFetchLeavesTheViewEmpty() throws Exception {
		loader.DisplayImage(address + "/missing", view);
		// The 404 makes the fetch throw, so getBitmap returns null and nothing is posted; the
		// extra 200 ms covers the gap between the server's reply and the worker's return.
		missingServed.await(5, TimeUnit.SECONDS);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getDrawable());
	}
}
