/*
 * Empty marker interface; implementers gain only the type.
 */
package com.selvavo.utils.net;

public interface RequestParam {
}
