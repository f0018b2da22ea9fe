package com.brinedor.privacyguard.model;

/**
 * A row of the hidden-photo table (SecretAlbumDAO): media id, original path, hidden copy, name.
 */
public class ImageBean {
    public String id;
    public String origpath;
    public String newpath;
    public String imagesname;
}
