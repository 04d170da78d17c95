package com.torridex.commonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torridex.commonlib.R;

/**
 * A message dialog with up to two buttons; a tap on a button calls its listener, then closes the
 * dialog.
 */
public class MhmCustomDialog extends Dialog {

    public MhmCustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage = null;
        /** 0: no button stands out, 1: the positive one, 2: the negative one. */
        private int mEmphasizeType = 0;
        private int mPositiveTextId = 0;
        private int mNegativeTextId = 0;
        private DialogInterface.OnClickListener mPositiveListener = null;
        private DialogInterface.OnClickListener mNegativeListener = null;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(int messageId) {
            return setMessage(mContext.getString(messageId));
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setEmphasizeType(int type) {
            mEmphasizeType = type;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mPositiveTextId = textId;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mNegativeTextId = textId;
            mNegativeListener = listener;
            return this;
        }

        public MhmCustomDialog create() {
            MhmCustomDialog dialog = new MhmCustomDialog(mContext);
            dialog.setContentView(R.layout.common_custom_dialog);
            ((TextView) dialog.findViewById(R.id.dialog_message)).setText(mMessage);
            initButton(dialog, R.id.dialog_btn_positive, mPositiveTextId, mPositiveListener,
                    DialogInterface.BUTTON_POSITIVE, mEmphasizeType == 1);
            initButton(dialog, R.id.dialog_btn_negative, mNegativeTextId, mNegativeListener,
                    DialogInterface.BUTTON_NEGATIVE, mEmphasizeType == 2);
            return dialog;
        }

        private void initButton(final MhmCustomDialog dialog, int buttonId, int textId,
                final DialogInterface.OnClickListener listener, final int which, boolean emphasized) {
            Button button = dialog.findViewById(buttonId);
            if (textId == 0) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(textId);
            button.setTypeface(emphasized ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
