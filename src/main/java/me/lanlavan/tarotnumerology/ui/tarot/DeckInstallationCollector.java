/*
 * Forwards each value a flow emits to work on the main dispatcher for a DeckProductDisplay. The
 * kind set at construction decides how the value is read: kind 0 treats it as a Result, and any
 * other kind treats it as a DeckInstallationEvent. emit returns the coroutine-suspended marker
 * when the call suspends, and the Unit instance otherwise.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import core.UnitHolder;

import coroutines.SuspendContinuation;

import dispatch.MainDispatcherHolder;

import flow.ValueCollector;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import me.lanlavan.tarotnumerology.tarot.DeckInstallationEvent;

public final class DeckInstallationCollector implements ValueCollector {
	public final int kind;
	public final DeckProductDisplay display;

	public DeckInstallationCollector(DeckProductDisplay dpd, int kind){
		this.kind = kind;
		this.display = dpd;
	}

	@Override
	public final Object emit(Object something, SuspendContinuation continueActions){
		Object completed = UnitHolder.instance;
		final DeckProductDisplay dpd = this.display;
		switch (kind){
			case 0: {
				final Result result = (Result) something;
				// When the returned value is the suspended marker, emit must return it unchanged
				// so the caller's coroutine suspends and resumes later through the continuation.
				Object whataboutbob = kotlinx.coroutines.a_2.k(continueActions,
				MainDispatcherHolder.main,
				new DeckProductDisplay$listenForDeckInstallationEvents$1$1$1$1$1(result.C, dpd, null));
				if (whataboutbob == CoroutineSingletons.COROUTINE_SUSPENDED)
					return whataboutbob;
				break; }
			default: {
				final DeckInstallationEvent deckEvent = (DeckInstallationEvent) something;
				Object whataboutbob = kotlinx.coroutines.a_2.k(continueActions,
				MainDispatcherHolder.main, new DeckProductDisplay$listenForDeckInstallationEvents$1$1$2$1$1(dpd, deckEvent, null));
				if (whataboutbob == CoroutineSingletons.COROUTINE_SUSPENDED)
					return whataboutbob;
				break; }
		}
		return completed;
	}
}
