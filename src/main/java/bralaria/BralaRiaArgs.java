/*
 * Holds the two navigation arguments for the reading screen, a long spread ID and a cartomancy
 * type, and rebuilds them from a Bundle. fromBundle checks for each key before reading it, and
 * throws if either key is missing or if the cartomancy value is null. equals, hashCode and
 * toString all use both fields.
 */
package bralaria;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;

public final class BralaRiaArgs
  implements NavArgs
{
  public final long spreadID;
  
  public final TarotDeckCartomancyType cartomancy;
  
  public BralaRiaArgs(long spreadID, TarotDeckCartomancyType cartomancy)
  {
    this.spreadID = spreadID;
    this.cartomancy = cartomancy;
  }
  
  /**
   * spreadID is checked and read before cartomancy, and both keys must be present; a Bundle
   * holding only spreadID still throws.
   */
  public static final BralaRiaArgs fromBundle(Bundle bundle)
  {
    if(!app.core.CompiledSteps.argsHaveKey(bundle, "bundle", BralaRiaArgs.class, "spreadID")) {
      throw new IllegalArgumentException("Required argument \"spreadID\" is missing and does not have an android:defaultValue");
    }
    long l = bundle.getLong("spreadID");
    if(!bundle.containsKey("cartomancy")) {
      throw new IllegalArgumentException("Required argument \"cartomancy\" is missing and does not have an android:defaultValue");
    } else if(!Parcelable.class.isAssignableFrom(TarotDeckCartomancyType.class) && !Serializable.class.isAssignableFrom(TarotDeckCartomancyType.class)) {
      throw new UnsupportedOperationException(TarotDeckCartomancyType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    } else {
      // The value is cast without a type check, so an object of another type under this key raises
      // ClassCastException instead of the argument errors above.
      TarotDeckCartomancyType type = (TarotDeckCartomancyType)bundle.get("cartomancy");
      if(type == null) {
        throw new IllegalArgumentException("Argument \"cartomancy\" is marked as non-null but was passed a null value.");
      } else {
        return new BralaRiaArgs(l, type);
      }
    }
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if(this != paramObject) {
      if(!(paramObject instanceof BralaRiaArgs))
        return false;
      BralaRiaArgs bralaRiaArgs = (BralaRiaArgs)paramObject;
      // Cartomancy is compared by reference, so two args are equal only when they hold the same ID
      // and the same instance.
      if(this.spreadID != bralaRiaArgs.spreadID)
        return false;
      else
        return this.cartomancy == bralaRiaArgs.cartomancy;
    } else {
      return true;
    }
  }
  
  @Override
  public int hashCode()
  {
    // For spreadID 1 and a cartomancy hash of h, the result is 1 * 31 + h = 31 + h.
    return Long.hashCode(this.spreadID) * 31 + this.cartomancy.hashCode();
  }
  
  @Override
  public String toString()
  {
    return "BralaRiaArgs(spreadID=" + this.spreadID + ", cartomancy=" + this.cartomancy + ')';
  }
}
