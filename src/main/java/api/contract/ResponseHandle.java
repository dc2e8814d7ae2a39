/*
 * Marker interface that adds no members to the protocol Response type.
 */
package api.contract;

import protocol.Response;

public interface ResponseHandle extends Response {
}
