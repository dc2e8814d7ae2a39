package app.core;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small steps that the compiled code shares: the navigation arguments' bundle
 * check, data classes' hashCode and toString tails, string joins, scaling a coordinate about a
 * centre, and showing an alert with an OK button.
 */
public final class CompiledSteps {

    private CompiledSteps() {
    }

    /** Scales x about the old centre c0 by s and moves it to the new centre c1. */
    public static float scaleAbout(float x, float c0, float s, float c1) {
        return (x - c0) * s + c1;
    }

    /** One hashCode step: adds an int field to the running hash and multiplies. */
    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** One hashCode step for a boolean field. */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** Ends a data class's toString with an int field and the closing character. */
    public static String endToString(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Ends a data class's toString with a String field and the closing character. */
    public static String endToString(StringBuilder builder, String value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** Sets the OK button and shows the alert. */
    public static void showWithPositiveButton(DialogInterface.OnClickListener listener, AlertDialog.Builder builder, String ok) {
        builder.setPositiveButton(ok, listener);
        builder.show();
    }

    /** Checks a navigation arguments bundle and tells whether it holds the key. */
    public static boolean argsHaveKey(Bundle bundle, String name, Class<?> argsClass, String key) {
        Intrinsics.checkNotNullParameter(bundle, name);
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }
}
