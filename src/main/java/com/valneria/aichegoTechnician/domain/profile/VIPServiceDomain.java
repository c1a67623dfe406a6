/*
 * Serializable service offer: id, title, a display price string, a numeric float price, and the
 * original price kept as a string rather than a number.
 */
package com.valneria.aichegoTechnician.domain.profile;

import java.io.Serializable;

public class VIPServiceDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public int service_id;

    public String title;

    public String price_text;

    public float price;

    public String original_price;

    @Override
    public String toString() {
        return "VIPServiceDomain [service_id=" + service_id + ", title=" + title + ", price_text=" + price_text + ", price=" + price + ", original_price="
                + original_price + "]";
    }


}
