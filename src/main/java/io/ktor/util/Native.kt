/*
 * Singleton Platform value for Native; equality checks only the type, and the hash is a constant.
 */
package io.ktor.util

/**
 * Native platform
 */
public object Native : Platform() {
    override fun equals(other: Any?): Boolean = other is Native

    override fun hashCode(): Int = -1059277600

    override fun toString(): String = "Native"
}
