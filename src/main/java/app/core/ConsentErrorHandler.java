package app.core;

import java.util.Arrays;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import me.lanlavan.tarotnumerology.utils.AdManager;

final public class ConsentErrorHandler implements ConsentForm.OnConsentFormDismissedListener {
    public final AdManager adManager;
    
    public ConsentErrorHandler(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        // The formatted message is built but not used.
        String.format(
            "UMP error= %s: err msg= %s",
            Arrays.copyOf(
                new Object[]{
                    (error != null) ? error.getErrorCode() : null,
                    (error != null) ? error.getMessage() : null}, 2));

        // Even when the consent form fails, ads are initialized if the stored consent
        // information already allows requesting them; otherwise nothing happens.
        if(adManager.consentInformation.canRequestAds()) {
            adManager.initialize();
        }
    }
}
