/*
 * Serializable pairing of a payment option's display text with its int id, filled through public
 * fields.
 */
package com.valneria.aichegoTechnician.domain.profile;

import java.io.Serializable;

public class PayTypeDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pay_text;

    public int pay_id;

    @Override
    public String toString() {
        return "PayTypeDomain [pay_text=" + pay_text + ", pay_id=" + pay_id + "]";
    }


}
