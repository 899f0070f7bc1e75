// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.annotation;

import java.lang.annotation.*;

/** Method receiving the EventObserver events of its single parameter's type. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Event {
}
