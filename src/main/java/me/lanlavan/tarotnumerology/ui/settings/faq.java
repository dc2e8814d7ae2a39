/*
 * Gson fills the three fields from the JSON keys question, answer and link, and any of them may be
 * null. Equality and hashing compare all three by value, so two entries with the same texts are
 * equal and hash alike.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A single FAQ item containing the question, answer, and an optional link.
 */
final class faq {
    @SerializedName("question")
    private String question;
    @SerializedName("answer")
    private String answer;
    @SerializedName("link")
    private String link;

    public faq() {
        // The mask 7 sets all three default bits, so every field starts as null.
        this(null, null, null, 7, null);
    }

    public faq(String question2, String answer2, String link2) {
        question = question2;
        answer = answer2;
        link = link2;
    }

    public faq(String str, String str2, String str3, int i, DefaultConstructorMarker marker) {
        // Each bit of i selects a default: 1 for question, 2 for answer, 4 for link. A set bit
        // replaces the passed value with null, so i = 5 keeps only the answer.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3);
    }

    public final String getAnswer() {
        return answer;
    }

    public final String getLink() {
        return link;
    }

    public final String getQuestion() {
        return question;
    }

    @Override
    public final int hashCode() {
        String str = question;
        int i = 0;
        // Combines the three hashes with a multiplier of 31, counting null as 0, so an all-null
        // entry hashes to 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = answer;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = link;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        return "faq(question=" + question + ", answer=" + answer + ", link=" + link + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof faq)) {
            return false;
        }
        faq faqItem = (faq) obj;
        // areEqual treats two nulls as equal, so entries with missing fields in the same places
        // still match.
        if (!Intrinsics.areEqual(question, faqItem.question)) {
            return false;
        }
        if (!Intrinsics.areEqual(answer, faqItem.answer)) {
            return false;
        }

        if (!Intrinsics.areEqual(link, faqItem.link)) {
            return false;
        }
        return true;
    }

}
