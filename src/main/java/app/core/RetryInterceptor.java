/*
 * OkHttp interceptor that sends the same request through the chain again whenever it fails with an
 * IOException, sleeping between tries. Other exceptions, and an interrupted sleep, end the loop at
 * once. Checked exceptions get out through sneakyThrow because intercept declares none.
 */
package app.core;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class RetryInterceptor implements Interceptor {
   // Retries on I/O failure up to six attempts, waiting 2 s and growing the wait by 1.5x each time.
   @Override
   public final Response intercept(Interceptor.Chain chain) {
      long delay = 2000L;
      int attempt = 1;

      while(true) {
         try {
            Request request = chain.request();
            return chain.proceed(request);
         } catch (Exception e) {
            if (!(e instanceof IOException)) {
               throw sneakyThrow(e);
            }
            try {
               Thread.sleep(delay);
            } catch (InterruptedException interrupted) {
               throw sneakyThrow(interrupted);
            }
            // The truncating cast gives sleeps of 2000, 3000, 4500, 6750, 10125 and then 15187 ms,
            // since 10125 × 1.5 = 15187.5 is cut down.
            delay = (long)((double)delay * 1.5D);
            // The limit is checked after the sleep, so the sixth failure is rethrown only after
            // one more 15187 ms wait.
            if (attempt == 6) {
               throw sneakyThrow(e);
            }

            ++attempt;
         }
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
