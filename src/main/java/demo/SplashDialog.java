/*
 * Shows a full-screen, non-cancelable dialog: a coloured FrameLayout with one centred text line
 * near the bottom that shows the current tip and load percent. The tip and percent setters both
 * recompute the line through updateText, so it always reflects both values, while the colour and
 * visibility setters change the views directly.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashDialog extends Dialog {
    final FrameLayout mLayout;
    final TextView mTextInfo;
    private String[] mTips = new String[0];
    private int mPercent = 0;

    public SplashDialog(Context context) {
        // The fullscreen theme makes the dialog cover the whole screen, and setCancelable(false)
        // stops the back key from closing it.
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        setCancelable(false);
        mLayout = new FrameLayout(context);
        mLayout.setBackgroundColor(Color.BLACK);
        mTextInfo = new TextView(context);
        mTextInfo.setTextColor(Color.WHITE);
        mTextInfo.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = 100;
        mLayout.addView(mTextInfo, params);
        setContentView(mLayout);
        // Run once here so the line reads "0%" before any tips or percent arrive.
        updateText();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        mTextInfo.setTextColor(color);
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setTips(String[] tips) {
        // The given array is stored as the same reference, not copied.
        mTips = tips;
        updateText();
    }

    public void setPercent(int percent) {
        // Clamps the value to 0..100, so 150 becomes 100 and -5 becomes 0, which keeps the tip
        // index in range.
        mPercent = Math.max(0, Math.min(100, percent));
        updateText();
    }

    public void showTextInfo(boolean show) {
        mTextInfo.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    // 提示随进度从 0 到 100 依次显示
    private void updateText() {
        String text = mPercent + "%";
        if (mTips.length > 0) {
            // Splits 0..100 evenly among the tips: with 2 tips, 10% gives 10*2/100=0 and 60% gives
            // 1. At 100% the product equals the length, so min caps it at the last tip.
            int index = Math.min(mTips.length - 1, mPercent * mTips.length / 100);
            text = mTips[index] + " " + text;
        }
        mTextInfo.setText(text);
    }
}
