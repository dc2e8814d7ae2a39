/*
 * Gson deserializer that turns a JSON value into a Boolean, accepting JSON booleans, numbers and a
 * few strings. A number counts as true when its int value is non-zero. The two modes differ on
 * strings and on unmatched input: where the nullable mode yields null, the strict mode yields
 * false.
 */
package app.core;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.Objects;


/**
 * kind picks the boolean parser: 0 gives a nullable Boolean, any other kind (10) a strict one.
 */
public final class TypeAdapterDispatcher implements JsonDeserializer {

   private final int kind;

   public TypeAdapterDispatcher(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
      switch(this.kind) {
      case 0:
         // Nullable boolean: unknown strings and non-primitives give null.
         boolean primitive = element.isJsonPrimitive();
         Boolean result = (Boolean)null;
         if (primitive) {
            JsonPrimitive primitiveValue = element.getAsJsonPrimitive();
            if (primitiveValue.isBoolean()) {
               result = primitiveValue.getAsBoolean();
            } else if (primitiveValue.isNumber()) {
               // intValue truncates, so 0.5 gives false and 2.7 gives true.
               result = primitiveValue.getAsNumber().intValue() != 0;
            } else if (primitiveValue.isString()) {
               String text = primitiveValue.getAsString();
               if (text != null) {
                  // The case labels are String.hashCode values of the literals tested below, and
                  // equals guards against other strings with the same hash. "0", "False" and
                  // "false" break out to set false, the three true spellings return true, and any
                  // other string returns null.
                  switch(text.hashCode()) {
                  case 48:
                     if (!text.equals("0")) {
                        return result;
                     }
                     break;
                  case 49:
                     if (!text.equals("1")) {
                        return result;
                     }

                     return true;
                  case 67643651:
                     if (!text.equals("False")) {
                        return result;
                     }
                     break;
                  case 2615726:
                     if (!text.equals("True")) {
                        return result;
                     }

                     return true;
                  case 97196323:
                     if (!text.equals("false")) {
                        return result;
                     }
                     break;
                  case 3569038:
                     if (!text.equals("true")) {
                        return result;
                     }

                     return true;
                  default:
                     return result;
                  }

                  result = false;
               }
            }
         }

         return result;
      default:
         boolean isPrimitive = element.isJsonPrimitive();
         // In strict mode, JSON null, arrays and objects give false, and the only string that
         // gives true is "1". So the string "true" gives false here, while mode 0 gives true.
         return isPrimitive ? element.getAsJsonPrimitive().isBoolean() ? element.getAsBoolean() : (element.getAsJsonPrimitive().isNumber() ? (element.getAsInt() != 0 ? true : false) : (element.getAsJsonPrimitive().isString() ? Objects.equals(element.getAsString(), "1") : false)) : false;
      }
   }
}
