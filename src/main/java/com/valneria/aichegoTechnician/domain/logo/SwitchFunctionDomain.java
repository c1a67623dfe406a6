/*
 * Serializable set of six int switches, three for login options and three for payment options; the
 * class only stores and prints them and gives no meaning to any value.
 */
package com.valneria.aichegoTechnician.domain.logo;

import java.io.Serializable;

public class SwitchFunctionDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public int qq_login;

    public int weibo_login;

    public int weixin_login;

    public int union_pay;

    public int alipay;

    public int wx_pay;

    @Override
    public String toString() {
        return "SwitchFunctionDomain [qq_login=" + qq_login + ", weibo_login=" + weibo_login + ", weixin_login=" + weixin_login + ", union_pay=" + union_pay
                + ", alipay=" + alipay + ", wx_pay=" + wx_pay + "]";
    }


}
