package com.elmetra.kids.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the row layout of a BaseViewHolder subclass; BaseRecyclerAdapter inflates it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HolderAnnotation {
    int layoutId();
}
