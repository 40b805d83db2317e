/*
 * Describes one order entry as a mutable bean of nineteen String fields and one nested
 * NoAssignPrderListDataOrderManager. Each member is a private field with a getter and setter that
 * only assign or return it, so no parsing, checking or defaulting happens in this class.
 */
package com.mirotec.business.model;

public class NoAssignPrderListDataOrder {

    private String company_name;
    /**
     * hold_time is raw text with no enforced date format, so code that sorts or compares it must
     * parse it first.
     */
    private String hold_time;
    private String hold_address;
    /**
     * people_num is a String, so a value such as "30" arrives as text. A non-numeric value fails
     * only when a caller parses it, not here.
     */
    private String people_num;
    private String budget_remark;

    /**
     * judge, remark and type are declared apart from the other fields but behave the same way:
     * each is null until set.
     */
    private String judge;
    private String remark;
    private String type;

    /**
     * manager is the only nested object. It is null unless set, so callers must check it before
     * reading its members.
     */
    private NoAssignPrderListDataOrderManager manager;

    /**
     * budget is free text like budget_remark, and the code never checks one against the other.
     */
    private String budget;
    private String for_who;
    private String has_ever;
    private String eat_demand;
    private String theme_demand;
    private String arrange_demand;
    private String process_demand;
    private String atmosphere_demand;
    /**
     * is_face is a String, not a boolean, so any flag text passes through unchanged and
     * comparisons must be made on the text.
     */
    private String is_face;
    private String taboo;
    private String other;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getHold_time() {
        return hold_time;
    }

    public void setHold_time(String hold_time) {
        this.hold_time = hold_time;
    }

    public String getHold_address() {
        return hold_address;
    }

    public void setHold_address(String hold_address) {
        this.hold_address = hold_address;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getBudget_remark() {
        return budget_remark;
    }

    public void setBudget_remark(String budget_remark) {
        this.budget_remark = budget_remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public NoAssignPrderListDataOrderManager getManager() {
        return manager;
    }

    public void setManager(NoAssignPrderListDataOrderManager manager) {
        this.manager = manager;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getFor_who() {
        return for_who;
    }

    public void setFor_who(String for_who) {
        this.for_who = for_who;
    }

    public String getHas_ever() {
        return has_ever;
    }

    public void setHas_ever(String has_ever) {
        this.has_ever = has_ever;
    }

    public String getEat_demand() {
        return eat_demand;
    }

    public void setEat_demand(String eat_demand) {
        this.eat_demand = eat_demand;
    }

    public String getTheme_demand() {
        return theme_demand;
    }

    public void setTheme_demand(String theme_demand) {
        this.theme_demand = theme_demand;
    }

    public String getArrange_demand() {
        return arrange_demand;
    }

    public void setArrange_demand(String arrange_demand) {
        this.arrange_demand = arrange_demand;
    }

    public String getProcess_demand() {
        return process_demand;
    }

    public void setProcess_demand(String process_demand) {
        this.process_demand = process_demand;
    }

    public String getAtmosphere_demand() {
        return atmosphere_demand;
    }

    public void setAtmosphere_demand(String atmosphere_demand) {
        this.atmosphere_demand = atmosphere_demand;
    }

    public String getIs_face() {
        return is_face;
    }

    public void setIs_face(String is_face) {
        this.is_face = is_face;
    }

    public String getTaboo() {
        return taboo;
    }

    public void setTaboo(String taboo) {
        this.taboo = taboo;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
