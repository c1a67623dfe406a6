// Stand-in for xUtils 2.x BitmapLoadFrom (obfuscated com.a.a.a.a.b): where a loaded bitmap came from.
package com.a.a.a.a;

public enum b {
    MEMORY_CACHE, DISK_CACHE, URI
}
