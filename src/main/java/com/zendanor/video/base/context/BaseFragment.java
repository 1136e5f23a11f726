/*
 * Base fragment that tracks whether it is paused and shows or dismisses a LoadingDialog. Pausing
 * always tries to dismiss any loading dialog.
 */
package com.zendanor.video.base.context;

import android.support.v4.app.Fragment;

import com.zendanor.video.tip.LoadingDialog;

public class BaseFragment extends Fragment {

    private volatile boolean isActivityPaused;

    @Override
    public void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityPaused = true;
        cancelLoading();
    }

    protected void loading() {
        LoadingDialog.createDefault(getActivity()).show();
    }

    protected void cancelLoading() {
        // Dismisses whatever LoadingDialog.getDialog returns, not necessarily one this fragment
        // showed. A null result means there is nothing to dismiss.
        LoadingDialog dialog = LoadingDialog.getDialog();

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
