/*
 * Calls the given handler right away with true and an empty string.
 */
package me.lanlavan.tarotnumerology.aiservices

fun subscribeUserForProductCallback(handleSubscriptionAcknowledgement: (Boolean, String) -> Unit) =
    handleSubscriptionAcknowledgement(true, "")
