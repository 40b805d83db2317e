/*
 * Wraps the push payload two levels deep: a caller reads getBody().getCustom() to reach the
 * NotifyCustomBehavior. Either level can be null if absent.
 */
package com.mirotec.business.push;

import com.mirotec.business.model.NotifyCustomBehavior;

public class PushMag {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private NotifyCustomBehavior custom;

        public NotifyCustomBehavior getCustom() {
            return custom;
        }
    }
}
