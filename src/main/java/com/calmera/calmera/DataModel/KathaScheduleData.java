/*
 * Plain holder for one katha banner, filled through setters with no checks. Only the title and big
 * image URL can be read back. Any field left unset stays null.
 */
package com.calmera.calmera.DataModel;

/**
 * One katha banner on the home screen: title, description, small and big image URLs.
 */
public class KathaScheduleData {

	private String title;
	private String desc;
	private String simg;
	private String bimg;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setSimg(String simg) {
		this.simg = simg;
	}

	public String getBimg() {
		return bimg;
	}

	public void setBimg(String bimg) {
		this.bimg = bimg;
	}
}
