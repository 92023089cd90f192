/*
 * Pairs a writer of credential-tagged capability lists with a reader that returns bare
 * capabilities for a string key.
 */
package app.capability.sync;

import com.nortafen.sdk.commercial.network.wallet.values.Capability;
import com.nortafen.sdk.common.sync.KeyedSource;
import com.nortafen.sdk.common.sync.Persister;

import java.util.List;

public interface CapabilitySource extends Persister<List<CredentialCapability>>, KeyedSource<List<Capability>, String> {
}
