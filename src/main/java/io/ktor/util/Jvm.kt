/*
 * Singleton Platform value for the JVM, equal to any Jvm instance and hashed by a constant.
 */
package io.ktor.util

/**
 * Jvm platform
 */
public object Jvm : Platform() {
    override fun equals(other: Any?): Boolean = other is Jvm

    override fun hashCode(): Int = 1051825272

    override fun toString(): String = "Jvm"
}
