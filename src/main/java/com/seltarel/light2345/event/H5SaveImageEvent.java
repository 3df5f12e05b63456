package com.seltarel.light2345.event;

/**
 * The result of saving an image for a page: a result code, the saved file and the image's url.
 */
public class H5SaveImageEvent {

    public int code;
    public String imagePath;
    public String imageUrl;
}
