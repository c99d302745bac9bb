/*
 * Int constants for class types, usable as a source-only annotation on int parameters.
 */
package io.drew.education.classroom.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClassType {
    int ONE2ONE = 0;
    int SMALL = 1;
    int LARGE = 2;
}
