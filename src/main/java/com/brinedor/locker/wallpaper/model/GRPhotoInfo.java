package com.brinedor.locker.wallpaper.model;

/** One wallpaper of the gallery: its thumbnail and full-size image URLs. */
public class GRPhotoInfo {

    private final String thumbUrl;
    private final String imageUrl;

    public GRPhotoInfo(String thumbUrl, String imageUrl) {
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
