/*
 * Holds the remote JSON addresses the app loads its videos, gallery, home banner, logo and
 * schedule lists from. The fields are static and not final, so a reassignment anywhere changes the
 * address every later reader sees.
 */
package com.calmera.calmera.Helper;

public class ServiceUri {

	public static String videoListUrl = "https://www.sample-charity.example/app/videobox.json";
	public static String galleryListUrl = "https://www.sample-charity.example/app/gallery.json";
	public static String homeBannerUrl = "https://www.sample-charity.example/app/homebanner.json";
	public static String logoUrl = "https://www.sample-charity.example/app/sitelogo.json";
	public static String pastKathaScheduleUrl = "https://www.sample-charity.example/app/pastKathaSchedule.json";
	public static String kathaScheduleUrl = "https://www.sample-charity.example/app/kathaSchedule.json";
	public static String kathaScheduleListUrl = "https://www.sample-charity.example/app/kathaScheduleList.json";

}
