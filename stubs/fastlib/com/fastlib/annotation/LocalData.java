// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.annotation;

import java.lang.annotation.*;

/** Field filled from the Intent extra (activity) or argument (fragment) with this key. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface LocalData {
    String value();
}
