// Stand-in for the UC game SDK: no registry serves it. See README.md.
package cn.gundam.sdk.shell.even;

/**
 * Base of the objects that receive SDK events. A subclass marks its handlers with Subscribe; the
 * SDK finds them by their event number, private ones included.
 */
public class SDKEventReceiver {
}
