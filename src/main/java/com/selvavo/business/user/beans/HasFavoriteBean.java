package com.selvavo.business.user.beans;

/**
 * Reply of the hasFavorited query. No caller reads a field of it.
 */
public class HasFavoriteBean {
}
