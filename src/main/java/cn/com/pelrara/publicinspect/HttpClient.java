package cn.com.pelrara.publicinspect;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.com.pelrara.publicinspect_taiyuan.util.config.AppConfig;

/**
 * 文件上传http方式
 */
public final class HttpClient {
	private CityCacheCipher encryptor = new CityCacheCipher((byte) 0);;
	
	/**
	 * 使用java自带的HTTP客户端
	 * @param url 不以http://或https://开头时,自动添加参数并拼接服务器地址
	 * @param uis 不为null时作为请求体写出
	 * @param contentType
	 * @param encrypt	参数是否需要加密处理
	 * @return 响应内容,出错时为null
	 */
	public final byte[] doRequest(String url, InputStream uis, String contentType,boolean encrypt){
		HttpURLConnection httpconn = null;
		OutputStream os = null;
		InputStream is = null;
        try {
			// Absolute URLs skip all parameter handling and are sent as given.
			if(!url.startsWith("http://")&&!url.startsWith("https://")){
				// Parameters are appended with "&", so the relative url should already hold one:
				// "function=x" becomes "function=x&product=11&citycode=" plus the configured code.
				if(url!=null&&!url.contains("product=")){
			        url=url+"&product=11";
				}
				if(url!=null&&!url.contains("citycode=")){
			        url=url+"&citycode="+AppConfig.getCityCode();
				}
				if(AppConfig.isJsonEnabled()){
			        url=url+"&resultType=1";
				}
				if(encrypt){
					AppLog.debug("[HttpClient]", "[doRequest]加密前为["+url+"]");
					// The cipher text is URL-encoded so it travels as one query value.
					url="params="+URLEncoder.encode(encryptor.encrypt(url));
					AppLog.debug("[HttpClient]", "[doRequest]加密后为["+url+"]");
				}
				// Always true here, because the outer test already ruled out absolute URLs, so
				// every relative request goes to the process endpoint.
				if(!url.startsWith("http://")&&!url.startsWith("https://")){
					url=AppConfig.getServerUrl()+"/home/MIServlet/process.htm?"+url;
				}
			}
            URL u = new URL(url);
            AppLog.debug("[HttpClient]", "URL: " + u.toString());
            httpconn = (HttpURLConnection) u.openConnection();
            httpconn.setRequestMethod("POST");
            httpconn.setRequestProperty("Content-Type", contentType);
            httpconn.setConnectTimeout(60000);
            httpconn.setReadTimeout(60000);
            byte[] block = new byte[8192];
            int len = 0;          
            if (uis != null) {
                // The stream's available() count is used as the chunk length for streaming the
                // body.
                httpconn.setChunkedStreamingMode(uis.available());
                httpconn.setUseCaches(false);
                httpconn.setDoOutput(true);
                os = httpconn.getOutputStream();
                while ((len = uis.read(block)) != -1) {
                    os.write(block, 0, len);
                    os.flush();
                }
                os.close();
            } else {
                httpconn.setDoOutput(false);
            }
            is = httpconn.getInputStream();                    
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            len=0;
            // A zero-length read just writes nothing; only -1 ends the copy.
            while ((len = is.read(block)) >= 0) {
                baos.write(block,0, len);
                baos.flush();                
            }
            byte[] b = baos.toByteArray();
            Log.i("下载过程",url);
            return b;
        } catch (Exception e1) {
        	// Any exception is logged and control falls through to return null.
        	AppLog.error("[HttpClient]",e1.getMessage());
        } finally{
        	 if (httpconn != null) {
                 httpconn.disconnect();
             } 
        	 if(os!=null){
        		 try {
					os.close();
					os=null;
				} catch (IOException e2) {
					AppLog.error("[HttpClient]",e2.getMessage());	
				}
        	 }
        	 if(is!=null){
        		 try {
					is.close();
					is=null;
				} catch (IOException e2) {
					AppLog.error("[HttpClient]",e2.getMessage());	
				}
        	 }
        }
        return null;
    }
}
