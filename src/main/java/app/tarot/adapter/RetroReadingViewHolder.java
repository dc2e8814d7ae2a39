/*
 * Shows a reading's title and a status line, and tags the root with the reading id; unbindView
 * clears all three.
 */
package app.tarot.adapter;

import android.content.Context;

import java.util.List;

import app.deck.binding.RetroReadingBindingBase;
import app.resources2.StringResources;
import viewholders.ItemViewHolder;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.aiservices.AIServicesManagerFactory;

public final class RetroReadingViewHolder extends ItemViewHolder {
    public final RetroReadingBindingBase binding;

    public RetroReadingViewHolder(RetroReadingBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        RetroReadingItem rrItem = (RetroReadingItem) item;

        Context context = binding.root.getContext();

        binding.title.setText(rrItem.reading.getTitle());

        // Status precedence: non-empty reading text gives read or new-unread by the read flag;
        // with no text, an active subscription gives the waiting message and otherwise the expired
        // one. For example, empty text with subscribed false shows subscription_expired.
        if (rrItem.reading.getReading() != null && rrItem.reading.getReading().length() > 0) {
            binding.status.setText(context.getString(
                    rrItem.reading.getRead() ? StringResources.read : StringResources.new_unread_reading));
        } else if (AIServicesManagerFactory.getInstance(context).subscribed) {
            binding.status.setText(context.getString(StringResources.submitted_for_analysis_please_wait));
        } else {
            binding.status.setText(context.getString(StringResources.subscription_expired));
        }

        binding.root.setTag(rrItem.reading.getReadingID());
    }

    @Override
    public void unbindView(ListItem item) {
        RetroReadingItem rrItem = (RetroReadingItem) item;

        binding.title.setText(null);
        binding.status.setText(null);
        binding.root.setTag(null);
    }
}
