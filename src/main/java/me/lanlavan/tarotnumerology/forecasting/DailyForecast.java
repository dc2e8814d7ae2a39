/*
 * Holds a forecast record (a timestamp, deck and card IDs, a card name, numDay, two tarot text
 * strings and pDay) that Gson maps to JSON through SerializedName keys. The eight-argument
 * constructor assigns the fields after Kotlin Intrinsics null checks on every string. The
 * no-argument and mask constructors fill in defaults first and then delegate to it. equals and
 * hashCode cover all eight fields, and the setters change fields in place.
 */
package me.lanlavan.tarotnumerology.forecasting;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class DailyForecast {
	/**
	 * Each JSON key equals its Java field name, so renaming a field leaves the JSON format
	 * unchanged as long as the annotation value stays.
	 */
	@SerializedName("forecastTime")
	private long forecastTime;
	@SerializedName("deckID")
	private int deckID;
	@SerializedName("cardID")
	private int cardID;
	@SerializedName("cardName")
	private String cardName;
	@SerializedName("numDay")
	private String numDay;
	@SerializedName("tarotTextGuide")
	private String tarotTextGuide;
	@SerializedName("tarotTextPoem")
	private String tarotTextPoem;
	@SerializedName("pDay")
	private int pDay;

	public DailyForecast() {
		// Mask 255 has all eight low bits set, so every argument is swapped for its default (0 for
		// numbers, "" for strings), and these nulls never reach the null checks.
		this(0, 0, 0, null, null, null, null, 0, 255, null);
	}

	public DailyForecast(long forecastTime, int deckID, int cardID, String cardName, String numDay,
						 String tarotTextGuide, String tarotTextPoem, int pDay) {
		// checkNotNullParameter throws, naming the parameter, before any field is assigned.
		Intrinsics.checkNotNullParameter(cardName, "cardName");
		Intrinsics.checkNotNullParameter(numDay, "numDay");
		Intrinsics.checkNotNullParameter(tarotTextGuide, "tarotTextGuide");
		Intrinsics.checkNotNullParameter(tarotTextPoem, "tarotTextPoem");
		this.forecastTime = forecastTime;
		this.deckID = deckID;
		this.cardID = cardID;
		this.cardName = cardName;
		this.numDay = numDay;
		this.tarotTextGuide = tarotTextGuide;
		this.tarotTextPoem = tarotTextPoem;
		this.pDay = pDay;
	}

	// Default-arguments constructor: each set bit in mask replaces the matching argument with its default value.
	public DailyForecast(long forecastTime, int deckID, int cardID, String cardName, String numDay, String tarotTextGuide, String tarotTextPoem, int pDay, int mask, DefaultConstructorMarker defaultConstructorMarker) {
		// For example, mask 9 (bits 1 and 8) resets forecastTime to 0L and cardName to "" and
		// keeps the other six arguments as passed.
		this((mask & 1) != 0 ? 0L : forecastTime, (mask & 2) != 0 ? 0 : deckID, (mask & 4) != 0 ? 0 : cardID, (mask & 8) != 0 ? "" : cardName, (mask & 16) != 0 ? "" : numDay, (mask & 32) != 0 ? "" : tarotTextGuide, (mask & 64) != 0 ? "" : tarotTextPoem, (mask & 128) != 0 ? 0 : pDay);
	}

	public final int getCardID() {
		return this.cardID;
	}

	public final String getCardName() {
		return this.cardName;
	}

	public final int getDeckID() {
		return this.deckID;
	}

	public final long getForecastTime() {
		return this.forecastTime;
	}

	public final String getNumDay() {
		return this.numDay;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DailyForecast)) {
			return false;
		}
		DailyForecast other = (DailyForecast) o;
		// Fields are compared in declaration order, with the cheap primitive checks before the
		// string checks.
		if (this.forecastTime != other.forecastTime) {
			return false;
		}
		if (this.deckID != other.deckID) {
			return false;
		}
		if (this.cardID != other.cardID) {
			return false;
		}
		// Intrinsics.areEqual is null-safe content equality.
		if (!Intrinsics.areEqual(this.cardName, other.cardName)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.numDay, other.numDay)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.tarotTextGuide, other.tarotTextGuide)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.tarotTextPoem, other.tarotTextPoem)) {
			return false;
		}
		return this.pDay == other.pDay;
	}

	public final int getPDay() {
		return this.pDay;
	}

	public final String getTarotTextGuide() {
		return this.tarotTextGuide;
	}

	public final String getTarotTextPoem() {
		return this.tarotTextPoem;
	}

	@Override
	public final int hashCode() {
		// Folds the fields in declaration order, multiplying the running hash by 31 before adding
		// each one. A default instance hashes to 0, because 0 and "" each hash to 0. The string
		// fields are dereferenced directly, so they must be non-null here.
		return Integer.hashCode(this.pDay) + ((this.tarotTextPoem.hashCode() + ((this.tarotTextGuide.hashCode() + ((this.numDay.hashCode() + ((this.cardName.hashCode() + ((Integer.hashCode(this.cardID) + ((Integer.hashCode(this.deckID) + (Long.hashCode(this.forecastTime) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
	}

	public final void setCardID(int cardID) {
		this.cardID = cardID;
	}

	public final void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public final void setDeckID(int deckID) {
		this.deckID = deckID;
	}

	public final void setForecastTime(long forecastTime) {
		this.forecastTime = forecastTime;
	}

	public final void setNumDay(String numDay) {
		// Rejects null, keeping numDay non-null for hashCode.
		Intrinsics.checkNotNullParameter(numDay, "<set-?>");
		this.numDay = numDay;
	}

	public final void setPDay(int pDay) {
		this.pDay = pDay;
	}

	public final void setTarotTextGuide(String tarotTextGuide) {
		this.tarotTextGuide = tarotTextGuide;
	}

	public final void setTarotTextPoem(String tarotTextPoem) {
		this.tarotTextPoem = tarotTextPoem;
	}

	@Override
	public final String toString() {
		// Lists every field in declaration order, for example DailyForecast(forecastTime=0,
		// deckID=0, …, pDay=0) for a default instance.
		StringBuilder sb = new StringBuilder();
		sb.append("DailyForecast(forecastTime=");
		sb.append(this.forecastTime);
		sb.append(", deckID=");
		sb.append(this.deckID);
		sb.append(", cardID=");
		sb.append(this.cardID);
		sb.append(", cardName=");
		sb.append(this.cardName);
		sb.append(", numDay=");
		sb.append(this.numDay);
		sb.append(", tarotTextGuide=");
		sb.append(this.tarotTextGuide);
		sb.append(", tarotTextPoem=");
		sb.append(this.tarotTextPoem);
		sb.append(", pDay=");
		sb.append(this.pDay);
		sb.append(')');
		return sb.toString();
	}
}
