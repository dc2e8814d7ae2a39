/*
 * Holds one FAQ section as Gson parses it from the FAQ JSON asset, mapping the id, title and faqs
 * keys to fields. equals, hashCode and toString all work on the values of all three fields.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class FAQSections {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("faqs")
    private ArrayList<faq> faqs;

    public FAQSections() {
        // Mask 7 sets all three bits, giving a null id, a null title and a new empty list. Gson
        // uses this no-arg constructor, so a section whose JSON lacks "faqs" keeps the empty list.
        this(null, null,  null, 7, null);
    }

    public FAQSections(String id, String title, ArrayList<faq> faqs) {
        Intrinsics.checkNotNullParameter(faqs, "faqs");
        this.id = id;
        this.title = title;
        this.faqs = faqs;
    }

    public FAQSections(String id, String title, ArrayList faqs, int mask, DefaultConstructorMarker marker) {
        // Each set mask bit replaces its argument with a default: bit 1 the id, bit 2 the title
        // and bit 4 the list.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? new ArrayList() : faqs);
    }

    public final ArrayList<faq> getFaqs() {
        return this.faqs;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FAQSections)) {
            return false;
        }
        FAQSections other = (FAQSections) obj;
        // Null-safe comparison, so two sections with null titles and equal ids and lists count as
        // equal.
        if (!Intrinsics.areEqual(this.id, other.id) || !Intrinsics.areEqual(this.title, other.title) || !Intrinsics.areEqual(this.faqs, other.faqs)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        String str = this.id;
        int titleHash = 0;
        // Null strings hash as 0. With a null id, a null title and an empty list, the result is
        // (0*31 + 0)*31 + 1 = 1.
        int idHash = (str == null ? 0 : str.hashCode()) * 31;
        String titleValue = this.title;
        if (titleValue != null) {
            titleHash = titleValue.hashCode();
        }
        return this.faqs.hashCode() + ((idHash + titleHash) * 31);
    }

    public final String toString() {
        return "FAQSections(id=" + this.id + ", title=" + this.title + ", faqs=" + this.faqs + ")";
    }
}
