/*
 * A Serializable wrapper that lets a List<PhotoInfo> travel as one extra. Java serialization needs
 * every PhotoInfo element to be serializable too.
 */
package com.valneria.aichegoTechnician.domain.photo;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a photo list through a Bundle (key "list").
 */
public class PhotoSerializable implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PhotoInfo> list;

    public List<PhotoInfo> getList() {
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
