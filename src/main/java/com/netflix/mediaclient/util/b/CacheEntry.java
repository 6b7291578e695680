/*
 * Records one cached file's name, last-modified time and length together with its profile id. It
 * also provides two naming helpers for DiskCache: hashName turns a requested name into the on-disk
 * file name, and profileIdFrom recovers a profile id from the directory a file sits in.
 */
package com.netflix.mediaclient.util.b;

import com.netflix.mediaclient.util.AuthorizationCredentials;
import com.netflix.mediaclient.util.StringUtils;

import java.io.File;

/**
 * A cache entry with its respective profile, if any.
 */
public final class CacheEntry implements Cache.Entry {

  private final String fileName;

  private final long timestamp;

  private final long size;  // in bytes

  // The profile id this entry is associated with, if any.
  private String profileId;

  /**
   * Reads the name, time and length from the file once, so the entry does not follow later changes
   * to the file.
   */
  CacheEntry(String pId, File file) {
    fileName = file.getName();
    timestamp = file.lastModified();
    size = file.length();
    profileId = pId;
  }

  @Override
  public String getKey() {
    return fileName;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public long getSize() {
    return size;
  }

  @Override
  public String getProfileId() {
    return profileId;
  }

  @Override
  public String toString() {
    return "FileSystemEntryImpl{" +
            "mFileName='" + fileName + '\'' +
            ", mTs=" + timestamp +
            ", mSizeInBytes=" + size +
            ", mProfileId='" + profileId + '\'' +
            '}';
  }

  /**
   * A non-blank protectedFileName is returned unchanged; otherwise the base is split at half its
   * length and the two halves' String hash codes are joined, e.g. "abcd" gives "ab" → 3105 and
   * "cd" → 3169, so "31053169".
   */
  static String hashName(String hashedFileNameBase, String protectedFileName) {
    if (StringUtils.isNotBlank(protectedFileName)) {
      return protectedFileName;
    }

    int lengthPart1 = hashedFileNameBase.length() / 2;
    String filenamePart1 = hashedFileNameBase.substring(0, lengthPart1);

    String hashedFileName1;
    hashedFileName1 = String.valueOf(filenamePart1.hashCode());

    String filenamePart2 = hashedFileNameBase.substring(lengthPart1);
    String hashedFileName2;
    hashedFileName2 = String.valueOf(filenamePart2.hashCode());

    return hashedFileName1 + hashedFileName2;
  }

  /**
   * The profile id is saved, encoded, as the name of the directory
   * where this item is stored.
   */
  static String profileIdFrom(File rootDir, File file) {
    String dirName = null;
    File parentDir = file.getParentFile();
    if (parentDir != null) {
      // A file directly under the cache root has no profile directory, so it has no profile id.
      if (rootDir.getName().equals(parentDir.getName())) {
        return null;
      }

      dirName = parentDir.getName();
      if (StringUtils.isNotBlank(dirName)) {
        byte[] decoded = AuthorizationCredentials.hexToBytes(dirName);
        return new String(decoded);
      }
    }

    return null;
  }
}
