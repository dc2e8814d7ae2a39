/*
 * Encodes an assignments holder as a single "assignments" field whose value is the holder's list.
 * The shared INSTANCE holds no state, so one object can serve every call.
 */
package app.encoding;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.List;

public final class AssignmentsEncoder implements ObjectEncoder<AssignmentsHolder> {

    public static final FieldDescriptor ASSIGNMENTS_KEY = FieldDescriptor.of("assignments");
    public static final AssignmentsEncoder INSTANCE = new AssignmentsEncoder();

    @Override
    public final void encode(AssignmentsHolder holder, ObjectEncoderContext context) throws IOException {
        // Every holder passed in must be an AssignmentsData; any other implementation throws
        // ClassCastException at this cast.
        List assignments = ((AssignmentsData) holder).assignments;
        context.add(ASSIGNMENTS_KEY, assignments);
    }

}
