/*
 * Parcel creator that returns a new SpreadTimeScale.MondayValidator without reading the parcel,
 * plus typed arrays of it.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import android.os.Parcel;
import android.os.Parcelable;

public final class MondayValidatorCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new SpreadTimeScale.MondayValidator();
	}

	@Override
	public final Object[] newArray(int size) {
		return new SpreadTimeScale.MondayValidator[size];
	}
}
