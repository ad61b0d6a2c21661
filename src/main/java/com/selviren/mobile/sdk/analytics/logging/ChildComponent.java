package com.selviren.mobile.sdk.analytics.logging;

import org.jetbrains.annotations.Nullable;

/**
 * Creates a parent - child relation between [SdkComponent]s.
 */
public interface ChildComponent extends SdkComponent {


    /**
     * Static fallbacks: setting a parent does nothing and the parent is always null, so parent
     * lookups through SdkComponent.Defaults stop here.
     */
    public static abstract class Defaults {

        /**
         * Method called by the child to set a [SdkComponent] as parent.
         */
        public static void setParentComponent(ChildComponent sdkComponent, SdkComponent parentComponent) {
            // Left blank.
        }

        /**
         * Method to get parent component of a {@link ChildComponent}.
         * @return By default this [ChildComponent] does not have a parent.
         */
        @Nullable
        public static SdkComponent getParentComponent(ChildComponent sdkComponent) {
            // With no parent, every SdkComponent.Defaults getter returns null.
            return null;
        }
    }
}
