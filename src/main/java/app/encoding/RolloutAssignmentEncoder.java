/*
 * Encodes one rollout assignment as four fields: its rollout variant, parameter key, parameter
 * value and template version, added in that order. Values are handed to the context exactly as
 * stored in the RolloutAssignmentData, with no conversion. The singleton INSTANCE holds no state.
 */
package app.encoding;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import java.io.IOException;

public final class RolloutAssignmentEncoder implements ObjectEncoder<RolloutAssignment> {

    public static final FieldDescriptor ROLLOUT_VARIANT_KEY = FieldDescriptor.of("rolloutVariant");
    public static final FieldDescriptor PARAMETER_KEY_KEY = FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor PARAMETER_VALUE_KEY = FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor TEMPLATE_VERSION_KEY = FieldDescriptor.of("templateVersion");
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();

    @Override
    public final void encode(RolloutAssignment assignment, ObjectEncoderContext context) throws IOException {
        // The assignment must be a RolloutAssignmentData, or this cast throws ClassCastException
        // before any field is added.
        context.add(ROLLOUT_VARIANT_KEY, ((RolloutAssignmentData) assignment).rolloutVariant);
        context.add(PARAMETER_KEY_KEY, ((RolloutAssignmentData) assignment).parameterKey);
        context.add(PARAMETER_VALUE_KEY, ((RolloutAssignmentData) assignment).parameterValue);
        context.add(TEMPLATE_VERSION_KEY, ((RolloutAssignmentData) assignment).templateVersion);
    }

}
