package com.nortafen.sdk.residential.network.legacy;

import android.app.IntentService;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/** Intent service of the legacy network layer. */
public class NetworkIntentService extends IntentService {

  // Known intent actions.
  private static final List<String> VALID_ACTIONS =
      Arrays.asList(
          "com.nortafen.kevo.USER_PUT_ADVERTISING_ERROR_ACTION",
          "com.nortafen.kevo.LOCK_STATUS_CHANGE_ACTION",
          "com.nortafen.kevo.USER_RESEND_EMAIL_CONFIRMATION_ACTION",
          "com.nortafen.kevo.USER_GET_PROFILE_ACTION",
          "com.nortafen.kevo.USER_GET_LOCK_HISTORY_ACTION",
          "com.nortafen.kevo.USER_POST_SECURITY_QUESTIONS_ACTION");

  /**
   * Clears any persistent data from the network service and cancels all scheduled jobs.
   *
   * @param context context used to reach the preferences and the job scheduler
   */
  public static synchronized void clearAll(Context context) {
    // Because clearAll is synchronized on the class, concurrent calls run one after another.
    NetworkPreferences.initialize();
    NetworkPreferences.clearServerEtag(context);
    // cancelAll cancels every job this app has scheduled, not only network jobs.
    JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    js.cancelAll();
  }

  protected NetworkIntentService() {
    // IntentService uses the name only to label its worker thread.
    super(null);
  }

  protected void onHandleIntent(Intent intent) {
    // Subclasses must override this; the base version always throws.
    throw new AbstractMethodError();
  }
}
