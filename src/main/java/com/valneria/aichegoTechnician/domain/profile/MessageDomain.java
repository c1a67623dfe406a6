/*
 * Serializable message record: int id, owning user id, title, content, app type, status and the
 * creation time kept as a string. It has only the default constructor, so fields are set directly.
 */
package com.valneria.aichegoTechnician.domain.profile;

import java.io.Serializable;

public class MessageDomain implements Serializable {
    private static final long serialVersionUID = 1L;


    public int id;


    public String user_id;


    public String content;


    public int app_type;


    public int status;


    public String title;
    public String created_at;

    @Override
    public String toString() {
        return "MessageDomain [id=" + id + ", user_id=" + user_id + ", content=" + content + ", app_type=" + app_type + ", status=" + status + ", title="
                + title + ", created_at=" + created_at + "]";
    }


}
