/*
 * Stores byte arrays as files under a root directory, with one subdirectory per profile, and keeps
 * an in-memory index of them under a total size cap. load scans the tree to rebuild the index and
 * running total. store writes a file, first evicting the oldest entries when the cap or the
 * device's usable space would be exceeded; get reads a file back; remove deletes it. All of these
 * run synchronized on the instance.
 */
package com.netflix.mediaclient.util.b;

import com.netflix.mediaclient.util.AuthorizationCredentials;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.mediaclient.util.ThreadUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DiskCache implements Cache {
  /**
   * Cap on the summed size of indexed files: 5 * 1024 * 1024 = 5,242,880 bytes.
   */
  private final int maxSize;
  private final File rootDir;

  private int largestEntrySize;
  /**
   * Keyed by bare file name, not path, so the same name in two profile directories keeps only the
   * entry added last.
   */
  private final Map<String, Entry> entries = new HashMap<String, Entry>();
  /**
   * Running sum of indexed entry sizes; addEntry and store raise it, while eviction and remove
   * lower it only after a successful delete.
   */
  private long totalSize = 0L;

  public DiskCache(File dir, boolean change) {
    this(dir);
  }

  private DiskCache(File dir) {
    rootDir = dir;
    maxSize = 5 * 1024 * 1024;
  }

  /**
   * With no root directory it tries to create one and reports null, not an empty array; cb may be
   * null.
   */
  public synchronized void load(final LoadCallback cb) {
    if (!rootDir.exists()) {
      if (!rootDir.mkdirs()) {
        rootDir.getAbsolutePath();
      }

      if (cb != null) {
        // nothing to render, no data here.
        cb.onLoaded(null);
      }

      return;
    }

    // Reset because loadDir adds every file's size again as it rescans.
    totalSize = 0;
    loadDir(rootDir);

    if (cb != null) {
      final Collection<Entry> valuesCollection = entries.values();

      final Entry[] entries = new Entry[valuesCollection.size()];
      cb.onLoaded(valuesCollection.toArray(entries));
    }
  }

  /**
   * Walks the tree depth-first, indexing every regular file and returning how many it found;
   * listFiles gives null for a non-directory or an I/O error.
   */
  private int loadDir(File dir) {

    int read = 0;
    File[] files = dir.listFiles();

    if (files == null) {
      return 0; // not a dir!
    }

    for (File file : files) {
      if (file != null && file.exists()) {
        if (file.isDirectory()) {
          read += loadDir(file);
        } else {
          addEntry(file);
          read += 1;
        }
      }
    }

    return read;
  }

  private void addEntry(File file) {
    String profileId = CacheEntry.profileIdFrom(rootDir, file);
    final Entry entry = new CacheEntry(profileId, file);
    entries.put(file.getName(), entry);
    totalSize += entry.getSize();
  }

  public synchronized String put(String relativeFileName, byte[] fileBytes, String profileId) {
    return store(relativeFileName, fileBytes, profileId, null, null);
  }

  /**
   * Decides whether to evict, then writes the bytes to the file chosen by hashName and fileFor and
   * indexes it. Returns the new key, or null after an IOException.
   */
  private synchronized String store(String relativeFileName, byte[] fileBytes, String profileId, PutCallback cb, String fileExtension) {
    ThreadUtils.checkNotMainThread();
    int entrySize = fileBytes.length;
    if (entrySize > largestEntrySize) {
      largestEntrySize = entrySize;
    }

    // E.g. with 5,000,000 bytes indexed, a 300,000-byte entry gives 5,300,000 > 5,242,880, so
    // eviction runs without checking the disk.
    boolean isEntryAlreadyBeingEvicted = totalSize + entrySize > maxSize;

    boolean createSpace = isEntryAlreadyBeingEvicted;
    if (!isEntryAlreadyBeingEvicted) {
      // Check that device has available capacity for new file.
      long freeSize = 0;
      File rootDirLocal = rootDir;
      if (rootDirLocal != null && rootDirLocal.exists() && rootDirLocal.isDirectory()) {
        freeSize = rootDirLocal.getUsableSpace();
      } else {
        rootDirLocal.exists();
      }

      // Under the cap, eviction still runs if the entry is larger than the usable space on the
      // root's volume, which stays 0 when the root is missing.
      createSpace = entrySize > freeSize;
    }

    if (createSpace) { // evict entries to get enough space
      List<Entry> entryList = new ArrayList<Entry>(entries.values());

      // sort entries by timestamp ascending...
      Collections.sort(entryList, new TimestampComparator());

      // Entries are visited oldest first, and each file is deleted and unindexed until the rest
      // fits.
      for (Entry entry : entryList) {
        File toDelete = fileFor(entry.getProfileId(), entry.getKey());
        // The length is read before deleting, since a deleted file reports 0.
        final long entrySize2 = toDelete.length();
        final boolean deleted = toDelete.delete();
        if (!deleted) {
          String.valueOf(toDelete.getName());
        } else if (totalSize >= entrySize2) {
          totalSize -= entrySize2;
        }

        entries.remove(entry.getKey());

        // Stops once the total plus the new entry is strictly below the cap; in the free-space
        // case the sum is already at most the cap, so one entry goes unless it equals the cap.
        if (totalSize + entrySize < maxSize) {
          break; // we have enough free space
        }
      }
    }

    // check for available space on device
    long available = 0;
    File rootDirLocal = rootDir;
    if (rootDirLocal != null && rootDirLocal.exists() && rootDirLocal.isDirectory()) {
      available = rootDirLocal.getUsableSpace();
    } else {
      rootDirLocal.exists();
    }

    if (available < fileBytes.length) {
      Long.valueOf(available);
      Integer.valueOf(fileBytes.length);
    }

    // Store file on disk.
    String hashName = CacheEntry.hashName(relativeFileName, fileExtension);
    File oFile = fileFor(profileId, hashName);
    boolean filePutResult = false;
    OutputStream os = null;
    try {
      // Appends when StringUtils.isNotBlank(fileExtension) is true, otherwise overwrites.
      filePutResult = StringUtils.isNotBlank(fileExtension);
      os = new
              BufferedOutputStream(new FileOutputStream(oFile, filePutResult));
      os.write(fileBytes);
      os.flush();
      os.close();
      // save cache entry for new file.
      Entry entry = new CacheEntry(profileId, oFile);
      Entry replaced = entries.put(oFile.getName(), entry);
      // Subtracting the replaced size keeps the total right on overwrite and append: a 100-byte
      // file appended with 50 bytes becomes 150, adding 50.
      totalSize += entry.getSize() - (replaced == null ? 0 : replaced.getSize());
      if (cb != null) {
        cb.onResult(entry.getKey());
      }

      return entry.getKey();

    } catch (IOException ioe) {
      // A partial file is closed and deleted, and the callback gets null.
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
        }
      }
      final boolean deleted = oFile.delete();
      if (!deleted) {
        String.valueOf(oFile.getAbsolutePath());
      }

      if (cb != null) {
        cb.onResult(null);
      }
    }

    return null;
  }

  /**
   * The key is the stored file name returned by put; cb must be non-null because every path calls
   * it.
   */
  public synchronized void get(String hashedFileName, GetCallback cb) {
    Entry entry = entries.get(hashedFileName);
    if (entry == null) {
      cb.onGet(hashedFileName, null, null, 0);
    } else {
      final File fileToRead = fileFor(entry.getProfileId(), hashedFileName);

      CountingInputStream is = null;
      byte[] size = null;
      try {
        is = new CountingInputStream(new FileInputStream(fileToRead));
        // count is still 0 on the fresh stream, so this is the file length cast to int.
        final int expectedSize = (int) (fileToRead.length() - is.count);
        size = readFully(is, expectedSize);
        cb.onGet(hashedFileName, entry.getProfileId(), size, fileToRead.lastModified());
      } catch (IOException ioe) {
        // Any read failure, including a short read caught by readFully, drops the entry and
        // deletes its file.
        remove(hashedFileName); // remove cache entry for missing file.
        cb.onGet(hashedFileName, null, null, 0);
      } finally {
        if (is != null) {
          try {
            is.close();
          } catch (IOException e) {
          }
        }
      }
    }
  }

  /**
   * An unknown key does nothing; the total shrinks only when the file was actually deleted.
   */
  public synchronized void remove(String relativeFileName) {
    Entry entry = entries.remove(relativeFileName);
    if (entry != null) {
      // remove cache entry, then the file.
      final boolean deleted = fileFor(entry.getProfileId(), relativeFileName).delete();
      if (deleted && totalSize >= entry.getSize()) {
        totalSize -= entry.getSize();
      }
    }
  }

  @Override
  public synchronized Entry[] getAll() {
    return entries.values().toArray(new Entry[entries.size()]);
  }

  /**
   * A blank profile id maps to the root. Otherwise the directory is named by
   * AuthorizationCredentials.toHex of the id's bytes, and profileIdFrom reads it back with
   * hexToBytes. A missing directory is created; a non-directory at that path falls back to the
   * root.
   */
  private File fileFor(String profileId, String hashedFileName) {

    String profileName = null;
    if (!StringUtils.isBlank(profileId)) {
      profileName = AuthorizationCredentials.toHex(profileId.getBytes());
    }

    if (profileName == null) {
      return new File(rootDir, hashedFileName);
    } else {
      File profileDir = new File(rootDir, profileName);
      if (!profileDir.exists()) {
        try {
          profileDir.mkdir();
          return new File(profileDir, hashedFileName);
        } catch (Throwable ex) {
          return new File(rootDir, hashedFileName);
        }
      } else if (profileDir.isDirectory()) {
        return new File(profileDir, hashedFileName);
      } else {
        return new File(rootDir, hashedFileName);
      }
    }
  }

  /**
   * Loops because read may return fewer bytes than asked, and throws on an early end of stream, so
   * callers never get a partly filled buffer.
   */
  private static byte[] readFully(InputStream is, int expectedSize) throws IOException {
    byte[] buf = new byte[expectedSize];
    int totalRead = 0;
    int read;
    while (totalRead < expectedSize &&
            (read = is.read(buf, totalRead, expectedSize - totalRead)) != -1) {
      totalRead += read;
    }
    if (totalRead != expectedSize) {
      throw new IOException("Expected " + expectedSize + " bytes, read " + totalRead + " bytes");
    }
    return buf;
  }

  /**
   * Counts the bytes passed through either read method, skipping the -1 end-of-stream result.
   */
  static class CountingInputStream extends FilterInputStream {
    private int count = 0;

    private CountingInputStream(InputStream in) {
      super(in);
    }

    @Override
    public int read() throws IOException {
      int result = super.read();
      if (result != -1) {
        count++;
      }
      return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
      int result = super.read(buffer, offset, length);
      if (result != -1) {
        count += result;
      }
      return result;
    }
  }

  private static class TimestampComparator implements Comparator<Cache.Entry> {
    /**
     * Ascending by timestamp, so the oldest entry sorts first; it compares rather than subtracts,
     * since the long difference cast to int could overflow.
     */
    public int compare(Cache.Entry lhs, Cache.Entry rhs) {
      if (lhs.getTimestamp() == rhs.getTimestamp()) {
        return 0;
      }
      if (lhs.getTimestamp() < rhs.getTimestamp()) {
        return -1;
      }
      return 1;
    }
  }
}
