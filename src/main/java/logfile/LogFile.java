/*
 * Keeps a bounded text log on disk through an AppendLog that is opened lazily and reused until
 * close. appendEntry writes each message as one line prefixed by its timestamp, then removes
 * entries while the log exceeds 64 KiB. readText copies the log's used bytes into a buffer and
 * decodes them as UTF-8. A failed open is swallowed and leaves writer null, so both methods then
 * do nothing.
 */
package logfile;

import dialog.AlertDialogBuilder;
import util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * The LogFile stores log entries (messages) in a persistent file.  Only the most
 * recent log entries are stored in the log file.
 */
public final class LogFile implements LogStore {
  public static final Charset CHARSET = Charset.forName("UTF-8");
  public AppendLog writer;
  public final File file;
  public final int maxBytes;

  public LogFile(File file) {
    this.file = file;
    this.maxBytes = 64*1024;
  }

  public final void open() {
    final File file = this.file;
    // The log is opened only once; later calls reuse writer until close sets it back to null.
    if (writer == null) {
      try {
        writer = new AppendLog(file);
      } catch (IOException e) {
        new StringBuilder("Could not open log file: ").append(file);
      }
    }
  }

  @Override
  public final void close() {
    IoUtils.closeQuietly(writer);
    writer = null;
  }

  @Override
  public final String readText() {
    byte[] bytes = null;
    if (file.exists()) {
      open();
      final AppendLog writer = this.writer;
      if (writer != null) {
        final int[] pos = { 0 };
        byte[] buf = new byte[writer.usedBytes()];
        try {
          writer.forEach(new BufferFiller(buf, pos));
        } catch (IOException e) { }
        AlertDialogBuilder buffer = new AlertDialogBuilder(buf, pos[0]);
        bytes = new byte[buffer.size];
        System.arraycopy((byte[]) buffer.payload, 0, bytes, 0, buffer.size);
      }
    }
    // Returns null when the file does not exist or could not be opened.
    return bytes != null ? new String(bytes, CHARSET) : null;
  }

  @Override
  public final void appendEntry(String entry, long timestamp) {
    open();
    final int maxBytes = this.maxBytes;
    if (writer != null) {
      try {
        if (entry == null) {
          entry = "null";
        }
        // Keep only the tail of overly long entries.
        if (entry.length() > maxBytes/4) {
          entry = "..." + entry.substring(entry.length()-maxBytes/4, entry.length());
        }

        // Carriage returns and newlines become spaces so that each entry stays on a single line,
        // ended by the platform line separator from %n.
        byte[] data = String.format(Locale.US, "%d %s%n", timestamp, entry.replaceAll("\r", " ").replaceAll("\n", " ")).getBytes(CHARSET);
        writer.add(data);
        // Remove entries until the log fits within maxBytes.
        while (!writer.isEmpty() && writer.usedBytes() > maxBytes) {
          writer.remove();
        }
      } catch (IOException e) {}
    }
  }
}
