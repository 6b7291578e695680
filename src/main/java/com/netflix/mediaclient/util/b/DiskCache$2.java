package com.netflix.mediaclient.util.b;

import java.util.Comparator;

class DiskCache$2
  implements Comparator<Cache.Entry>
{
  DiskCache$2(DiskCache cache) {}
  
  /**
   * Oldest timestamp first; explicit comparison avoids long subtraction overflowing an int.
   */
  public int compare(Cache.Entry lhs, Cache.Entry rhs)
  {
    if (lhs.getTimestamp() == rhs.getTimestamp()) {
      return 0;
    }
    if (lhs.getTimestamp() < rhs.getTimestamp()) {
      return -1;
    }
    return 1;
  }
}
