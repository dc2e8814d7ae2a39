/*
 * Clicking the button opens the forecast day guide format dialog for a SpreadTimeScale screen,
 * titled with the format prompt. The chosen format is handed to a GuideFormatSaver that holds both
 * the button and the screen.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import app.core.DialogHelper;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.resources2.StringResources;

public final class ForecastFormatClickListener implements View.OnClickListener {
	public final SpreadTimeScale scale;
	public final Button button;
	public ForecastFormatClickListener(Button button, SpreadTimeScale scale) {this.scale = scale; this.button = button; }
	@Override public final void onClick(View view) {
		SpreadTimeScale timeScale = this.scale;
		// The screen's stored attachedContext is used for the dialog rather than the clicked
		// view's context.
		Context ctx = timeScale.attachedContext;
		String title = timeScale.getString(StringResources.pick_a_format_for_your_daily_forecast_guide);
		DialogHelper.showForecastDayGuideDialog(ctx, title, new GuideFormatSaver(this.button, timeScale));
	}
}
