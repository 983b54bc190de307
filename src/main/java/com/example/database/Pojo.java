/*
 * Holds one favourites row as six strings that are set once by the constructor, in
 * DatabaseHandler's column order, and then only read; a value is null when its column was null.
 */
package com.example.database;

/**
 * One row of the favourites table.
 */
public class Pojo {

	private String VId, CategoryName, VideoName, VideoType, VideoUrl, ImageUrl;

	public Pojo(String vId, String categoryName, String videoName, String videoType,
			String videoUrl, String imageUrl) {
		VId = vId;
		CategoryName = categoryName;
		VideoName = videoName;
		VideoType = videoType;
		VideoUrl = videoUrl;
		ImageUrl = imageUrl;
	}

	public String getVId() {
		return VId;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public String getVideoName() {
		return VideoName;
	}

	public String getVideoType() {
		return VideoType;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
