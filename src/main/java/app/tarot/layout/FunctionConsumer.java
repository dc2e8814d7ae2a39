package app.tarot.layout;

import functions.Factory;

public final class FunctionConsumer {
   public final int kind;
   public final Factory callback;

   public FunctionConsumer(int kind, Factory callback) {
      this.kind = kind;
      this.callback = callback;
   }

   /**
    * Every kind invokes the same callback with the value, so kind does not change the behaviour.
    */
   public final void dispatch(Object value) {
      switch(this.kind) {
      case 0:
         this.callback.invoke(value);
         break;
      case 1:
         this.callback.invoke(value);
         break;
      case 2:
         this.callback.invoke(value);
         break;
      case 3:
         this.callback.invoke(value);
         break;
      default:
         this.callback.invoke(value);
      }
   }
}
