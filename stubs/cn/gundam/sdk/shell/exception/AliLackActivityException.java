// Stand-in for the UC game SDK: no registry serves it. See README.md.
package cn.gundam.sdk.shell.exception;

/** Thrown when an SDK call gets no activity. */
public class AliLackActivityException extends Exception {
	public AliLackActivityException() {
		super("activity is null");
	}
}
