/*
 * Loading screen for a mini program: it inflates a layout showing the app's name and icon, tints
 * the progress bar with the theme colour and shows progress as a percentage. The constructor
 * assigns appBean before initView runs, because initView reads the name and icon from it.
 */
package com.dravator.basic.core.widget.web.miniprogram;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import java.util.Locale;

public class MiniProgramLoadingView2 extends LinearLayout {
    public ProgressBar progressBar;
    public TextView percentText;
    public AppBean appBean;

    public MiniProgramLoadingView2(Context context,AppBean appBean) {
        super(context);
        this.appBean = appBean;
        initView(context);
    }

    /**
     * Recolours only the progress layer. It mutates the drawable so bars sharing it are
     * unaffected, unwraps a scale wrapper and then an inset wrapper, and tints the result only if
     * it is a GradientDrawable; other layouts are left as they are, and any exception is logged.
     */
    public static void setProgressColor(ProgressBar progressBar, int color) {
        try {
            Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
            if (progressDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
                Drawable drawableProgress = layerDrawable.findDrawableByLayerId(android.R.id.progress);

                // 适配不同层级结构
                if (drawableProgress instanceof ScaleDrawable) {
                    drawableProgress = ((ScaleDrawable) drawableProgress).getDrawable();
                }
                if (drawableProgress instanceof InsetDrawable) {
                    drawableProgress = ((InsetDrawable) drawableProgress).getDrawable();
                }

                if (drawableProgress instanceof GradientDrawable) {
                    ((GradientDrawable) drawableProgress).setColor(color);
                    progressBar.setProgressDrawable(progressDrawable);
                }
            }
        } catch (Exception e) {
            Log.e("ProgressBarColor", "Error setting color", e);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mini_program_empty_loading2, this, true);
        TextView textView = findViewById(R.id.tvName);
        textView.setText(appBean.getAppName());
        ImageView imageView = findViewById(R.id.ivLogo);
        // Glide loads the icon asynchronously and ties the request to the image view's lifecycle.
        Glide.with(imageView).load(appBean.getIcon()).into(imageView);

        progressBar = findViewById(R.id.progressBar);
        setProgressColor(progressBar, AppThemeInstance.getInstance().getThemeColor());
        percentText = findViewById(R.id.tv_percent);
    }

    /**
     * Takes a value in percent and truncates it, so 42.9 sets the bar to 42 and shows '42%';
     * Locale.US keeps the digits ASCII.
     */
    public void updateProgress(double progress) {
        if (progressBar != null) {
            progressBar.setProgress((int) progress);
            percentText.setText(String.format(Locale.US, "%d%%", (int) progress));
        }
    }
}
