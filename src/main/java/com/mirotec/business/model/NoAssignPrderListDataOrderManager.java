/*
 * An empty class with no fields or methods.
 */
package com.mirotec.business.model;

public class NoAssignPrderListDataOrderManager {
}
