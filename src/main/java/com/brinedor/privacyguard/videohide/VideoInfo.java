package com.brinedor.privacyguard.videohide;

/**
 * A row of the hidden-video table (SecretAlbumVideoDAO): media id, original path, hidden copy, name.
 */
public class VideoInfo {
    public String id;
    public String origpath;
    public String newpath;
    public String imagesname;
}
