/*
 * Puts a consent dialog in front of the first start. show either calls back at once or shows the
 * agreement. Refusing moves to a second dialog, which can loop back to show or finish the
 * activity. Both dialogs take their settings from createDialog, and the callback runs only after
 * the user agrees.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.drarelin.muyu.databinding.DialogAgreementAgainBinding;
import com.drarelin.muyu.databinding.DialogAgreementBinding;

/**
 * The user agreement and privacy policy on the first start. Agreeing stores the consent, runs the
 * once-only start-up and goes on; refusing asks once more, and a second refusal leaves the app.
 */
public class LaunchConfirmation {

    public interface Callback {
        void onConfirmed();
    }

    public static void show(Activity activity, Callback callback) {
        // When NetworkUtils.isInitAllowed() already holds, no dialog appears and the callback runs
        // straight away.
        if (NetworkUtils.isInitAllowed()) {
            callback.onConfirmed();
            return;
        }
        DialogAgreementBinding binding = DialogAgreementBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = createDialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.txtPrivacyPolicy.setOnClickListener(v -> PageNavigator.openH5(activity, ApiUrls.PRIVACY_POLICY_URL));
        // Order matters here: the consent is stored and the one-time start-up runs before the
        // callback, so the caller continues with start-up already done.
        binding.btnAgree.setOnClickListener(v -> {
            dialog.dismiss();
            PrefsCache.putBoolean("key_privacy_agreed", true);
            AppInitializer.initOnce(AppGlobals.getApplication());
            callback.onConfirmed();
        });
        binding.btnDisagree.setOnClickListener(v -> {
            dialog.dismiss();
            showAgain(activity, callback);
        });
        dialog.show();
    }

    private static void showAgain(Activity activity, Callback callback) {
        DialogAgreementAgainBinding binding = DialogAgreementAgainBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = createDialog(activity);
        dialog.setContentView(binding.getRoot());
        binding.btnReview.setOnClickListener(v -> {
            dialog.dismiss();
            // Going back re-enters show, which checks isInitAllowed again before it builds a fresh
            // agreement dialog, so the user can move between the two dialogs any number of times.
            show(activity, callback);
        });
        binding.btnExit.setOnClickListener(v -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
    }

    private static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside touch closes it, so the only way out of each dialog
        // is one of its buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
