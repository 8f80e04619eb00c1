/*
 * Declares an empty interface, so implementing it adds no methods to provide.
 */
package com.h3d.qqx5.model.search;

public interface SearchMarker {
}
