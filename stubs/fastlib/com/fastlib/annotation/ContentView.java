// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.annotation;

import java.lang.annotation.*;

/** Layout of an activity, fragment, dialog or adapter row. */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    int value();
}
