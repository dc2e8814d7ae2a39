/*
 * Shows a full-screen splash image chosen by the screen's aspect ratio, then posts a runnable to
 * the main thread after a fixed delay.
 */
package me.lanlavan.tarotnumerology;

import tasks.IndexedRunnable;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import resources2.IdResources;

import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.app.ActionBar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public final class SplashActivity extends AppCompatActivity {
  /**
   * Delay in milliseconds passed to postDelayed below.
   */
  public final long	splashDelay = 2000L;

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final ActionBar actionBarHelper = getSupportActionBar();

    if (actionBarHelper != null)
      actionBarHelper.hide();

    setContentView(LayoutIds.activity_splash);

    final DisplayMetrics metrics =
        getResources().getDisplayMetrics();

    final float larger =
        Math.max(metrics.widthPixels, metrics.heightPixels);

    final float smaller =
        Math.min(metrics.widthPixels, metrics.heightPixels);

    // Taking max over min gives the same ratio in portrait and landscape. For example, 1920x1080
    // gives about 1.78 and picks the phone image, while 2048x1536 gives about 1.33 and picks the
    // tablet image.
    final float ratio = larger / smaller;

    // setContentView above must run first, or this lookup finds no view.
    final ImageView logo = findViewById(IdResources.splash_image);

    if (ratio > 1.7)
      logo.setImageResource(DrawableResources.launch_screen_phone);
    else
      logo.setImageResource(DrawableResources.launch_screen_tablet);

    new Handler(Looper.getMainLooper()).postDelayed(new IndexedRunnable(this, 13), splashDelay);
  }
}
