/*
 * Serializable user record with identity, contact, avatar, profile and service fields. The four
 * constructors fill different subsets. Any field a constructor skips stays null for strings and 0
 * for ints, so readers must allow for values that depend on how the object was built.
 */
package com.valneria.aichegoTechnician.domain.logo;

import java.io.Serializable;

public class UserDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public String username;

    public String mobile;

    public String head_url;

    public String nickname;

    public String id;

    public String tokenkey;

    public String source;

    public String user_tech_brand;

    public int service_power;

    public String service_text;

    public String service_text2;

    public String vip_end_date;

    public int sex;

    public int user_type;
    public int age;

    /**
     * Sets only tokenkey, source, username and head_url. Note the argument order: tokenkey and
     * source come before username.
     */
    public UserDomain(String tokenkey, String source, String username,
                      String head_url) {
        super();
        this.username = username;
        this.head_url = head_url;
        this.source = source;
        this.tokenkey = tokenkey;
    }

    public UserDomain() {
    }

    /**
     * Fills identity and profile fields only. tokenkey, nickname, service_power, service_text,
     * service_text2 and vip_end_date stay unset.
     */
    public UserDomain(String id, String username, int sex, int user_type, String mobile, String source, String head_url, int age, String user_tech_brand) {
        this.id = id;
        this.username = username;
        this.sex = sex;
        this.user_type = user_type;
        this.mobile = mobile;
        this.source = source;
        this.head_url = head_url;
        this.age = age;
        this.user_tech_brand = user_tech_brand;
    }

    /**
     * Same as the previous constructor plus the service fields and nickname; tokenkey is still
     * left null.
     */
    public UserDomain(String id, String username, int sex, int user_type, String mobile, String source, String head_url, int age, String user_tech_brand,
                      int service_power, String service_text, String service_text2, String vip_end_date, String nickname) {
        this.id = id;
        this.username = username;
        this.sex = sex;
        this.user_type = user_type;
        this.mobile = mobile;
        this.source = source;
        this.head_url = head_url;
        this.age = age;

        this.service_power = service_power;
        this.vip_end_date = vip_end_date;
        this.service_text = service_text;
        this.service_text2 = service_text2;
        this.user_tech_brand = user_tech_brand;

        this.nickname = nickname;
    }


    /**
     * Prints only six fields, so tokenkey, nickname, age and the service data never appear in this
     * output.
     */
    @Override
    public String toString() {
        return "UserDomain [id=" + id + ", username=" + username + ", sex=" + sex + ", user_type=" + user_type + ", mobile=" + mobile + ", source=" + source
                + "]";
    }


}
