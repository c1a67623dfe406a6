/*
 * Wraps a car-data reply: it inherits the common result fields and adds a list of
 * CarInfomationDomain records inside data, plus the server timestamp current_time.
 */
package com.valneria.aichegoTechnician.domain.http;

import com.valneria.aichegoTechnician.domain.car.CarInfomationDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆信息数据
 */
public class HttpResultCarDataDomain extends HttpResultDomain implements
        Serializable {

    /**
     * Fixed version id for Java serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until filled; cardata inside may also be null.
     */
    public DataDomain data;

    /** Server time of this reply (epoch seconds), sent back later as last_update_time. */
    public long current_time;

    /**
     * A non-static inner class, so it needs an enclosing HttpResultCarDataDomain instance to exist
     * and keeps a reference to it.
     */
    public class DataDomain implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<CarInfomationDomain> cardata;

        @Override
        public String toString() {
            return "DataDomain [cardata=" + cardata + "]";
        }

    }

    @Override
    public String toString() {
        // Prints data, api_status and info; current_time is not included.
        return "HttpResultCarDataDomain [data=" + data + ", status="
                + api_status + ", info=" + info + "]";
    }

}
