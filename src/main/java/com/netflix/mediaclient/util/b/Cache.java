/*
 * Describes a file cache keyed by file name, where each entry may belong to a profile; get and
 * load hand results to callbacks, while put returns the stored key directly.
 */
package com.netflix.mediaclient.util.b;

public interface Cache {
  void get(String fileName, GetCallback getCallback);
  
  Entry[] getAll();
  
  void load(LoadCallback loadCallback);
  
  String put(String relativeFileName, byte[] fileBytes, String profileId);
  
  void remove(String relativeFileName);
  
  public static abstract interface Entry {
    public abstract String getKey();
    
    public abstract String getProfileId();
    
    public abstract long getSize();
    
    public abstract long getTimestamp();
  }
  
  public static abstract interface GetCallback {
    /**
     * DiskCache passes a null profile id, null bytes and timestamp 0 when the key is unknown or
     * unreadable.
     */
    public abstract void onGet(String relativeFileName, String profileId, byte[] fileBytes, long timestamp);
  }
  
  public static abstract interface LoadCallback {
    public abstract void onLoaded(Entry[] entry);
  }
  
  public static abstract interface PutCallback {
    public abstract void onResult(String relativeFileName);
  }
}
