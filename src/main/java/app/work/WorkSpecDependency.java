/*
 * Immutable link from a work spec id to the id of a prerequisite it depends on. The prerequisite
 * must be non-null; the work spec id may be null.
 */
package app.work;

import kotlin.jvm.internal.Intrinsics;

public final class WorkSpecDependency {
    public final String prerequisiteId;
    public final String workSpecId;

    public WorkSpecDependency(String workSpecId, String prerequisiteId) {
        Intrinsics.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
