/*
 * Certificate entry with hand-written equality, hashing and text over type and isActive, like a
 * data class but without copy or component functions.
 */
package com.syvevex.mobile.consumer.common.data.models

class UserCertificate(
    val type: String?,
    val isActive: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserCertificate) return false
        if (isActive != other.isActive) return false
        return type == other.type
    }

    /**
     * A null type adds 0, so isActive=true with type=null hashes to 1231*31=38161.
     */
    override fun hashCode(): Int = isActive.hashCode() * 31 + (type?.hashCode() ?: 0)

    override fun toString(): String = "UserCertificate(isActive=$isActive, type=$type)"
}
