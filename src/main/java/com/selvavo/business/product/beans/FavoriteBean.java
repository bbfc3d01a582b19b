package com.selvavo.business.product.beans;

/**
 * Reply of the favourites add/delete calls. Only the status is checked; no field is read.
 */
public class FavoriteBean {
}
