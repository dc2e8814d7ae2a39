/*
 * Serves as one callback object for several interfaces, choosing its behaviour by which interface
 * method is called and, for some methods, by mode. Each method casts owner and target to the types
 * that path needs, so a wrong pairing fails with a ClassCastException. The paths cover menu
 * navigation, loading stored events with their metadata from SQLite, deleting events or reporting
 * dropped counts, building a component inside a trace section, forwarding an event to two
 * listeners, logging a share event, and running the ad consent flow. No state is kept besides the
 * three constructor values.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Trace
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.internal.consent_sdk.zzg
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.material.navigation.NavigationView
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.ui.tarot.FavSpreads
import me.lanlavan.tarotnumerology.utils.AdManager

class CallbackHub(
    val owner: Any?,
    val mode: Int,
    val target: Any?
) : P3.d_2, n4.c_2, X1.a_2, W1.h_2, v3.h_2, M4.a_2, W2.c_2 {

    override fun a(item: MenuItem): Boolean {
        return NavigationUI.a(owner as NavController, target as NavigationView, item)
    }

    /**
     * Reads up to slotLimit events, first for the request as given and then for the other
     * priorities, then attaches each event's name/value metadata rows and returns the same list.
     */
    override fun apply(value: Any?): Any? {
        val database = value as SQLiteDatabase
        val cctDb = owner as W1.j_2
        // The limit is read once and caps the total number of events across every priority queried
        // below.
        val slotLimit = cctDb.F.b
        val bestBackendRequest = target as P1.j_2
        val events: MutableList<W1.b_2> =
            cctDb.l(database, bestBackendRequest, slotLimit)
        // The priority equal to bestBackendRequest.c is skipped because the first query already
        // used it. Example: limit 10 and a first query of 7 events leaves 3 slots for the next
        // priority; once the list reaches 10, remainingSlots is 0 and later priorities are not
        // queried.
        Priority.values().forEach { priority ->
            if (priority != bestBackendRequest.c) {
                val remainingSlots = slotLimit - events.size
                if (remainingSlots > 0) {
                    val data = cctDb.l(database, bestBackendRequest.b(priority), remainingSlots)
                    events.addAll(data)
                }
            }
        }
        val metadata: MutableMap<Long, MutableSet<W1.i_2>> =
            HashMap()
        // Joins each event's a value with commas, so ids 4 and 9 give "event_id IN (4,9)".
        val eventIds = StringBuilder("event_id IN (")
        for (index in events.indices) {
            eventIds.append((events[index] as W1.b_2).a)
            if (index < events.size - 1) eventIds.append(',')
        }
        eventIds.append(')')
        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            eventIds.toString(),
            null,
            null,
            null,
            null
        )
        try {
            // Rows are grouped by event_id: the first row for an id creates its set and later rows
            // add to it.
            while (cursor.moveToNext()) {
                var identifier = cursor.getLong(0)
                var syntheticIdentifiers = metadata[identifier]
                if (syntheticIdentifiers == null) {
                    syntheticIdentifiers = HashSet()
                    metadata[identifier] = syntheticIdentifiers
                }
                syntheticIdentifiers.add(
                    W1.i_2(
                        cursor.getString(1),
                        cursor.getString(2)
                    )
                )
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close()
        }

        // A ListIterator lets each event be replaced in place with set, keeping the list's order.
        val iter = events.listIterator()
        while (iter.hasNext()) {
            val unmapped = iter.next() as W1.b_2
            // Events with no metadata rows stay in the list unchanged.
            if (!metadata.containsKey(unmapped.a)) {
                continue
            }
            val mappedBuilder = unmapped.c.c()
            for (identifier in metadata[unmapped.a]!!) {
                mappedBuilder.a(identifier.a, identifier.b)
            }
            val mapped = mappedBuilder.b()
            // The rebuilt event keeps the original a and b and takes the rebuilt c that now
            // carries every name/value pair.
            iter.set(W1.b_2(unmapped.a, unmapped.b, mapped))
        }
        return events
    }

    override fun b(): Any? {
        // Mode 2 deletes the events whose ids are in target; every other mode reports per-backend
        // counts.
        when (mode) {
            2 -> {
                val db = (owner as V1.j_2).c as W1.j_2

                val ids = target as Iterable<*>
                // The DELETE is only compiled and run when at least one id is present.
                if (ids.iterator().hasNext()) {
                    val command = "DELETE FROM events WHERE _id in " + W1.j_2.C(ids)
                    db.a().compileStatement(command).execute()
                }

                return null
            }
            else -> {
                val persistenceStore = (owner as V1.j_2)
                val eventCountsPerBackend =
                    target as Map<String, Int>

                // Each map entry becomes one call to n with the count widened to Long, so {"x" to
                // 3} calls n(3L, INVALID_PAYLOD, "x").
                for (backendCount in eventCountsPerBackend.entries) {
                    val numEvents = backendCount.value.toLong()
                    val backendName = backendCount.key
                    (persistenceStore.i as W1.j_2).n(
                        numEvents,
                        Reason.INVALID_PAYLOD,
                        backendName
                    )
                }

                // Both branches return null; the work is done only through side effects.
                return null
            }
        }
    }

    override fun e(container: D6.A_2): Any? {
        return when (mode) {
            // Mode 1 looks up a Context from the container and builds T4.a_2 from owner's string
            // and target's g result for that context.
            1 -> {
                val context =
                    container.b(Context::class.java) as Context
                T4.a_2(
                    owner as String,
                    (target as b4.k_2).g(context)
                )
            }
            else -> {
                val name = owner as String
                val component = target as n4.a_2
                // The trace section is named by owner, and endSection runs in finally so begin and
                // end stay paired even if the call throws.
                try {
                    Trace.beginSection(name)
                    component.f.e(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * The same event goes to owner first and then to target.
     */
    override fun h(event: M4.b_2) {
        (owner as M4.a_2).h(event)
        (target as M4.a_2).h(event)
    }

    /**
     * The reviewTask argument is not read; the logged item_id is the current value of the shared
     * IntRef at call time.
     */
    override fun i(reviewTask: W2.p_2) {
        val favSpreads = owner as FavSpreads
        val threshold = target as Ref.IntRef
        favSpreads.firebaseAnalytics.logEvent("share", Bundle().apply {
            putString("item_id", threshold.element.toString())
            putString("content_type", "rated")
            putString("method", "success")
        })
    }

    override fun k() {
        val adManager = owner as AdManager
        val consentInfo = adManager.consentInformation
        // When c() is false, the stored consent_status is not read and the status is treated as 0.
        val canRequestAds = consentInfo.c()
        val consentStatus = if (canRequestAds) consentInfo.a.b.getInt(
            "consent_status",
            0
        ) else 0
        // Only statuses 0 and 2 start the flow; any other value returns without doing anything.
        if (consentStatus == 0 || consentStatus == 2) {
            val onConsentGatheringCompleteListener = ConsentErrorHandler(adManager)
            val activity = target as Activity
            val currentInformation = ((P2.c_2.b(activity)
                .I_3 as P2.C_2).a_4() as P2.G_2)
            // When a() is true, the listener gets a failure callback with a null error and no form
            // is loaded.
            if (currentInformation.a()) {
                onConsentGatheringCompleteListener.onConsentInfoUpdateFailure(
                    null
                )
            } else {
                val modern = ((P2.c_2.b(
                    activity
                ).G as P2.C_2).a_4() as P2.k_2)
                P2.w_2.a()
                val dismissListener = L1_2(activity, onConsentGatheringCompleteListener)
                val failureListener = TypedDelegate(
                    onConsentGatheringCompleteListener, 9
                )
                P2.w_2.a()
                // A null form is reported through failureListener with code 3 instead of showing
                // anything.
                val localForm = modern.c.get() as P2.l?
                if (localForm == null) {
                    val error = zzg(
                        3,
                        "No available form can be built."
                    ).a()
                    failureListener.dispatch(error)
                } else {
                    // Wire up the form components and show the form
                    val consentFormResult = (modern.a.a_4() as P2.d_2).a
                    val applicationContext = consentFormResult.D as P2.D_2
                    val provider = P2.C_2.b(P2.f_2(applicationContext, 1))
                    val storageHelper = P2.D_2(localForm)
                    val provider2 = P2.f_2()
                    val formBuilder = P2.q_2(
                        applicationContext,
                        provider,
                        consentFormResult.H as P2.C_2,
                        consentFormResult.J as P2.e_2,
                        provider2,
                        consentFormResult.E as P2.C_2
                    )
                    val formProvider = P2.o_2(
                        provider, formBuilder
                    )
                    val sdk = P2.C_2.b(
                        D6.A_2(
                            applicationContext,
                            consentFormResult.F as P2.C_2,
                            provider,
                            consentFormResult.E as P2.C_2,
                            storageHelper,
                            formProvider
                        )
                    )
                    // provider2 must not already hold D; a second assignment throws
                    // IllegalStateException before the listeners are registered.
                    if (provider2.D != null) throw IllegalStateException()
                    provider2.D = sdk
                    (provider2.a_4() as P2.i_2).b(dismissListener, failureListener)
                }
            }
        }
    }
}
