/*
 * Qualifier that marks the application-wide Context binding and is kept at runtime.
 */
package com.bravorio.markotravel.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {

}
