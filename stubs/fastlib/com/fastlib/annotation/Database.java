// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.annotation;

import java.lang.annotation.*;

/** Column marker; kept only as an annotation. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Database {
    boolean keyPrimary() default false;

    boolean autoincrement() default false;
}
