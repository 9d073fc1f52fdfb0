/*
 * Reads a local file by path for ExoPlayer through a read-only RandomAccessFile, serving the byte
 * range that a DataSpec names. open seeks to the start and fixes how many bytes remain, read hands
 * out bytes up to that count, and close releases the file. The opened flag ensures that each
 * successful open gets exactly one matching transfer-end callback.
 */
package app.player.file;

import android.net.Uri;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

public final class FileDataSource extends BaseDataSource {

  public RandomAccessFile file;
  public Uri uri;
  public long bytesRemaining;
  public boolean opened;

  public static class FileDataSourceException extends DataSourceException {

    public FileDataSourceException(Throwable cause, int errorCode) {
      super(cause, errorCode);
    }

    public FileDataSourceException(String message, Throwable cause, int errorCode) {
      super(message, cause, errorCode);
    }
  }

  public FileDataSource() {
    // false tells BaseDataSource that this is not a network source.
    super( false);
  }

  @Override
  public long open(DataSpec dataSpec) throws FileDataSourceException {
    uri = dataSpec.uri;
    // transferInitializing runs before the file is opened, while transferStarted runs only after
    // the range checks have passed.
    transferInitializing(dataSpec);

    file = openFile(uri);
    try {
      file.seek(dataSpec.position);
      // A length of -1 reads up to the end of the file.
      bytesRemaining = dataSpec.length == -1 ? file.length() - dataSpec.position : dataSpec.length;
    } catch (IOException error) {
      throw new FileDataSourceException(error, 2000);
    }
    // A start position past the end of the file gives a negative count. For example, position 100
    // in an 80-byte file with length -1 gives -20, which fails here before opened is set.
    if (bytesRemaining < 0) {
      throw new FileDataSourceException(null, null, 2008);
    }

    opened = true;
    transferStarted(dataSpec);
    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws FileDataSourceException {
    // A zero-length request returns 0 even at the end of the range. Once the range is used up, -1
    // signals the end of input.
    if (readLength == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return -1;
    }

    int bytesRead;
    try {
      // The read is capped at the bytes that remain: with 10 bytes left and a 4096-byte request,
      // it reads 10. The int cast cannot overflow because the minimum never exceeds readLength.
      bytesRead = Util.castNonNull(file).read(buffer, offset,
          (int) Math.min(bytesRemaining, readLength));
    } catch (IOException error) {
      throw new FileDataSourceException(error, 2000);
    }

    // If the file returns -1 at its physical end, the count stays unchanged and the -1 is passed
    // back to the caller.
    if (bytesRead > 0) {
      bytesRemaining -= bytesRead;
      bytesTransferred(bytesRead);
    }

    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return uri;
  }

  @Override
  public void close() throws FileDataSourceException {
    uri = null;
    try {
      if (file != null) {
        file.close();
      }
    } catch (IOException error) {
      throw new FileDataSourceException(error, 2000);
    } finally {
      // The file is cleared and the end callback is sent even when close throws, so a second close
      // does nothing more.
      file = null;
      if (opened) {
        opened = false;
        transferEnded();
      }
    }
  }

  public static RandomAccessFile openFile(Uri uri) throws FileDataSourceException {
    try {
      // A null path fails checkNotNull, and the NullPointerException it throws is caught by the
      // RuntimeException clause below.
      return new RandomAccessFile(Assertions.checkNotNull(uri.getPath()), "r");
    } catch (FileNotFoundException error) {
      // A query or fragment in the uri suggests the path was built from a string containing '?' or
      // '#', so this case gets its own message and code.
      if (!TextUtils.isEmpty(uri.getQuery()) || !TextUtils.isEmpty(uri.getFragment())) {
        throw new FileDataSourceException(String.format("uri has query and/or fragment, which are not supported. Did you call Uri.parse() on a string containing '?' or '#'? Use Uri.fromFile(new File(path)) to avoid this. path=%s,query=%s,fragment=%s",
                    uri.getPath(),
                    uri.getQuery(),
                    uri.getFragment()),
                error,
                1004);
      }

      int errorCode = 2005;
      // The errno cause is checked only on API 21 and above. There, a permission denial gets the
      // same code as a SecurityException.
      if (Util.SDK_INT >= 21
          && Api21_EaccesChecker.isEaccesError(error.getCause())) {
        errorCode = 2006;
      }

      throw new FileDataSourceException(error, errorCode);
    } catch (SecurityException error) {
      throw new FileDataSourceException(error, 2006);
    } catch (RuntimeException error) {
      throw new FileDataSourceException(error, 2000);
    }
  }

  public static final class Api21_EaccesChecker {
    // True when the cause is a permission-denied (EACCES) error.
    private static boolean isEaccesError(Throwable error) {
      return error instanceof ErrnoException && ((ErrnoException) error).errno == OsConstants.EACCES;
    }
  }
}
