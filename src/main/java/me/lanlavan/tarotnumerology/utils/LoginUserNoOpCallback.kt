/*
 * A callback that ignores both the success flag and message.
 */
package me.lanlavan.tarotnumerology.utils

internal object LoginUserNoOpCallback : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) {}
}
