/*
 * Serializable menu entry with a name, id, int count, an ActionDomain action and an ImageDomain
 * head image; there is only the default constructor, so callers set the public fields directly.
 */
package com.valneria.aichegoTechnician.domain.logo;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;

public class ProfileMenuDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;

    public String id;


    public int count;


    public ActionDomain action;

    public ImageDomain head_img;

    @Override
    public String toString() {
        return "ProfileMenuDomain [name=" + name + ", id=" + id + ", count=" + count + ", action=" + action + ", head_img=" + head_img + "]";
    }


}
