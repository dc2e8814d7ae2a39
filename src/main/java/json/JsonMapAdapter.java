/*
 * JSON reader adapter that parses any value through JsonValues.read and also acts as a result
 * callback whose validateEntries walks a map's Boolean values.
 */
package json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import result.ResultCallback;

public final class JsonMapAdapter implements JsonReaderAdapter, ResultCallback {


    /**
     * m picks the validateEntries branch; 1 and every other value run the same walk.
     */
    public JsonMapAdapter(int m) {
        this.m = m;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        // Parsing starts at the reader's current position; the object JsonValues.read builds is
        // returned as is.
        return JsonValues.read(reader);
    }

    @Override
    public void validateEntries(Object obj) {
        switch (m) {
            case 1: {
                Set set = ((Map) obj).entrySet();
                if ((!(set instanceof Collection) || !set.isEmpty())) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        if (((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                Set set = ((Map) obj).entrySet();
                if ((!(set instanceof Collection) || !set.isEmpty())) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        if (((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    public final int m;
}
