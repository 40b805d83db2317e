/*
 * An entry with an integer id and a NoAssignPrderListDataOrder, without the CompanyUser that
 * AssignPrderListData adds.
 */
package com.mirotec.business.model;

public class NoAssignPrderListData {
    private int order_company_id;
    private NoAssignPrderListDataOrder order;

    public int getOrder_company_id() {
        return order_company_id;
    }

    public NoAssignPrderListDataOrder getOrder() {
        return order;
    }
}
