/*
 * Runs one GET per task. execute(url) runs doInBackground on a worker thread, and onPostExecute
 * then passes the body, or null, to delegate on the main thread. As with any AsyncTask, an
 * instance can be executed only once.
 */
package com.calmera.calmera.Helper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calmera.calmera.Interface.AsyncResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs the URL passed to execute() in the background and hands the body to delegate on the main
 * thread. A failed request or an error status gives null.
 */
public class OkHttpHandler extends AsyncTask<String, Void, String> {

	/**
	 * Must be set before execute(), since onPostExecute calls it without a null check.
	 */
	public AsyncResponse delegate = null;
	/**
	 * Each handler builds its own client, so connections are not pooled across handlers.
	 */
	private OkHttpClient client = new OkHttpClient();

	/**
	 * The context argument is not kept or used.
	 */
	public OkHttpHandler(Context context) {
	}

	@Override
	protected String doInBackground(String... params) {
		Request request = new Request.Builder().url(params[0]).build();
		// try-with-resources closes the response on every path. A non-2xx status returns null
		// without reading the body, and the delegate cannot tell that apart from a network
		// failure.
		try (Response response = client.newCall(request).execute()) {
			return response.isSuccessful() ? response.body().string() : null;
		} catch (Exception e) {
			Log.e("OkHttpHandler", "Request failed : " + params[0], e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String output) {
		delegate.processFinishWithAsync(output);
	}
}
