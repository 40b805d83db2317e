/*
 * Carries a start and end text value plus a list of time strings, each with a plain getter and
 * setter.
 */
package com.mirotec.business.model;

import java.util.List;

public class PlanList {

    private String sys_stime;
    private String sys_etime;
    /**
     * time_list is null until set. The setter keeps the caller's list reference, so later changes
     * to that list show through getTime_list.
     */
    private List<String> time_list;

    public List<String> getTime_list() {
        return time_list;
    }

    public void setTime_list(List<String> time_list) {
        this.time_list = time_list;
    }

    public String getSys_stime() {
        return sys_stime;
    }

    public void setSys_stime(String sys_stime) {
        this.sys_stime = sys_stime;
    }

    public String getSys_etime() {
        return sys_etime;
    }

    public void setSys_etime(String sys_etime) {
        this.sys_etime = sys_etime;
    }
}
