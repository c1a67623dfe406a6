// Stand-in for EBookDroid's CacheLocation: where the reader keeps its cache.
package org.ebookdroid.common.settings.types;

public enum CacheLocation {
    System, Book, Custom
}
