/*
 * Picks a Moshi JSON adapter for a requested type by testing its raw class against five model
 * types and handing off to that type's own static adapter method. Moshi calls create once per type
 * lookup, and a null result lets Moshi try its next factory.
 */
package com.nortafen.sdk.common.compatibility.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.sdk.commercial.network.values.GsonAutoValueAdmin;
import com.nortafen.sdk.commercial.network.values.GsonAutoValueUser;
import com.nortafen.sdk.commercial.network.wallet.values.DeviceCredential;
import com.nortafen.sdk.commercial.values.AutoValueReader;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Adapter generator for AutoValue models.
 */
public final class AutoValueAdapterFactory extends DeviceLimitationAdapters {

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        // Annotated requests, such as qualified types, are declined so that another factory can
        // handle them.
        if (!annotations.isEmpty())
            return null;

        Class<?> rawType = Types.getRawType(type);

        // isAssignableFrom also matches subclasses and implementations, so the first branch that
        // fits wins. A class that extends two of these types gets the adapter of whichever is
        // tested first.
        if (AutoValueReader.class.isAssignableFrom(rawType))
            return AutoValueReader.jsonAdapter(moshi);
        else if (DeviceCredential.class.isAssignableFrom(rawType))
            return DeviceCredential.jsonAdapter(moshi);
        else if (GsonAutoValueAdmin.class.isAssignableFrom(rawType))
            return GsonAutoValueAdmin.createJsonAdapter(moshi);
        else if (GsonAutoValueUser.class.isAssignableFrom(rawType))
            return GsonAutoValueUser.createJsonAdapter(moshi);
        else if (Organization.class.isAssignableFrom(rawType))
            return Organization.createJsonAdapter(moshi);

        // A null result tells Moshi that this factory does not handle the type.
        return null;
    }
}
