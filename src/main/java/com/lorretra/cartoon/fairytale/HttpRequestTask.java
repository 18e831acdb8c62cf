/*
 * Sends one HTTP GET or form-encoded POST from a worker thread while the caller waits up to 15
 * seconds. executeGet and executePost set the shared fields response, method, formParams and
 * timeout, start a thread on this object and join it; run reads those fields, builds the request
 * with locale, screen and device headers, and stores the response. An exception in run leaves
 * response null, and any status other than 200 is also turned into null, so callers see either
 * null or a 200 response. Because these fields are shared, one instance serves one request at a
 * time.
 */
package com.lorretra.cartoon.fairytale;

import android.os.Build;

import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@SuppressWarnings("deprecation")
public final class HttpRequestTask
implements Runnable
{
	private String url;
	/**
	 * Name/value pairs for the POST body; read only when method is not 0.
	 */
	private List formParams;
	private long timeout;
	private HttpResponse response;
	/**
	 * 0 selects GET in run; any other value, as set by executePost, selects POST.
	 */
	private int method;

	public HttpRequestTask(String url)
	{
		this.url = url;
	}

	public final HttpResponse executeGet()
	{
		this.response = null;
		this.method = 0;
		this.timeout = 15000L;
		Thread localThread = new Thread(this);
		localThread.start();
		try
		{
			// Waits at most timeout milliseconds; if the worker is still running, the method goes
			// on with whatever response holds at that moment.
			localThread.join(this.timeout);
		}
		catch (Exception localException1)
		{
		}
		// Non-200 responses are discarded, so a 404 reads the same to the caller as no response at
		// all.
		if ((this.response != null) && (this.response.getStatusLine().getStatusCode() != 200)) this.response = null;
		return this.response;
	}

	public final HttpResponse executePost(List params)
	{
		this.response = null;
		this.method = 1;
		this.formParams = params;
		this.timeout = 15000L;
		Thread localThread = new Thread(this);
		localThread.start();
		try
		{
			localThread.join(this.timeout);
		}
		catch (Exception localException1)
		{
		}
		if ((this.response != null) && (this.response.getStatusLine().getStatusCode() != 200)) this.response = null;
		return this.response;
	}

	@Override
	public final void run()
	{
		try
		{
			BasicHttpParams localHttpParams = new BasicHttpParams();
			// The same 15000 ms bounds both making the connection and each wait for data on the
			// socket.
			HttpConnectionParams.setConnectionTimeout(localHttpParams, (int)this.timeout);
			HttpConnectionParams.setSoTimeout(localHttpParams, (int)this.timeout);
			HttpClient localHttpClient = new DefaultHttpClient(localHttpParams);

			if (this.method == 0)
			{
				HttpGet localHttpGet = new HttpGet(this.url);
				localHttpGet.addHeader("X-LWP-VERSION", "2.5.3");
				localHttpGet.addHeader("X-LWP-BUILD", "Build 060.7111.147");
				localHttpGet.addHeader("X-LWP-LANGUAGE", Locale.getDefault().getLanguage());
				localHttpGet.addHeader("X-LWP-COUNTRY", Locale.getDefault().getCountry());
				// Mode 0 reports the engine's real screen size; modes 1 to 3 report fixed sizes
				// from the table below, for example mode 2 sends 480 by 800. Slot 0 of the table
				// is never read.
				if (Main.screenMode == 0)
				{
					localHttpGet.addHeader("X-LWP-WIDTH", String.valueOf(WallpaperEngine.screenWidth));
					localHttpGet.addHeader("X-LWP-HEIGHT", String.valueOf(WallpaperEngine.screenHeight));
				}
				else
				{
					int[] widths = new int[4];
					widths[1] = 320;
					widths[2] = 480;
					widths[3] = 480;
					int[] heights = new int[4];
					heights[1] = 480;
					heights[2] = 800;
					heights[3] = 854;
					localHttpGet.addHeader("X-LWP-WIDTH", String.valueOf(widths[Main.screenMode]));
					localHttpGet.addHeader("X-LWP-HEIGHT", String.valueOf(heights[Main.screenMode]));
				}
				localHttpGet.addHeader("X-LWP-BRAND", Build.BRAND);
				localHttpGet.addHeader("X-LWP-MODEL", Build.MODEL);
				localHttpGet.addHeader("X-LWP-SDK", String.valueOf(Build.VERSION.SDK_INT));
				this.response = localHttpClient.execute(localHttpGet);
			}
			else
			{
				HttpPost localHttpPost = new HttpPost(this.url);
				localHttpPost.addHeader("X-LWP-VERSION", "2.5.3");
				localHttpPost.addHeader("X-LWP-BUILD", "Build 060.7111.147");
				localHttpPost.addHeader("X-LWP-LANGUAGE", Locale.getDefault().getLanguage());
				localHttpPost.addHeader("X-LWP-COUNTRY", Locale.getDefault().getCountry());
				if (Main.screenMode == 0)
				{
					localHttpPost.addHeader("X-LWP-WIDTH", String.valueOf(WallpaperEngine.screenWidth));
					localHttpPost.addHeader("X-LWP-HEIGHT", String.valueOf(WallpaperEngine.screenHeight));
				}
				else
				{
					// Same table as the GET branch.
					int[] widths = new int[4];
					widths[1] = 320;
					widths[2] = 480;
					widths[3] = 480;
					int[] heights = new int[4];
					heights[1] = 480;
					heights[2] = 800;
					heights[3] = 854;
					localHttpPost.addHeader("X-LWP-WIDTH", String.valueOf(widths[Main.screenMode]));
					localHttpPost.addHeader("X-LWP-HEIGHT", String.valueOf(heights[Main.screenMode]));
				}
				localHttpPost.addHeader("X-LWP-BRAND", Build.BRAND);
				localHttpPost.addHeader("X-LWP-MODEL", Build.MODEL);
				localHttpPost.addHeader("X-LWP-SDK", String.valueOf(Build.VERSION.SDK_INT));
				// This content type matches the UrlEncodedFormEntity built from formParams on the
				// next line.
				localHttpPost.setHeader("Content-type", "application/x-www-form-urlencoded");
				localHttpPost.setEntity(new UrlEncodedFormEntity(this.formParams));
				this.response = localHttpClient.execute(localHttpPost);
			}
		}
		catch (OutOfMemoryError localOutOfMemoryError)
		{
		}
		catch (Exception localException1)
		{
		}
	}
}
