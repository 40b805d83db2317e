/*
 * The common response envelope. LoginActivity treats a status of 1 as success and then stores data
 * as a raw string for parsing later. On any other status it shows the first entry of error. debug
 * is carried along but not read in the code shown here.
 */
package com.mirotec.business.model;

import java.util.List;

public class CommonData {
    /**
     * A boxed Integer, so an absent status stays null rather than becoming 0.
     */
    private Integer status;
    private String debug;
    private String data;
    private List<String> error;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<String> getError() {
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }
}
