/*
 * Wraps one Apache DefaultHttpClient for text GET and POST requests, bitmap downloads and copying
 * a response into a stream. The constructor builds the client from the timeout and buffer fields.
 * setTimeouts only changes those fields, so new values apply to the client that the next
 * createHttpClient() builds. Every request runs inside synchronized(httpClient), so threads take
 * turns on the one client. Text calls return the body or a fixed error string, and the byte calls
 * return null or false on failure.
 */
package com.wj.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jaltero.image.ImageFetcher;
import com.personal.util.Logger;
import com.jaltero.yq.unit.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络通讯辅助类
 */
public class HttpManager {
	private HttpClient httpClient;
	/**
	 * Defaults come from Constants; HttpConnectionParams reads these as milliseconds.
	 */
	private int connectTimeout = Constants.CONNECT_TIMEOUT;
	private int socketTimeout = Constants.SO_TIMEOUT;
	private int bufferSize = 1024;
	public HttpManager(char ignored) {
		httpClient = createHttpClient();
	}

	/**
	 * Replaces the stored client as well as returning it.
	 */
	public HttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		applyParams(params);
		httpClient = new DefaultHttpClient(params);
		return httpClient;
	}

	public HttpClient getHttpClient ( ) {
		return httpClient;
	}
	
	private void applyParams(HttpParams params) {
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		HttpConnectionParams.setSocketBufferSize(params, bufferSize);
		// Redirects are followed automatically, and every request carries a fixed desktop-browser
		// user agent.
		HttpClientParams.setRedirecting(params, true);
		HttpProtocolParams
				.setUserAgent(
						params,
						"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
	}

	/**
	 * Only stores the values; e.g. setTimeouts(5000, 15000, 8192) followed by createHttpClient()
	 * is needed for them to take effect.
	 */
	public void setTimeouts(int connectTimeout, int socketTimeout,
			int bufferSize) {
		this.connectTimeout = connectTimeout;
		this.socketTimeout = socketTimeout;
		this.bufferSize = bufferSize;
	}

	/**
	 * Returns the UTF-8 body on 200, null if the thread was interrupted, "service error" for any
	 * other status, and "network error" for exceptions the earlier clauses do not catch.
	 */
	public String httpGet(String url) {
		String result = null;
		try {
			HttpGet request = new HttpGet(url);
			synchronized (httpClient) {
				HttpResponse response = httpClient.execute(request);
				if (response != null) {
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {							
						if(!Thread.currentThread().isInterrupted()){
							result = EntityUtils.toString(response.getEntity(),"UTF-8");
						}
					} else {
						result = "service error";
					}
				} else {
					result = "empty connect";
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			result = "connection time out";
		} catch (InterruptedIOException e) {
			e.printStackTrace();
			result = "so time out";
		} catch (Exception e) {
			e.printStackTrace();
			result = "network error";
		}
		return result;
	}

	/**
	 * Returns null on a non-200 status, on interruption or on any exception.
	 */
	public Bitmap downloadBitmap(String url,int width, int height) {
		Bitmap bitmap = null;
		try {
			byte[] data=null;
			HttpGet request = new HttpGet(url);
			synchronized (httpClient) {
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					if(!Thread.currentThread().isInterrupted()){
						data = EntityUtils.toByteArray(response.getEntity());
					}
				} 
			}
			// Two decodes: the first reads only the image size, and the second decodes at the
			// sample size ImageFetcher computes for width and height. E.g. a sample size of 4
			// turns 2000x1500 into 500x375, which at RGB_565's 2 bytes per pixel is 375,000 bytes.
			if (data != null) {		
				BitmapFactory.Options opts=new BitmapFactory.Options();	
				opts.inJustDecodeBounds=true;//不生成图片，只解析
		        BitmapFactory.decodeByteArray(data, 0, data.length, opts);//解析byte数组
		        opts.inSampleSize = ImageFetcher.calculateInSampleSize(opts, width, height);//根据所需尺寸计算缩放比例
		        opts.inJustDecodeBounds=false;//生成真图				
		        opts.inPreferredConfig=Bitmap.Config.RGB_565;
		        opts.inPurgeable=true;
		        opts.inInputShareable=true;
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,opts);
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Same results and error strings as httpGet, with the entity sent as the POST body.
	 */
	public String httpPost(String url, HttpEntity entity) {
		String result = null;
		try {
			HttpPost request = new HttpPost(url);
			request.setEntity(entity);
			synchronized (httpClient) {
			   HttpResponse response = httpClient.execute(request);	
			   if (response != null) {
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						if(!Thread.currentThread().isInterrupted()){
							result = EntityUtils.toString(response.getEntity(),"UTF-8");
						}
					} else {
						result = "service error";
					}
				} else {
					result = "empty connect";
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			result = "connection time out";
		} catch (InterruptedIOException e) {
			e.printStackTrace();
			result = "so time out";
		} catch (Exception e) {
			e.printStackTrace();
			result = "network error";
		}
		return result;
	}

	/**
	 * Returns true only when the whole body was copied. Once wrapped, the caller's stream is
	 * closed in finally whatever the outcome.
	 */
	public boolean downloadToStream(String url, OutputStream outputStream) {
		HttpGet request = new HttpGet(url);
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			// The client holds one connection, so its use is serialized as in the other calls.
			synchronized (httpClient) {
				HttpResponse response = httpClient.execute(request);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					if(!Thread.currentThread().isInterrupted()){
						// The whole body is held in memory first and then moved byte by byte
						// through 8 KB buffers.
						final byte[] data = EntityUtils.toByteArray(response.getEntity());
						final ByteArrayInputStream inStream = new ByteArrayInputStream(data);
						in = new BufferedInputStream(inStream, 8 * 1024);
						out = new BufferedOutputStream(outputStream, 8 * 1024);

					    int b;
						while ((b = in.read()) != -1) {
					        out.write(b);
					    }
				
						// The finally block still runs after this return; closing out flushes its
						// buffered bytes into outputStream and closes it.
						return true;
					}
				}
			}
		} catch (IOException e) {
			// Only IOException is caught here; a runtime exception from execute reaches the
			// caller.
			Logger.log("test", "Error in downloadBitmap - " + e, 6);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {
				
			}
		}
		return false;
	}
}
