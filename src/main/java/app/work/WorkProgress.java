package app.work;

import data.Progress;

import runtime.IntrinsicsKt;

public final class WorkProgress {

    public final String workSpecId;

    public final Progress progress;

    public WorkProgress(String workSpecId, Progress progress) {
        // Both the id and the progress are required, so null fails at construction.
        IntrinsicsKt.checkParameter(workSpecId, "workSpecId");
        IntrinsicsKt.checkParameter(progress, "progress");
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
