package me.lanlavan.tarotnumerology.utils

/**
 * Suspends while collecting purchaseFlow: the Pro subscription's details, from its base plan the
 * offer token (introPrice), the price text (planName) and the billing period (price).
 */
internal suspend fun PurchaseManager.listenForProductValidationEventsJob() {
    purchaseFlow.collect { productDetailsList ->
        for (productDetails in productDetailsList) {
            // Only this product id is stored. The break below stops after the first match, so any
            // later duplicate is ignored.
            if (productDetails.productId == "tarot_numerology_pro") {
                subsProductDetails = productDetails
                // The loop does not break, so if several offers have this id, the last one sets
                // the intro price, plan and price.
                for (offer in productDetails.subscriptionOfferDetails ?: emptyList()) {
                    if (!offer.basePlanId.isNullOrEmpty() && offer.basePlanId == "tarot-numerology-pro-base") {
                        introPrice = offer.offerToken
                        // Only the first pricing phase is used
                        offer.pricingPhases.pricingPhaseList.firstOrNull()?.let {
                            planName = it.formattedPrice
                            price = it.billingPeriod
                        }
                    }
                }
                // The search ends at the first matching product even if none of its offers
                // matched.
                break
            }
        }
    }
}
