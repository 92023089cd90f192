package app.pairing;

import android.content.Context;

import app.sdk.model.ApplicationInfo;
import app.sdk.model.Configuration2;

import com.nortafen.sdk.common.provider.DatabaseProvider;

interface SdkComponent {
    DatabaseProvider getSdkConfig();

    ServiceComponent.Services getSettings();

    /**
     * Setters return the builder for chaining, and build creates the component.
     */
    public interface Builder {
        Builder setContext(Context context);

        Builder setConfig(Configuration2 conf);

        Builder setTokenProvider(kotlin.jvm.functions.Function0<String> app);

        SdkComponent build();

        Builder setSettings(ApplicationInfo settings);
    }
}
