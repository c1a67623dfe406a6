/*
 * Serializable holder for one token string; build it empty and set the field later, or pass the
 * token to the constructor.
 */
package com.valneria.aichegoTechnician.domain.logo;

import java.io.Serializable;

public class AccountDomain implements Serializable {
    private static final long serialVersionUID = 1L;

    public String token;

    public AccountDomain() {
    }

    public AccountDomain(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The output includes the raw token value, so anything that logs this object logs the
        // token too.
        return "AccountDomain [token=" + token + "]";
    }


}
