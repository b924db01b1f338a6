/*
 * Plain holder for one entry of the katha schedule list, with a getter and a setter for each field
 * and no checks. Any field the feed leaves out stays null.
 */
package com.calmera.calmera.DataModel;

/**
 * One entry of the katha schedule screen; the heading is set on the first entry of a group only.
 */
public class KathaScheduleDetailData {

	/**
	 * Per the class comment this is null on every entry but a group's first. The schedule test
	 * expects the header view to be hidden on those other cards.
	 */
	private String heading;
	private String title;
	private String desc;
	private String date;
	private String organiser;
	/**
	 * The schedule test expects the card to show an image only when its entry is the first of a
	 * group.
	 */
	private String imageUrl;
	private String place;

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOrganiser() {
		return organiser;
	}

	public void setOrganiser(String organiser) {
		this.organiser = organiser;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
