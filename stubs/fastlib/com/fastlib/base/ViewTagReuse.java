// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.base;

/** Builds or refreshes the object kept in a view's tag; gets the previous one (null the first time). */
public interface ViewTagReuse<T> {
    T reuse(T old);
}
