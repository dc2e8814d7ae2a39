/*
 * Serves configuration values selected by the index given at construction. getValue() maps each
 * index to one flag: it fetches the flag group's provider through that group's D supplier,
 * null-checks the provider, reads the flag with a(), and casts the result to Long, Integer,
 * Boolean or String. get() is separate and returns only one of two fixed values.
 */
package app.receivers;

import com.google.android.gms.internal.measurement.M3_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.O3_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.S2;
import com.google.android.gms.internal.measurement.S3_2;
import com.google.android.gms.internal.measurement.T3_2;
import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.U3_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.W3_2;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.Y2_2;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b3_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.measurement.n3_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.x3_2;

import defaults.Defaults;
import getters.Getter;
import holders.Holder;
import sources.ValueSource;

public final class FlagSupplier implements FlagProvider, ValueSource, Getter {
    /**
     * Fixed per instance. getValue() knows 0 to 21 and sends every other value, including 24 and
     * negatives, to its default flag.
     */
    public final int index;

    public FlagSupplier(int i) {
        this.index = i;
    }

    @Override
    public Object get() {
        // Only 24 yields Defaults.VALUE. Every other index gets a new Holder(1) on each call, so
        // two results are never the same object.
        switch (index) {
            case 24:
                return Defaults.VALUE;
            default:
                return new Holder(1);
        }
    }

    /**
     * Each call reads the flag again through a(); nothing is cached in this class.
     */
    @Override
    public Object getValue() {
        // Shared by the cases that narrow a Long flag to int.
        int intValue;
        switch (index) {
            // Each case calls getClass() on the provider first, so a null provider throws a
            // NullPointerException before its flag is read.
            case 0:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                Long l = (Long) U2_2.O.a();
                // getClass() on the value is also a null check: a null flag throws here instead of
                // being returned, so the Long and Boolean cases never return null.
                l.getClass();
                return l;
            case 1:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                Long l2 = (Long) U2_2.b0.a();
                l2.getClass();
                return l2;
            case 2:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                Long l3 = (Long) U2_2.k.a();
                l3.getClass();
                return l3;
            case 3:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                // The cast keeps only the low 32 bits, so 4294967297 becomes 1 and 2147483648
                // becomes -2147483648. A null flag fails on longValue().
                intValue = (int) ((Long) U2_2.m.a()).longValue();
                return Integer.valueOf(intValue);
            // Case 4 reads from a different group through T3_2.D, and so do 5, 8, 15 to 19, 21 and
            // the default case. All other cases share the S2.D group.
            case 4:
                ((V3_2) (S3_2) T3_2.D.get()).getClass();
                Long l4 = (Long) V3_2.e.a();
                l4.getClass();
                return l4;
            case 5:
                ((a3_2) (b3_2) Y2_2.D.get()).getClass();
                Boolean bool = (Boolean) a3_2.d.a();
                bool.getClass();
                return bool;
            case 6:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                intValue = (int) ((Long) U2_2.q.a()).longValue();
                return Integer.valueOf(intValue);
            case 7:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                intValue = (int) ((Long) U2_2.s.a()).longValue();
                return Integer.valueOf(intValue);
            case 8:
                ((x3_2) (u3_2) v3_2.D.get()).getClass();
                Boolean bool2 = (Boolean) x3_2.a.a();
                bool2.getClass();
                return bool2;
            case 9:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                intValue = (int) ((Long) U2_2.v.a()).longValue();
                return Integer.valueOf(intValue);
            case 10:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                // The String cases 10, 12 and 20 have no null check and return null whenever the
                // flag does.
                return (String) U2_2.I.a();
            case 11:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                Long l5 = (Long) U2_2.i.a();
                l5.getClass();
                return l5;
            case 12:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                return (String) U2_2.J.a();
            case 13:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                Long l6 = (Long) U2_2.H.a();
                l6.getClass();
                return l6;
            case 14:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                // Case 14 is the only Boolean read from the S2.D group, whose other flags are Long
                // or String.
                Boolean bool3 = (Boolean) U2_2.z.a();
                bool3.getClass();
                return bool3;
            case 15:
                ((W3_2) (X3_2) U3_2.D.get()).getClass();
                Boolean bool4 = (Boolean) W3_2.a.a();
                bool4.getClass();
                return bool4;
            case 16:
                ((Q3_2) (R3_2) O3_2.D.get()).getClass();
                Boolean bool5 = (Boolean) Q3_2.a.a();
                bool5.getClass();
                return bool5;
            case 17:
                ((n4_2) (k4_2) l4_2.D.get()).getClass();
                Boolean bool6 = (Boolean) n4_2.a.a();
                bool6.getClass();
                return bool6;
            case 18:
                ((m3_2) (n3_2) k3_2.D.get()).getClass();
                Boolean bool7 = (Boolean) m3_2.b.a();
                bool7.getClass();
                return bool7;
            case 19:
                ((c4_2) (d4_2) a4_2.D.get()).getClass();
                Boolean bool8 = (Boolean) c4_2.a.a();
                bool8.getClass();
                return bool8;
            case 20:
                ((U2_2) (V2_2) S2.D.get()).getClass();
                return (String) U2_2.E.a();
            case 21:
                ((i4_2) (j4_2) g4_2.D.get()).getClass();
                Boolean bool9 = (Boolean) i4_2.e.a();
                bool9.getClass();
                return bool9;
            // Reached for 22 and every index outside 0 to 21, so an out-of-range index yields this
            // Boolean instead of failing.
            default:
                ((P3_2) (M3_2) N3_2.D.get()).getClass();
                Boolean bool10 = (Boolean) P3_2.a.a();
                bool10.getClass();
                return bool10;
        }
    }
}
