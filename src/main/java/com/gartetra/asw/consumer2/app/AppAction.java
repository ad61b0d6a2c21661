/*
 * Base type for an action that is run through a single execute method.
 */
package com.gartetra.asw.consumer2.app;

public abstract class AppAction {
    public abstract void execute();
}
