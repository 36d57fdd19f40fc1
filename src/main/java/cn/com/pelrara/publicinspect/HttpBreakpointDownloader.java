/*
 * Downloads a remote file over HTTP into a sibling ".temp" file and renames it onto the target
 * path once it is complete. Because the data goes to the temp file first, a later call resumes
 * from the temp file's current length. downloadFile builds the URL and asks getRemoteSize for the
 * total length, which first probes the URL with a GET through fileExists. It then requests the
 * remaining byte range and appends it to the temp file. The running and paused flags, guarded by
 * lock, are shared between the downloading thread and callers of stop, pause and resume on other
 * threads. After stop, start must be called before another download will copy any bytes.
 */
package cn.com.pelrara.publicinspect;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * Http断点下载类
 */
public final class HttpBreakpointDownloader {

	/** 下载进度监听者 */
	private DownloadProgressListener progressListener;

	private DownloadErrorListener errorListener;
	private DownloadFinishListener finishListener;
	/** 下载是否继续进行 */
	private volatile boolean running = true;

	/** 下载线程暂停和继续使用 */
	private Object lock = new Object();

	/** 下载暂停和继续标记 */
	private boolean paused = false;
	
	/**停止下载**/
	public final void stop(){
		// Clears the flag, then wakes a thread parked in the pause wait so it can leave the loop;
		// that thread still writes the chunk it had already read before the loop test fails.
		running=false;
		synchronized (lock) {
			lock.notifyAll();
		}
	}


	public final void start() {
		this.running = true;
	}

	/**
	 * 暂停下载
	 */
	public final void pause() {
		synchronized (lock) {
			// Only sets the flag; the download thread blocks at its next chunk, after reading it
			// and before writing it.
			paused = true;
		}
	}

	/**
	 * 继续下载
	 */
	public final void resume() {
		synchronized (lock) {
			paused = false;
			lock.notifyAll();
		}
	}

	/**
	 * 使用HTTP协议从服务器端download文件到本地
	 * 
	 * @param path本地地址
	 * @param strFile远程文件名
	 * @return
	 */
	public final boolean downloadFile(String path, String strFile) {
		// Uses the configured server address as the base URL.
		return downloadFile(path, strFile, AppConfig.getServerUrl());
	}

	/**
	 * 使用HTTP协议从服务器端download文件到本地
	 * 
	 * @param path本地地址
	 * @param strFile远程文件名
	 * @param url服务器地址
	 * @return
	 */
	public final boolean downloadFile(String path, String strFile, String url) {
		// Holds the value returned: it ends up true only when the download is judged finished.
		boolean isError = false;
		final String tempName = ".temp";
		String strTempFile = path + tempName;
		File targetFile = new File(path);
		File tempFile = new File(strTempFile);
		// An existing target is deleted so the rename can take its place; this branch leaves the
		// temp file as found, so a partial download is still resumed.
		if (targetFile.exists()) {// 目标文件存在
			targetFile.delete();
		} else {
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdirs();
			}
			if (!tempFile.exists()) {
				// 创建临时文件
				try {
					tempFile.createNewFile();
				} catch (IOException e) {
					AppLog.debug("[HttpTransByBreakPoint]",
							"createTempFile", e);
				}
			}
		}

		// File.length gives 0 for a missing temp file, so a first download starts at byte 0.
		long curLen = tempFile.length();// 当前已下载长度
		long totalLength = -1;
		HttpURLConnection httpconn = null;
		RandomAccessFile threadfile = null;
		InputStream is = null;
		try {
			URL httpurl = new URL(url + "/" + encodeChinese(strFile));

			// getRemoteSize gives -1 when the probe fails or the length lookup throws; any value
			// <= 0, an empty remote file included, ends the call with false.
			totalLength = getRemoteSize(httpurl);// 文件总长度
			if (totalLength <= 0) {
				// 文件不存在退出
				if (errorListener != null) {
					// 监听接口没有声明回调方法
				}
				return isError;
			}
			httpconn = (HttpURLConnection) httpurl.openConnection();

			httpconn.setRequestMethod("POST");
			httpconn.setRequestProperty("Content-Type", "text/xml;");
			boolean isFinished = false;
			long startPos = 0;
			// Example with a remote size of 1000: a temp file of 400 requests bytes=400- and
			// appends; 1000 skips the request and just renames; 1200 keeps startPos at 0, so the
			// setLength below truncates it for a full download.
			if (curLen > totalLength) {
				// 临时文件大于远程文件,从头重新下载
			} else if (curLen < totalLength) {
				// 文件没有下载完成,断点下载
				startPos = curLen;
			} else {
				// 文件 已经下载完成
				isFinished = true;
			}

			if (!isFinished) {// 如果没有下载完成
				httpconn.setRequestProperty("RANGE", "bytes=" + startPos + "-");
				AppLog.debug("[HttpTransByBreakPoint]","[断点下载"+strFile+"]RANGE:" + "bytes=" + startPos + "-" + (totalLength));
				httpconn.setConnectTimeout(60000);
				httpconn.setReadTimeout(60000);
				httpconn.setDoOutput(false);
				is = httpconn.getInputStream();
				threadfile = new RandomAccessFile(strTempFile, "rw");
				// Truncating to startPos drops any bytes past the resume point before seeking
				// there, so writes always append at the end.
				threadfile.setLength(startPos);
				threadfile.seek(startPos);
				byte[] b = new byte[8192];
				int nCount = 0;
				// A stop ends the loop early, leaving the partial temp file for a later resume.
				while (running) {
					nCount = is.read(b);
					if (nCount == -1) {// 表示读取完成
						break;
					}
					// The pause check comes after the read, so the chunk already in b is written
					// once resume or stop wakes the thread.
					synchronized (lock) {
						if (paused && running) {
							try {
								lock.wait();
							} catch (Exception e) {
								AppLog.debug("[HttpTransByBreakPoint]",
										"pauseThread", e);
							}
						}
					}
					threadfile.write(b, 0, nCount);
					// curLen counts bytes in the whole file, not just this session: resuming at
					// 400 and reading 600 reports 1000.
					curLen += nCount;
					// 通知下载进度
					if (progressListener != null) {
						progressListener.onProgress(curLen);
					}
				}
				// A stopped or short transfer fails this test, so the temp file is kept and false
				// is returned.
				if(totalLength == tempFile.length()){  //临时文件等于远程文件，才设置成功
					isFinished = true;
				}
				AppLog.debug("[HttpTransByBreakPoint]",
						"远程文件:" + strFile + "下载至:" + strTempFile + ";完成"
								+ tempFile.length() + "/" + totalLength);
			}
			if (isFinished) {
				// 文件已经下载完成
				tempFile.renameTo(targetFile);// 重命名临时文件
				if (finishListener != null) {
					// 监听接口没有声明回调方法
				}
			}
			isError = isFinished;

		} catch (Exception e) {
			if (errorListener != null) {
				// 监听接口没有声明回调方法
			}
			// Any exception (bad URL, connect or read timeout after 60 s, file error) is logged
			// and the call returns false, keeping the partial temp file.
			AppLog.debug("[HttpTransByBreakPoint]", "[download]断点下载未完成", e);
		} finally {
			if (httpconn != null) {
				httpconn.disconnect();
			}
			if (threadfile != null) {
				try {
					threadfile.close();
					threadfile = null;
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
				is = null;
			}

		}

		return isError;
	}
	
	/**
     * 把中文字符进行URL编码
     * @param str
     * @return
     */
    private static String encodeChinese(String str){

        // Walks one character at a time, URL-encoding only the characters PhoneValidator.matches
        // accepts for the CJK range pattern and appending all others unchanged, so slashes and
        // ASCII stay literal; an empty name gives an empty result.
        String result="";

        for(int i=0; i<str.length();i++){
        	String strTemp=str.substring(i, i+1);
        	result+=(PhoneValidator.matches(strTemp, "^[一-龥]+$")==true)?URLEncoder.encode(strTemp):strTemp;
        }

        return result;
    }



	/**
	 * 获取要下载文件的总长度
	 * 
	 * @param httpurl
	 * @return 文件不存在或出错时为-1
	 */
	private static long getRemoteSize(URL httpurl) {
		long totalLength = -1;
		// Rebuilds the address from authority and path only, dropping any query and always using
		// http, for the existence probe.
		String exitspath="http://"+httpurl.getAuthority()+httpurl.getPath();

		AppLog.debug("[HttpTransByBreakPoint]", "urlGet:"+exitspath);

		// Only after the probe sees status 200 is the connection opened; reading the
		// Content-Length header is what sends this second request.
		if (HttpBreakpointDownloader.fileExists(exitspath)) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) httpurl.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "text/xml;");
				totalLength = NumberParser.parseLong(conn
						.getHeaderField("Content-Length"));
			} catch (Exception e) {
				AppLog.debug("[HttpTransByBreakPoint]",
						"[getRemoteSize]url=" + httpurl.getPath(), e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return totalLength;
	}

	private static boolean fileExists(String url) {
		// A new client per call, shut down in finally; the result is true only for status 200, and
		// any exception counts as not existing.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		boolean isExists = true;
		try {
			HttpResponse response = client.execute(get);
			isExists = response.getStatusLine().getStatusCode() == 200;
		} catch (Exception e) {
			isExists = false;
			AppLog.error("[HttpTransByBreakPoint]",
					"--fileIsNotExist()--");
		} finally {
			client.getConnectionManager().shutdown();
		}
		AppLog.info("[HttpTransByBreakPoint]",
				"...fileIsExist() return= " + isExists);
		return isExists;
	}

	/**
	 * 设置进度监听,用于UI线程显示进度
	 * 
	 * @param listener
	 */
	public final void setProgressListener(DownloadProgressListener listener) {
		this.progressListener = listener;
	}

	public final boolean isRunning() {
		return running;
	}

	public final boolean isPaused() {
		return paused;
	}
}
