/*
 * Builds and shows a confirm/cancel dialog through a chained builder: callers get the shared
 * instance with with(), set title, content, button texts, colors, icon, gravity, width and flags,
 * then call show(activity). show() inflates the layout, applies every stored setting to its views
 * and window, and wires both buttons to the listener followed by dismiss(). dismiss() clears both
 * the dialog and the shared instance, so the next with() starts from a fresh object with default
 * settings instead of the previous caller's texts.
 */
package com.sydarix.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sydarix.app.R;
import com.sydarix.app.camera.view.CircleImageView;

public class CommonDialog {

    /**
     * Shared object handed out by with() and set back to null by dismiss().
     */
    private static CommonDialog instance = null;
    // context
    private Context mContext;
    // dialog
    private Dialog dialog;
    // dialog icon
    private Bitmap bitmap;
    // title
    private String titleTxt;
    /**
     * Colors are stored as resolved color ints, not resource IDs; the one-argument setters resolve
     * the defaults from resources.
     */
    private int titleColor;
    // content
    private String contentTxt;
    private int contentColor;
    private int contentGravity = Gravity.CENTER;
    // cancel
    private String leftTxt;
    private int leftTxtColor;
    // confirm
    private String rightTxt;
    private int rightTxtColor;
    // dialog position
    private int dialogGravity = Gravity.BOTTOM;
    /**
     * Pixel width of the dialog window, set in the constructor to 85% of the screen width unless
     * setDialogWidth replaces it.
     */
    private int dialogWidth;
    // listener
    private CommonDialogListener commonDialogListener;
    // is touch cancel
    private boolean isCanceledOnTouchOutside;
    //Full screen
    private boolean isFullscreen;

    public CommonDialog(Context context) {
        mContext = context;
        // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.85) = 918 pixels.
        dialogWidth = (int) (Tools.getScreenWidth(mContext) * 0.85);
    }

    /**
     * The context is used only when no instance exists yet, so a later call with another context
     * still gets the object bound to the first context until dismiss() clears it.
     */
    public static CommonDialog with(Context context) {
        if (instance == null) {
            synchronized (CommonDialog.class) {
                if (instance == null) {
                    instance = new CommonDialog(context);
                }
            }
        }
        return instance;
    }

    public CommonDialog setTitle(@NonNull String titleTxt) {
        return setTitle(titleTxt, mContext.getResources().getColor(R.color.dialog_title_color));
    }

    public CommonDialog setTitle(@NonNull String titleTxt, int titleColor) {
        this.titleTxt = titleTxt;
        this.titleColor = titleColor;
        return this;
    }

    public CommonDialog setContent(@NonNull String contentTxt) {
        return setContent(contentTxt, mContext.getResources().getColor(R.color.dialog_content_color));
    }

    public CommonDialog setContent(@NonNull String contentTxt, int contentColor) {
        this.contentTxt = contentTxt;
        this.contentColor = contentColor;
        return this;
    }

    public CommonDialog setContent(@NonNull String contentTxt, int contentColor, int contentGravity) {
        this.contentTxt = contentTxt;
        this.contentColor = contentColor;
        this.contentGravity = contentGravity;
        return this;
    }

    public CommonDialog setLeftBtn(@NonNull String leftTxt) {
        this.leftTxt = leftTxt;
        return setLeftBtn(leftTxt, mContext.getResources().getColor(R.color.dialog_cancel_color));
    }

    public CommonDialog setLeftBtn(@NonNull String leftTxt, int leftTxtColor) {
        this.leftTxt = leftTxt;
        this.leftTxtColor = leftTxtColor;
        return this;
    }

    public CommonDialog setRightBtn(@NonNull String rightTxt) {
        return setRightBtn(rightTxt, mContext.getResources().getColor(R.color.dialog_confirm_color));
    }

    public CommonDialog setRightBtn(@NonNull String rightTxt, int rightTxtColor) {
        this.rightTxt = rightTxt;
        this.rightTxtColor = rightTxtColor;
        return this;
    }

    public CommonDialog setDialogGravity(int dialogGravity) {
        this.dialogGravity = dialogGravity;
        return this;
    }

    public CommonDialog setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
        return this;
    }

    public CommonDialog setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public CommonDialog setCommonDialogListener(CommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
        return this;
    }

    public CommonDialog setAtFullscreen(boolean atFullscreen) {
        this.isFullscreen = atFullscreen;
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.isCanceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * The activity is only checked with isFinishing(); the dialog itself is built on the context
     * given to with().
     */
    public void show(Activity activity) {
        // While a dialog is on screen this call does nothing, so settings changed since it
        // appeared are not applied.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A new Dialog and a freshly inflated view are built on each show from the stored fields.
        dialog = new Dialog(mContext, R.style.BaseDialogFullStyle);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_common, null);
        dialog.setContentView(mView);
        // True only enables closing on outside taps; false also turns off cancelling with the back
        // key, so the dialog then closes only through its buttons or dismiss().
        if (isCanceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(dialogGravity);
        dialogParams.width = dialogWidth;

        TextView dialogTitleTv = mView.findViewById(R.id.dialogTitleTv);
        TextView dialogContentTv = mView.findViewById(R.id.dialogContentTv);
        TextView dialogSureTv = mView.findViewById(R.id.dialogSureTv);
        TextView dialogCancelTv = mView.findViewById(R.id.dialogCancelTv);
        CircleImageView imageView = mView.findViewById(R.id.imageView);
        // An icon replaces the content text: with a bitmap set, the image is shown and the content
        // TextView hidden, though its text is still filled in below.
        if (bitmap != null) {
            imageView.setVisibility(View.VISIBLE);
            Drawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
            imageView.setImageDrawable(drawable);
            dialogContentTv.setVisibility(View.GONE);
        } else {
            dialogContentTv.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
        dialogWindow.setAttributes(dialogParams);
        // Without a title the title view is hidden and the content gets a top margin of 30 dp in
        // pixels, e.g. density 2.0 gives 60 px; these new params replace the content view's
        // existing layout params.
        if (TextUtils.isEmpty(titleTxt)) {
            dialogTitleTv.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (30 * mContext.getResources().getDisplayMetrics().density);
            dialogContentTv.setLayoutParams(params);
        } else {
            dialogTitleTv.setText(titleTxt);
            dialogTitleTv.setTextColor(titleColor);
            dialogTitleTv.setVisibility(View.VISIBLE);
        }
        dialogContentTv.setText(contentTxt);
        dialogContentTv.setTextColor(contentColor);
        dialogContentTv.setGravity(contentGravity);
        // An empty or null button text falls back to the literal "cancel" or "confirm" with the
        // default color, so a color passed together with an empty string is not used.
        if (TextUtils.isEmpty(leftTxt)) {
            dialogCancelTv.setText("cancel");
            dialogCancelTv.setTextColor(mContext.getResources().getColor(R.color.dialog_cancel_color,null));
        } else {
            dialogCancelTv.setText(leftTxt);
            dialogCancelTv.setTextColor(leftTxtColor);
        }
        if (TextUtils.isEmpty(rightTxt)) {
            dialogSureTv.setText("confirm");
            dialogSureTv.setTextColor(mContext.getResources().getColor(R.color.dialog_confirm_color,null));
        } else {
            dialogSureTv.setText(rightTxt);
            dialogSureTv.setTextColor(rightTxtColor);
        }
        // The listener receives the dialog before dismiss() runs, so it can still inspect it;
        // after either click the shared instance is reset.
        dialogCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commonDialogListener != null) {
                    commonDialogListener.onClickLeft(dialog);
                }
                dismiss();
            }
        });
        dialogSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commonDialogListener != null) {
                    commonDialogListener.onClickRight(dialog);
                }
                dismiss();
            }
        });

        // Full-screen path: the window is made non-focusable before show(), the immersive flags
        // are set on its decor view, and only then is focus restored, so the dialog appears
        // without bringing the system bars back. These steps still run when the activity is
        // finishing and show() was skipped.
        if (isFullscreen) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            if (!activity.isFinishing()) {
                dialog.show();
            }
            fullScreenImmersive(dialog.getWindow().getDecorView());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Runs whether or not the dialog is showing: the Dialog reference and the shared instance are
     * both cleared, so setters called on this object afterwards no longer affect what with()
     * returns.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
        dialog = null;
        instance = null;
    }


    private void fullScreenImmersive(View view) {
        // Lays content out behind the status and navigation bars; with IMMERSIVE_STICKY a swipe
        // reveals the bars only briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(uiOptions);
    }

}
