/*
 * Adapts a Kotlin one-argument function to a Material date picker's positive-button listener,
 * passing the selected value straight to the callback. Every kind code, 0 through 3 and any other
 * value, runs the same invoke, so kind does not change what happens.
 */
package app.tarot.layout;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer implements MaterialPickerOnPositiveButtonClickListener<Object> {
   public final int kind;
   public final Function1 callback;

   public FunctionConsumer(int kind, Function1 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final void onPositiveButtonClick(Object value) {
      switch(this.kind) {
      case 0:
         // The callback's return value is ignored.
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
