package app.spread;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import resources2.IdResources;
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager;
import me.lanlavan.tarotnumerology.aiservices.AIServicesManagerFactory;
import me.lanlavan.tarotnumerology.tarot.Spread;
import me.lanlavan.tarotnumerology.ui.tarot.SpreadView;
import me.lanlavan.tarotnumerology.utils.UserAccount;

/**
 * Kind 0 clears the back stack down to the graph's start destination. Any other kind opens the AI
 * reading flow for the current spread.
 */
public final class SpreadViewClickListener implements View.OnClickListener {
   public final int kind;
   public final SpreadView view;

   public SpreadViewClickListener(SpreadView view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void onClick(View v) {
      SpreadView spreadView = this.view;
      switch (this.kind) {
         case 0: {
            UserAccount.sessionInitialized = true;
            NavController navController = spreadView.safeNavController;
            int startDestinationId = navController.getGraph().getStartDestination();
            navController = spreadView.safeNavController;
            // Passing false keeps the start destination on the stack while everything above it is
            // popped.
            navController.popBackStack(startDestinationId, false);
            return;
         }
         default: {
            Spread spread = spreadView.spread;
            String bralaRia = spread.getBralaRia();
            // A spread that already has a non-empty reading goes straight to the reading screen,
            // with no subscription or credit check.
            if (bralaRia == null || bralaRia.length() <= 0) {
               AIServicesManager manager = AIServicesManager.instance;
               Context context = spreadView.safeContext;
               AIServicesManager aiServicesManager = AIServicesManagerFactory.getInstance(context);
               UserAccount userAccount = UserAccount.INSTANCE;
               // Offer a subscription when a reading cannot be requested.
               if (!I1.a_2.n(aiServicesManager.context).e() || !aiServicesManager.isSubscribed() && aiServicesManager.getRemainingCredits() == 0) {
                  int actionId = IdResources.action_spreadView_to_nav_graph_ai_subscribe;
                  Bundle args = new Bundle();
                  spread = spreadView.spread;
                  // Both destinations get the same arguments: the timestamp ID as "spreadID" and
                  // the cartomancy as a Serializable.
                  args.putLong("spreadID", spread.getTimestampId());
                  spread = spreadView.spread;
                  args.putSerializable("cartomancy", spread.getCartomancy());
                  NavController navController = spreadView.safeNavController;
                  navController.navigate(actionId, args);
                  return;
               }
            }

            int actionId = IdResources.action_spreadView_to_nav_graph_ai_reading;
            Bundle args = new Bundle();
            spread = spreadView.spread;
            args.putLong("spreadID", spread.getTimestampId());
            spread = spreadView.spread;
            args.putSerializable("cartomancy", spread.getCartomancy());
            NavController navController = spreadView.safeNavController;
            navController.navigate(actionId, args);
            return;
         }
      }
   }
}
