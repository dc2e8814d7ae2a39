package app.core;

import java.util.Arrays;

import consent.ConsentInfoListener;
import consentform.ConsentFormError;
import me.lanlavan.tarotnumerology.utils.AdManager;

final public class ConsentErrorHandler implements ConsentInfoListener {
    public final AdManager adManager;
    
    public ConsentErrorHandler(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onConsentInfoUpdateFailure(ConsentFormError error) {
        // The formatted message is built but not used.
        String.format(
            "UMP error= %s: err msg= %s",
            Arrays.copyOf(
                new Object[]{
                    (error != null) ? error.errorCode : null, 
                    (error != null) ? error.message : null}, 2));

        // Even when the consent update fails, ads are initialized if the stored consent
        // information already allows requesting them; otherwise nothing happens.
        if(adManager.consentInformation.canRequestAds()) {
            adManager.initialize();
        }
    }
}
