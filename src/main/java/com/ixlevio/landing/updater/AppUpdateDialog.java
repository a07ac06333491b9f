/*
 * Shows an app-update prompt as a dialog fragment, with one button that opens the store and a
 * "later" button that is removed when the update is forced. newInstance stores the force flag and
 * target version in the fragment arguments. onCreateDialog inflates and binds the layout, wires
 * the listeners, reads those arguments and then applies the forced-update rule. onDestroyView
 * releases the view bindings.
 */
package com.ixlevio.landing.updater;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bharatinfotech1.R;
import com.ixlevio.core.analytics.AnalyticsTracker;
import com.ixlevio.core.dialog.BaseDialogFragment;
import com.ixlevio.core.util.StoreNavigator;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateDialog extends BaseDialogFragment {
    private Unbinder unbinder;
    @BindView(R.id.later_button)
    Button laterButton;
    @BindView(R.id.ok_button)
    Button okButton;

    private int nextVersion;
    private boolean forceUpdate;

    /**
     * The keys put here must match the ones read in onCreateDialog. Keeping the values in the
     * arguments bundle lets them survive fragment recreation.
     */
    public static AppUpdateDialog newInstance(boolean force, int nextVersion) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("force_update", force);
        arguments.putInt("next_version",nextVersion);
        AppUpdateDialog dialog = new AppUpdateDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    private void bindListeners() {
        // Opening the store does not dismiss the dialog, so it stays up when the user returns.
        okButton.setOnClickListener(view -> StoreNavigator.openStore(getActivity()));
        laterButton.setOnClickListener(view -> {
            dismiss();
            // nextVersion is read from the arguments in onCreateDialog, before any click can
            // happen, so the tracked version is the one passed to newInstance.
            AnalyticsTracker.getInstance().trackUpdateAction("later",nextVersion);
            EventBus.getDefault().post(new UpdateEvent("UPDATE_LATER"));
        });
    }

    private void updateLaterVisibility() {
        // A non-forced update changes nothing here, so the later button stays visible.
        if (forceUpdate) {
            laterButton.setVisibility(View.GONE);
            setCancelable(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is only set in onCreateDialog, and this check avoids a null dereference if that
        // never ran.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the layout
        // params resolve without attaching the view anywhere.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_update, new LinearLayout(getActivity()), false);
        unbinder = ButterKnife.bind(this, view);
        bindListeners();
        // The dialog is non-cancelable whatever the force flag says, so it can only be closed
        // through its buttons.
        setCancelable(false);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        forceUpdate = getArguments().getBoolean("force_update");
        nextVersion = getArguments().getInt("next_version");
        // This must run after forceUpdate is read and after binding, because it touches
        // laterButton.
        updateLaterVisibility();
        return dialog;
    }
}
