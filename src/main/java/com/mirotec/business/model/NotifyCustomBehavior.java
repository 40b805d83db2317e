/*
 * The custom payload of a push, read through PushMag.Body: a type string and an integer action_id.
 */
package com.mirotec.business.model;

public class NotifyCustomBehavior {
    private String type;
    private int action_id;

    public String getType() {
        return type;
    }

    public int getAction_id() {
        return action_id;
    }
}
