/*
 * Describes a vehicle at three levels, as ids and names for brand, category and series, plus a
 * brand pinyin, a brand logo URL and a change_status text. Two constructors fill either all three
 * levels or just brand and category, and the no-argument constructor leaves everything at its
 * default.
 */
package com.valneria.aichegoTechnician.domain.car;

import java.io.Serializable;

/**
 * 车辆信息
 */
public class CarInfomationDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Brand fields; brand_pinyin and brand_logo_url are never set by any constructor here.
     */
    public int brandid;
    public String brandname;
    public String brand_pinyin;
    public String brand_logo_url;

    /**
     * Series and category fields; which of these are filled depends on the constructor used.
     */
    public int seryid;
    public int categoryid;
    public String categoryname;
    public String seryname;
    /**
     * 根据车型列表查询品牌有效，Such as 车型规格
     **/
    public String change_status;

    /**
     * The parameter order (brandid, categoryid, seryid, seryname, brandname, categoryname) differs
     * from the field order. For example, new CarInfomationDomain(1, 2, 3, "S", "B", "C") gives
     * brandid 1, categoryid 2, seryid 3, seryname "S", brandname "B" and categoryname "C".
     * brand_pinyin, brand_logo_url and change_status stay null.
     */
    public CarInfomationDomain(int brandid, int categoryid, int seryid,
            String seryname, String brandname, String categoryname) {
        super();
        this.seryid = seryid;
        this.seryname = seryname;
        this.brandid = brandid;
        this.categoryid = categoryid;
        this.brandname = brandname;
        this.categoryname = categoryname;
    }

    /**
     * Category-level record: sets brandid, categoryid and categoryname only, so seryid stays 0 and
     * brandname and seryname stay null.
     */
    public CarInfomationDomain(int brandid, int categoryid, String categoryname) {
        super();
        this.categoryid = categoryid;
        this.categoryname = categoryname;
        this.brandid = brandid;
    }

    /**
     * Leaves every int at 0 and every String at null.
     */
    public CarInfomationDomain() {

    }

    @Override
    public String toString() {
        return "CarInfomationDomain [brandid=" + brandid + ", brandname="
                + brandname + ", brand_pinyin=" + brand_pinyin
                + ", brand_logo_url=" + brand_logo_url + ", seryid=" + seryid
                + ", categoryid=" + categoryid + ", categoryname="
                + categoryname + ", seryname=" + seryname + ", change_status="
                + change_status + "]";
    }

}
