/*
 * Plain holder for one video. The URL and name can be read back, but the description can only be
 * set. Each field stays null until its setter runs.
 */
package com.calmera.calmera.DataModel;

/**
 * One video: its YouTube URL, name and description.
 */
public class VideoData {

	private String videoUrl;
	private String videoName;
	private String videoDesc;

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoDesc(String videoDesc) {
		this.videoDesc = videoDesc;
	}
}
