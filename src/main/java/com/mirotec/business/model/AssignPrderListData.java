/*
 * Holds the same NoAssignPrderListDataOrder as NoAssignPrderListData, plus the CompanyUser
 * attached to that order entry.
 */
package com.mirotec.business.model;

public class AssignPrderListData {
    private int order_company_id;
    private NoAssignPrderListDataOrder order;
    private CompanyUser company_user;

    public int getOrder_company_id() {
        return order_company_id;
    }

    public NoAssignPrderListDataOrder getOrder() {
        return order;
    }

    public CompanyUser getCompany_user() {
        return company_user;
    }
}
