/*
 * Runs the reader enrollment screen: startEnrollment puts the organization and reader name into
 * the intent, and IntentExtras reads them back under the same keys. In onStart the activity
 * attaches the injected EnrollPresenter, which then drives it through the EnrollView callbacks. A
 * two-page pager shows an instruction video first and a progress page second. showSuccessPage
 * calls release on the holder shared with the video and moves to the second page. Error dialogs
 * send their dismissal to this activity's onDismiss, which finishes the activity, and the
 * completion dialog finishes it from its OK button.
 */
package com.nortafen.smartreader.ui.enroll;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.commercial.network.admin.values.Organization;
import com.nortafen.smartreader.binding.ProgressViewBinding;
import com.nortafen.smartreader.binding.StartOperationViewBinding;
import com.nortafen.smartreader.ui.ViewPageAdapter;
import com.nortafen.smartreader.ui.lifecycle.LifecycleSource;
import com.nortafen.smartreader.ui.readeroperation.ReaderOperationActivity;
import com.nortafen.smartreader.ui.readeroperation.VideoController;
import com.nortafen.smartreader.ui.readeroperation.VideoViewPlayer;

import io.reactivex.Observable;
import io.reactivex.Single;

public class BleEnrollReaderActivity extends ReaderOperationActivity implements EnrollPresenter.EnrollView, DialogInterface.OnDismissListener {
  /**
   * The same holder goes to the page-0 VideoController through the pager adapter and is triggered
   * by showSuccessPage, so the success transition reaches the running video.
   */
  private VideoController.ReleaseCallbackHolder operationTracker = new VideoController.ReleaseCallbackHolder();
  /**
   * Holds the latest timeout dialog; onRestoreInstanceState replaces it with the restored fragment
   * so its listener can be set again.
   */
  private EnrollTimeoutDialog timeoutDialog;
  private EnrollErrorDialog enrollErrorDialog;

  /**
   * Assigned by ReaderInjector.injectPresenter and used in onStart, so it must be set before the
   * activity starts or attachPresenter receives null.
   */
  EnrollPresenter presenter;

  /**
   * The keys must match the ones IntentExtras reads; the organization goes in as a parcelable
   * extra and the name as a string.
   */
  static void startEnrollment(Activity activity, Organization organization, String brandName) {
    Intent enrollmentIntent = new Intent(activity, BleEnrollReaderActivity.class);
    enrollmentIntent.putExtra("com.nortafen.smartreader.ORGANIZATION_ID_EXTRA", organization);
    enrollmentIntent.putExtra("com.nortafen.smartreader.READER_NAME_EXTRA", brandName);
    activity.startActivity(enrollmentIntent);
  }

  @Override
  public void showUnknownPairingError() {
    // Kept in no field; dismissing it reaches onDismiss below, which ends the screen.
    UnknownPairingErrorDialog dialog = new UnknownPairingErrorDialog();
    dialog.setDismissListener(this);
    dialog.show(getSupportFragmentManager(), null);
  }

  @Override
  protected PagerAdapter createPagerAdapter() {
    // The adapter gets the activity's lifecycle stream, the shared release holder and this
    // activity, which it uses for the application context of its VideoView.
    return new EnrollPagerAdapter(lifecycleEvents(), operationTracker, this);
  }

  @Override
  public void showTimeoutError() {
    // A new dialog replaces the field on each call; its dismissal finishes the activity through
    // onDismiss.
    timeoutDialog = new EnrollTimeoutDialog();
    timeoutDialog.setDismissListener(this);
    timeoutDialog.show(getSupportFragmentManager(), null);
  }

  @Override
  public void showEnrollError() {
    enrollErrorDialog = new EnrollErrorDialog();
    enrollErrorDialog.setDismissListener(this);
    enrollErrorDialog.show(getSupportFragmentManager(), null);
  }

  @Override
  public void showSuccessPage() {
    // Release comes before the page switch. EnrollPresenter maps both BEGUN and PAIRED to this
    // method, so it can run more than once in one enrollment.
    operationTracker.invokeRelease();
    // Index 1 is the progress page built by EnrollPagerAdapter.
    binding.viewPager.setCurrentItem(1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    // Every dialog that registers this activity as its listener ends enrollment on dismissal,
    // whether the user taps OK or dismisses the dialog another way.
    finish();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // Dismiss listeners are plain fields and are not restored with the fragments, so they are set
    // again here on the restored dialog fragments, which are also kept in the fields.
    super.onRestoreInstanceState(savedInstanceState);
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof EnrollErrorDialog) {
        enrollErrorDialog = (EnrollErrorDialog) fragment;
        enrollErrorDialog.setDismissListener(this);
      } else if (fragment instanceof EnrollTimeoutDialog) {
        timeoutDialog = (EnrollTimeoutDialog) fragment;
        timeoutDialog.setDismissListener(this);
      }
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Runs on every start, so the presenter is attached again after each stop and restart.
    attachPresenter(presenter, this);
  }

  @Override
  public void showCompletionDialog() {
    EnrollCompleteDialog dialog = new EnrollCompleteDialog();
    // No dismiss listener is set here, so only the OK button in EnrollCompleteDialog finishes the
    // activity.
    dialog.show(getSupportFragmentManager(), "tag");
  }

  private static class EnrollPagerAdapter extends ViewPageAdapter {
    private final Observable<LifecycleSource.LifecycleEvent> stateStream;
    private final VideoController.ReleaseCallbackHolder operationTracker;
    private final Activity activity;

    private static final Single<String> notVisibleError = Single.error(
        new IllegalStateException("attempt to access readerNameEditTextSingle before view is visible")
    );

    @Override
    public int getCount() {
      // Fixed at two: position 0 is the instructions page with video and position 1 is the
      // progress page.
      return 2;
    }

    @Override
    protected View createPageView(ViewGroup container, int position) {
      Context ctx = container.getContext();
      LayoutInflater inflater = LayoutInflater.from(ctx);

      View view = null;
      switch (position) {
        case 0:
          // The instruction text is formatted with the brand name string as its argument.
          String instructions = ctx.getString(R.string.enrollment_instructions, ctx.getString(R.string.reader_brand_name));
          {
            StartOperationViewBinding binding = StartOperationViewBinding.inflate(inflater, container, false);
            binding.instructionsTextView.setText(instructions);

            // The VideoView uses the application context rather than the activity, and index 0
            // places it before the inflated children of the page root.
            VideoView videoView = new VideoView(activity.getApplicationContext());
            binding.getRoot().addView(videoView, 0);

            VideoViewPlayer target = new VideoViewPlayer(videoView, R.raw.enrollment);
            VideoController controller = new VideoController(target, operationTracker, stateStream);
            // Playback starts as soon as the page is built; the controller also receives the
            // lifecycle stream and the shared release holder.
            controller.start();

            view = binding.getRoot();
          }
          break;

        case 1:
          {
            ProgressViewBinding binding = ProgressViewBinding.inflate(inflater, container, false);
            binding.progressText.setText(R.string.reader_enroll_progress_text);
            view = binding.getRoot();
          }
          break;
      }

      // The view is null only for positions other than 0 and 1, which getCount never produces;
      // then nothing is added and null is returned.
      if (view != null) {
        container.addView(view);
      }

      return view;
    }

    private EnrollPagerAdapter(
        Observable<LifecycleSource.LifecycleEvent> stateStream,
        VideoController.ReleaseCallbackHolder stopCallbackSource,
        Activity activity) {
      this.stateStream = stateStream;
      this.operationTracker = stopCallbackSource;
      this.activity = activity;
    }
  }

  public static class EnrollTimeoutDialog extends DialogFragment {
    /**
     * Null after the fragment is recreated until the activity sets it again, which is why
     * onDismiss checks it.
     */
    DialogInterface.OnDismissListener dismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The OK button has no listener of its own; it just closes the dialog, and that closing
      // reaches onDismiss.
      return new AlertDialog.Builder(getContext())
          .setTitle(R.string.enroll_timeout_title)
          .setPositiveButton(android.R.string.ok, null)
          .setMessage(R.string.enroll_timeout_message)
          .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      // The base dismissal runs first; then the event goes to the activity, which finishes.
      super.onDismiss(dialog);
      if (dismissListener != null) {
        dismissListener.onDismiss(dialog);
      }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
      this.dismissListener = dismissListener;
    }
  }

  public static class EnrollErrorDialog extends DialogFragment {
    DialogInterface.OnDismissListener dismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Shown when pairing reports ALREADY_PAIRED; like the timeout dialog, it finishes the
      // activity on dismissal through its listener.
      return new AlertDialog.Builder(getContext())
          .setTitle(R.string.enroll_error_title)
          .setPositiveButton(android.R.string.ok, null)
          .setMessage(R.string.enroll_error_message)
          .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      if (dismissListener != null) {
        dismissListener.onDismiss(dialog);
      }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
      this.dismissListener = dismissListener;
    }
  }

  public static class UnknownPairingErrorDialog extends DialogFragment {
    DialogInterface.OnDismissListener dismissListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Used both for UNKNOWN pairing failures and for any error EnrollPresenter does not
      // recognise.
      return new AlertDialog.Builder(getContext())
          .setTitle(R.string.unknown_pairing_error_title)
          .setPositiveButton(android.R.string.ok, null)
          .setMessage(R.string.unknown_pairing_error_message)
          .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      if (dismissListener != null) {
        dismissListener.onDismiss(dialog);
      }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
      this.dismissListener = dismissListener;
    }
  }

  public static class EnrollCompleteDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      super.onCreateDialog(savedInstanceState);
      return new AlertDialog.Builder(getContext())
          .setTitle(R.string.enrollment_complete_title)
          .setMessage(R.string.enrollment_complete_message)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The only path by which this dialog ends the enrollment screen.
                getActivity().finish();
            }
          })
          .create();
    }
  }
}
