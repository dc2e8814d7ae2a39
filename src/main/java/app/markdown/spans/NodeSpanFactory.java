/*
 * Creates one span object per call, with the span type fixed by the integer kind given at
 * construction. Each create call reads the theme and link resolver from the SpanConfig, and reads
 * node values such as heading level, link destination, list item type, bullet level and ordered
 * number from the PropStore. The caller must therefore have filled those props for the node before
 * calling.
 */
package app.markdown.spans;

import com.google.crypto.tink.internal.i_2;

import config.SpanConfig;

import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.LinkSpan;

import markup.SpanProps;
import markup.SpanTheme;

import markupspans.BulletItemSpan;
import markupspans.LevelSpan;
import markupspans.OrderedItemSpan;
import markupspans.StyleKindSpan;
import markupspans.ThemedDecorSpan;
import markupspans.ThemedKindSpan;
import markupspans.ThemedStyleSpan;

import props.PropStore;

public final class NodeSpanFactory {
    /**
     * Selects the branch in create: values 0 to 7 each have their own case, and any other value
     * falls to the default.
     */
    public final int kind;

    public NodeSpanFactory(int i) {
        this.kind = i;
    }

    // Builds the span that matches the node kind this factory was created for
    public final Object create(SpanConfig spanConfig, PropStore props) {
        switch (kind) {
            case 0:
                return new ThemedKindSpan((SpanTheme) spanConfig.theme, 0);
            case 1:
                return new ThemedStyleSpan((SpanTheme) spanConfig.theme);
            case 2:
                return new ThemedDecorSpan((SpanTheme) spanConfig.theme);
            case 3:
                return new StyleKindSpan(0);
            case 4:
                return new LevelSpan((SpanTheme) spanConfig.theme, (Integer) SpanProps.LEVEL.get(props));
            case 5:
                return new LinkSpan((SpanTheme) spanConfig.theme, (String) SpanProps.LINK_DESTINATION.get(props),
                        (i_2) spanConfig.linkResolver);
            case 6:
                if (CoreProps.ListItemType.BULLET == SpanProps.LIST_ITEM_TYPE.get(props)) {
                    return new BulletItemSpan((SpanTheme) spanConfig.theme, (Integer) SpanProps.BULLET_LEVEL.get(props));
                } else {
                    String number = String.valueOf(SpanProps.ORDERED_NUMBER.get(props)).concat(".\u00a0");
                    return new OrderedItemSpan((SpanTheme) spanConfig.theme, number);
                }
            case 7:
                return new StyleKindSpan(1);
            default:
                return new ThemedKindSpan((SpanTheme) spanConfig.theme, 1);
        }
    }
}
