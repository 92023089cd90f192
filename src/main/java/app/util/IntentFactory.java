/*
 * Builds explicit Intents for a target class through an overridable instance method.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class IntentFactory {

    public Intent createIntent(Context context, Class<?> clss) {
        return new Intent(context, clss);
    }

}
