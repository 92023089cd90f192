/*
 * Declares the getters for a DatabaseProvider and an AccessSdk.Services, plus a chainable Builder
 * that takes context, configuration, token provider and settings before build().
 */
package app.pairing;

import android.content.Context;

import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration;

import com.nortafen.sdk.common.provider.DatabaseProvider;

interface SdkComponent {
    DatabaseProvider getSdkConfig();

    AccessSdk.Services getSettings();

    public interface Builder {
        Builder setContext(Context context);

        Builder setConfig(Configuration conf);

        /**
         * The token is passed as a Kotlin Function0, so the String comes from invoking it rather
         * than from a fixed value.
         */
        Builder setTokenProvider(kotlin.jvm.functions.Function0<String> app);

        SdkComponent build();

        Builder setSettings(ApplicationInfo settings);
    }
}
