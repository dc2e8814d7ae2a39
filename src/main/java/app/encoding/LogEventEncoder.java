/*
 * Flattens a log event into six named fields: timestamp, type, app, device, log and rollouts. They
 * are added to the context in that fixed order, each read from the LogEventData behind the
 * interface. The singleton INSTANCE holds no state, so one object can encode any number of events.
 */
package app.encoding;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder<LogEvent> {

    public static final FieldDescriptor TIMESTAMP_KEY = FieldDescriptor.of("timestamp");
    public static final FieldDescriptor TYPE_KEY = FieldDescriptor.of("type");
    public static final FieldDescriptor APP_KEY = FieldDescriptor.of("app");
    public static final FieldDescriptor DEVICE_KEY = FieldDescriptor.of("device");
    public static final FieldDescriptor LOG_KEY = FieldDescriptor.of("log");
    public static final FieldDescriptor ROLLOUTS_KEY = FieldDescriptor.of("rollouts");
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    @Override
    public final void encode(LogEvent event, ObjectEncoderContext context) throws IOException {
        // Every field is read through a cast to LogEventData, so an event of another LogEvent
        // implementation fails with ClassCastException on this first add.
        context.add(TIMESTAMP_KEY, ((LogEventData) event).timestamp);
        context.add(TYPE_KEY, ((LogEventData) event).type);
        context.add(APP_KEY, ((LogEventData) event).app);
        context.add(DEVICE_KEY, ((LogEventData) event).device);
        context.add(LOG_KEY, ((LogEventData) event).log);
        context.add(ROLLOUTS_KEY, ((LogEventData) event).rollouts);
    }

}
