/*
 * Immutable pairing of a work spec id with its progress; both are checked at construction and null
 * throws immediately.
 */
package app.work;

import data.Progress;

import kotlin.jvm.internal.Intrinsics;

public final class WorkProgress {

    public final String workSpecId;

    public final Progress progress;

    public WorkProgress(String workSpecId, Progress progress) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        Intrinsics.checkNotNullParameter(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
