/*
 * Serves files from the stub server's seed folder to HttpBreakpointDownloader. One test leaves the
 * first 5000 bytes in the local ".temp" file and expects the finished file to equal the whole
 * remote file, and a missing remote path to return false. The other pauses the downloader before
 * it starts, waits for the thread to block, then calls stop and expects the thread to end.
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.stubserver.InspectorServer;
import cn.com.pelrara.stubserver.Seed;

/** The resumable download: a partial temp file is completed from its length on; a missing file is no download. */
@RunWith(RobolectricTestRunner.class)
public class HttpBreakpointDownloaderTest {
	/**
	 * The same relative path is handed to downloadFile, so the server serves this file.
	 */
	private final File remote = Seed.file("update/resume-test.bin");

	@After
	public void removeRemote() {
		// Removed after each test, so the other test starts from a fresh remote file.
		remote.delete();
	}

	@Test
	public void partialDownloadIsResumed() throws Exception {
		byte[] data = new byte[20000];
		for (int i = 0; i < data.length; i++) {
			// The cast wraps, so bytes run 0 to 255 repeatedly and a wrong offset would change the
			// content.
			data[i] = (byte) i;
		}
		remote.getParentFile().mkdirs();
		Files.write(remote.toPath(), data);
		File local = new File(Files.createTempDirectory("dl").toFile(), "a.bin");
		// The partial file is the local path plus ".temp", holding 5000 of the 20000 bytes.
		FileOutputStream partial = new FileOutputStream(local.getPath() + ".temp");
		partial.write(data, 0, 5000);
		partial.close();
		InspectorServer.start();
		HttpBreakpointDownloader downloader = new HttpBreakpointDownloader();
		assertTrue(downloader.downloadFile(local.getPath(), "update/resume-test.bin", InspectorServer.url()));
		// All 20000 bytes must come out in order, the kept 5000 followed by the rest.
		assertArrayEquals(data, Files.readAllBytes(local.toPath()));
		// A path the server does not have returns false.
		assertFalse(downloader.downloadFile(local.getPath(), "update/none.bin", InspectorServer.url()));
	}

	@Test
	public void stopWhilePausedEndsTheDownload() throws Exception {
		remote.getParentFile().mkdirs();
		Files.write(remote.toPath(), new byte[100000]);
		InspectorServer.start();
		final HttpBreakpointDownloader downloader = new HttpBreakpointDownloader();
		final File local = new File(Files.createTempDirectory("dl").toFile(), "a.bin");
		Thread download = new Thread() {
			public void run() {
				downloader.downloadFile(local.getPath(), "update/resume-test.bin", InspectorServer.url());
			}
		};
		// Paused before the thread starts, so the download blocks once it has read its first data.
		downloader.pause();
		download.start();
		// paused after its first read
		for (int i = 0; i < 300 && download.getState() != Thread.State.WAITING; i++) {
			Thread.sleep(100);
		}
		// stop must release the paused thread; it gets 10 s to finish before isAlive is checked.
		downloader.stop();
		download.join(10000);
		assertFalse(download.isAlive());
	}
}
