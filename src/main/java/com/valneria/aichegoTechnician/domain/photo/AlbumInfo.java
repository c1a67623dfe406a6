/*
 * Serializable album record holding an image id, the album's path and file path, its display name
 * and the PhotoInfo list it contains; that list stays null until a caller assigns it.
 */
package com.valneria.aichegoTechnician.domain.photo;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: AlbumInfo
 * @Description: 相册
 */
public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int image_id;

    public String path_absolute;// 路径

    public String path_file;// 文件路径+文件名

    public String name_album;// 相册名字

    public List<PhotoInfo> list;// 该相册内照片的集合


    @Override
    public String toString() {
        return "AlbumInfo [image_id=" + image_id + ", path_absolute=" + path_absolute + ", path_file=" + path_file + ", name_album=" + name_album + ", list="
                + list + "]";
    }
}
