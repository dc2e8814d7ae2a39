/*
 * Writes operating-system details as four fields: platform, version, buildVersion and jailbroken.
 * Each value is pulled from the OperatingSystemData behind the interface and added in that order.
 * INSTANCE is stateless and can be shared.
 */
package app.encoding;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import java.io.IOException;

public final class OperatingSystemEncoder implements ObjectEncoder<OperatingSystemInfo> {

    public static final FieldDescriptor PLATFORM_KEY = FieldDescriptor.of("platform");
    public static final FieldDescriptor VERSION_KEY = FieldDescriptor.of("version");
    public static final FieldDescriptor BUILD_VERSION_KEY = FieldDescriptor.of("buildVersion");
    public static final FieldDescriptor JAILBROKEN_KEY = FieldDescriptor.of("jailbroken");
    public static final OperatingSystemEncoder INSTANCE = new OperatingSystemEncoder();

    @Override
    public final void encode(OperatingSystemInfo info, ObjectEncoderContext context) throws IOException {
        // The info must be an OperatingSystemData; any other implementation throws
        // ClassCastException before a single field is written.
        context.add(PLATFORM_KEY, ((OperatingSystemData) info).platform);
        context.add(VERSION_KEY, ((OperatingSystemData) info).version);
        context.add(BUILD_VERSION_KEY, ((OperatingSystemData) info).buildVersion);
        context.add(JAILBROKEN_KEY, ((OperatingSystemData) info).jailbroken);
    }

}
