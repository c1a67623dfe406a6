/*
 * Serializable profile summary: name, id, fan and follow counts, description, type, follow status,
 * a list of ActionDomain post actions and an ImageDomain head image. All fields are public and set
 * directly.
 */
package com.valneria.aichegoTechnician.domain.logo;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

public class UserInfoDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;

    public String id;

    public int fans;

    public int follow;

    public String desc;

    public String type;

    public String follow_status;

    public List<ActionDomain> postAction;

    public ImageDomain head_img;

    @Override
    public String toString() {
        // The list is printed under the label action rather than postAction, so search logs for
        // that label.
        return "UserInfoDomain [name=" + name + ", id=" + id + ", fans=" + fans + ", follow=" + follow + ", type=" + type + ", follow_status=" + follow_status
                + ", desc=" + desc + ", action=" + postAction + ", head_img=" + head_img + "]";
    }

}
