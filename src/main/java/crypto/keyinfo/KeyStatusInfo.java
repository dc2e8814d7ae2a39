/*
 * Immutable value holder describing one key: its status, numeric id, type string and prefix
 * string. Equality, hashing and the text form all use the same four fields, so equal instances
 * hash alike and print alike.
 */
package crypto.keyinfo;

import keys.KeyStatus;

import java.util.Objects;

public final class KeyStatusInfo {

    public final KeyStatus status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyStatusInfo(KeyStatus status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyStatusInfo)) {
            return false;
        }
        KeyStatusInfo other = (KeyStatusInfo) o;
        // The status is compared by reference and the two strings by content, with the key id
        // compared as a plain int.
        return status == other.status && keyId == other.keyId && keyType.equals(other.keyType) && keyPrefix.equals(other.keyPrefix);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, keyId, keyType, keyPrefix);
    }

    @Override
    public String toString() {
        // Produces text such as (status=X, keyId=7, keyType='t', keyPrefix='p'), with the two
        // strings wrapped in single quotes.
        return
            "(status=" +
            status +
            ", keyId=" +
            keyId +
            ", keyType='" +
            keyType +
            "', keyPrefix='" +
            keyPrefix +
        "')";
    }
}
