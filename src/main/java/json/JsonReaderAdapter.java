/*
 * Contract for turning the value at a JsonReader's position into an object.
 */
package json;

import android.util.JsonReader;

import java.io.IOException;

public interface JsonReaderAdapter {
    Object fromJson(JsonReader reader) throws IOException;
}
