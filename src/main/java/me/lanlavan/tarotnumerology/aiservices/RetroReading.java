/*
 * Represents one stored reading for a past span of time. It holds an id, an int period, start and
 * end day and month, a year, a read flag, a title, the reading text and a float rating, each
 * filled by Gson from a JSON key spelled like the field. Setters can replace the id, title, text
 * and rating, and markAsRead turns the read flag on. Equality and hashing cover all eleven fields,
 * so any of these changes also changes the object's hash.
 */
package me.lanlavan.tarotnumerology.aiservices;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class RetroReading {
	@SerializedName("readingID") private int readingID;
	@SerializedName("period") private int period;
	@SerializedName("startDay") private int startDay;
	@SerializedName("endDay") private int endDay;
	@SerializedName("startMonth") private int startMonth;
	@SerializedName("endMonth") private int endMonth;
	@SerializedName("year") private int year;
	/**
	 * Starts false from the no-argument constructor unless the JSON supplies it.
	 */
	@SerializedName("read") private boolean read;
	@SerializedName("title") private String title;
	@SerializedName("reading") private String reading;
	/**
	 * A float, compared with Float.compare and hashed with Float.hashCode. As a result, NaN
	 * matches NaN while 0.0 and -0.0 count as different.
	 */
	@SerializedName("rating") private float rating;


	public final int getEndDay() {
		return this.endDay;
	}

	public final int getEndMonth() {
		return this.endMonth;
	}

	public final int getPeriod() {
		return this.period;
	}

	public final float getRating() {
		return this.rating;
	}

	public final boolean getRead() {
		return this.read;
	}

	public final String getReading() {
		return this.reading;
	}

	public final int getReadingID() {
		return this.readingID;
	}

	public final int getStartDay() {
		return this.startDay;
	}

	public final int getStartMonth() {
		return this.startMonth;
	}

	public final String getTitle() {
		return this.title;
	}

	public final int getYear() {
		return this.year;
	}

	public final void setRating(float rating) {
		this.rating = rating;
	}

	/**
	 * One-way: nothing in this class sets read back to false.
	 */
	public final void markAsRead() {
		this.read = true;
	}

	public RetroReading(int readingID, int period, int startDay, int endDay, int startMonth, int endMonth, int year, boolean read, String title, String reading, float rating) {
		this.readingID = readingID;
		this.period = period;
		this.startDay = startDay;
		this.endDay = endDay;
		this.startMonth = startMonth;
		this.endMonth = endMonth;
		this.year = year;
		this.read = read;
		this.title = title;
		this.reading = reading;
		this.rating = rating;
	}

	// Default-arguments constructor: a set bit in mask replaces that parameter with its default.
	public RetroReading(int readingID, int period, int startDay, int endDay, int startMonth, int endMonth, int year, boolean read, String title, String reading, float rating, int mask, DefaultConstructorMarker marker) {
		// Worked case: mask 2047 from the no-argument constructor sets bits 1 through 1024. All
		// seven ints become 0, read becomes false, both strings become null and rating becomes
		// 0.0F.
		this((mask & 1) != 0 ? 0 : readingID,
				(mask & 2) != 0 ? 0 : period,
				(mask & 4) != 0 ? 0 : startDay,
				(mask & 8) != 0 ? 0 : endDay,
				(mask & 16) != 0 ? 0 : startMonth,
				(mask & 32) != 0 ? 0 : endMonth,
				(mask & 64) != 0 ? 0 : year,
				(mask & 128) != 0 ? false : read,
				(mask & 256) != 0 ? null : title,
				(mask & 512) != 0 ? null : reading,
				(mask & 1024) != 0 ? 0.0F : rating);
	}

	/**
	 * Gives Gson a zeroed starting object, so any field missing from the JSON keeps the default
	 * shown in the mask constructor.
	 */
	public RetroReading() {
		this(0, 0, 0, 0, 0, 0, 0, false, (String)null, (String)null, 0.0F, 2047, (DefaultConstructorMarker)null);
	}

	public final void setReading(String reading) {
		this.reading = reading;
	}

	public final void setReadingID(int readingID) {
		this.readingID = readingID;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("RetroReading(readingID=");
		builder.append(this.readingID);
		builder.append(", period=");
		builder.append(this.period);
		builder.append(", startDay=");
		builder.append(this.startDay);
		builder.append(", endDay=");
		builder.append(this.endDay);
		builder.append(", startMonth=");
		builder.append(this.startMonth);
		builder.append(", endMonth=");
		builder.append(this.endMonth);
		builder.append(", year=");
		builder.append(this.year);
		builder.append(", read=");
		builder.append(this.read);
		builder.append(", title=");
		builder.append(this.title);
		builder.append(", reading=");
		builder.append(this.reading);
		builder.append(", rating=");
		builder.append(this.rating);
		builder.append(')');
		return builder.toString();
	}

	@Override
	public final int hashCode() {
		// Starts the chain from readingID times 31. The following steps pass the running result,
		// the next field and 31 to app.core.CompiledSteps, in declaration order.
		int result = Integer.hashCode(this.readingID) * 31;
		result = app.core.CompiledSteps.hashInt(this.period, result, 31);
		result = app.core.CompiledSteps.hashInt(this.startDay, result, 31);
		result = app.core.CompiledSteps.hashInt(this.endDay, result, 31);
		result = app.core.CompiledSteps.hashInt(this.startMonth, result, 31);
		result = app.core.CompiledSteps.hashInt(this.endMonth, result, 31);
		result = app.core.CompiledSteps.hashBoolean(app.core.CompiledSteps.hashInt(this.year, result, 31), 31, this.read);
		String title = this.title;
		result = (result + (title == null ? 0 : title.hashCode())) * 31;
		String reading = this.reading;
		// The title and reading are written out explicitly, with null counting as 0 in the same
		// way as in the other types.
		result = (result + (reading != null ? reading.hashCode() : 0)) * 31;
		// The rating is added last without a trailing multiply, which closes the chain started
		// with readingID.
		return Float.hashCode(this.rating) + result;
	}

	@Override
	public final boolean equals(Object other) {
		// Mirrors hashCode field by field and stops at the first mismatch. Identical references
		// return true at once, while null or another class returns false.
		if (this != other) {
			if (other instanceof RetroReading) {
				RetroReading retroReading = (RetroReading)other;
				if(this.readingID != retroReading.readingID)
					return false;
				if(this.period != retroReading.period)
					return false;
				if(this.startDay != retroReading.startDay)
					return false;
				if(this.endDay != retroReading.endDay)
					return false;
				if(this.startMonth != retroReading.startMonth)
					return false;
				if(this.endMonth != retroReading.endMonth)
					return false;
				if(this.year != retroReading.year)
					return false;
				if(this.read != retroReading.read)
					return false;
				if(!Intrinsics.areEqual(this.title, retroReading.title))
					return false;
				if(!Intrinsics.areEqual(this.reading, retroReading.reading))
					return false;
				// Float.compare is used instead of ==, which keeps equals consistent with
				// Float.hashCode for NaN and signed zero.
				if(Float.compare(this.rating, retroReading.rating) != 0)
					return false;
			} else {
				return false;
			}
		}

		return true;
	}
}
