/*
 * Empty final class that declares no fields or methods and cannot be subclassed.
 */
package com.torriza.mobile.misc;

public final class ReservedHolder {

}
