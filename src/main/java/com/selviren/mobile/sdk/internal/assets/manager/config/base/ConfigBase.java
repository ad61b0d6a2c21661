/*
 * Abstract RemoteAssetManager subclass whose sole constructor passes null to the superclass
 * constructor.
 */
package com.selviren.mobile.sdk.internal.assets.manager.config.base;

import com.selviren.mobile.sdk.asset.base.RemoteAssetManager;

public abstract class ConfigBase extends RemoteAssetManager {

    protected ConfigBase() {
        super(null);
    }
}
