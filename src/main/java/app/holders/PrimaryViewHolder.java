/*
 * Empty final subclass of Holder that declares no members of its own.
 */
package app.holders;

import base.Holder;

public final class PrimaryViewHolder extends Holder {
}
