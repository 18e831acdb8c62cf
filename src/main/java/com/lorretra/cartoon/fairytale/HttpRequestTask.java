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

/**
 * Runs one blocking HTTP GET or POST on a worker thread and waits at most 15 seconds for it.
 */
@SuppressWarnings("deprecation")
public final class HttpRequestTask
implements Runnable
{
	private String extraId;
	private List extraValue;
	private long secondoaryId;
	private HttpResponse extraName;
	private int extraContent;

	public HttpRequestTask(String paramString)
	{
		this.extraId = paramString;
	}

	public final HttpResponse executeGet()
	{
		this.extraName = null;
		// 0 selects GET in run and 1 selects POST.
		this.extraContent = 0;
		// Used for both the connect and socket timeouts, in milliseconds.
		this.secondoaryId = 15000L;
		Thread localThread = new Thread(this);
		localThread.start();
		try
		{
			// The join limit matches the timeout; if the thread is still running, the result read
			// next may still be null.
			localThread.join(15000L);
		}
		catch (Exception localException1)
		{
		}
		// Anything other than HTTP 200, or no response at all, is returned as null.
		if ((this.extraName != null) && (this.extraName.getStatusLine().getStatusCode() != 200)) this.extraName = null;
		return this.extraName;
	}

	public final HttpResponse executePost(List paramList)
	{
		this.extraName = null;
		this.extraContent = 1;
		this.extraValue = paramList;
		this.secondoaryId = 15000L;
		Thread localThread = new Thread(this);
		localThread.start();
		try
		{
			localThread.join(15000L);
		}
		catch (Exception localException1)
		{
		}
		if ((this.extraName != null) && (this.extraName.getStatusLine().getStatusCode() != 200)) this.extraName = null;
		return this.extraName;
	}

	@Override
	public final void run()
	{
		// Every failure, including out of memory, leaves the response null.
		try
		{
			BasicHttpParams localHttpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(localHttpParams, (int)this.secondoaryId);
			HttpConnectionParams.setSoTimeout(localHttpParams, (int)this.secondoaryId);
			HttpClient localHttpClient = new DefaultHttpClient(localHttpParams);

			if (this.extraContent == 0)
			{
				HttpGet localHttpGet = new HttpGet(this.extraId);
				localHttpGet.addHeader("X-LWP-VERSION", "2.5.3");
				localHttpGet.addHeader("X-LWP-BUILD", "Build 060.7111.147");
				localHttpGet.addHeader("X-LWP-LANGUAGE", Locale.getDefault().getLanguage());
				localHttpGet.addHeader("X-LWP-COUNTRY", Locale.getDefault().getCountry());
				// screenMode 0 sends the real screen size; modes 1 to 3 send fixed sizes, and
				// index 0 of the tables is unused.
				if (Main.screenMode == 0)
				{
					localHttpGet.addHeader("X-LWP-WIDTH", String.valueOf(WallpaperEngine.screenWidth));
					localHttpGet.addHeader("X-LWP-HEIGHT", String.valueOf(WallpaperEngine.screenHeight));
				}
				else
				{
					int[] arrayOfInt1 = new int[4];
					arrayOfInt1[1] = 320;
					arrayOfInt1[2] = 480;
					arrayOfInt1[3] = 480;
					int[] arrayOfInt2 = new int[4];
					arrayOfInt2[1] = 480;
					arrayOfInt2[2] = 800;
					arrayOfInt2[3] = 854;
					localHttpGet.addHeader("X-LWP-WIDTH", String.valueOf(arrayOfInt1[Main.screenMode]));
					localHttpGet.addHeader("X-LWP-HEIGHT", String.valueOf(arrayOfInt2[Main.screenMode]));
				}
				localHttpGet.addHeader("X-LWP-BRAND", Build.BRAND);
				localHttpGet.addHeader("X-LWP-MODEL", Build.MODEL);
				localHttpGet.addHeader("X-LWP-SDK", String.valueOf(Build.VERSION.SDK_INT));
				this.extraName = localHttpClient.execute(localHttpGet);
			}
			else
			{
				HttpPost localHttpPost = new HttpPost(this.extraId);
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
					int[] arrayOfInt1 = new int[4];
					arrayOfInt1[1] = 320;
					arrayOfInt1[2] = 480;
					arrayOfInt1[3] = 480;
					int[] arrayOfInt2 = new int[4];
					arrayOfInt2[1] = 480;
					arrayOfInt2[2] = 800;
					arrayOfInt2[3] = 854;
					localHttpPost.addHeader("X-LWP-WIDTH", String.valueOf(arrayOfInt1[Main.screenMode]));
					localHttpPost.addHeader("X-LWP-HEIGHT", String.valueOf(arrayOfInt2[Main.screenMode]));
				}
				localHttpPost.addHeader("X-LWP-BRAND", Build.BRAND);
				localHttpPost.addHeader("X-LWP-MODEL", Build.MODEL);
				localHttpPost.addHeader("X-LWP-SDK", String.valueOf(Build.VERSION.SDK_INT));
				localHttpPost.setHeader("Content-type", "application/x-www-form-urlencoded");
				// Form-encodes the list passed to executePost.
				localHttpPost.setEntity(new UrlEncodedFormEntity(this.extraValue));
				this.extraName = localHttpClient.execute(localHttpPost);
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
