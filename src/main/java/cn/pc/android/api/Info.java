/*
 * Declares an abstract class with no fields or methods.
 */
package cn.pc.android.api;

public abstract class Info {

}
