// Stand-in for the UC game SDK: no registry serves it. See README.md.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/** Named parameters of one SDK call. */
public class SDKParams extends HashMap<String, Object> {
}
