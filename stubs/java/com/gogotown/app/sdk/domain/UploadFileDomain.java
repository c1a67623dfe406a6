// Stand-in for the maker's SDK class UploadFileDomain: one uploaded file as answered by the server (file_id, url).
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class UploadFileDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public int file_id;
    public String url;
}
