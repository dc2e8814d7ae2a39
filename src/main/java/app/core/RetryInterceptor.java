package app.core;

import app.http.ChainImpl;
import app.net.HttpRequest;
import app.net.HttpResponse;
import app.net.InterceptorChain;
import app.net.RequestInterceptor;

import java.io.IOException;

public final class RetryInterceptor implements RequestInterceptor {
   // Retries on I/O failure up to six attempts, waiting 2 s and growing the wait by 1.5x each time.
   @Override
   public final HttpResponse intercept(InterceptorChain chain) {
      // The delays run 2 s, 3 s, 4.5 s, 6.75 s, 10.125 s and 15.187 s. The cast drops fractions of
      // a millisecond.
      long delay = 2000L;
      int attempt = 1;

      while(true) {
         try {
            HttpRequest request = ((ChainImpl)chain).request;
            return ((ChainImpl)chain).proceed(request);
         } catch (Exception e) {
            // Only I/O failures are retried; any other exception is rethrown at once.
            if (!(e instanceof IOException)) {
               throw sneakyThrow(e);
            }
            try {
               Thread.sleep(delay);
            } catch (InterruptedException interrupted) {
               throw sneakyThrow(interrupted);
            }
            delay = (long)((double)delay * 1.5D);
            // This check comes after the sleep, so the sixth failure also waits before its error
            // is thrown.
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
