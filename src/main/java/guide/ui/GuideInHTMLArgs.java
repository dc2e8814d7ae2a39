/*
 * Holds two required navigation arguments, title and filename. fromBundle reads them from a Bundle
 * and throws IllegalArgumentException when either key is absent or reads back as null. Equality,
 * hash and text form all cover both fields.
 */
package guide.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import app.core.CompiledSteps;

public final class GuideInHTMLArgs implements NavArgs {
    public final String title;
    public final String filename;

    public GuideInHTMLArgs(String title, String filename) {
        this.title = title;
        this.filename = filename;
    }

    public static final GuideInHTMLArgs fromBundle(Bundle bundle) {
        // The title key is tested through CompiledSteps.argsHaveKey, while the filename key is
        // tested directly with containsKey.
        if (!CompiledSteps.argsHaveKey(bundle, "bundle", GuideInHTMLArgs.class, "title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        String title = bundle.getString("title");
        // A key holding null, or a value that is not a String, reads back as null from getString
        // and is rejected.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("filename")) {
            throw new IllegalArgumentException("Required argument \"filename\" is missing and does not have an android:defaultValue");
        }
        String filename = bundle.getString("filename");
        if (filename == null) {
            throw new IllegalArgumentException("Argument \"filename\" is marked as non-null but was passed a null value.");
        }
        return new GuideInHTMLArgs(title, filename);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GuideInHTMLArgs)) return false;
        GuideInHTMLArgs that = (GuideInHTMLArgs) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, that.title)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.filename, that.filename)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Both fields must be non-null here, as fromBundle ensures, or hashCode throws
        // NullPointerException.
        int result = this.title.hashCode();
        result = 31 * result + this.filename.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return CompiledSteps.endToString(new StringBuilder("GuideInHTMLArgs(title=").append(this.title).append(", filename="), this.filename, ')');
    }
}
