// Stand-in for the UC game SDK: no registry serves it. See README.md.
package cn.gundam.sdk.shell.exception;

/** Thrown when an SDK call needs a successful init that has not happened. */
public class AliNotInitException extends Exception {
	public AliNotInitException() {
		super("sdk not initialised");
	}
}
