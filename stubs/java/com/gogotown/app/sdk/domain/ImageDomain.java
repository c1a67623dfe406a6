// Stand-in for the maker's SDK class ImageDomain: an image reference sent by the server (src = URL).
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class ImageDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public String src;
}
