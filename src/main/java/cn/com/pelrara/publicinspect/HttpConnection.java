/*
 * Thin wrapper over one HttpURLConnection that forwards header, method, timeout and stream calls
 * unchanged. The constructor opens the connection with caching off and both input and output
 * enabled. Setters must therefore be called before connect or before a stream is opened, since
 * HttpURLConnection rejects them after the request has started.
 */
package cn.com.pelrara.publicinspect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public final class HttpConnection {
	private HttpURLConnection connection;


	public HttpConnection (String url) throws IOException{
		connection = (HttpURLConnection)new URL(url).openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}	
	
	public final void connect() throws IOException{
		connection.connect();
	}

	public final void disconnect(){
		connection.disconnect();
	}
	
	public final void setHeader(String name, String value){
		connection.setRequestProperty(name,value);
	}
	
	public final void setMethod(String method) throws ProtocolException{
		connection.setRequestMethod(method);
	}
	
	public final OutputStream openOutputStream() throws IOException{
		return connection.getOutputStream();
	}
	
	public final InputStream openInputStream() throws IOException{
		return connection.getInputStream();
	}
	
	/**
	 * Gives the server's error body after a failed request, or null when there is none.
	 */
	public final InputStream openErrorStream(){
		return connection.getErrorStream();
	}

	public final void setConnectTimeout(int connectTimeout){
		connection.setConnectTimeout(connectTimeout);
	}
	
	public final void setReadTimeout(int readTimeout){
		connection.setReadTimeout(readTimeout);
	}
}
