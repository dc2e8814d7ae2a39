/*
 * Carries the arguments for navigating from the forecasting home to the numerology description
 * screen: a scope word, a number and a header. The action id is set once from a fixed resource.
 * getArguments packs the three values into a new Bundle under the keys "scope", "number" and
 * "header", which the destination must read with those same keys. equals compares those three
 * values but not actionId, which holds the same constant in every instance.
 */
package app.tarot.layout;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.Objects;

import resources2.IdResources;

public final class ForecastingToDescriptionDirections implements NavDirections {
   public final String scope;
   public final int number;
   public final String header;
   public final int actionId;

   public ForecastingToDescriptionDirections(int number, String scope, String header) {
      this.scope = scope;
      this.number = number;
      this.header = header;
      this.actionId = IdResources.action_forecastingHome_to_numerologyDescriptionForecast;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ForecastingToDescriptionDirections)) {
         return false;
      } else {
         ForecastingToDescriptionDirections directions = (ForecastingToDescriptionDirections)other;
         if(!Objects.equals(this.scope, directions.scope)) {
            return false;
         } else if(this.number != directions.number) {
            return false;
         } else if(!Objects.equals(this.header, directions.header)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int getActionId() {
      return this.actionId;
   }

   @Override
   public final Bundle getArguments() {
      Bundle bundle = new Bundle();
      bundle.putString("scope", this.scope);
      bundle.putInt("number", this.number);
      bundle.putString("header", this.header);
      return bundle;
   }

   @Override
   public final int hashCode() {
      // Hashes the same three fields that equals compares, so equal directions get equal hash
      // codes. scope and header must be non-null here because their hashCode is called directly.
      return app.core.CompiledSteps.hashInt(this.number, this.scope.hashCode()*31, 31) + this.header.hashCode();
   }

   @Override
   public final String toString() {
      // The text names the action and then lists scope, number and header in that order.
      StringBuilder builder = new StringBuilder("ActionForecastingHomeToNumerologyDescriptionForecast(scope=");
      builder.append(this.scope);
      builder.append(", number=");
      builder.append(this.number);
      builder.append(", header=");
      return app.core.CompiledSteps.endToString(builder, this.header, ')');
   }
}
