// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.annotation;

import java.lang.annotation.*;

/** On a field: the view with that id is put in. On a method: called on click of each id (with the view if it takes one). */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Bind {
    int[] value();
}
