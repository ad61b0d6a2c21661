/*
 * Wraps one nullable region enum constant as an SdkPayload whose component name is always
 * "component". getParameters exposes it as a map with the single key "region", holding the
 * constant's name or null. Equality and hashing look only at region, because type never varies.
 */
package com.selviren.mobile.sdk.messaging.payload.component;

import com.selviren.mobile.sdk.api.KlarnaRegion;
import com.selviren.mobile.sdk.payload.SdkPayload;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Payload carrying the {@link KlarnaRegion} set on a component. */
public final class ComponentRegionSetPayload implements SdkPayload {
    @Nullable
    public final KlarnaRegion region;
    @NotNull
    public final String type;

    public ComponentRegionSetPayload(@Nullable KlarnaRegion klarnaRegion) {
        this.region = klarnaRegion;
        this.type = "component";
    }

    @NotNull
    public Map<String, Object> getParameters() {
        final KlarnaRegion region = this.region;
        // Example: a constant named R gives {region="R"}, and a null region gives {region=null}.
        return MapsKt.mapOf(TuplesKt.to("region", region != null ? region.name() : null));
    }

    @NotNull
    public String getComponentName() {
        return this.type;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ComponentRegionSetPayload)) {
            return false;
        } else {
            ComponentRegionSetPayload otherComponent = (ComponentRegionSetPayload) other;
            // Enum constants are singletons, so == matches equal regions; two null regions also
            // match, in line with hashCode returning 0 for null.
            return region == otherComponent.region;
        }
    }

    @Override
    public int hashCode() {
        KlarnaRegion region = this.region;
        return region == null ? 0 : region.hashCode();
    }

    @NotNull
    public String toString() {
        return "ComponentRegionSetPayload(region=" + this.region + ")";
    }
}
