/*
 * Fills a shop listing row from the DeckProduct held by a DeckProductItem: title, description,
 * artists, cover image and a price label, with the deck id stored as the root view's tag. The
 * price label depends on purchase state from the PurchaseManager and on the one-time offer in the
 * product's billing details. unbindView clears the text fields and the tag so a recycled row shows
 * no stale text.
 */
package app.tarot.adapter;

import android.content.Context;

import java.util.List;

import app.deck.binding.ProductItemBindingBase;
import app.resources2.StringResources;
import com.android.billingclient.api.ProductDetails;
import com.squareup.picasso.Picasso;
import viewholders.ItemViewHolder;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.DeckProduct;
import me.lanlavan.tarotnumerology.utils.BillingUtils;
import me.lanlavan.tarotnumerology.utils.PurchaseManager;

public final class DeckProductViewHolder extends ItemViewHolder {
    public final ProductItemBindingBase binding;

    public DeckProductViewHolder(ProductItemBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        DeckProductItem productItem = (DeckProductItem) item;

        DeckProduct product = productItem.product;

        binding.title.setText(product.getTitle());
        binding.description.setText(product.getDescription());

        Context context = binding.root.getContext();

        String price;

        PurchaseManager purchaseManager = BillingUtils.getInstance(context);

        // A null SKU is looked up as "unknown", so hasPurchase never receives null.
        boolean hasPurchase = purchaseManager.hasPurchase(product.getSku() != null ? product.getSku() : "unknown");

        // Owned and free decks both show the free label; otherwise the row shows the formatted
        // one-time price, or the unavailable label when the product details or the offer are
        // missing.
        if (hasPurchase || product.getFree()) {
            price = context.getString(StringResources.free);
            binding.price.setText(price);
        } else {
            ProductDetails deckProduct = product.getProduct();
            ProductDetails.OneTimePurchaseOfferDetails offer = deckProduct != null ? deckProduct.getOneTimePurchaseOfferDetails() : null;
            price = offer != null ? offer.getFormattedPrice() : null;

            if (price == null) {
                price = context.getString(StringResources.unavailable);
            }

            binding.price.setText(price);
        }

        binding.artists.setText(product.getArtists());

        // Picasso loads the cover in the background and sets it on the ImageView when it arrives.
        Picasso.get().load(product.getCover()).into(binding.cover);

        binding.root.setTag(product.getDeckID());
    }

    @Override
    public void unbindView(ListItem item) {
        DeckProductItem productItem = (DeckProductItem) item;

        binding.title.setText(null);
        binding.description.setText(null);
        binding.price.setText(null);
        binding.artists.setText(null);
        binding.root.setTag(null);
    }
}
