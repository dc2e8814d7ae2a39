package app.markdown;

import android.content.Context;
import android.widget.TextView;

import io.noties.markwon.Markwon;

/**
 * Shows Markdown text in a TextView through Markwon with its core plugin.
 */
public final class MarkdownRenderer {
    private final Markwon markwon;

    private MarkdownRenderer(Markwon markwon) {
        this.markwon = markwon;
    }

    public static MarkdownRenderer create(Context context) {
        return new MarkdownRenderer(Markwon.create(context));
    }

    public void render(TextView textView, String markdown) {
        markwon.setMarkdown(textView, markdown);
    }
}
