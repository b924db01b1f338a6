/*
 * Static helpers with no shared state: a short toast, a daily query suffix for image URLs, and
 * extraction of YouTube ids and building of thumbnail URLs.
 */
package com.calmera.calmera.Helper;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens and adapters.
 */
public class AppUtils {

	// The id follows "v=", "youtu.be/" or "embed/" and ends at the next separator.
	private static final Pattern YOUTUBE_CODE = Pattern.compile("(?:v=|youtu\\.be/|embed/)([^&?#/]+)");

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Query suffix of today's date, appended to image URLs so that images are fetched fresh each
	 * day, e.g. "?date=15122026".
	 */
	public static String getConcatString() {
		// A new SimpleDateFormat on each call means no instance of that non-thread-safe class is
		// shared. Locale.US keeps the digits ASCII whatever the device locale.
		return "?date=" + new SimpleDateFormat("ddMMyyyy", Locale.US).format(new Date());
	}

	/**
	 * Returns the video id of a YouTube watch, youtu.be or embed URL, or "" when none is found.
	 */
	public static String getYoutubeCodeFromUrl(String url) {
		// find() searches the whole string, so the first marker wins. In a watch link whose query
		// is v=abc&t=5, the group is abc, cut off at the &.
		Matcher matcher = YOUTUBE_CODE.matcher(url);
		return matcher.find() ? matcher.group(1) : "";
	}

	public static String getYoutubeThumbnailUrl(String code) {
		// For example, the code abc gives the 0.jpg image under /vi/abc/ on img.youtube.com. An
		// empty code still yields a URL, just one with an empty path segment.
		return "https://img.youtube.com/vi/" + code + "/0.jpg";
	}
}
