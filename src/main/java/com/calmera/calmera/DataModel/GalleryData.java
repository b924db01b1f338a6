/*
 * Holds one gallery item in plain fields set one by one. Only the small and big image URLs have
 * getters, and GalleryAdapter reads them for the thumbnail and the full-screen image.
 */
package com.calmera.calmera.DataModel;

/**
 * One gallery item: its title, description, small image and big image URLs.
 */
public class GalleryData {

	private String title;
	private String desc;
	private String simg;
	private String bimg;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getSimg() {
		return simg;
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
