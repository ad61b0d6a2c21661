/*
 * Abstract ChildComponent implementation that adds nothing; concrete subclasses implement every
 * interface method.
 */
package com.selviren.mobile.sdk.internal.component;

import com.selviren.mobile.sdk.analytics.logging.ChildComponent;

public abstract class ComponentBase implements ChildComponent {

}
