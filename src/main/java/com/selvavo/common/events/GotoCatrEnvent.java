/*
 * An empty class: instances hold no data, so only the type identifies them.
 */
package com.selvavo.common.events;

public class GotoCatrEnvent {
}
