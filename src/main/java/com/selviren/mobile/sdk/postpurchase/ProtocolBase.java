/*
 * Abstract ChildComponent implementation with no body; concrete subclasses implement every
 * interface method.
 */
package com.selviren.mobile.sdk.postpurchase;

import com.selviren.mobile.sdk.analytics.logging.ChildComponent;

public abstract class ProtocolBase implements ChildComponent {

}
