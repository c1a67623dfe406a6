/*
 * Serializable share payload of text, description, url and thumbnail; text and descript start as
 * empty strings, while url and thumb start null.
 */
package com.valneria.aichegoTechnician.domain.share;

import java.io.Serializable;

public class ShareDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    // 内容
    public String text = "";

    // 描述
    public String descript = "";

    public String url;

    // 图片缩略图
    public String thumb;

    @Override
    public String toString() {
        return "ShareDomain [text=" + text + ", descript=" + descript + ", url=" + url
                + ", thumb=" + thumb + "]";
    }


}
