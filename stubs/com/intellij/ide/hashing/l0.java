// Stand-in for an outside class that ProductUuids calls and that can't be had. It only lets
// ProductUuids compile; it derives no real key.
package com.intellij.ide.hashing;

public class l0 {
  private final long value;

  private l0(long value) {
    this.value = value;
  }

  public static l0 a(long first, long second, Object context) {
    return new l0(first ^ second);
  }

  public long a(long mask) {
    return value ^ mask;
  }
}
