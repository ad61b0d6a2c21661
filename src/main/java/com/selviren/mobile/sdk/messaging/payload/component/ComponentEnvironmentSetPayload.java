/*
 * Carries one nullable environment enum constant as an SdkPayload whose component name is always
 * "component". getParameters turns the constant into a map with the single key "environment",
 * holding the constant's name or null. Equality and hashing use only the environment; type is the
 * same for every instance, so it is left out.
 */
package com.selviren.mobile.sdk.messaging.payload.component;

import com.selviren.mobile.sdk.api.KlarnaEnvironment;
import com.selviren.mobile.sdk.payload.SdkPayload;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Payload carrying the {@link KlarnaEnvironment} set on a component.
 */
public final class ComponentEnvironmentSetPayload implements SdkPayload {
    @Nullable
    public final KlarnaEnvironment environment;
    @NotNull
    public final String type;

    public ComponentEnvironmentSetPayload(@Nullable KlarnaEnvironment klarnaEnvironment) {
        this.environment = klarnaEnvironment;
        this.type = "component";
    }

    @Override
    @NotNull
    public Map<String, Object> getParameters() {
        final KlarnaEnvironment environment = this.environment;
        // Example: a constant named X gives {environment="X"}, and a null environment gives
        // {environment=null}, so the key is always present.
        return MapsKt.mapOf(TuplesKt.to("environment", environment != null ? environment.name() : null));
    }

    @Override
    @NotNull
    public String getComponentName() {
        return this.type;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComponentEnvironmentSetPayload)) {
            return false;
        }
        ComponentEnvironmentSetPayload otherComponent = (ComponentEnvironmentSetPayload)other;
        // Comparing references is enough because enum constants are singletons; two payloads with
        // null environments are equal.
        return environment == otherComponent.environment;
    }

    @Override
    public int hashCode() {
        KlarnaEnvironment environment = this.environment;
        return (environment == null) ? 0 : environment.hashCode();
    }

    @NotNull
    @Override
    public String toString() {
        return "ComponentEnvironmentSetPayload(environment=" + this.environment + ")";
    }
}
