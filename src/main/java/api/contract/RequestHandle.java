/*
 * Marker interface that adds no members to the protocol Request type.
 */
package api.contract;

import protocol.Request;

public interface RequestHandle extends Request {
}
