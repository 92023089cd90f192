/*
 * Saves reader lists and fetches a reader list by a string key, which callers pass as an
 * organization id.
 */
package app.reader.sync;

import com.nortafen.sdk.commercial.values.ReaderInfo;
import com.nortafen.sdk.common.sync.KeyedSource;
import com.nortafen.sdk.common.sync.Persister;

import java.util.List;

public interface ReaderSource extends Persister<List<ReaderInfo>>, KeyedSource<List<ReaderInfo>, String> {
}
