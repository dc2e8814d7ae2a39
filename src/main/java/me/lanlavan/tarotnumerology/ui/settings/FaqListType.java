/*
 * Captures the generic List-of-FAQSections type so Gson can deserialize the elements.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FaqListType extends TypeToken<List<? extends FAQSections>> {
    public FaqListType() {
    }
}
