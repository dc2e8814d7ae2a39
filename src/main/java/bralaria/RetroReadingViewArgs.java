/*
 * Carries a single int reading ID as a navigation argument, read from a Bundle by fromBundle and
 * compared, hashed and printed by that value alone.
 */
package bralaria;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class RetroReadingViewArgs
  implements NavArgs
{
  public final int readingID;
  
  public RetroReadingViewArgs(int readingID)
  {
    this.readingID = readingID;
  }
  
  public static final RetroReadingViewArgs fromBundle(Bundle bundle)
  {
    // A missing readingID throws; otherwise getInt returns the stored value with no range check.
    if(!app.core.CompiledSteps.argsHaveKey(bundle, "bundle", RetroReadingViewArgs.class, "readingID")) {
      throw new IllegalArgumentException("Required argument \"readingID\" is missing and does not have an android:defaultValue");
    } else {
      int readingID = bundle.getInt("readingID");
      return new RetroReadingViewArgs(readingID);
    }
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    if(this == paramObject)
      return true;
    if(!(paramObject instanceof RetroReadingViewArgs))
      return false;
    RetroReadingViewArgs retroReadingViewArgs = (RetroReadingViewArgs)paramObject;
    return this.readingID == retroReadingViewArgs.readingID;
  }
  
  @Override
  public int hashCode()
  {
    // Integer.hashCode returns the value itself, so a readingID of 7 hashes to 7.
    return Integer.hashCode(this.readingID);
  }
  
  @Override
  public String toString()
  {
    // For a readingID of 7 this yields RetroReadingViewArgs(readingID=7).
    StringBuilder s = new StringBuilder("RetroReadingViewArgs(readingID=");
    return s.append(this.readingID).append(')').toString();
  }
}
