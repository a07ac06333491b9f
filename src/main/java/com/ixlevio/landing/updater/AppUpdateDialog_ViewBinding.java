/*
 * ButterKnife binding that, when constructed, assigns the dialog's two buttons from the inflated
 * view and clears them on unbind.
 */
package com.ixlevio.landing.updater;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bharatinfotech1.R;

public class AppUpdateDialog_ViewBinding implements Unbinder {
    private AppUpdateDialog target;

    public AppUpdateDialog_ViewBinding(AppUpdateDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or has another view type, and the quoted text
        // names the field in that error.
        target.laterButton = Utils.findRequiredViewAsType(source, R.id.later_button, "field 'laterButton'", Button.class);
        target.okButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'okButton'", Button.class);
    }

    @Override
    public void unbind() {
        AppUpdateDialog target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.laterButton = null;
        target.okButton = null;
    }
}
