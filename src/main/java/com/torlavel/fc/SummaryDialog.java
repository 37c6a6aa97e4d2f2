/*
 * Shows the current LearnSession counts of forgotten and remembered words in a dialog without a
 * title. When its close button is pressed, it dismisses itself and then notifies the
 * OnCloseCallback set through setOnCloseCallback.
 */
package com.torlavel.fc;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class SummaryDialog extends DialogFragment {
    private OnCloseCallback callback;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The plain Dialog only supplies the window. The layout returned by onCreateView becomes
        // its content.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_summary, container, false);

        TextView tvForgotWordCount = (TextView) contentView.findViewById(R.id.tvForgotCount);
        TextView tvRememberWordCount = (TextView) contentView.findViewById(R.id.tvRememberCount);

        // The counts are read once, when the view is created. Increments made while the dialog is
        // showing do not appear until the view is created again.
        tvForgotWordCount.setText(String.valueOf(LearnSession.getInstance().getForgotWordCount()));
        tvRememberWordCount.setText(String.valueOf(LearnSession.getInstance().getmRememberWordCount()));

        Button btnClose = (Button) contentView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SummaryDialog.this.dismiss();
                // setOnCloseCallback must be called before the button is clicked. If it is not,
                // callback is null here and this call throws NullPointerException.
                callback.onClose();
            }
        });

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setOnCloseCallback(OnCloseCallback callback) {
        this.callback = callback;
    }

    public interface OnCloseCallback {
        void onClose();
    }
}
