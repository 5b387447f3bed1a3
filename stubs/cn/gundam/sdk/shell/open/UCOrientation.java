// Stand-in for the UC game SDK: no registry serves it. See README.md.
package cn.gundam.sdk.shell.open;

/** Screen orientation of the game. */
public enum UCOrientation {
	PORTRAIT
}
