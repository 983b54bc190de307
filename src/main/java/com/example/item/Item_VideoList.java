/*
 * Carries the seven text fields of one video as plain mutable properties. StoryList_XMLHandler
 * creates each item empty and sets one field at a time as the matching element closes, so a field
 * whose element is absent from the file stays null. The description has no counterpart among the
 * favourites columns.
 */
package com.example.item;

/**
 * One video of a category file, as StoryList_XMLHandler reads it and CatList_Adapter shows it.
 */
public class Item_VideoList {

	private String VideoId, VideoCatName, VideoName, VideoType, VideoUrl, VideoImage, VideoDesc;

	public String getVideoId() {
		return VideoId;
	}

	public void setVideoId(String videoId) {
		VideoId = videoId;
	}

	public String getVideoCatName() {
		return VideoCatName;
	}

	public void setVideoCatName(String videoCatName) {
		VideoCatName = videoCatName;
	}

	public String getVideoName() {
		return VideoName;
	}

	public void setVideoName(String videoName) {
		VideoName = videoName;
	}

	public String getVideoType() {
		return VideoType;
	}

	public void setVideoType(String videoType) {
		VideoType = videoType;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public String getVideoImage() {
		return VideoImage;
	}

	public void setVideoImage(String videoImage) {
		VideoImage = videoImage;
	}

	public String getVideoDesc() {
		return VideoDesc;
	}

	public void setVideoDesc(String videoDesc) {
		VideoDesc = videoDesc;
	}
}
