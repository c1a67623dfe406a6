// Stand-in for the maker's SDK class SlideDomain: one home banner slide (image src, title, action opened on tap).
package com.gogotown.app.sdk.domain;

import java.io.Serializable;

public class SlideDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    public String src;
    public String title;
    public ActionDomain action;
}
