/*
 * Serializable photo entry with an id, two paths and a selection flag, plus on-screen location and
 * size values that only the second constructor fills.
 */
package com.valneria.aichegoTechnician.domain.photo;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int image_id;// 图片id

    public String path_absolute;// 图片路径

    public String path_file;// 图片真实路径

    /**
     * Starts false, and neither constructor changes it; callers flip it when the user selects the
     * photo.
     */
    public boolean choose = false;// true 该图片被选中 false 没被选中

    public int mLocationX;
    public int mLocationY;
    public int mWidth;
    public int mHeight;

    public PhotoInfo() {
    }


    /**
     * Sets only the display path, location and size. image_id stays 0, path_file stays null and
     * choose stays false.
     */
    public PhotoInfo(String path_absolute, int locationX, int locationY,
                     int width, int height) {
        this.path_absolute = path_absolute;
        mLocationX = locationX;
        mLocationY = locationY;
        mWidth = width;
        mHeight = height;
    }


    @Override
    public String toString() {
        return "PhotoInfo [image_id=" + image_id + ", path_file=" + path_file + ", path_absolute=" + path_absolute + ", choose="
                + choose + "]";
    }


}
